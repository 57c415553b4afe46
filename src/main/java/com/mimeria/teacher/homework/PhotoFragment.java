/*
 * Shows the image from the "url" argument in a zoomable PhotoView, and a tap on the photo leaves
 * the screen through the host activity's back handling.
 */
package com.mimeria.teacher.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;

/**
 * 查看图片主体
 */
public class PhotoFragment extends BaseFragment {

    private String imgUrl;

    @Override
    protected int getContentViewResId() {
        return R.layout.photofragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The creator must set arguments, as PhotoActivity does with "url"; without them
        // getArguments() returns null.
        Bundle bundle = getArguments() ; //得到参数
        imgUrl = bundle.getString("url") ;
        init(view);
    }

    private void init(View view) {
        PhotoView photoView = view.findViewById(R.id.photo_view);
        RequestOptions options = new RequestOptions();
        // noanswer shows while the image loads; Glide.with(this) ties the load to this fragment's
        // lifecycle.
        options.placeholder(R.mipmap.noanswer);
        Glide.with(this).load(imgUrl).apply(options).into(photoView);
        photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // A tap on the photo runs the same back handling as the back key.
                getActivity().onBackPressed();
            }
        });
    }
}

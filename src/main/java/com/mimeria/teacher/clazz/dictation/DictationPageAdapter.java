/*
 * Pages through dictation items in a ViewPager, inflating a fresh page for each position with a
 * cover image, a play button and a question area. The cover loads through Glide with rounded
 * corners and placeholder images, or shows a fixed empty image when there is no cover URL. The
 * play button opens the item's video URL. The question area opens the same field as either a video
 * or a photo, chosen by the homework type. setData swaps the list, and because getItemPosition
 * returns POSITION_NONE, the pager rebuilds every page.
 */
package com.mimeria.teacher.clazz.dictation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.DictationBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.CornerTransform;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.RoundCornersTransformation;

import java.util.List;

public class DictationPageAdapter extends PagerAdapter{

    private Context context;

    private List<DictationBean> mData;


    public DictationPageAdapter(Context context, List<DictationBean> list) {
        this.context = context;
        this.mData = list;
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return mData.size();
    }

    public void setData(List<DictationBean> list) {
        this.mData = list;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key object is the view added in instantiateItem, so it can be removed directly.
        container.removeView((View)object);
    }

    private Transformation getTransformation() {
        int dp = CommontUtil.dipToPix(context, 13);
        return new RoundCornersTransformation(context, dp, RoundCornersTransformation.CornerType.ALL);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With no parent given, the layout's root layout attributes are not applied when
        // inflating.
        View view = LayoutInflater.from(context).inflate(R.layout.correct_dictation_item, null);
        ImageView imageView = view.findViewById(R.id.img);
        // Declared final so that the click listeners below can read this page's item.
        final DictationBean dictationTopicBean = mData.get(position);
        String video_cover_url = dictationTopicBean.getVideo_cover_url();//视频封面
        if (!TextUtils.isEmpty(video_cover_url)){
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.homework_loading).
                    error(R.mipmap.homework_failed).
                    fallback(R.mipmap.homework_empty)
                    .transforms(new CornerTransform(context, CommontUtil.dip2px(context, 13.0F)));
            Glide.with(context).load(video_cover_url).apply(options).into(imageView);
        }else {
            imageView.setImageResource(R.mipmap.homework_empty);
        }
        ImageView play = view.findViewById(R.id.iv_play);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoVideoPortrait(context, dictationTopicBean.getVideo_url());
            }
        });
        //题干
        View question = view.findViewById(R.id.question);
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 3 opens the question field as a video. Any other type opens it as a photo.
                if (dictationTopicBean.getOral_homework_type() == 3) {
                    IntentUtil.gotoVideoPortrait(context, dictationTopicBean.getOral_homework_pic());
                }else {
                    IntentUtil.gotoPhoto(context, dictationTopicBean.getOral_homework_pic());
                }
            }
        });

        // The pager needs the page added to the container before it is returned as the key.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;//目的是每次notify模拟刷新adapter，以致于自动刷新
    }
}

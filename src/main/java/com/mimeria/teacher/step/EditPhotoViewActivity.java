/*
 * Shows a swipeable, zoomable full-screen gallery of photos and lets the user delete the one on
 * screen. initData builds one URL list from the intent's "urls" extra followed by
 * ImagePickerUtil's urlList, and the ViewPager adapter reads pages from that list by index. A
 * delete removes the current index from the list, posts a DeletePicMessage carrying that index,
 * then either finishes when nothing is left or redraws the pages and the "n/total" title. EventBus
 * registration in initData is paired with unregistration in onDestroy.
 */
package com.mimeria.teacher.step;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.DeletePicMessage;
import com.mimeria.teacher.utils.ImagePickerUtil;
import com.mimeria.teacher.views.CommonPopupWindow;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditPhotoViewActivity extends BaseActivity implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    /**
     * Pager indices map straight onto this list: intent URLs first, then picker URLs, so the
     * "position" extra and posted delete indices count across both.
     */
    private ArrayList<String> mUrls = new ArrayList<>();
    private int mPosition;
    private View mTitleBar;
    private TextView mTv_title;
    private ViewPager mVp_photo;
    private ImageView delBtn;
    private ArrayList<String> mUploadUrls;

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            if (mUrls != null && mUrls.size() > 0) {
                return mUrls.size();
            }
            return 0;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Each page is a new PhotoView (pinch-zoom) filled by Glide, with the placeholder
            // shown until the image loads.
            String url = mUrls.get(position);
            PhotoView photoView = new PhotoView(EditPhotoViewActivity.this);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.noanswer);
            Glide.with(EditPhotoViewActivity.this)
                    .load(url)
                    .apply(options)
                    .into(photoView);

            container.addView(photoView);

            photoView.setOnClickListener(photoClickListener);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        // POSITION_NONE makes notifyDataSetChanged discard and rebuild every page, so after a
        // removal the pages at shifted indices show their new URLs.
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    };

    //当点击图片的时候
    private View.OnClickListener photoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping a photo toggles the title bar; INVISIBLE hides it but keeps its space in the
            // layout.
            boolean visible = mTitleBar.getVisibility() == View.VISIBLE;
            mTitleBar.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
        }
    };

    @Override
    public View bindView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_photo_view, null);
    }

    @Override
    protected boolean showBar() {
        return false;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public void initData() {
        super.initData();
        // Because the activity is registered, its own DeletePicMessage posts also reach
        // handleData.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        mPosition = intent.getIntExtra("position", 0);
        mUploadUrls = intent.getStringArrayListExtra("urls");
        mUrls.addAll(mUploadUrls);
        mUrls.addAll(ImagePickerUtil.getInstance().urlList);
        mTitleBar = findViewById(R.id.tl_title_bar);
        findViewById(R.id.iv_back).setOnClickListener(this);
        delBtn = (ImageView) findViewById(R.id.iv_delete);
        delBtn.setOnClickListener(this);
        delBtn.setVisibility(View.VISIBLE);
        mTv_title = (TextView) findViewById(R.id.tv_title);
        mVp_photo = (ViewPager) findViewById(R.id.vp_photo);
        mVp_photo.setAdapter(mPagerAdapter);
        mVp_photo.setCurrentItem(mPosition);

        mVp_photo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                setTopTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        setTopTitle(mPosition);
    }

    //设置顶部标题
    private void setTopTitle(int position) {
        // One-based counter, e.g. position 0 of four photos gives "1/4".
        mTv_title.setText((position + 1) + "/" + mUrls.size());
    }

    private CommonPopupWindow popupWindow;

    public void showDeleteWindow() {
        View upView = getWindow().getDecorView();
        // Returns early so a second popup is never stacked over one already showing.
        if (popupWindow != null && popupWindow.isShowing()) return;
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.layout_delete_photo)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.5f)
                .create();
        // Full-width popup anchored to the bottom of the window's decor view, dimming the
        // background to half.
        popupWindow.showAtLocation(upView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // The popup's buttons share this activity's onClick, which routes them by view id.
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_delete:
                showDeleteWindow();
                break;
            case R.id.tv_delete:
                deletePhoto();
                break;
            case R.id.tv_cancel:
                popupWindow.dismiss();
                break;
        }
    }

    private void deletePhoto() {
        popupWindow.dismiss();
        // Example: three photos with index 2 showing; index 2 is removed and posted, and because
        // it was the last index the pager moves to 1, giving title "2/2". Deleting index 0 of
        // three keeps index 0, which now shows the former second photo, titled "1/2".
        int currentItem = mVp_photo.getCurrentItem();
        int size = mUrls.size();
        mUrls.remove(currentItem);
        // The posted index refers to the list as it was before this removal.
        EventBus.getDefault().post(new DeletePicMessage(currentItem));
        // size was taken before the removal, so 1 means the list is now empty and the viewer
        // closes.
        if (size == 1) {
            finish();
        } else {
            if (currentItem == size - 1) {
                //如果index是最后一个
                currentItem = mUrls.size() - 1;          //设置为删除后的最后一个
            }
            // The adapter is refreshed before setCurrentItem so the item count already reflects
            // the removal.
            mPagerAdapter.notifyDataSetChanged();
            mVp_photo.setCurrentItem(currentItem);
            setTopTitle(mVp_photo.getCurrentItem());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 0, sticky = false)
    public void handleData(DeletePicMessage deletePicMessage) {
        // Only logs; no state changes when a delete message arrives.
        DLog.e("tag", "mMessageEvent");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Shows a set of photos in a full-screen ViewPager, one PhotoView per page, loaded with Glide,
 * with an "n/total" title and a title bar that a tap on the photo hides or shows. initData fills
 * mUrls once, from the "urls" extra or from ImagePickerUtil's urlList, and this list is the single
 * source the adapter, the title and the delete path read. Deleting runs from the iv_delete button
 * through a bottom CommonPopupWindow, whose tv_delete button calls deletePhoto. deletePhoto
 * removes the same index from mUrls and from ImagePickerUtil, then either rebuilds the pages or
 * finishes when nothing is left.
 */
package com.mimeria.teacher.step;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.ImagePickerUtil;
import com.mimeria.teacher.views.CommonPopupWindow;

import java.util.ArrayList;

/**
 * Full-screen pager over photos. Started with "position" and either "urls" (already uploaded
 * pictures, "uploaded" true: view only) or nothing, in which case it shows the picked photos of
 * ImagePickerUtil and offers a delete that goes through ImagePickerUtil, so the picking screen
 * hears of it through its OnPictureChangeListener.
 */
public class PhotoViewActivity extends BaseActivity implements CommonPopupWindow.ViewInterface, View.OnClickListener {

    /**
     * Backing list for the adapter and the title. When it comes from the picker it holds a copy of
     * urlList's entries, so deletePhoto must remove the same index from both lists to keep them
     * aligned.
     */
    private ArrayList<String> mUrls = new ArrayList<>();
    private View mTitleBar;
    private TextView mTv_title;
    private ViewPager mVp_photo;
    /**
     * Created on the first tap of the delete button. It stays null until then, so the tv_cancel
     * and tv_delete branches can only run after showDeleteWindow has set it.
     */
    private CommonPopupWindow popupWindow;

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public Object instantiateItem(final ViewGroup container, int position) {
            // Each page gets a fresh PhotoView. destroyItem removes it from the container, and
            // isViewFromObject matches a page to its view by identity.
            PhotoView photoView = new PhotoView(PhotoViewActivity.this);
            RequestOptions options = new RequestOptions();
            options.placeholder(R.mipmap.noanswer);
            Glide.with(PhotoViewActivity.this)
                    .load(mUrls.get(position))
                    .apply(options)
                    .into(photoView);
            container.addView(photoView);
            // Each page toggles the shared title bar. INVISIBLE keeps the bar's layout space, so
            // the photo does not jump when the bar hides.
            photoView.setOnClickListener(v -> {
                boolean visible = mTitleBar.getVisibility() == View.VISIBLE;
                mTitleBar.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
            });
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

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the ViewPager drop and rebuild every page on
            // notifyDataSetChanged. Without it, pages made before a delete would keep showing
            // removed photos at shifted positions.
            return PagerAdapter.POSITION_NONE;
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
        Intent intent = getIntent();
        // A missing extra opens the first photo.
        int position = intent.getIntExtra("position", 0);
        ArrayList<String> urls = intent.getStringArrayListExtra("urls");
        boolean uploaded = intent.getBooleanExtra("uploaded", false);
        // Any "urls" extra, even an empty list, wins over the picker's list.
        if (urls != null) {
            mUrls.addAll(urls);
        } else {
            mUrls.addAll(ImagePickerUtil.getInstance().urlList);
        }
        mTitleBar = findViewById(R.id.tl_title_bar);
        findViewById(R.id.iv_back).setOnClickListener(this);
        View delBtn = findViewById(R.id.iv_delete);
        delBtn.setOnClickListener(this);
        // Delete is offered only for pictures that are not yet uploaded. "uploaded" defaults to
        // false, so the button shows unless the extra says otherwise.
        delBtn.setVisibility(uploaded ? View.GONE : View.VISIBLE);
        mTv_title = findViewById(R.id.tv_title);
        mVp_photo = findViewById(R.id.vp_photo);
        mVp_photo.setAdapter(mPagerAdapter);
        mVp_photo.setCurrentItem(position);
        // The listener is added after setCurrentItem, so the first title comes from the explicit
        // setTopTitle call below.
        mVp_photo.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                setTopTitle(i);
            }
        });
        setTopTitle(position);
    }

    private void setTopTitle(int position) {
        // Shows a 1-based position. For example, index 2 of 5 photos reads "3/5".
        mTv_title.setText((position + 1) + "/" + mUrls.size());
    }

    private void showDeleteWindow() {
        // A second tap while the popup is open does nothing, so two popups never stack.
        if (popupWindow != null && popupWindow.isShowing()) return;
        View upView = LayoutInflater.from(this).inflate(R.layout.layout_delete_photo, null);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.layout_delete_photo)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.AnimDown)
                .setViewOnclickListener(this)
                .setOutsideTouchable(true)
                .setBackGroundLevel(0.5f)
                .create();
        popupWindow.showAtLocation(upView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * CommonPopupWindow hands over the popup's inflated layout here, because this activity is
     * registered through setViewOnclickListener. Both popup buttons then go to onClick.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
    }

    /**
     * One handler serves the activity's back and delete icons and the popup's two buttons, told
     * apart by view id.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (id == R.id.iv_delete) {
            showDeleteWindow();
        } else if (id == R.id.tv_delete) {
            deletePhoto();
        } else if (id == R.id.tv_cancel) {
            popupWindow.dismiss();
        }
    }

    /**
     * Removes the current photo. For example, deleting index 2 of 3 leaves 2 photos, and the clamp
     * below moves to index 1.
     */
    private void deletePhoto() {
        popupWindow.dismiss();
        int currentItem = mVp_photo.getCurrentItem();
        mUrls.remove(currentItem);
        ImagePickerUtil.getInstance().delPicture(currentItem);
        // After the last photo is removed there is no page to show, so the screen closes instead
        // of showing "1/0".
        if (mUrls.isEmpty()) {
            finish();
            return;
        }
        mPagerAdapter.notifyDataSetChanged();
        mVp_photo.setCurrentItem(Math.min(currentItem, mUrls.size() - 1));
        // The title is read back from the pager, so it matches the clamped position.
        setTopTitle(mVp_photo.getCurrentItem());
    }
}

/*
 * Stand-in for Banner 1.4.x (com.youth.banner), which no registry serves. start() puts one page per
 * image in a ViewPager (each loaded by the app's ImageLoader), reports a click on a page to the
 * OnBannerListener with its index, draws a row of dots for the circle-indicator style and, with
 * auto play, moves to the next page every delay time, wrapping round after the last. Left out:
 * titles and number indicators, endless looping, other transformers, styling attributes.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final List<Object> images = new ArrayList<>();
    private final List<ImageView> pages = new ArrayList<>();
    private int bannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int indicatorGravity = BannerConfig.CENTER;
    private ImageLoader imageLoader;
    private ViewPager.PageTransformer transformer;
    private int delayTime = 2000;
    private boolean isAutoPlay = true;
    private OnBannerListener listener;

    /**
     * Unlike the library's banner, a touch on the pages does not pause this timer; only
     * stopAutoPlay, releaseBanner or a new start() removes it.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = pages.size();
            if (count > 1 && isAutoPlay) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // After the last page, next wraps to 0 and the pager jumps back without sliding;
                // with 3 pages it goes 0, 1, 2, then jumps to 0. The library loops endlessly,
                // always sliding forward.
                viewPager.setCurrentItem(next, next != 0);
                postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        images.addAll(imageUrls);
        return this;
    }

    /**
     * The library takes a transformer class and creates it itself; here the instance is passed in,
     * and null keeps the pager's own slide.
     */
    public Banner setBannerAnimation(ViewPager.PageTransformer transformer) {
        this.transformer = transformer;
        return this;
    }

    /** @param delayTime how long each page shows during auto play, in ms */
    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        this.indicatorGravity = indicatorGravity;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public Banner start() {
        removeCallbacks(autoPlay);
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView page = new ImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), page);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            pages.add(page);
        }
        viewPager.setPageTransformer(true, transformer);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        buildIndicator();
        if (isAutoPlay) {
            postDelayed(autoPlay, delayTime);
        }
        return this;
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlay);
    }

    /** Stops auto play; a later start() sets the banner up again. */
    public void releaseBanner() {
        removeCallbacks(autoPlay);
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Any gravity other than CENTER puts the dots at the end, so the library's LEFT value also
        // lands on the right here.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | (indicatorGravity == BannerConfig.CENTER ? Gravity.CENTER_HORIZONTAL : Gravity.END));
        params.setMargins((int) (10 * density), 0, (int) (10 * density), (int) (8 * density));
        indicator.setLayoutParams(params);
        if (bannerStyle != BannerConfig.CIRCLE_INDICATOR || pages.size() < 2) {
            return;
        }
        int size = (int) (6 * density);
        for (int i = 0; i < pages.size(); i++) {
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(size, size);
            dotParams.setMargins(size / 2, 0, size / 2, 0);
            indicator.addView(new View(getContext()), dotParams);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? Color.WHITE : Color.argb(0x88, 0xFF, 0xFF, 0xFF));
            indicator.getChildAt(i).setBackground(dot);
        }
    }
}

/*
 * Shows a list of BannerModel images as an auto-playing, seemingly endless carousel, with one
 * indicator dot per image. setData or loadLocalBanner refills imageList, which the adapter shares
 * by reference, and then refreshes the adapter, the dots and autoplay. With two or more images the
 * adapter reports Integer.MAX_VALUE pages and maps each page to an image by position modulo the
 * count. Page changes reach onPageSelected, which moves the focused dot. Images load through
 * xUtils at screen width by half that height.
 */
package com.garledor.optvision.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garledor.optvision.R;
import com.garledor.optvision.model.BannerModel;
import com.garledor.optvision.utils.DimensUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Banner组件
 */
public class BannerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    private final int imageWidth;
    private final int imageHeight;
    private AutoPlayViewPager viewpager;
    private List<BannerDotView> bannerDotViews;
    private List<BannerModel> imageList;
    private MyPageAdapter pageAdapter;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Banners use a 2:1 aspect, e.g. a 1080 px wide screen requests 1080 × 540 images.
        imageHeight = imageWidth / 2;
        LayoutInflater.from(context).inflate(R.layout.view_banner_layout, this, true);
        viewpager = findViewById(R.id.banner_viewpager);
        bannerDotViews = new ArrayList<>();
        imageList = new ArrayList<>();
        // The adapter keeps this same list object, so clearing and refilling imageList changes
        // what it shows. Assigning a new list here would leave the adapter on the old one.
        pageAdapter = new MyPageAdapter(imageList);
        viewpager.setAdapter(pageAdapter);
        viewpager.addOnPageChangeListener(this);
    }

    /**
     * 开始轮播
     *
     * @param duration 间隔时间
     */
    public void startPlay(long duration) {
        viewpager.startPlay(duration);
    }

    /**
     * 停止轮播
     */
    public void stopPlay() {
        viewpager.stopPlay();
    }

    /**
     * Fills the banner with entries built from the launcher icon. Both theme branches add an
     * identical entry, so every theme yields two items and therefore autoplay and dots.
     */
    public void loadLocalBanner(int theme) {
        List<BannerModel> list = new ArrayList<>();
        BannerModel newsBanner;
        newsBanner = new BannerModel(1, R.mipmap.ic_launcher); // 生成本地banner
        list.add(newsBanner);
        if (theme == 0) {
            newsBanner = new BannerModel(1, R.mipmap.ic_launcher); // 生成本地banner
            list.add(newsBanner);
        } else {
            newsBanner = new BannerModel(1, R.mipmap.ic_launcher); // 生成本地banner
            list.add(newsBanner);
        }
        if (imageList == null || viewpager == null) {
            return;
        }
        imageList.clear();
        imageList.addAll(list);
        notifyDataSetChanged();
        viewpager.setCurrentItem(0);

    }

    /**
     * 添加或更新导航
     *
     * @param imagePaths 导航数据 类型：BannerModel
     */
    public void setData(List<BannerModel> imagePaths) {
        if (imageList == null || viewpager == null) {
            return;
        }
        // A null list leaves the current banners as they are, while an empty list clears them and
        // hides the dots.
        if (imagePaths == null) return;
        imageList.clear();
        imageList.addAll(imagePaths);
        notifyDataSetChanged();
        viewpager.setCurrentItem(0);
    }

    /**
     * Refreshes the adapter first so getCount reflects the new size before any page is set. With
     * zero or one image, autoplay is turned off and the dot row's parent is hidden. Otherwise the
     * dots are rebuilt, the pager goes to page 0, play starts at a fixed 3000 ms and the first dot
     * is focused.
     */
    private void notifyDataSetChanged() {
        pageAdapter.notifyDataSetChanged();
        if (imageList.size() <= 1) {
            viewpager.isAuto = false;
            ((View) findViewById(R.id.dot_container).getParent()).setVisibility(GONE);
        } else {
            // Must be set before startPlay below, which does nothing while isAuto is false.
            viewpager.isAuto = true;
            // The dots must exist before initDotsStyle indexes into bannerDotViews.
            initDotContainer();
            viewpager.setCurrentItem(0);
            viewpager.startPlay(3000);

            initDotsStyle(viewpager.getCurrentItem());
            ((View) findViewById(R.id.dot_container).getParent()).setVisibility(VISIBLE);
        }
    }

    private void initDotContainer() {
        LinearLayout dotContainer = findViewById(R.id.dot_container);
        dotContainer.removeAllViews();
        bannerDotViews.clear();
        int count = imageList == null ? 0 : imageList.size();
        for (int i = 0; i < count; i++) {
            BannerDotView view = new BannerDotView(getContext());
            // Each dot is 10 dp square, with a 2.5 dp margin on its left and 5 dp on its right.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) DimensUtil.getPxByDp(10), (int) DimensUtil.getPxByDp(10));
            lp.setMargins((int) DimensUtil.getPxByDp(2.5f), 0, (int) DimensUtil.getPxByDp(5), 0);
            view.setLayoutParams(lp);
            dotContainer.addView(view);
            bannerDotViews.add(view);
        }

    }

    /**
     * 初始化指示点
     *
     * @param position 当前位置
     */
    private void initDotsStyle(int position) {
        // Reduces a virtual page to an image index, e.g. page 7 with 3 images focuses dot 1. Every
        // dot is unfocused first, so exactly one ends up focused.
        int index = position % imageList.size();

        for (int i = 0; i < bannerDotViews.size(); i++) {
            bannerDotViews.get(i).setFocus(false);
        }
        bannerDotViews.get(index).setFocus(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        initDotsStyle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * 导航适配器
     */
    class MyPageAdapter extends android.support.v4.view.PagerAdapter implements View.OnClickListener {
        /**
         * Same list object as BannerView.imageList, so changes there show up after
         * notifyDataSetChanged.
         */
        private List<BannerModel> images;
        private ImageOptions options;

        public MyPageAdapter(List<BannerModel> lst) {
            this.images = lst;
            // Every image is cropped and stretched with FIT_XY to the banner size, and banner1 is
            // shown while loading and on failure.
            options = new ImageOptions.Builder()
                    .setCrop(true)
                    .setLoadingDrawableId(R.drawable.banner1)
                    .setFailureDrawableId(R.drawable.banner1)
                    .setImageScaleType(ImageView.ScaleType.FIT_XY)
                    .setPlaceholderScaleType(ImageView.ScaleType.FIT_XY)
                    .setSize(imageWidth, imageHeight).build();
        }

        @Override
        public int getCount() {
            // With two or more images, Integer.MAX_VALUE pages let swiping and autoplay go on
            // without reaching an end. With zero or one, the real size keeps a lone image from
            // scrolling.
            return images.size() <= 1 ? images.size() : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Maps the virtual position to a real image, e.g. position 5 with 2 images shows image
            // 1.
            int newpostion = position % images.size();
            ImageView imageView = new ImageView(container.getContext());
            String imgUrl = images.get(newpostion).getUrl();
            x.image().bind(imageView, imgUrl, options);
            imageView.setClickable(true);
            // The tag holds the real index, so onClick can find the model without the virtual
            // position.
            imageView.setTag(newpostion);
            imageView.setOnClickListener(this);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so replaced data appears at once.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void onClick(View v) {
            int newsId = (Integer) v.getTag();
            BannerModel newsBanner = images.get(newsId);

            //TODO click
            newsBanner.getType();
        }
    }
}

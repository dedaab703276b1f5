/*
 * Shows a swipeable set of instruction pages for one of five eye checks chosen by the integer
 * "checkType" extra, then starts the matching check screen. onCreate reads the extra. initDate
 * builds the model title and five Guid pages for that type. initView hands the page list to
 * GuidPagerAdapter, attaches the page indicator and shows the title. initDate must run before
 * initView, because the adapter and the title read what it builds. The isSingle flag set in
 * initDate decides in onClick which activity the start button opens and whether checkType is
 * passed on.
 */
package com.garledor.optvision.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.optvision.R;
import com.garledor.optvision.model.CheckGuidModel;
import com.garledor.optvision.view.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查指南页
 */

public class CheckGuidActivity extends AppCompatActivity {

    @BindView(R.id.tv_check_type)
    TextView tvCheckType;
    @BindView(R.id.vp_check_guid)
    ViewPager vpCheckGuid;
    @BindView(R.id.indicator_check_guid)
    IndicatorView indicatorView;
    /**
     * Copied from the launching intent; stays 0 when no extras are present.
     */
    private int checkType;
    private CheckGuidModel checkGuidModel;
    /**
     * The same list object is handed to the adapter, which also reads this field directly in
     * instantiateItem.
     */
    private List<CheckGuidModel.Guid> guidDatas;
    private GuidPagerAdapter adapter;


    // 判断是单选 还是 选择选
    private boolean isSingle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_guid);

        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // A missing "checkType" key yields the default 0.
            checkType = intent.getIntExtra("checkType", 0);
        } else {
            // finish() only schedules closing; execution continues into initDate and initView
            // below with checkType still 0.
            finish();
        }

        initDate();
        initView();
    }

    /**
     * Always allocates a fresh model and list, then fills them by checkType. A value matching none
     * of the five cases leaves the list empty, so the pager has no pages and isSingle stays false.
     */
    private void initDate() {
        checkGuidModel = new CheckGuidModel();
        guidDatas = new ArrayList<>();
        // Every case builds five pages in the same order. showType 0 pages carry an image with
        // text below it, and showType 1 pages carry only top text, as instantiateItem renders
        // them.
        switch (checkType) {
            case CheckGuidModel.CHECK_SE_JUE:

                // Only the CHECK_SE_JUE case sets this to true, which routes the start button to
                // CheckDirectSelectActivity without passing checkType.
                isSingle = true;

                checkGuidModel.setCheckType(checkType);
                checkGuidModel.setCheck("色觉测试");

                CheckGuidModel.Guid guid11 = new CheckGuidModel.Guid();
                guid11.setShowType(0);
                guid11.setTopImgId(R.drawable.icon_color_explain1);
                guid11.setBottomText(getResources().getString(R.string.check_color_guid1));
                guidDatas.add(guid11);

                CheckGuidModel.Guid guid12 = new CheckGuidModel.Guid();
                guid12.setShowType(1);
                guid12.setTopText(getResources().getString(R.string.check_color_guid2));
                guidDatas.add(guid12);

                CheckGuidModel.Guid guid13 = new CheckGuidModel.Guid();
                guid13.setShowType(0);
                // The third page reuses explain_juli in every check type.
                guid13.setTopImgId(R.drawable.explain_juli);
                guid13.setBottomText(getResources().getString(R.string.check_color_guid3));
                guidDatas.add(guid13);

                CheckGuidModel.Guid guid14 = new CheckGuidModel.Guid();
                guid14.setShowType(0);
                guid14.setTopImgId(R.drawable.explain_zhengdui);
                guid14.setBottomText(getResources().getString(R.string.check_color_guid4));
                guidDatas.add(guid14);

                CheckGuidModel.Guid guid15 = new CheckGuidModel.Guid();
                guid15.setShowType(0);
                guid15.setTopImgId(R.drawable.icon_color_explain5);
                guid15.setBottomText(getResources().getString(R.string.check_color_guid5));
                guidDatas.add(guid15);

                break;
            case CheckGuidModel.CHECK_SAN_GUANG:

                isSingle = false;

                checkGuidModel.setCheckType(checkType);
                checkGuidModel.setCheck("散光测试");

                CheckGuidModel.Guid guid21 = new CheckGuidModel.Guid();
                guid21.setShowType(0);
                guid21.setTopImgId(R.drawable.icon_sanguang_explain1);
                guid21.setBottomText(getResources().getString(R.string.check_sanguang_guid1));
                guidDatas.add(guid21);

                CheckGuidModel.Guid guid22 = new CheckGuidModel.Guid();
                guid22.setShowType(1);
                guid22.setTopText(getResources().getString(R.string.check_sanguang_guid2));
                guidDatas.add(guid22);

                CheckGuidModel.Guid guid23 = new CheckGuidModel.Guid();
                guid23.setShowType(0);
                guid23.setTopImgId(R.drawable.explain_juli);
                guid23.setBottomText(getResources().getString(R.string.check_sanguang_guid3));
                guidDatas.add(guid23);

                CheckGuidModel.Guid guid24 = new CheckGuidModel.Guid();
                guid24.setShowType(0);
                guid24.setTopImgId(R.drawable.explain_zhengdui);
                guid24.setBottomText(getResources().getString(R.string.check_sanguang_guid4));
                guidDatas.add(guid24);

                CheckGuidModel.Guid guid25 = new CheckGuidModel.Guid();
                guid25.setShowType(0);
                guid25.setTopImgId(R.drawable.icon_sanguang_explain5);
                guid25.setBottomText(getResources().getString(R.string.check_sanguang_guid5));
                guidDatas.add(guid25);

                break;
            case CheckGuidModel.CHECK_ZHONG_YANG:

                isSingle = false;

                checkGuidModel.setCheckType(checkType);
                checkGuidModel.setCheck("中央视力");

                CheckGuidModel.Guid guid31 = new CheckGuidModel.Guid();
                guid31.setShowType(0);
                guid31.setTopImgId(R.drawable.icon_zhongyang_explain1);
                guid31.setBottomText(getResources().getString(R.string.check_zhongyang_guid1));
                guidDatas.add(guid31);

                CheckGuidModel.Guid guid32 = new CheckGuidModel.Guid();
                guid32.setShowType(1);
                guid32.setTopText(getResources().getString(R.string.check_zhongyang_guid2));
                guidDatas.add(guid32);

                CheckGuidModel.Guid guid33 = new CheckGuidModel.Guid();
                guid33.setShowType(0);
                guid33.setTopImgId(R.drawable.explain_juli);
                guid33.setBottomText(getResources().getString(R.string.check_zhongyang_guid3));
                guidDatas.add(guid33);

                CheckGuidModel.Guid guid34 = new CheckGuidModel.Guid();
                guid34.setShowType(0);
                guid34.setTopImgId(R.drawable.explain_zhengdui);
                guid34.setBottomText(getResources().getString(R.string.check_zhongyang_guid4));
                guidDatas.add(guid34);

                CheckGuidModel.Guid guid35 = new CheckGuidModel.Guid();
                guid35.setShowType(0);
                guid35.setTopImgId(R.drawable.icon_zhongyang_explain5);
                guid35.setBottomText(getResources().getString(R.string.check_zhongyang_guid5));
                guidDatas.add(guid35);

                break;
            // This type has no showType 1 page; all five of its pages are image pages.
            case CheckGuidModel.CHECK_SHI_YING_DU:

                isSingle = false;

                checkGuidModel.setCheckType(checkType);
                checkGuidModel.setCheck("眼镜适应度");

                // Unlike the other types, page four here uses its own image instead of
                // explain_zhengdui.
                CheckGuidModel.Guid guid41 = new CheckGuidModel.Guid();
                guid41.setShowType(0);
                guid41.setTopImgId(R.drawable.icon_shiyingdu_explain1);
                guid41.setBottomText(getResources().getString(R.string.check_shiyingdu_guid1));
                guidDatas.add(guid41);

                CheckGuidModel.Guid guid42 = new CheckGuidModel.Guid();
                guid42.setShowType(0);
                guid42.setTopImgId(R.drawable.icon_shiyingdu_explain2);
                guid42.setBottomText(getResources().getString(R.string.check_shiyingdu_guid2));
                guidDatas.add(guid42);

                CheckGuidModel.Guid guid43 = new CheckGuidModel.Guid();
                guid43.setShowType(0);
                guid43.setTopImgId(R.drawable.explain_juli);
                guid43.setBottomText(getResources().getString(R.string.check_shiyingdu_guid3));
                guidDatas.add(guid43);

                CheckGuidModel.Guid guid44 = new CheckGuidModel.Guid();
                guid44.setShowType(0);
                guid44.setTopImgId(R.drawable.icon_shiyingdu_explain4);
                guid44.setBottomText(getResources().getString(R.string.check_shiyingdu_guid4));
                guidDatas.add(guid44);

                CheckGuidModel.Guid guid45 = new CheckGuidModel.Guid();
                guid45.setShowType(0);
                guid45.setTopImgId(R.drawable.icon_shiyingdu_explain5);
                guid45.setBottomText(getResources().getString(R.string.check_shiyingdu_guid5));
                guidDatas.add(guid45);

                break;
            case CheckGuidModel.CHECK_SHI_LI_BIAO:

                isSingle = false;

                checkGuidModel.setCheckType(checkType);
                checkGuidModel.setCheck("视力表");

                CheckGuidModel.Guid guid51 = new CheckGuidModel.Guid();
                guid51.setShowType(0);
                guid51.setTopImgId(R.drawable.icon_eyetable_explain1);
                guid51.setBottomText(getResources().getString(R.string.check_shilibiao_guid1));
                guidDatas.add(guid51);

                CheckGuidModel.Guid guid52 = new CheckGuidModel.Guid();
                guid52.setShowType(1);
                guid52.setTopText(getResources().getString(R.string.check_shilibiao_guid2));
                guidDatas.add(guid52);

                CheckGuidModel.Guid guid53 = new CheckGuidModel.Guid();
                guid53.setShowType(0);
                guid53.setTopImgId(R.drawable.explain_juli);
                guid53.setBottomText(getResources().getString(R.string.check_shilibiao_guid3));
                guidDatas.add(guid53);

                CheckGuidModel.Guid guid54 = new CheckGuidModel.Guid();
                guid54.setShowType(0);
                guid54.setTopImgId(R.drawable.explain_zhengdui);
                guid54.setBottomText(getResources().getString(R.string.check_shilibiao_guid4));
                guidDatas.add(guid54);

                CheckGuidModel.Guid guid55 = new CheckGuidModel.Guid();
                guid55.setShowType(0);
                // Page five reuses the same image as page one.
                guid55.setTopImgId(R.drawable.icon_eyetable_explain1);
                guid55.setBottomText(getResources().getString(R.string.check_shilibiao_guid5));
                guidDatas.add(guid55);

                break;
        }
    }

    /**
     * Must run after initDate, because the adapter captures guidDatas and the title reads
     * checkGuidModel.
     */
    private void initView() {
        adapter = new GuidPagerAdapter(this, guidDatas);

        vpCheckGuid.setAdapter(adapter);
        indicatorView.setViewPager(vpCheckGuid);

        tvCheckType.setText(checkGuidModel.getCheck());
    }

    @OnClick({R.id.btn_begin_check, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_begin_check:

                // The direct-select screen is started with no extras, while the switch-select
                // screen receives checkType.
                if (isSingle) {
                    Intent intent = new Intent(this, CheckDirectSelectActivity.class);
                    startActivity(intent);
                    // Finishing after starting the check removes the guide from the back stack, so
                    // backing out of the check does not return here.
                    finish();
                } else {
                    Intent intent = new Intent(this, CheckSwitchSelectActivity.class);
                    intent.putExtra("checkType", checkType);
                    startActivity(intent);
                    finish();
                }
                break;
            // Back just closes the guide without starting any check.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**********************************************************
     *********************    Viewpager  适配器      **************
     * *******************************************************/
    class GuidPagerAdapter extends PagerAdapter {

        /**
         * Collects every page inflated by instantiateItem; entries are appended and never removed
         * in this class.
         */
        private List<View> viewList;
        private Context context;
        private List<CheckGuidModel.Guid> guids;

        /**
         * Stores the list reference rather than a copy; here that list is guidDatas itself.
         */
        public GuidPagerAdapter(Context context, List<CheckGuidModel.Guid> guids) {
            this.context = context;
            this.guids = guids;
            viewList = new ArrayList<>();
        }

        @Override
        public int getCount() {
            // The page count follows the list passed in, so an empty guidDatas gives a pager with
            // no pages.
            return guids.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // identifies the page.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with a null parent, so the page joins the pager only through the addView
            // call below.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_check_guid, null);
            CheckGuidModel.Guid guid = guids.get(position);
            // Reads showType from guidDatas rather than guids; they are the same list here because
            // the adapter is built from guidDatas.
            if (guidDatas.get(position).getShowType() == 0) {
                ImageView ivGuid = view.findViewById(R.id.iv_guid);
                ivGuid.setImageResource(guid.getTopImgId());
                TextView tvGuidBottom = view.findViewById(R.id.tv_guid_bottom);
                tvGuidBottom.setText(guid.getBottomText());
            } else {
                // Any showType other than 0 shows only the top text; the image and bottom text
                // keep whatever the layout defines.
                TextView tvGuidTop = view.findViewById(R.id.tv_guid_top);
                tvGuidTop.setText(guid.getTopText());
            }
            // The page is added to the container before it is returned as the key that
            // isViewFromObject compares against.
            container.addView(view);
            viewList.add(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // viewList keeps every inflated page in creation order, so the index no longer matches position
            container.removeView((View) object);
        }
    }
}

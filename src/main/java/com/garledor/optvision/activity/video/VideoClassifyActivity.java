/*
 * Shows the training categories as a grid of seven fixed tiles, with a grid of hot videos from
 * IndexAction.getHotVideo below it. onCreate reads the optional plan date, builds the adapters
 * over empty lists, fills those lists, then attaches the click handlers. A category tap opens
 * ClassifyResultActivity with a category code derived from the tile's position. A hot-video tap
 * opens VideoTrainActivity with that video. Both launches forward the same plan date.
 */
package com.garledor.optvision.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codbking.calendar.CalendarBean;
import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.IndexAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.adapter.RvOnItemClickListener;
import com.garledor.optvision.adapter.TrainClassifyAdapter;
import com.garledor.optvision.adapter.VideoHotAdapter;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.TrainClassifyModel;
import com.garledor.optvision.model.TrainHotModel;
import com.garledor.optvision.model.VideoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 视频分类
 */
public class VideoClassifyActivity extends BaseActivity {


    /**
     * 训练计划时间
     **/
    public static final String KEY_PLAN_DATE = "planDate";
    /**
     * Holds the seven tiles built by initClassifyData; a tile's index plus one is the category
     * code sent on tap.
     */
    private List<TrainClassifyModel> trainClassifyModelList;
    private List<TrainHotModel> trainHotModelList;
    /**
     * Backs adapterHot; the hot-video callback clears and refills it in place.
     */
    private List<VideoModel> hotVideoModelList;
    private TrainClassifyAdapter adapterClassify;
    private VideoHotAdapter adapterHot;
    @BindView(R.id.rv_video_hot)
    RecyclerView rvVideoHot;
    @BindView(R.id.rv_video_classify)
    RecyclerView rvVideoClassify;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;

    @BindView(R.id.tv_hot_title)
    TextView tvHot;

    @BindView(R.id.tv_hot_blank)
    TextView tvHotBlank;
    /**
     * Plan date from the caller, null if absent, forwarded unchanged by both click handlers.
     */
    private CalendarBean calendarBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_classify);
        ButterKnife.bind(this);
        calendarBean = (CalendarBean) getIntent().getSerializableExtra(KEY_PLAN_DATE);
        // initView must run first, because initData fills the lists and the adapterHot that it
        // creates, and addListener attaches listeners to its adapters.
        initView();
        initData();
        addListener();
    }

    private void initView() {
        setTitleText("分类");
        trainClassifyModelList = new ArrayList<>();
        trainHotModelList = new ArrayList<>();
        hotVideoModelList = new ArrayList<>();
        adapterClassify = new TrainClassifyAdapter(this, trainClassifyModelList);
        rvVideoClassify.setLayoutManager(new GridLayoutManager(this, 2));
        rvVideoClassify.setAdapter(adapterClassify);
        adapterHot = new VideoHotAdapter(this, hotVideoModelList);
        rvVideoHot.setLayoutManager(new GridLayoutManager(this, 2));
        rvVideoHot.setAdapter(adapterHot);

    }

    private void initData() {
        initClassifyData();
        // The category grid is filled synchronously just above, while the hot grid stays empty
        // until this asynchronous request answers.
        IndexAction.getInstance().getHotVideo(0, 0, new CallBackListener<List<VideoModel>>() {
            @Override
            public void onSuccess(List<VideoModel> data) {
                // Clearing first makes the result replace whatever the list held before.
                hotVideoModelList.clear();
                hotVideoModelList.addAll(data);
                adapterHot.notifyDataSetChanged();
                // The blank-state text shows for an empty result as well as on failure, and is
                // hidden only when at least one video arrived.
                if (hotVideoModelList.size() == 0) {
                    tvHotBlank.setVisibility(View.VISIBLE);
                } else {
                    tvHotBlank.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(ErrorCode code) {
                tvHotBlank.setVisibility(View.VISIBLE);
                Log.d(TAG, "onFailure: 获取热门训练数据失败" + code.msg);
            }
        });
    }

    private void addListener() {
        adapterClassify.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent;
                // 分类类型从 1 开始
                String type = String.valueOf(position + 1);
                intent = new Intent(VideoClassifyActivity.this, ClassifyResultActivity.class);
                intent.putExtra("type", type);
                intent.putExtra(KEY_PLAN_DATE, calendarBean);
                startActivity(intent);
            }
        });
        adapterHot.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(VideoClassifyActivity.this, VideoTrainActivity.class);
                // position indexes hotVideoModelList, the same list that adapterHot displays.
                intent.putExtra(VideoTrainActivity.KEY_VIDEO_DATA, hotVideoModelList.get(position));
                intent.putExtra(KEY_PLAN_DATE, calendarBean);
                startActivity(intent);
            }
        });
    }


    /**
     * Builds exactly seven tiles in display order with a fixed name, English name and drawable for
     * each. The index decides the category code sent on tap, so reordering the cases changes which
     * category each tile opens.
     */
    private void initClassifyData() {
        for (int i = 0; i < 7; i++) {
            TrainClassifyModel modelTrain = new TrainClassifyModel();
            switch (i) {
                case 0:
                    modelTrain.setName("检查产品");
                    modelTrain.setEnName("Check product");
                    modelTrain.setImg(R.drawable.check);
                    break;
                case 1:
                    modelTrain.setName("调节功能训练");
                    modelTrain.setEnName("Regulation training");
                    modelTrain.setImg(R.drawable.adjust);
                    break;
                case 2:
                    modelTrain.setName("集合功能训练");
                    modelTrain.setEnName("Collective training");
                    modelTrain.setImg(R.drawable.gather);
                    break;
                case 3:
                    modelTrain.setName("弱视、脱抑制训练");
                    modelTrain.setEnName("Amblyopia、Disinhibition");
                    modelTrain.setImg(R.drawable.vision);
                    break;
                case 4:
                    modelTrain.setName("视认知训练");
                    modelTrain.setEnName("Visual cognition");
                    modelTrain.setImg(R.drawable.know);
                    break;
                case 5:
                    modelTrain.setName("家庭训练");
                    modelTrain.setEnName("Family train");
                    modelTrain.setImg(R.drawable.peixun);
                    break;
                case 6:
                    modelTrain.setName("单病种训练");
                    modelTrain.setEnName("Single disease");
                    modelTrain.setImg(R.drawable.train);
                    break;
            }
            // Appended in loop order, so each tile's list position equals i.
            trainClassifyModelList.add(modelTrain);
        }
    }

}

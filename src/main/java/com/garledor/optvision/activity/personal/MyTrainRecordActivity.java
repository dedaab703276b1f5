/*
 * Shows the user's training records page by page, 20 per request, with pull-to-refresh and a
 * load-more once the list is scrolled to its end. Tapping a record builds a VideoModel from its
 * fields and opens VideoTrainActivity with it. The page field is the next page to ask for: refresh
 * sets it to 1 and each success increments it. Page 1 results replace the list and later pages are
 * appended. The spinner's refreshing state acts as a busy flag that keeps the scroll listener from
 * overlapping requests.
 */
package com.garledor.optvision.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.activity.video.VideoTrainActivity;
import com.garledor.optvision.adapter.RvOnItemClickListener;
import com.garledor.optvision.adapter.TrainRecordAdapter;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.TrainRecordModel;
import com.garledor.optvision.model.VideoModel;
import com.garledor.optvision.utils.T;
import com.garledor.optvision.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyTrainRecordActivity extends BaseActivity {

    /**
     * Only the sign matters to canScrollVertically: a positive value checks whether the list can
     * still scroll down.
     */
    public static final int PRELOAD_BOTTOM_OFFSET = 10;
    @BindView(R.id.rv_train_record)
    RecyclerView rvTrainRecord;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    private TrainRecordAdapter adapter;
    /**
     * The same list object the adapter draws from, so changes show after notifyDataSetChanged.
     */
    private List<TrainRecordModel> recordModels;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_train_record);
        ButterKnife.bind(this);
        setTitleText("训练记录");

        initView();
        // Setting the spinner before the first load stops the scroll listener from starting its
        // own page-1 request while this one runs.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    private void initView(){
        recordModels = new ArrayList<>();
        adapter = new TrainRecordAdapter(this, recordModels);
        rvTrainRecord.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvTrainRecord.setAdapter(adapter);
        rvTrainRecord.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorBg, R.dimen.dimen5dp, DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyTrainRecordActivity.this, VideoTrainActivity.class);
                // position indexes recordModels, the list the adapter was built on.
                intent.putExtra(VideoTrainActivity.KEY_VIDEO_DATA, getVideoData(recordModels.get(position)));
                startActivity(intent);
            }
        });
        rvTrainRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                boolean isBottom = !recyclerView.canScrollVertically(PRELOAD_BOTTOM_OFFSET); // 判断滚动条是否滑动到底部
                Log.d(TAG, "onScrolled: isBOttom = " + isBottom);
                if (!refreshLayout.isRefreshing() && isBottom) { // 只有在未处于刷新状态，触发了即将到底部事件，才开始刷新
                    // The first bottom event only clears the flag; a later event at the bottom,
                    // with no request running, loads the next page.
                    if (!mIsFirstTimeTouchBottom) { // 初次加载或初次进入一直触发到底部事件不做加载更多处理
                        refreshLayout.setRefreshing(true);
                        Log.d(TAG, "onScrolled: loading..");
                        loadData();
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }
            }
        });

        // Spinner rests 24 dp below the top, converted to pixels; at density 2 that is 48 px.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With page back at 1, the success handler clears the old rows before adding new
                // ones.
                page = 1;
                loadData();
            }
        });

    }

    private void loadData(){
        UserAction.getInstance().getTrainRecord(page, 20, new CallBackListener<List<TrainRecordModel>>() {
            @Override
            public void onSuccess(List<TrainRecordModel> data) {
                // page is still the page just requested, since it is incremented only after this
                // check.
                if (page == 1) {
                    recordModels.clear();
                }
                refreshLayout.setRefreshing(false);
                // Incremented only on success, so a failed load-more retries the same page.
                page++;
                recordModels.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ErrorCode code) {
                refreshLayout.setRefreshing(false);
                // UNKNOWN on any page after the first is taken as the end of the records.
                // Otherwise the error's own message is shown.
                if (page != 1 && code == ErrorCode.UNKNOWN){
                    T.s("无更多数据");
                }else {
                    T.s(code.msg);
                }
            }
        });
    }

    /**
     * Copies the record's video fields into a VideoModel, the type VideoTrainActivity takes under
     * KEY_VIDEO_DATA.
     */
    private VideoModel getVideoData(TrainRecordModel trainRecordModel){
        VideoModel videoModel = new VideoModel();
        videoModel.setVideoId(trainRecordModel.getVideo_id());
        videoModel.setVideoName(trainRecordModel.getVideo_name());
        videoModel.setVideoTime(trainRecordModel.getVideo_time());
        videoModel.setVideoType(trainRecordModel.getVideo_type());
        videoModel.setVideoDatail(trainRecordModel.getVideo_detail());
        videoModel.setAddTime(trainRecordModel.getAdd_time());
        videoModel.setCollectTimes(trainRecordModel.getCollect_times());
        videoModel.setHotVdeo(trainRecordModel.getHot_video());
        videoModel.setVideoPic1(trainRecordModel.getVideo_pic1());
        return videoModel;
    }

    /**
     * Starts true so that the first bottom event is skipped.
     */
    private boolean mIsFirstTimeTouchBottom = true;

    /**
     * Adds ten empty records locally and redraws, without any request.
     */
    private void testDate(){
        for (int i = 0;i<10;i++){
            TrainRecordModel recordModel = new TrainRecordModel();
            recordModels.add(recordModel);
        }
        adapter.notifyDataSetChanged();
    }
}

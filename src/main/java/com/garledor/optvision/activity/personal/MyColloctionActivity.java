/*
 * Shows the user's saved videos page by page, 20 per request, with pull-to-refresh and a load-more
 * when the list is scrolled to its end. The page field holds the next page to ask for: refresh
 * sets it to 1 and each success increments it. Results for page 1 replace the list, and later
 * pages are appended. The spinner's refreshing state also serves as a busy flag, so the scroll
 * listener starts no request while one is running. Tapping an item copies its fields into a
 * VideoModel and opens the video training screen with it.
 */
package com.garledor.optvision.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.activity.video.VideoTrainActivity;
import com.garledor.optvision.adapter.CollectionAdapter;
import com.garledor.optvision.adapter.RvOnItemClickListener;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.CollectionModel;
import com.garledor.optvision.model.VideoModel;
import com.garledor.optvision.utils.T;
import com.garledor.optvision.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MyColloctionActivity extends BaseActivity {

    /**
     * canScrollVertically reads only the sign of this value, so 10 asks the same thing as 1:
     * whether the list can still scroll down at all.
     */
    public static final int PRELOAD_BOTTOM_OFFSET = 10;
    @BindView(R.id.rv_collection)
    RecyclerView rvCollection;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    private CollectionAdapter adapter;
    /**
     * The adapter was given this same list, so changes made here show after notifyDataSetChanged.
     */
    private List<CollectionModel> collectionModels;
    /**
     * Next page to request, starting at 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_colloction);
        ButterKnife.bind(this);
        setTitleText("我的收藏");

        initView();
        initData();
    }

    private void initView(){
        collectionModels = new ArrayList<>();
        adapter = new CollectionAdapter(this, collectionModels);
        adapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyColloctionActivity.this, VideoTrainActivity.class);
                // position indexes collectionModels because the adapter was built on that list.
                intent.putExtra(VideoTrainActivity.KEY_VIDEO_DATA, getVideoData(collectionModels.get(position)));
                startActivity(intent);
            }
        });
        rvCollection.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCollection.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorGrayDivider3, R.dimen.cut_line_height, DividerItemDecoration.VERTICAL));
        rvCollection.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // True once the list cannot move down any further, which includes a list shorter
                // than the screen.
                boolean isBottom = !recyclerView.canScrollVertically(PRELOAD_BOTTOM_OFFSET); // 判断滚动条是否滑动到底部

                if (!refreshLayout.isRefreshing() && isBottom) { // 只有在未处于刷新状态，触发了即将到底部事件，才开始刷新
                    if (!mIsFirstTimeTouchBottom) { // 初次加载或初次进入一直触发到底部事件不做加载更多处理
                        refreshLayout.setRefreshing(true);
                        loadData();
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }
            }
        });
        rvCollection.setAdapter(adapter);
        // Moves the spinner's resting place 24 dp below the top, converted to pixels for the
        // screen's density; at density 3 that is 72 px.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to 1 makes the success handler clear the old rows before adding the
                // new ones.
                page = 1;
                loadData();
            }
        });
    }

    private void initData(){
        // As a load-more does, the first request shows the spinner, so the scroll listener
        // starts no second request for page 1 while it runs.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    private void loadData(){

        UserAction.getInstance().getCollection(page, 20, new CallBackListener<List<CollectionModel>>() {
            @Override
            public void onSuccess(List<CollectionModel> data) {
                // page still names the page just requested here, because it is incremented only
                // after this check.
                if (page == 1) {
                    collectionModels.clear();
                }
                refreshLayout.setRefreshing(false);
                // Incremented only on success, so a failed load-more asks for the same page again
                // next time.
                page++;
                collectionModels.addAll(data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ErrorCode code) {
                refreshLayout.setRefreshing(false);
                // On a later page an UNKNOWN error is taken as the end of the list. On page 1, or
                // for any other code, the server's message is shown.
                if (page != 1 && code == ErrorCode.UNKNOWN){
                    T.s("无更多数据");
                }else {
                    T.s(code.msg);
                }
            }
        });
    }

    /**
     * Copies the record field by field into the type that VideoTrainActivity takes under
     * KEY_VIDEO_DATA.
     */
    private VideoModel getVideoData(CollectionModel collectionModel){
        VideoModel videoModel = new VideoModel();
        videoModel.setVideoId(collectionModel.getVideo_id());
        videoModel.setVideoName(collectionModel.getVideo_name());
        videoModel.setVideoTime(collectionModel.getVideo_time());
        videoModel.setVideoType(collectionModel.getVideo_type());
        videoModel.setVideoDatail(collectionModel.getVideo_detail());
        videoModel.setAddTime(collectionModel.getAdd_time());
        videoModel.setCollectTimes(collectionModel.getCollect_times());
        videoModel.setHotVdeo(collectionModel.getHot_video());
        videoModel.setVideoPic1(collectionModel.getVideo_pic1());
        return videoModel;
    }

    /**
     * Starts true so that the first bottom event only clears it and loads nothing.
     */
    private boolean mIsFirstTimeTouchBottom = true;
}

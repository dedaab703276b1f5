/*
 * Shows one training category's videos in a two-column grid, loaded twenty at a time from
 * IndexAction.getKindVideo. onCreate reads the category code and the plan date from the intent,
 * sets the title, wires the grid and starts the first load. Later loads come from reaching the
 * bottom of the list or from pull-to-refresh. The page counter and the refresh spinner are shared
 * state: the spinner marks a request in flight, and page 1 means the next success replaces the
 * list instead of appending to it.
 */
package com.garledor.optvision.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.codbking.calendar.CalendarBean;
import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.IndexAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.adapter.IndexVideoAdapter;
import com.garledor.optvision.adapter.RvOnItemClickListener;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.VideoModel;
import com.garledor.optvision.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 分类结果
 */
public class ClassifyResultActivity extends BaseActivity {

    /**
     * Only the sign of this value matters to canScrollVertically: any positive value asks whether
     * the list can still scroll down, so 10 behaves like 1.
     */
    public static final int PRELOAD_BOTTOM_OFFSET = 10;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    private IndexVideoAdapter adapter;
    private List<VideoModel> videoModelList;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Next page to request, starting at 1; it advances only on success, so after a failure the
     * next bottom hit asks for the same page again.
     */
    private int page = 1;
    /**
     * The first bottom hit only clears this flag, so loading more takes a second scroll event at
     * the bottom.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    //1:双面镜，2：视力卡，3：集合功能训练，4：基础，5：视认知训练，6：家庭训练，7：单病种训练
    private String type = "";
    //训练计划时间
    private CalendarBean calendarBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_classify_result);
        ButterKnife.bind(this);
        // The "type" extra is required, because a switch on a null String throws
        // NullPointerException. Codes other than "1"–"7" keep the default title.
        type = getIntent().getStringExtra("type");
        String title = "分类结果";
        switch (type) {
            case "1":
                title = "双面镜";
                break;
            case "2":
                title = "视力卡";
                break;
            case "3":
                title = "集合功能训练";
                break;
            case "4":
                title = "基础";
                break;
            case "5":
                title = "视认知训练";
                break;
            case "6":
                title = "家庭训练";
                break;
            case "7":
                title = "单病种训练";
                break;
        }
        // Null when the caller sent no plan date; it is only forwarded to VideoTrainActivity.
        calendarBean = (CalendarBean) getIntent().getSerializableExtra(VideoClassifyActivity.KEY_PLAN_DATE);
        setTitleText(title);
        initView();
        // The spinner marks the first request in flight too, so no bottom hit requests page 1
        // again meanwhile.
        refreshLayout.setRefreshing(true);
        loadResult();
    }

    private void initView() {
        videoModelList = new ArrayList<>();
        // The adapter holds this same list instance, so loadResult changes videoModelList in place
        // and then notifies the adapter rather than replacing the reference.
        adapter = new IndexVideoAdapter(this, videoModelList);
        adapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ClassifyResultActivity.this, VideoTrainActivity.class);
                intent.putExtra(VideoTrainActivity.KEY_VIDEO_DATA, videoModelList.get(position));
                intent.putExtra(VideoClassifyActivity.KEY_PLAN_DATE, calendarBean);
                startActivity(intent);
            }
        });
        rvSearchResult.setLayoutManager(new GridLayoutManager(this, 2));
        rvSearchResult.setAdapter(adapter);

        rvSearchResult.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // True once the grid cannot scroll down any further.
                boolean isBOttom = !recyclerView.canScrollVertically(PRELOAD_BOTTOM_OFFSET);
                Log.d(TAG, "onScrolled: isBOttom = " + isBOttom);
                // The spinner stays on from the request until either callback clears it, so this
                // check keeps a second request from starting while one is pending.
                if (!refreshLayout.isRefreshing() && isBOttom) {
                    if (!mIsFirstTimeTouchBottom) {
                        refreshLayout.setRefreshing(true);
                        Log.d(TAG, "onScrolled: loading..");
                        loadResult();
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }
            }
        });

        // 调整尺寸
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the next success clear the list before adding, so a
                // refresh replaces the content; the swipe gesture itself already shows the
                // spinner.
                page = 1;
                loadResult();
            }
        });

    }

    /**
     * Requests page `page` of category `type` with 20 items per page. Example: after two successes
     * page is 3, so the next load asks for items 41–60.
     */
    private void loadResult() {
        IndexAction.getInstance().getKindVideo(type, page, 20, new CallBackListener<List<VideoModel>>() {
            @Override
            public void onSuccess(List<VideoModel> data) {
                refreshLayout.setRefreshing(false);
                if (page == 1) {
                    videoModelList.clear();
                }
                // Advances even when data is empty, so every success moves on by one page.
                page++;
                videoModelList.addAll(data);
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onFailure(ErrorCode code) {
                refreshLayout.setRefreshing(false);
                // On page 1 the server's message is shown; on any later page a failure is treated
                // as the end of the list.
                if (page == 1) {
                    T.s(code.msg);

                } else {
                    T.s("无更多数据");
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }
}

/*
 * Lists the medical cases for the logged-in user's phone number, 20 per page, with pull-to-refresh
 * and a load-more at the end of the list. Tapping a case opens CaseDetailActivity with that case's
 * mr_id. initView reads the phone number once from the saved login info; if it is missing, phone
 * stays empty and loadData only stops the spinner. Paging runs through the page field: refresh
 * sets it to 1 and each success increments it. Page 1 replaces the list and later pages are
 * appended, while the spinner's refreshing state stops the scroll listener from starting a second
 * request.
 */
package com.garledor.optvision.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.adapter.CaseAdapter;
import com.garledor.optvision.adapter.RvOnItemClickListener;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.CaseModel;
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.utils.SharePreferenceUtil;
import com.garledor.optvision.utils.T;

import java.util.ArrayList;
import java.util.List;

public class MyIllnessCaseActivity extends BaseActivity {

    public static final int PRELOAD_BOTTOM_OFFSET = 10;
    @BindView(R.id.rv_case)
    RecyclerView rvCase;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout refreshLayout;

    private CaseAdapter adapter;
    private List<CaseModel> caseModelList;
    /**
     * An empty string means no phone number is available; loadData checks for exactly this value.
     */
    private String phone = "";
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_illness_case);
        ButterKnife.bind(this);
        setTitleText("我的病例");

        initView();
        // Shows the spinner before the first request, which also keeps the scroll listener from
        // requesting page 1 a second time while it runs.
        refreshLayout.setRefreshing(true);
        loadData();
    }

    private void initView(){
        // Both the login info and its phone number must be non-null. Otherwise a message is shown
        // and phone stays empty, but the list and listeners are still set up.
        LoginModel loginModel = SharePreferenceUtil.getLoginInfo();
        if (loginModel!=null&&loginModel.getUserPhone()!=null){
            phone = loginModel.getUserPhone();
        }else{
            T.s("未登录或未绑定手机号,暂时无法获取");
        }
        caseModelList = new ArrayList<>();
        adapter = new CaseAdapter(this, caseModelList);
        rvCase.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvCase.setAdapter(adapter);
        adapter.setOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(MyIllnessCaseActivity.this, CaseDetailActivity.class);
                // Passed under the key "mrId", which CaseDetailActivity has to read back with the
                // same key.
                intent.putExtra("mrId", caseModelList.get(position).getMr_id());
                startActivity(intent);
            }
        });
        rvCase.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // canScrollVertically uses only the sign of the offset, so this asks whether the
                // list can move down at all.
                boolean isBottom = !recyclerView.canScrollVertically(PRELOAD_BOTTOM_OFFSET); // 判断滚动条是否滑动到底部
                // Logs the bottom check on every scroll event.
                Log.d(TAG, "onScrolled: isBOttom = " + isBottom);
                if (!refreshLayout.isRefreshing() && isBottom) { // 只有在未处于刷新状态，触发了即将到底部事件，才开始刷新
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
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
    }

    private void loadData(){
        // Without a phone number, neither refresh nor load-more sends a request, and the spinner
        // stops at once.
        if (!phone.equals("")){
            UserAction.getInstance().getCaseList(phone, page, 20, new CallBackListener<List<CaseModel>>() {
                @Override
                public void onSuccess(List<CaseModel> data) {
                    // page is incremented only further down, so here it still names the page just
                    // requested; page 1 replaces the rows.
                    if (page == 1) {
                        caseModelList.clear();
                    }
                    caseModelList.addAll(data);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setRefreshing(false);
                    // A failed request leaves page as it is, so the next load asks for the same
                    // page again.
                    page++;
                }

                @Override
                public void onFailure(ErrorCode code) {
                    refreshLayout.setRefreshing(false);
                    // On a later page an UNKNOWN error is read as no more data. On page 1, or for
                    // any other error, the server's message is shown.
                    if (page != 1 && code == ErrorCode.UNKNOWN){
                        T.s("无更多数据");
                    }else {
                        T.s(code.msg);
                    }
                }
            });
        } else {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Starts true so that the first bottom event only clears it.
     */
    private boolean mIsFirstTimeTouchBottom = true;

    /**
     * Adds ten local sample cases with mr_id "0" to "9" and a record_time each, without any
     * request.
     */
    private void testDate(){
        for (int i = 0;i<10;i++){
            CaseModel caseModel = new CaseModel();
            caseModel.setMr_id(i+"");
            caseModel.setRecord_time("2017年"+(i+1)+"月");
            caseModelList.add(caseModel);
        }
        adapter.notifyDataSetChanged();
    }
}

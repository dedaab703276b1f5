/*
 * Lists push messages in a vertical RecyclerView with dividers and reloads them on
 * pull-to-refresh. initView creates the list that MsgAdapter is built with, and loadMsg updates
 * the screen by replacing that list's contents in place and notifying the adapter. The same
 * loadMsg runs once at start and again on each refresh.
 */
package com.garledor.optvision.activity.personal;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.adapter.MsgAdapter;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.PushMsgModel;
import com.garledor.optvision.utils.T;
import com.garledor.optvision.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    /**
     * Handed to the adapter in initView; loadMsg changes it in place with clear and addAll, then
     * calls notifyDataSetChanged.
     */
    List<PushMsgModel> msgModelList;

    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    MsgAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        setTitleText("消息推送");
        // initView must run before loadMsg because the callbacks use msgModelList, adapter and
        // swipeRefresh.
        initView();
        loadMsg();
    }

    private void initView() {
        msgModelList = new ArrayList<>();
        adapter = new MsgAdapter(this, msgModelList);
        rvMsg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        rvMsg.addItemDecoration(new DividerItemDecoration(getResources(), R.color.colorGrayDivider3, R.dimen.cut_line_height, DividerItemDecoration.VERTICAL));
        rvMsg.setAdapter(adapter);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMsg();
            }
        });
    }

    private void loadMsg() {
        UserAction.getInstance().getPushMsg(new CallBackListener<List<PushMsgModel>>() {
            @Override
            public void onSuccess(List<PushMsgModel> data) {
                // The indicator is stopped in both callbacks, so it ends whether the request
                // succeeds or fails.
                swipeRefresh.setRefreshing(false);
                // A null result keeps the old items and shows a toast, while an empty list clears
                // the screen with no message.
                if (data !=null) {
                    msgModelList.clear();
                    msgModelList.addAll(data);
                    adapter.notifyDataSetChanged();
                }else {
                    T.s("暂无消息");
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                swipeRefresh.setRefreshing(false);
                T.s(code.msg);
            }
        });
    }
}

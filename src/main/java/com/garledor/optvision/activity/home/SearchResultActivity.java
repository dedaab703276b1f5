/*
 * Shows videos matching a search key in a two-column grid and opens the video training screen for
 * a tapped item. onCreate reads the key from the starting intent, builds the list and adapter in
 * initView, then calls loadViodeList, which asks IndexAction for matches and appends them to the
 * list. The adapter and the click listener share videoModelList, so a tapped position indexes the
 * same items the grid shows.
 */
package com.garledor.optvision.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.IndexAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.activity.video.VideoTrainActivity;
import com.garledor.optvision.adapter.IndexVideoAdapter;
import com.garledor.optvision.adapter.RvOnItemClickListener;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.model.VideoModel;
import com.garledor.optvision.utils.T;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.activity_search_result)
    RelativeLayout activitySearchResult;
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;

    private IndexVideoAdapter videoAdapter;
    private List<VideoModel> videoModelList;
    private String searchKey = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);

        // A missing extra becomes an empty key, so the search always receives a non-null string.
        searchKey = getIntent().getStringExtra("searchKey");
        if (searchKey == null) searchKey = "";

        setTitleText("搜索结果");

        // initView must run before loadViodeList, because the success callback writes into the
        // list and adapter it creates.
        initView();
        loadViodeList();
    }

    private void initView() {
        videoModelList = new ArrayList<>();
        videoAdapter = new IndexVideoAdapter(this, videoModelList);
        rvSearchResult.setLayoutManager(new GridLayoutManager(this, 2));
        rvSearchResult.setAdapter(videoAdapter);
        videoAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SearchResultActivity.this, VideoTrainActivity.class);
                // The whole VideoModel at the tapped position is put in the intent under
                // VideoTrainActivity's key, for that screen to read.
                intent.putExtra(VideoTrainActivity.KEY_VIDEO_DATA, videoModelList.get(position));
                startActivity(intent);
            }
        });
    }

    private void loadViodeList() {
        IndexAction.getInstance().searchVideo(searchKey, new CallBackListener<List<VideoModel>>() {
            @Override
            public void onSuccess(List<VideoModel> data) {
                // Results are appended rather than replacing earlier ones; the search runs once
                // per onCreate, so the list is empty before this call.
                videoModelList.addAll(data);
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(ErrorCode code) {
                T.s(code.msg);
            }
        });
    }
}

/*
 * Drives the home tab: a banner carousel, a search box, shortcut buttons, a daily sign-in, and one
 * grid list that shows the user's recent training records when logged in or a course list
 * otherwise. onCreateView inflates and binds the views, and onViewCreated builds the adapters and
 * listeners before loading the banner once per view. onResume picks the list loader every time the
 * screen returns. Both loaders refill lists the fragment owns and swap the adapter on the shared
 * RecyclerView. The recent loader falls back to the course loader when there are no records, and
 * the sign-in dialog is built once, reused, and dismissed when the view is destroyed.
 */
package com.garledor.optvision.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.IndexAction;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.activity.home.CheckMenuActivity;
import com.garledor.optvision.activity.home.NearByShopActivity;
import com.garledor.optvision.activity.home.SearchResultActivity;
import com.garledor.optvision.activity.personal.MessageActivity;
import com.garledor.optvision.activity.video.VideoClassifyActivity;
import com.garledor.optvision.activity.video.VideoTrainActivity;
import com.garledor.optvision.adapter.IndexRecentAdapter;
import com.garledor.optvision.adapter.IndexVideoAdapter;
import com.garledor.optvision.adapter.RvOnItemClickListener;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.model.BannerModel;
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.model.SlideImgModel;
import com.garledor.optvision.model.TrainRecordModel;
import com.garledor.optvision.model.VideoModel;
import com.garledor.optvision.utils.SharePreferenceUtil;
import com.garledor.optvision.utils.T;
import com.garledor.optvision.view.BannerView;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment{
    /**
     * Slack in pixels for the scroll-bottom test. The bottom counts as reached when the content
     * height is at most scrollY + viewport height + 2.
     */
    public static final int PRELOAD_BOTTOM_OFFSET = 2;

    @BindView(R.id.banner_main)
    BannerView bannerMain;
    @BindView(R.id.tv_video_type)
    TextView tvListTitle;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.rv_train_recent)
    RecyclerView rvTrainRecent;
    @BindView(R.id.swipe_refresh_home)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.scroll_home)
    ScrollView scrollView;
    @BindView(R.id.tv_video_blank)
    TextView tvVideoBlank;

    @BindView(R.id.ll_sign_day)
    LinearLayout llSignDay;
    @BindView(R.id.ll_check) LinearLayout llCheck;
    @BindView(R.id.ll_self_test) LinearLayout llSelfTest;
    @BindView(R.id.ll_main_func)
    LinearLayout llMainFunc;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Pull-to-refresh resets this to 1, and the course loader's failure handler shows a toast only
     * while it is 1.
     */
    private int page = 1;
    /**
     * The adapters are built on the two lists below. The loaders clear and refill those same list
     * objects, so each adapter sees the new content when it is set on the RecyclerView.
     */
    private IndexRecentAdapter recentAdapter;
    private IndexVideoAdapter videoAdapter;
    private List<VideoModel> videoModelList;
    private List<TrainRecordModel> trainRecordModelList;

    /**
     * Created on the first successful sign-in and reused afterwards.
     */
    private Dialog dialogSign;


    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Fills the @BindView fields and wires the @OnClick handler, so it must run before
        // initView touches any bound view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first because it creates the lists and adapters that every load
        // callback writes into.
        initView();
        loadSlidImg();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so coming back from the login screen switches the list to recent
        // records.
        initData();
    }

    /**
     * Makes the same choice as initData, but unlike pull-to-refresh it leaves page unchanged.
     */
    public void reload() {
        if (checkLogin(false)) {
            loadRecentList();
        } else {
            loadVideoList();
        }
    }

    private void initView() {
        videoModelList = new ArrayList<>();
        videoAdapter = new IndexVideoAdapter(getActivity(), videoModelList);
        trainRecordModelList = new ArrayList<>();
        recentAdapter = new IndexRecentAdapter(getActivity(), trainRecordModelList);
        // A two-column grid shared by both adapters, which replace each other on this one
        // RecyclerView.
        rvTrainRecent.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        videoAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoTrainActivity.class);
                // position indexes videoModelList because this adapter was built on that list.
                intent.putExtra(VideoTrainActivity.KEY_VIDEO_DATA, videoModelList.get(position));
                startActivity(intent);
            }
        });
        recentAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), VideoTrainActivity.class);
                // Records are converted because the training screen takes a VideoModel under
                // KEY_VIDEO_DATA.
                intent.putExtra(VideoTrainActivity.KEY_VIDEO_DATA, getVideoData(trainRecordModelList.get(position)));
                startActivity(intent);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts either the keyboard's search action or a hardware Enter key. event is
                // null for keyboard actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Uses the window token of whatever view currently has focus in the activity
                    // to close the keyboard.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    String searchKey = et_search.getText().toString().trim();
                    Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                    // The trimmed text is passed as is, so an empty box sends an empty key.
                    intent.putExtra("searchKey", searchKey);
                    // SINGLE_TOP reuses SearchResultActivity if it is already on top, rather than
                    // stacking a new copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }
                // Returning false does not consume the action, so the editor's default handling
                // still runs.
                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets page before loading, so a failed course load after a refresh shows its
                // toast.
                page = 1;
                if (checkLogin(false)) {
                    loadRecentList();
                } else {
                    loadVideoList();
                }
            }
        });
    }

    /**
     * Attaches a touch listener that calls loadVideoList when a move gesture finds the scroll at
     * the bottom. For example, with a child of 2000 px, a viewport of 1200 and scrollY 798, 2000
     * <= 798+1200+2 holds and a load starts. Returning false leaves the touch unconsumed, so the
     * ScrollView still scrolls.
     */
    public void initScrollView() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE: {
                        if (scrollView.getScrollY() <= 0) {
                            System.out.println("已经滑动到屏幕顶部");
                            // 已经滑动到屏幕顶部
                        }
                        // A ScrollView holds a single child, and its measured height is the full
                        // content height. It is 0 before layout, which skips the test.
                        int measuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
                        if (measuredHeight > 0) {
                            int scrollY = scrollView.getScrollY();
                            int height = scrollView.getHeight();
                            if (measuredHeight <= scrollY + height + PRELOAD_BOTTOM_OFFSET) {
                                System.out.println("已经滑动到底部");
                                // 已经滑动到底部
                                loadVideoList();
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Logged-in users get the recent records and everyone else gets the course list.
     */
    private void initData() {
        if (checkLogin(false)) {
            loadRecentList();
        } else {
            loadVideoList();
        }
    }

    private void loadSlidImg() {
        // Builds four banner entries, all of type 1, from the four slide URLs in fixed order, then
        // passes 3000 to startPlay. On failure nothing changes, so the banner keeps whatever it
        // already shows.
        IndexAction.getInstance().getIndexImgs(new CallBackListener<SlideImgModel>() {
            @Override
            public void onSuccess(SlideImgModel data) {
                List<BannerModel> imgs = new ArrayList<>();
                BannerModel bannerModel1 = new BannerModel();
                bannerModel1.setUrl(data.getSlide_pic1());
                bannerModel1.setType(1);
                BannerModel bannerModel2 = new BannerModel();
                bannerModel2.setUrl(data.getSlide_pic2());
                bannerModel2.setType(1);
                BannerModel bannerModel3 = new BannerModel();
                bannerModel3.setUrl(data.getSlide_pic3());
                bannerModel3.setType(1);
                BannerModel bannerModel4 = new BannerModel();
                bannerModel4.setUrl(data.getSlide_pic4());
                bannerModel4.setType(1);

                imgs.add(bannerModel1);
                imgs.add(bannerModel2);
                imgs.add(bannerModel3);
                imgs.add(bannerModel4);

                bannerMain.setData(imgs);
                bannerMain.startPlay(3000);
            }

            @Override
            public void onFailure(ErrorCode code) {

            }
        });
    }

    private void loadVideoList() {
        // Always requests page 1 with 6 items, whatever the page field holds.
        IndexAction.getInstance().getIndexVideoList(1, 6, new CallBackListener<List<VideoModel>>() {
            @Override
            public void onSuccess(List<VideoModel> data) {
                tvListTitle.setText("训练课程");
                // The list is refilled before setAdapter, so the grid switches to courses even if
                // it was showing records, and the spinner stops afterwards.
                videoModelList.clear();
                videoModelList.addAll(data);
                rvTrainRecent.setAdapter(videoAdapter);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailure(ErrorCode code) {
                refreshLayout.setRefreshing(false);
                // Toasts only while page is 1. A network error shows its own message, and any
                // other code shows a generic "no data, try later" text.
                if (page == 1) {
                    if (code == ErrorCode.INTERNETERROR) {
                        T.s(code.msg);
                    } else {
                        T.s("暂无数据，请稍后重试");
                    }
                }
            }
        });
    }

    private void loadRecentList() {
        UserAction.getInstance().getTrainRecord(1, 6, new CallBackListener<List<TrainRecordModel>>() {
            @Override
            public void onSuccess(List<TrainRecordModel> data) {
                refreshLayout.setRefreshing(false);
                // A null or empty result falls back to the course list, which also sets its own
                // title and adapter.
                if (data != null && data.size() > 0) {
                    tvListTitle.setText("最近训练");
                    trainRecordModelList.clear();
                    trainRecordModelList.addAll(data);
                    rvTrainRecent.setAdapter(recentAdapter);
                } else {
                    loadVideoList();
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                refreshLayout.setRefreshing(false);
                // On failure the previous list stays shown and the message appears. A user with no
                // records gets the "no data" failure, not an empty list, so with no records shown
                // the courses load as for an empty list.
                T.s(code.msg);
                if (trainRecordModelList.isEmpty()) {
                    loadVideoList();
                }
            }
        });
    }

    private void signIn() {
        LoginModel loginModel = SharePreferenceUtil.getLoginInfo();
        // Without stored login info the user only sees a toast and no request is sent.
        if (loginModel == null) {
            T.s("未登录，请先登录！");
            return;
        }
        // Sends "0" as the first argument, and the dialog appears only after the server reports
        // success.
        IndexAction.getInstance().signIn("0", new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                // The user may have left the screen before the answer came.
                if (!isAdded()) {
                    return;
                }
                showSignDayDialog();
            }

            @Override
            public void onFailure(ErrorCode code) {
                // Failure shows the error's message and opens no dialog.
                T.s(code.msg);
            }
        });
    }

    /**
     * Copies nine fields from a training record into a new VideoModel, and any other VideoModel
     * fields stay at their defaults.
     */
    private VideoModel getVideoData(TrainRecordModel trainRecordModel) {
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
     * 检查登录状态
     * @param isNotice 是否提示未登录
     */
    protected boolean checkLogin(boolean isNotice) {
        // Treats the user as logged in only when login info is stored and both the token and the
        // user id are non-empty. isNotice controls only whether a toast appears.
        LoginModel loginModel = SharePreferenceUtil.getLoginInfo();
        if (loginModel == null || loginModel.getToken().equals("") || loginModel.getUserId().equals("")) {
            if (isNotice) T.s("未登录，请先登录");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes a visible dialog with the view. dialogSign itself is kept, so a later sign-in
        // reuses the same dialog.
        if (dialogSign != null && dialogSign.isShowing()) {
            dialogSign.dismiss();
        }
    }

    @OnClick({R.id.iv_message, R.id.ll_check, R.id.ll_self_test, R.id.ll_sign_day, R.id.ll_add_video_train})
    public void onClick(View view) {
        // One local intent variable is declared in the first case and reused by the later ones.
        switch (view.getId()) {
            case R.id.iv_message:
                Intent intent = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_add_video_train:
                // When not logged in, checkLogin(true) has already shown a toast, and the login
                // screen opens next.
                if (checkLogin(true)) {
                    intent = new Intent(getActivity(), VideoClassifyActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_check:
                // The nearby-shop screen opens without any login check.
                intent = new Intent(getActivity(), NearByShopActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_self_test:
                if (checkLogin(true)) {
                    intent = new Intent(getActivity(), CheckMenuActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_sign_day:
                signIn();
                break;
        }
    }

    protected void showSignDayDialog(){
        // Builds the dialog only once, and its confirm button dismisses it.
        if(dialogSign == null){
            View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog_sign, null);
            Button btnKnow = view.findViewById(R.id.btn_confirm_sign);
            btnKnow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(dialogSign != null && dialogSign.isShowing()){
                        dialogSign.dismiss();
                    }
                }
            });
            dialogSign = new Dialog(getActivity(), R.style.DialogSign);
            dialogSign.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialogSign.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // The dialog is 60% of the screen width, so a 1080 px wide screen gives 648 px, and
            // its height wraps its content.
            lp.width = (int) (dm.widthPixels * 0.6);
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Pushes the changed width and height to the dialog's window.
            dialogSign.onWindowAttributesChanged(lp);
        }

        // Skips show when the dialog is already visible, so a repeated sign-in does not open it
        // twice.
        if(!dialogSign.isShowing()){
            dialogSign.show();
        }
    }
}

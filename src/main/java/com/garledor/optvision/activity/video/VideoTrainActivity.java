/*
 * Plays the training video passed in the intent and fills the rest of the screen from server
 * calls: its playlist, an HTML detail, collection and plan flags, related videos of the same type,
 * and for one named video a row of text-training images. The playlist and related lists are shared
 * by reference with their adapters, so the async callbacks fill them with addAll or add and then
 * notify. A chronometer runs from screen setup. The first tap on the player's start icon uploads a
 * training record whose id is later sent back when the user confirms leaving. The player's action
 * listener is a static, process-wide hook, set in setPlayerUrl and onResume and cleared in
 * onPause.
 */
package com.garledor.optvision.activity.video;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.codbking.calendar.CalendarBean;
import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.IndexAction;
import com.garledor.optvision.action.impl.UserAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.adapter.RvOnItemClickListener;
import com.garledor.optvision.adapter.TrainRecommend;
import com.garledor.optvision.adapter.VideoPlayListAdapter;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.model.PlayVideosModel;
import com.garledor.optvision.model.TrainPlanModel;
import com.garledor.optvision.model.VideoModel;
import com.garledor.optvision.utils.T;
import com.garledor.optvision.view.DividerItemDecoration;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCUserActionStandard;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Desc: 视频播放界面
 */
public class VideoTrainActivity extends BaseActivity {


    /**
     * Intent extra holding a serialized VideoModel; onCreate reads it, and tapping a related video
     * passes that item under the same key to a new instance of this screen.
     */
    public static final String KEY_VIDEO_DATA = "video_data";
    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null before that call.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_title_right)
    ImageView ivTitleRight;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.activity_video_train)
    LinearLayout activityVideoTrain;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cm_train_time)
    Chronometer cmTrainTime;
    @BindView(R.id.jc_video)
    JCVideoPlayerStandard mJcVideoPlayerStandard;
    @BindView(R.id.rv_play_list)
    RecyclerView rvPlayList;
    @BindView(R.id.webview_detail)
    WebView webviewDetail;
    @BindView(R.id.rv_train_relevant)
    RecyclerView rvTrainRelevant;
    @BindView(R.id.ll_text_train)
    LinearLayout llTextTrain;
    @BindView(R.id.rv_text_train)
    RecyclerView rvTextTrain;
    @BindView(R.id.ll_time)
    LinearLayout llTime;
    @BindView(R.id.btn_video_bottom)
    Button btnVideoBottom;
    @BindView(R.id.tv_video_detail_blank)
    TextView tvVideoDetailBlank;
    @BindView(R.id.tv_play_blank)
    TextView tvPlayBlank;
    @BindView(R.id.tv_relevant_blank)
    TextView tvRelevantBlank;

    //分页集合视频数据
    private List<PlayVideosModel.VideoListBean> videoListBeenList;
    //播放列表adapter
    private VideoPlayListAdapter adapterPlayList;


    //相关训练适配器
    private TrainRecommend adapterTrain;
    //相关训练数据
    private List<VideoModel> relateVideoLIst;

    //是否收藏
    private boolean isCollection = false;
    //是否已经上传用户训练日志
    private boolean isUpTrainLog = false;
    //是否已经添加听训练计划

    private boolean isAdd = false;

    //用户是否开始训练
    private boolean isStartTrain = false;

    //当前训练数据
    private VideoModel videoModel;
    //小文字训练数据
    private List<VideoModel> textTrainDataList;
    /**
     * Built only inside loadTextTrain's success callback, so it stays null when that request fails
     * or returns nothing.
     */
    private TrainRecommend textTrainListAdapter;
    //从计划列表进入时将日期数据带过来
    private CalendarBean calendarBean;

    //退出dialog
    private Dialog dialogExit;


    /**
     * Stays -1 until upUserVideoTrain parses the server's reply; the exit dialog sends the end
     * call only when this is above zero.
     */
    private int trainRecordId = -1;
    private TrainPlanModel planModel;
    /**
     * Created on first use in showBigImageDialog and reused afterwards; later calls only swap the
     * image.
     */
    private Dialog dialogBigImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_train);
        ButterKnife.bind(this);
        setTitleRightImg(R.drawable.un_collection);
        // The plan date is optional; when it is absent, initData and addToPlan fall back to
        // today's date.
        videoModel = (VideoModel) getIntent().getSerializableExtra(KEY_VIDEO_DATA);
        calendarBean = (CalendarBean) getIntent().getSerializableExtra(VideoClassifyActivity.KEY_PLAN_DATE);
        // Without video data the screen closes before initView, so no list, player or request is
        // ever set up.
        if (videoModel == null) {
            T.s("获取视频数据失败，前稍后重试");
            finish();
        } else {
            initView();
            initData();
        }
    }

    private void initView() {
        initWebView();
        // The player gets an empty url here; setPlayerUrl replaces it once the playlist request
        // returns at least one item.
        mJcVideoPlayerStandard.setUp("", 0, "");
        tvTitle.setText(videoModel.getVideoName());
        // Zeroing the base to now makes elapsedRealtime minus base the time spent on this screen,
        // which the exit dialog reads.
        cmTrainTime.setBase(SystemClock.elapsedRealtime());//计时器清零
        cmTrainTime.start();
        // This list is handed to the adapter by reference, so initData's addAll followed by
        // notifyDataSetChanged is what fills the playlist.
        videoListBeenList = new ArrayList<>();

        //初始化播放列表
        adapterPlayList = new VideoPlayListAdapter(this, videoListBeenList);

        rvPlayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPlayList.setAdapter(adapterPlayList);
        adapterPlayList.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the item already flagged as current does nothing. Any other item is
                // loaded with a 1-based index, so the third item passes 3.
                if (!videoListBeenList.get(position).isCurrentPlay()) {
                    setPlayerUrl(videoListBeenList.get(position), position + 1);
                }
            }
        });

        //初始化相关训练适配器
        relateVideoLIst = new ArrayList<>();
        // Same sharing as the playlist: the related-video callback in initData adds to
        // relateVideoLIst and then notifies adapterTrain.
        adapterTrain = new TrainRecommend(this, relateVideoLIst);
        rvTrainRelevant.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvTrainRelevant.setAdapter(adapterTrain);

        if (videoModel != null) {
            // Only the video whose name equals this exact literal shows the text-training row and
            // triggers its request. Every other video hides the row.
            if (videoModel.getVideoName().equals("双面镜")) {
                llTextTrain.setVisibility(View.VISIBLE);
                loadTextTrain();
            } else {
                llTextTrain.setVisibility(View.GONE);
            }
        }
        //相关训练点击监听
        adapterTrain.setmOnItemClickListener(new RvOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This starts a new instance of this screen on top of the current one. The current
                // one is only paused, which is why onResume registers the listener again.
                Intent intent = new Intent(VideoTrainActivity.this, VideoTrainActivity.class);
                intent.putExtra(KEY_VIDEO_DATA, relateVideoLIst.get(position));
                startActivity(intent);
            }
        });

    }

    private void initWebView() {
        // SINGLE_COLUMN makes the detail content fit the view's width.
        webviewDetail.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webviewDetail.getSettings().setJavaScriptEnabled(true);
        webviewDetail.clearCache(true);
        // Returning true from shouldOverrideUrlLoading means tapped links are not loaded, so the
        // WebView stays on the detail text.
        webviewDetail.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });
    }

    /**
     * 加载双面镜数据
     */
    private void loadTextTrain() {
        // The arguments are passed unchanged to IndexAction. The result only affects the
        // text-training row.
        IndexAction.getInstance().getKindVideo("100", 1, 100, new CallBackListener<List<VideoModel>>() {
            @Override
            public void onSuccess(List<VideoModel> data) {
                // For a null or empty result the row stays visible but has no adapter. The layout
                // manager, divider and click handler are set up only here, once per successful
                // load.
                if (data != null && data.size() > 0) {
                    textTrainDataList = data;
                    textTrainListAdapter = new TrainRecommend(VideoTrainActivity.this, textTrainDataList);
                    rvTextTrain.setLayoutManager(new LinearLayoutManager(VideoTrainActivity.this, LinearLayoutManager.HORIZONTAL, false));
                    rvTextTrain.addItemDecoration(new DividerItemDecoration(getResources(),
                            R.color.colorTransparent, R.dimen.dimen8dp, DividerItemDecoration.HORIZONTAL));
                    rvTextTrain.setAdapter(textTrainListAdapter);
                    textTrainListAdapter.setmOnItemClickListener(new RvOnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // A tap opens the item's getVideoPic1 image in the full-screen dialog,
                            // not a video.
                            showBigImageDialog(textTrainDataList.get(position).getVideoPic1());
                        }
                    });
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                // Failure is only logged, and the row stays visible and empty.
                Log.d(TAG, "onFailure: " + code);
            }
        });
    }

    //设置播放地址
    private void setPlayerUrl(PlayVideosModel.VideoListBean videoList, int index) {
        String url = videoList.getVl_video_url();
        String picUrl = videoList.getVl_pic_url();
        // Glide puts the item's picture into the player's own thumbnail view, which shows until
        // playback starts.
        Glide.with(this).load(picUrl).into(mJcVideoPlayerStandard.thumbImageView);
        // These are static flags on JCVideoPlayer, so setting them affects every player in the
        // process, not just this one.
        JCVideoPlayer.ACTION_BAR_EXIST = false;
        JCVideoPlayer.TOOL_BAR_EXIST = false;
        mJcVideoPlayerStandard.setUp(url, 0, "");
        // The listener is registered again on every url change, so start-icon taps always reach
        // this screen's MyUserActionStandard.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());


    }

    /**
     * 上传视频用户训练日志
     */
    private void upUserVideoTrain() {
        // Called at most once per screen instance, guarded by isStartTrain in
        // MyUserActionStandard.
        IndexAction.getInstance().videoTrain(videoModel.getVideoId(), new CallBackListener<String>() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    // The reply is the new record id as text. Integer.parseInt throws
                    // NumberFormatException if it is not a decimal integer. A null reply leaves
                    // the id at -1.
                    trainRecordId = Integer.parseInt(data);
                    Log.d(TAG, "onSuccess: 上传用户视频训练成功" + data);
                }
            }

            @Override
            public void onFailure(ErrorCode code) {
                // On failure trainRecordId stays -1, so confirming exit skips upUserVideoTrainEnd.
                Log.d(TAG, "onSuccess: 上传用户视频训练成功" + code.msg);
            }
        });
    }

    /**
     * 上传视频用户训练结束状态
     */
    private void upUserVideoTrainEnd() {
        // The record id goes to the server as a decimal string. This method is only called from
        // the exit dialog once an id above zero was received.
        IndexAction.getInstance().videoTrainEnd(String.valueOf(trainRecordId), new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                Log.d(TAG, "onSuccess: 上传用户视频训练结束成功" + data.toString());
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d(TAG, "onSuccess: 上传用户视频训练结束成功" + code.msg);
            }
        });
    }

    private void initData() {
        if (videoModel == null) {
            T.s("获取视频数据失败，请稍后重试");
        } else {
            //播放列表数据获取
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String planDate;
            // Entering from a plan day queries that day; otherwise today is used. addToPlan
            // applies the same rule, so both calls target the same date.
            if (calendarBean != null) {
                planDate = calendarBean.getDateWithLine();
            } else {
                planDate = sdf1.format(new Date());
            }
            // This one response drives the playlist, the detail text, the collection icon and the
            // plan button.
            IndexAction.getInstance().videoPlayList(videoModel.getVideoId(), planDate, new CallBackListener<PlayVideosModel>() {
                @Override
                public void onSuccess(PlayVideosModel data) {
                    // Items are appended, not replaced. The first one is flagged current so the
                    // adapter can mark it, and a tap on it is then ignored.
                    videoListBeenList.addAll(data.getVideo_list());
                    if (videoListBeenList.size() > 0) {
                        videoListBeenList.get(0).setCurrentPlay(true);
                    }
                    adapterPlayList.notifyDataSetChanged();

                    if (data.getVideo_detail() != null) {
                        tvVideoDetailBlank.setVisibility(View.GONE);
                        // Html.fromHtml(...).toString() decodes entities and drops tags before the
                        // result is loaded as HTML. So an escaped "&lt;b&gt;x&lt;/b&gt;" becomes
                        // "<b>x</b>" and renders bold, while plain "<b>x</b>" arrives as the text
                        // "x".
                        String detail = Html.fromHtml(data.getVideo_detail()).toString();
                        // A null base URL loads the content as a standalone page, with no origin
                        // to resolve relative links or images against.
                        webviewDetail.loadDataWithBaseURL(null, detail, "text/html", "utf-8", null);
                    }else{
                        tvVideoDetailBlank.setVisibility(View.VISIBLE);
                        tvVideoDetailBlank.setText("暂无介绍");
                    }

                    //设置播放地址
                    if (videoListBeenList.size() > 1) {
                        setPlayerUrl(videoListBeenList.get(0), 1);
                    } else if (videoListBeenList.size() == 1) {
                        setPlayerUrl(videoListBeenList.get(0), -1);
                    }


                    //是否已收藏
                    if (data.getIsCollect().equals("1")) {
                        setTitleRightImg(R.drawable.is_collection);
                        isCollection = true;
                    } else {
                        setTitleRightImg(R.drawable.un_collection);
                        isCollection = false;
                    }

                    //是否已经添了训练计划
                    if (data.getIsAdd().equals("1")) {
                        btnVideoBottom.setText("已添加");
                        isAdd = true;
                    } else {
                        btnVideoBottom.setText("添加到训练计划");
                        isAdd = false;
                    }

                    //如果没有数据显示空白视图
                    if (videoListBeenList.size() == 0) {
                        tvPlayBlank.setVisibility(View.VISIBLE);
                    } else {
                        tvPlayBlank.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(ErrorCode code) {
                    // On failure the empty view appears only if nothing was loaded earlier;
                    // existing items keep the view hidden.
                    if (videoListBeenList.size() == 0) {
                        tvPlayBlank.setVisibility(View.VISIBLE);
                    }
                    Log.d(TAG, "onFailure: 获取播放列表失败" + code.msg);
                }
            });
            //相关数据获取
            String type = videoModel.getVideoType();
            // This request runs alongside the playlist request, and their callbacks may arrive in
            // either order, since neither waits for the other.
            IndexAction.getInstance().getRelateVideo(type, 1, 500, new CallBackListener<List<VideoModel>>() {
                @Override
                public void onSuccess(List<VideoModel> data) {
                    if (data != null && data.size() > 0) {
                        //过滤掉当前播放的视频
                        for (VideoModel model : data) {
                            // The video on screen is dropped by id equality. If the server returns
                            // five videos including this one, four are added.
                            if (!model.getVideoId().equals(videoModel.getVideoId())) {
                                relateVideoLIst.add(model);
                            }
                        }
                        tvRelevantBlank.setVisibility(View.GONE);
                        adapterTrain.notifyDataSetChanged();
                    }
                    // This re-check shows the empty view when every returned video was filtered
                    // out, for example when the server returns only the current one.
                    if (relateVideoLIst.size()==0){
                        tvRelevantBlank.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onFailure(ErrorCode code) {
                    // Failure is only logged and leaves the related section as it was.
                    Log.d(TAG, "onFailure: " + code.msg);
                }
            });
        }
    }


    private void addToPlan() {
        if (videoModel != null) {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            String planDate;
            if (calendarBean != null) {
                planDate = calendarBean.getDateWithLine();
            } else {
                planDate = sdf1.format(new Date());
            }
            // The logged date is the one sent with addToPlane, so it can be matched against the
            // playlist query date.
            Log.d(TAG, "addToPlan: planDate" + planDate);
            IndexAction.getInstance().addToPlane(videoModel.getVideoId(), planDate, new CallBackListener<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse data) {
                    // isAdd flips only on success, so a later tap shows the "already added"
                    // message instead of sending another request. On failure the flag and text
                    // stay unchanged.
                    isAdd = true;
                    btnVideoBottom.setText("已添加");
                    T.s("添加训练计划成功");
                }

                @Override
                public void onFailure(ErrorCode code) {
                    T.s(code.msg);
                }
            });
        }
    }

    /**
     * 添加到收藏
     */
    private void addToCollection() {
        if (videoModel != null) {
            // The icon and isCollection change only on success. Until the reply arrives another
            // tap takes the same branch and sends a second add request.
            UserAction.getInstance().addCollection(videoModel.getVideoId(), new CallBackListener<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse data) {
                    T.s("收藏成功");
                    setTitleRightImg(R.drawable.is_collection);
                    isCollection = true;
                }

                @Override
                public void onFailure(ErrorCode code) {
                    T.s(code.msg);
                }
            });
        }
    }

    /**
     * 取消添加收藏
     */
    private void cancelToCollection() {
        if (videoModel != null) {
            // The reverse of addToCollection: the icon returns to uncollected and the flag clears
            // only when the server confirms.
            UserAction.getInstance().cancelCollection(videoModel.getVideoId(), new CallBackListener<SimpleResponse>() {
                @Override
                public void onSuccess(SimpleResponse data) {
                    T.s("取消收藏成功");
                    setTitleRightImg(R.drawable.un_collection);
                    isCollection = false;
                }

                @Override
                public void onFailure(ErrorCode code) {
                    T.s(code.msg);
                }
            });
        }

    }

    /**
     * 展示大图
     */
    private void showBigImageDialog(String imgUrl) {
        // The dialog, its full-screen content and its zoom animation are built only on the first
        // call.
        if (dialogBigImg == null) {
            View viewImages = getLayoutInflater().inflate(R.layout.layout_dialog_big_image, null);
            dialogBigImg = new Dialog(this, R.style.DialogSign);
            dialogBigImg.setContentView(viewImages, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialogBigImg.getWindow();
            window.setWindowAnimations(R.style.dialog_zoom_style);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0;
            // The window's y offset is set to the display height in pixels from the default
            // display.
            wl.y = getWindowManager().getDefaultDisplay().getHeight();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogBigImg.onWindowAttributesChanged(wl);
        }
        // The image view is looked up each time through the decor view, because the dialog is
        // reused for every tapped item.
        ImageView imageView = dialogBigImg.getWindow().getDecorView().findViewById(R.id.iv_big_text_train);
        Log.d(TAG, "showBigImageDialog: url  " + imgUrl);
        // The loading drawable shows until Glide finishes, so a slow or failed load still leaves
        // something visible.
        Glide.with(this).load(imgUrl).placeholder(R.drawable.img_loading).into(imageView);
        dialogBigImg.show();
    }


    //展示退出页面
    protected void showExitDialog() {
        // Built once and reused. Its buttons close over dialogExit, which is assigned below before
        // either can be tapped.
        if (dialogExit == null) {
            View view = getLayoutInflater().inflate(R.layout.layout_dialog_exit_train, null);
            view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //记录训练时间
                    cmTrainTime.stop();
                    // This is the milliseconds since initView zeroed the base; if the base was set
                    // 90 seconds earlier, time is 90000. It is written to the log.
                    long time = SystemClock.elapsedRealtime() - cmTrainTime.getBase();
                    Log.d(TAG, "onClick:  train time -> " + time);

                    // The end status goes out only when a record id was received, meaning playback
                    // was started and the first upload succeeded.
                    if (trainRecordId > 0) {
                        upUserVideoTrainEnd();
                    }

                    dialogExit.dismiss();
                    finish();
                }
            });
            view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogExit.dismiss();
                }
            });
            dialogExit = new Dialog(this, R.style.DialogSign);
            dialogExit.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialogExit.getWindow();
            if (window != null) {
                WindowManager.LayoutParams wl = window.getAttributes();
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                // The dialog is 60% of the screen width, truncated to an int; a 1080-pixel-wide
                // screen gives 648 pixels.
                wl.width = (int) (metrics.widthPixels * 0.6);
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialogExit.onWindowAttributesChanged(wl);
            }
        }
        // Both the back key and the title's back icon route here, so this check stops the same
        // dialog from being shown twice.
        if (!dialogExit.isShowing()) {
            dialogExit.show();
        }
    }


    @Override
    public void onBackPressed() {
        // If the player consumes the back press, the exit dialog is not shown.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        showExitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the process-wide listener back, for example from a related video's screen that
        // was opened on top of this one.
        JCVideoPlayer.setJcUserAction(new MyUserActionStandard());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen, including opening a related video on top, stops and releases all
        // playback.
        JCVideoPlayer.releaseAllVideos();
        // The static listener would otherwise keep this screen after it is gone.
        JCVideoPlayer.setJcUserAction(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only ON_CLICK_START_ICON changes state; every other event is only logged with its title
     * (when one is passed), url and screen.
     */
    private class MyUserActionStandard implements JCUserActionStandard {
        @Override
        public void onEvent(int type, String url, int screen, Object... objects) {
            switch (type) {
                case JCUserAction.ON_CLICK_START_ICON:
                    //开始播放用户才算开始训练
                    if (!isStartTrain) {
                        isStartTrain = true;
                        upUserVideoTrain();
                    }
                    // The title is the first extra argument when one is passed, otherwise an empty
                    // string.
                    Log.i("USER_EVENT", "ON_CLICK_START_ICON" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_START_ERROR:
                    Log.i("USER_EVENT", "ON_CLICK_START_ERROR" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_START_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_CLICK_START_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_PAUSE:
                    Log.i("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_CLICK_RESUME:
                    Log.i("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_AUTO_COMPLETE:
                    Log.i("USER_EVENT", "ON_AUTO_COMPLETE" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_ENTER_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_QUIT_FULLSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_FULLSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_ENTER_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_ENTER_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_QUIT_TINYSCREEN:
                    Log.i("USER_EVENT", "ON_QUIT_TINYSCREEN" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_TOUCH_SCREEN_SEEK_VOLUME:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_VOLUME" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserAction.ON_TOUCH_SCREEN_SEEK_POSITION:
                    Log.i("USER_EVENT", "ON_TOUCH_SCREEN_SEEK_POSITION" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;

                // These two codes come from JCUserActionStandard, not JCUserAction, and cover the
                // standard player's thumbnail and blank-area taps.
                case JCUserActionStandard.ON_CLICK_START_THUMB:
                    Log.i("USER_EVENT", "ON_CLICK_START_THUMB" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;
                case JCUserActionStandard.ON_CLICK_BLANK:
                    Log.i("USER_EVENT", "ON_CLICK_BLANK" + " title is : " + (objects.length == 0 ? "" : objects[0])
                            + " url is : " + url + " screen is : " + screen);
                    break;


                // Any event code not matched above is logged as unknown and otherwise ignored.
                default:
                    Log.i("USER_EVENT", "unknow");
                    break;
            }
        }
    }

    /**
     * Handles the title's back and right icons, the root layout and the bottom plan button.
     */
    @OnClick({R.id.iv_back, R.id.iv_title_right, R.id.activity_video_train, R.id.btn_video_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.iv_title_right:
                // A false result from checkLogin(true) opens the login screen and returns before
                // any collection request is sent.
                if (!checkLogin(true)) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                // The toggle direction comes from isCollection, which only changes when a
                // collection request succeeds.
                if (isCollection) {
                    //取消收藏
                    cancelToCollection();
                } else {
                    //添加收藏
                    addToCollection();
                }
                break;

            case R.id.activity_video_train:

                break;

            case R.id.btn_video_bottom:

                // The plan button needs login as well. When isAdd is already true it only shows a
                // message and sends no request.
                if (checkLogin(true)) {
                    if (isAdd) {
                        T.s("已添加过该视频");
                    } else {
                        //添加到训练计划
                        addToPlan();
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }
}

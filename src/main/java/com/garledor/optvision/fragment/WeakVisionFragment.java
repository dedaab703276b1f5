/*
 * Runs a weak-vision training screen: a moving background (a scrolling strip, a rotating image, or
 * two alternating images) plays behind a field of touchable dots, and the user's hits are scored.
 * Four spinners feed onItemSelected, which changes the dot shape, the background mode and image,
 * the speed and the strip height. For each mode, setLayoutStatus shows one background view, hides
 * the other two and records the mode in bgWay. The begin button toggles a session through
 * switchBegin once a saved login is found, and the isBegin flag decides whether mode changes start
 * their view and whether the switch Runnable reschedules itself.
 */
package com.garledor.optvision.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.IndexAction;
import com.garledor.optvision.activity.LoginActivity;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.model.LoginModel;
import com.garledor.optvision.utils.ShapHelper;
import com.garledor.optvision.utils.SharePreferenceUtil;
import com.garledor.optvision.view.ColorDotsView;
import com.garledor.optvision.view.RotateImageView;
import com.garledor.optvision.view.ScrollingImageView;

public class WeakVisionFragment extends Fragment implements AdapterView.OnItemSelectedListener {


    /**
     * Background modes, stored in bgWay and applied by setLayoutStatus.
     */
    public static final int STATUS_SCROLL=0;
    public static final int STATUS_ROTATE=1;
    public static final int STATUS_SWITCH=2;

    @BindView(R.id.sp_difficulty)
    AppCompatSpinner spDifficulty;
    @BindView(R.id.sp_background)
    AppCompatSpinner spBackground;
    @BindView(R.id.textView2)
    TextView textView2;
    @BindView(R.id.sp_bg_speed)
    AppCompatSpinner spBgSpeed;
    @BindView(R.id.sp_bg_size)
    AppCompatSpinner spBgSize;
    @BindView(R.id.siv_bg)
    ScrollingImageView sivBg;
    @BindView(R.id.rotate)
    RotateImageView rotateBg;
    @BindView(R.id.iv_bg_switch)
    ImageView ivBg;
    @BindView(R.id.dot_train)
    ColorDotsView dotsView;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tv_target)
    TextView tvTarget;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.btn_begin)
    Button btnBegin;

    /**
     * True while a session runs; setLayoutStatus and the switch Runnable read it, so clearing it
     * stops image switching after at most one more swap.
     */
    private boolean isBegin=false;
    private int bgWay=STATUS_SCROLL;
    /**
     * Delay in milliseconds between image swaps in switch mode, set from switchSpeeds by the speed
     * spinner.
     */
    private long switchBgSpeed=1000;
    /**
     * Index into switchImgRes of the image now shown; it wraps modulo that array's length.
     */
    private int switchImgIndex=0;
    private int [] dotCounts={10,20,30};

    private int [] switchImgRes ={R.drawable.bg_switch0,R.drawable.bg_switch1};
    private float [] bgScaleYs={0.5f,1.0f,1.5f};
    /**
     * bgSpeed, rotateSpeed and switchSpeeds are indexed together by the speed spinner position in
     * setSpeed, so all three need an entry for each position it offers (four here).
     */
    private float [] bgSpeed={1.0f,3.0f,5.0f,10.0f};
    private float [] rotateSpeed={0.5f,1.0f,1.5f,2.0f};
    private long [] switchSpeeds={1000,800,500,300};



    /**
     * Most recently built score dialog, kept so its confirm button and onDestroyView can dismiss
     * it.
     */
    private Dialog dialogScore;


    public static WeakVisionFragment newInstance() {

        Bundle args = new Bundle();

        WeakVisionFragment fragment = new WeakVisionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public WeakVisionFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_weak_vision, container ,false);
        // Fills the annotated fields from the inflated layout; initView in onViewCreated depends
        // on them being set.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending background swap so the Runnable does not touch ivBg after the view is
        // gone; a showing score dialog is dismissed as well.
        handler.removeCallbacks(runnable);
        if (dialogScore != null && dialogScore.isShowing()) {
            dialogScore.dismiss();
        }
    }



    @OnClick(R.id.btn_begin)
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_begin:
                // Without a saved token and user id the session is not toggled, and the login
                // screen opens instead.
                if(checkLogin()) {
                    switchBegin();
                }else {
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    //点击开始
    protected void switchBegin() {
        // A second press resets: the dots stop and clear, the hit counter returns to 0 / 0 and the
        // button label flips back.
        if(isBegin){
            isBegin=false;
            dotsView.stop();
            dotsView.clear();
            tvTarget.setText("0 / 0");
            btnBegin.setText("开始");
            // Both views stop: the scrolling one is started in every mode, and a mode change during
            // the session leaves the one it hides running.
            sivBg.stop();
            rotateBg.stop();

        }else {
            // The flag is set first so that the switch Runnable reschedules itself and later mode
            // changes start their view.
            isBegin=true;
            sivBg.start();
            dotsView.start();
            btnBegin.setText("重置");
            // Only the current mode's view is started here; a mode chosen mid-session is started
            // by setLayoutStatus.
            if(bgWay==STATUS_SWITCH){
                switchBg();
            }else if(bgWay==STATUS_SCROLL){
                sivBg.start();
            }else {
                rotateBg.start();
            }
        }
    }

    //初始化视图
    private void initView(){

        spDifficulty.setOnItemSelectedListener(this);
        spBackground.setOnItemSelectedListener(this);
        spBgSpeed.setOnItemSelectedListener(this);
        spBgSize.setOnItemSelectedListener(this);

        ///视图初始化
        sivBg.setBitmapsResourceId(R.drawable.bg_move_bar);
        // The starting strip speed of 3.0 equals bgSpeed[1]; the strip stays stopped until a
        // session begins.
        sivBg.setSpeed(3.0f);
        sivBg.stop();

        // The default dots use the circle shape, the same as difficulty position 0.
        dotsView.setDots(ShapHelper.SHAPE_CIRCLE,ShapHelper.RANG);
        dotsView.setOnDotTouchListener(new ColorDotsView.OnDotTouchListener() {
            @Override
            public void onTouch(View dot, int touchCount, int hitTargetCount, boolean isTargetAll) {
                // The counter shows targets hit over total touches.
                tvTarget.setText(hitTargetCount+" / "+touchCount);
                if(isTargetAll){
                    // The score is the hit percentage truncated toward zero: 7 hits of 10 touches
                    // gives 70, and 2 of 3 gives 66.
                    int score= (int) ((float)hitTargetCount/touchCount*100);
                    showScoreDialog(score);
                    upResult(String.valueOf(score));
                }
            }
        });
    }
    //更换背景布局
    private void setLayoutStatus(int status){
        // bgWay is recorded before the views change, so a later switchBegin starts the view for
        // this mode.
        bgWay=status;
        switch (status){
            case STATUS_SCROLL:
                sivBg.setVisibility(View.VISIBLE);
                rotateBg.setVisibility(View.GONE);
                ivBg.setVisibility(View.GONE);
                if(isBegin){
                    sivBg.start();
                }
                break;
            case STATUS_ROTATE:
                sivBg.setVisibility(View.GONE);
                rotateBg.setVisibility(View.VISIBLE);
                ivBg.setVisibility(View.GONE);
                if(isBegin){
                    rotateBg.start();
                }

                break;
            case STATUS_SWITCH:
                sivBg.setVisibility(View.GONE);
                rotateBg.setVisibility(View.GONE);
                ivBg.setVisibility(View.VISIBLE);
                // This restarts the swap timer rather than adding a second chain, because switchBg
                // clears pending posts first.
                if(isBegin){
                    switchBg();
                }
                break;
        }
    }

    //开始切换背景
    Handler handler=new Handler();
    Runnable runnable=new Runnable() {
        @Override
        public void run() {
            // With two images the index alternates 0, 1, 0, 1.
            switchImgIndex=(switchImgIndex+1)%switchImgRes.length;
            ivBg.setImageResource(switchImgRes[switchImgIndex]);
            if(isBegin) {
                // switchBgSpeed is read on each reschedule, so a speed change applies from the
                // next swap.
                handler.postDelayed(this, switchBgSpeed);
            }
        }
    };
    /**
     * Removing before posting keeps a single pending swap, so repeated calls from switchBegin and
     * setLayoutStatus do not stack up and speed up the switching. The first swap comes after one
     * full delay.
     */
    private void switchBg(){
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable,switchBgSpeed);
    }



    //展示成绩对话框
    protected void showScoreDialog(int score) {
        // The layout is inflated without a parent, so the layout params passed to setContentView
        // size it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_dialog_score, null);
        Button btnKnow = view.findViewById(R.id.btn_confirm_sign);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogScore != null && dialogScore.isShowing())
                    dialogScore.dismiss();
            }
        });
        TextView tvScoreDialog=view.findViewById(R.id.tv_score_dialog);
        tvScoreDialog.setText("本次得分："+score);


        // Each call builds a new Dialog and replaces the field, so only the latest one can be
        // dismissed through it.
        dialogScore = new Dialog(getActivity(), R.style.DialogSign);
        dialogScore.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialogScore.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width is 60% of the screen width, truncated: a screen 1080 pixels wide gives 648 pixels.
        params.width = (int) (dm.widthPixels * 0.6);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Pushes the changed width and height to the dialog's window.
        dialogScore.onWindowAttributesChanged(params);
        if (!dialogScore.isShowing()) {
            dialogScore.show();
        }
    }



    //选择项被选择
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()){
            case R.id.sp_difficulty:
                // Difficulty picks the dot shape; positions outside 0 to 2 leave the dots
                // unchanged.
                if(position==0){
                    dotsView.setDots(ShapHelper.SHAPE_CIRCLE,ShapHelper.RANG);
                }else if(position==1){
                    dotsView.setDots(ShapHelper.SHAPE_TEST2,ShapHelper.RANG);
                }else if(position==2){
                    dotsView.setDots(ShapHelper.SHAPE_TEST3,ShapHelper.RANG);
                }
                break;
            case R.id.sp_background:
                setBgWay(position);
                break;
            case R.id.sp_bg_speed:
                setSpeed(position);
                break;
            case R.id.sp_bg_size:

                // Positions beyond the three scale values are ignored, and the scale affects only
                // the scrolling strip.
                if(position<bgScaleYs.length) {
                    sivBg.setmYscale(bgScaleYs[position]);
                }
                break;
        }
    }
    //设置背景样式
    private void setBgWay(int position){
        // Positions 0 to 2 load a strip image into the scrolling view (position 2 scrolls
        // vertically), 3 to 7 load an image into the rotating view, and 8 selects image switching;
        // other positions change nothing. The image is set before setLayoutStatus, so a running
        // session starts the view with its new image.
        switch (position){
            case 0:
                sivBg.setBitmapsResourceId(R.drawable.bg_move_bar);
                sivBg.setVertical(false);
                setLayoutStatus(STATUS_SCROLL);
                break;
            case 1:
                sivBg.setBitmapsResourceId(R.drawable.bg_move_block);
                sivBg.setVertical(false);
                setLayoutStatus(STATUS_SCROLL);
                break;
            case 2:
                sivBg.setBitmapsResourceId(R.drawable.bg_move_down_bar);
                sivBg.setVertical(true);
                setLayoutStatus(STATUS_SCROLL);
                break;
            case 3:
                rotateBg.setBackImg(R.drawable.bg_rotate_2);
                setLayoutStatus(STATUS_ROTATE);
                break;
            case 4:
                rotateBg.setBackImg(R.drawable.bg_rotate_2);
                setLayoutStatus(STATUS_ROTATE);
                break;
            case 5:
                rotateBg.setBackImg(R.drawable.bg_rotate_3);
                setLayoutStatus(STATUS_ROTATE);
                break;
            case 6:
                rotateBg.setBackImg(R.drawable.bg_rotate_4);
                setLayoutStatus(STATUS_ROTATE);
                break;
            case 7:
                rotateBg.setBackImg(R.drawable.bg_rotate_5);
                setLayoutStatus(STATUS_ROTATE);
                break;
            case 8:
                setLayoutStatus(STATUS_SWITCH);
                break;
        }

    }
    private void setSpeed(int position){
        // One speed position sets all three modes at once, so an inactive mode already has the
        // matching speed when it is chosen: position 2 gives strip speed 5.0, rotation 1.5 and a
        // 500 ms swap.
        sivBg.setSpeed(bgSpeed[position]);
        rotateBg.setSpeed(rotateSpeed[position]);
        switchBgSpeed=switchSpeeds[position];
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    private void upResult(String point){
        // The score is sent as text, and both outcomes are only logged, so the user sees nothing
        // about the upload.
        IndexAction.getInstance().weakTrain("1", point, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                Log.d("WeakvionFragment", "onSuccess: 弱视训练结果上传成功");
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d("WeakvionFragment", "onSuccess: 弱视训练结果上传失败："+code.msg);
            }
        });
    }

    //验证登录
    private boolean checkLogin(){
        LoginModel loginModel= SharePreferenceUtil.getLoginInfo();
        if(loginModel!=null){
            // The user counts as logged in only when a saved model exists with a non-empty token
            // and a non-empty user id.
            if(!loginModel.getToken().equals("")&&!loginModel.getUserId().equals("")){
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }
}

/*
 * Hosts the home, video, weak-vision training and personal center tabs as fragments stacked in one
 * container. All four are added once in initView, then switched only by show and hide, so each
 * keeps its state while hidden. A tab click runs setLayoutState, which restores the previous tab's
 * normal look through reInitTab and highlights the new one, then commits a transaction showing the
 * matching fragment. currentState links those two steps. Back must be pressed twice to leave.
 */
package com.garledor.optvision;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.fragment.HomeFragment;
import com.garledor.optvision.fragment.PersonalCenterFragment;
import com.garledor.optvision.fragment.VideoFragment;
import com.garledor.optvision.fragment.WeakVisionFragment;

/**
 * APP 主页
 */
public class MainActivity extends BaseActivity {

    public static final int STATE_TA0 = 0;//首页 形态一
    public static final int STATE_TA1 = 1;//视频 形态一
    public static final int STATE_TA2 = 2;//弱视训练 形态一
    public static final int STATE_TA3 = 3;//个人中心 形态一
    /**
     * Static, so it holds one value for the whole process; while it is true, every onRestart of
     * this activity calls reloade on the personal center fragment.
     */
    public static boolean isPersonCenterNeedReload = false;

    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.iv_weak_vision)
    ImageView ivWeakVision;
    @BindView(R.id.iv_mine)
    ImageView ivMine;

    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_weak_vision)
    TextView tvWeakVision;
    @BindView(R.id.tv_mine)
    TextView tvMine;

    private HomeFragment homeFragment;
    private VideoFragment videoFragment;
    private WeakVisionFragment weakVisionFragment;
    private PersonalCenterFragment personalCenterFragment;

    /**
     * The tab whose highlight is shown, one of the STATE_TA constants; setLayoutState reads it to
     * know which tab to reset before switching.
     */
    private int currentState = STATE_TA0;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show it.
     */
    private long lastBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView adds the tabs anew, so the fragments of an earlier instance (the screen made
        // again on a turn, say) are not brought back beside them.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        // Binding must come before initView, because setLayoutState inside it writes to these tab
        // views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // currentState already starts as STATE_TA0, so this call resets home to its normal look
        // and then highlights it again.
        setLayoutState(STATE_TA0);
        homeFragment = HomeFragment.newInstance();
        videoFragment = VideoFragment.newInstance();
        weakVisionFragment = WeakVisionFragment.newInstance();
        personalCenterFragment = PersonalCenterFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_main, homeFragment, HomeFragment.class.getSimpleName());
        transaction.add(R.id.fl_main, videoFragment, VideoFragment.class.getSimpleName());
        transaction.add(R.id.fl_main, weakVisionFragment, WeakVisionFragment.class.getSimpleName());
        transaction.add(R.id.fl_main, personalCenterFragment, PersonalCenterFragment.class.getSimpleName());

        // All four share one container, so the three non-home tabs are hidden in this same
        // transaction to leave only home visible.
        transaction.show(homeFragment).hide(videoFragment).hide(weakVisionFragment).hide(personalCenterFragment);
        transaction.commit();
    }

    /**
     * Example: going from video (1) to mine (3) gives video its tab0 icon and color, stores 3,
     * then gives mine its tab1 icon and color. A value outside 0..3 clears the old highlight,
     * stores the value and highlights nothing.
     */
    protected void setLayoutState(int state) {
        reInitTab(currentState);
        currentState = state;
        switch (state) {
            case STATE_TA0:
                tvHome.setTextColor(ContextCompat.getColor(this, R.color.colorTextTab1));
                ivHome.setImageResource(R.drawable.tab1_home);
                break;
            case STATE_TA1:
                tvVideo.setTextColor(ContextCompat.getColor(this, R.color.colorTextTab1));
                ivVideo.setImageResource(R.drawable.tab1_video);
                break;
            case STATE_TA2:
                tvWeakVision.setTextColor(ContextCompat.getColor(this, R.color.colorTextTab1));
                ivWeakVision.setImageResource(R.drawable.tab1_train);
                break;
            case STATE_TA3:
                tvMine.setTextColor(ContextCompat.getColor(this, R.color.colorTextTab1));
                ivMine.setImageResource(R.drawable.tab1_mine);
                break;
            default:
                break;
        }
    }

    /**
     * Restores only the tab named by state; any other value changes nothing.
     */
    private void reInitTab(int state) {
        if (state == STATE_TA0) {
            ivHome.setImageResource(R.drawable.tab0_home);
            tvHome.setTextColor(ContextCompat.getColor(this, R.color.colorTextTab0));
        } else if (state == STATE_TA1) {
            ivVideo.setImageResource(R.drawable.tab0_video);
            tvVideo.setTextColor(ContextCompat.getColor(this, R.color.colorTextTab0));
        } else if (state == STATE_TA2) {
            ivWeakVision.setImageResource(R.drawable.tab0_train);
            tvWeakVision.setTextColor(ContextCompat.getColor(this, R.color.colorTextTab0));
        } else if (state == STATE_TA3) {
            ivMine.setImageResource(R.drawable.tab0_mine);
            tvMine.setTextColor(ContextCompat.getColor(this, R.color.colorTextTab0));
        }
    }

    @OnClick({R.id.ll_tab_home, R.id.ll_tab_video, R.id.ll_tab_weak_vision, R.id.ll_tab_mine})
    public void onClick(View view) {
        // Each branch shows exactly one fragment and hides the other three, so one tab stays
        // visible whatever was shown before; an unknown id commits an empty transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (view.getId()) {
            case R.id.ll_tab_home:
                setLayoutState(STATE_TA0);
                transaction.show(homeFragment).hide(videoFragment).hide(weakVisionFragment).hide(personalCenterFragment);
                break;
            case R.id.ll_tab_video:
                setLayoutState(STATE_TA1);
                transaction.hide(homeFragment).show(videoFragment).hide(weakVisionFragment).hide(personalCenterFragment);
                break;
            case R.id.ll_tab_weak_vision:
                setLayoutState(STATE_TA2);
                transaction.hide(homeFragment).hide(videoFragment).show(weakVisionFragment).hide(personalCenterFragment);
                break;
            case R.id.ll_tab_mine:
                setLayoutState(STATE_TA3);
                transaction.hide(homeFragment).hide(videoFragment).hide(weakVisionFragment).show(personalCenterFragment);
                break;
            default:
                break;
        }
        transaction.commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (isPersonCenterNeedReload && personalCenterFragment != null) {
            personalCenterFragment.reloade();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms with lastBackTime 0 differs by 10000, above 2000, so the
        // hint shows and 10000 is stored; a press at 11500 differs by 1500 and finishes through
        // super.onBackPressed. A gap of exactly 2000 also exits.
        if (System.currentTimeMillis() - lastBackTime > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }
}

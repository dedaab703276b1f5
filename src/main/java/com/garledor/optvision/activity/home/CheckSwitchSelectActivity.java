/*
 * Runs a timed, multi-step self-check screen and uploads its result. The test kind comes from the
 * launching Intent's "checkType" extra, and initDate turns it into an ordered list of
 * CheckSwitchModel steps. Each step is either an instruction to close one eye or a picture that is
 * replaced by answer buttons after a delay. setLayout draws the step at currentCheck. The prepare
 * and answer click handlers record the choice and advance the index. Once the index passes the
 * list end, showResult scores the recorded choices, fills the result panel and posts the summary
 * through IndexAction.
 */
package com.garledor.optvision.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garledor.optvision.R;
import com.garledor.optvision.action.impl.IndexAction;
import com.garledor.optvision.activity.BaseActivity;
import com.garledor.optvision.api.CallBackListener;
import com.garledor.optvision.api.ErrorCode;
import com.garledor.optvision.api.SimpleResponse;
import com.garledor.optvision.model.CheckGuidModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 块闪现式测试
 */
public class CheckSwitchSelectActivity extends BaseActivity {
    /**
     * Mode values for switchAnswer: CAHNGE_SWITCH schedules the picture-to-answers swap for the
     * current step, and CAHNGE_NEXT advances to the next step.
     */
    public static final int CAHNGE_SWITCH = 0;
    public static final int CAHNGE_NEXT = 1;
    @BindView(R.id.ll_check_guid)
    LinearLayout llCheckGuid;
    @BindView(R.id.iv_guid)
    ImageView ivGuid;
    @BindView(R.id.tv_guid_bottom)
    TextView tvGuidBottom;
    @BindView(R.id.btn_prepare)
    Button btnPrepare;
    @BindView(R.id.iv_check_img)
    ImageView ivCheckImg;
    @BindView(R.id.tv_guid_top)
    TextView tvGuidTop;
    @BindView(R.id.fl_switch)
    FrameLayout flSwitch;
    @BindView(R.id.btn_answer1)
    Button btnAnswer1;
    @BindView(R.id.btn_answer2)
    Button btnAnswer2;
    @BindView(R.id.btn_answer3)
    Button btnAnswer3;
    @BindView(R.id.btn_answer4)
    Button btnAnswer4;
    @BindView(R.id.btn_answer5)
    Button btnAnswer5;
    @BindView(R.id.btn_answer6)
    Button btnAnswer6;
    @BindView(R.id.ll_check_answer)
    LinearLayout llCheckAnser;

    @BindView(R.id.iv_check_answer_notice)
    TextView ivCheckAnswerNotice;

    @BindView(R.id.ll_result_single)
    LinearLayout llResultSingle;
    @BindView(R.id.ll_result_double)
    LinearLayout llResultDouble;

    @BindView(R.id.ll_result_single_top)
    LinearLayout llResultSingleTop;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result_desc1)
    TextView tvResultDesc1;
    @BindView(R.id.tv_result_desc2)
    TextView tvResultDesc2;

    @BindView(R.id.ll_result_left)
    LinearLayout llResultLeft;
    @BindView(R.id.iv_result_left)
    ImageView ivResultLeft;
    @BindView(R.id.tv_result_left_desc1)
    TextView tvResultLeftDesc1;
    @BindView(R.id.tv_result_left_desc2)
    TextView tvResultLeftDesc2;

    @BindView(R.id.ll_result_right)
    LinearLayout llResultRight;
    @BindView(R.id.iv_result_right)
    ImageView ivResultRight;
    @BindView(R.id.tv_result_right_desc1)
    TextView tvResultRightDesc1;
    @BindView(R.id.tv_result_right_desc2)
    TextView tvResultRightDesc2;

    @BindView(R.id.btn_ceck_finish)
    Button btnCeckFinish;
    @BindView(R.id.btn_ceck_finish_double)
    Button btnCeckFinishDouble;

    /**
     * Index into switcHModels shared by setLayout, the delayed answer runnable and onClickNext.
     * Only switchAnswer(CAHNGE_NEXT) moves it forward, one step per click.
     */
    private int currentCheck = 0;
    private List<CheckSwitchModel> switcHModels;
    private String[][] answers;
    private int[] checkImgs;
    /**
     * Test kind read from the Intent. It selects the step list in initDate and is sent as a string
     * with the uploaded result.
     */
    private int checkType;
    private int upCheckType;
    /**
     * Chooses which result panel showResult fills. Every data builder in initDate sets it to
     * false, so it stays true only when checkType matches none of them.
     */
    private boolean isSingleEye = true;

    /**
     * Created during activity construction on the main thread, so the delayed runnable posted by
     * switchAnswer runs on the UI thread and may touch views directly.
     */
    Handler handler = new Handler();

    /**
     * When the Intent or its extras are missing, finish() is requested but the method still goes
     * on, so checkType keeps its default 0 and initDate/initView run for that value.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_switch_select);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent == null || intent.getExtras() == null) {
            finish();
        } else {
            checkType = intent.getIntExtra("checkType", 0);
        }

        initDate();
        initView();

    }

    /**
     * Fills switcHModels for the four known test kinds. For any other checkType the list stays
     * null, and setLayout then returns at once without showing a step.
     */
    private void initDate() {
        switch (checkType) {
            case CheckGuidModel.CHECK_SAN_GUANG:
                setSangGuangData();
                break;
            case CheckGuidModel.CHECK_ZHONG_YANG:
                setZhongYangData();
                break;
            case CheckGuidModel.CHECK_SHI_YING_DU:
                setShiYingDuData();
                break;
            case CheckGuidModel.CHECK_SHI_LI_BIAO:
                setShiLiBiaoData();
                break;
            default:
                break;
        }

    }

    /**
     * Builds six steps: close-left guide, two pictures, close-right guide, then the same two
     * pictures again. showResult relies on each guide marking which eye the following pictures
     * belong to.
     */
    private void setSangGuangData() {
        switcHModels = new ArrayList<>();
        isSingleEye = false;
        CheckSwitchModel guid = new CheckSwitchModel();
        guid.setTpye(CheckSwitchModel.FLAG_CLOSE_LEFT);
        switcHModels.add(guid);

        CheckSwitchModel model1 = new CheckSwitchModel();
        model1.setTpye(CheckSwitchModel.FLAG_SELECT);
        model1.setImgId(R.drawable.test_sanguang1);

        List<String> ans1 = new ArrayList<>();
        ans1.add("模糊的线");
        ans1.add("所有的线条看着都一样");
        model1.setAnswers(ans1);
        // The correct index is 1-based and equals the number of the answer button. Here 2 means
        // the second label, so tapping btnAnswer2 stores 2 and counts as correct.
        model1.setRightAnswerIndex(2);
        switcHModels.add(model1);

        CheckSwitchModel model2 = new CheckSwitchModel();
        model2.setTpye(CheckSwitchModel.FLAG_SELECT);
        model2.setImgId(R.drawable.test_sanguang2);
        List<String> ans2 = new ArrayList<>();
        ans2.add("模糊的线");
        ans2.add("所有的线条看着都一样");
        model2.setAnswers(ans2);
        model2.setRightAnswerIndex(2);
        switcHModels.add(model2);

        // The local variables are reused, but each step gets a new model and a new answer list, so
        // the selections for the two eyes are stored separately.
        guid = new CheckSwitchModel();
        guid.setTpye(CheckSwitchModel.FLAG_CLOSE_RIGHT);
        switcHModels.add(guid);

        model1 = new CheckSwitchModel();
        model1.setTpye(CheckSwitchModel.FLAG_SELECT);
        model1.setImgId(R.drawable.test_sanguang1);
        ans1 = new ArrayList<>();
        ans1.add("模糊的线");
        ans1.add("所有的线条看着都一样");
        model1.setAnswers(ans1);
        model1.setRightAnswerIndex(2);
        switcHModels.add(model1);

        model2 = new CheckSwitchModel();
        model2.setTpye(CheckSwitchModel.FLAG_SELECT);
        model2.setImgId(R.drawable.test_sanguang2);
        ans2 = new ArrayList<>();
        ans2.add("模糊的线");
        ans2.add("所有的线条看着都一样");
        model2.setAnswers(ans2);
        model2.setRightAnswerIndex(2);
        switcHModels.add(model2);

    }

    /**
     * Same six-step shape as the previous builder, but each picture offers four labels. The last
     * one (index 4) is treated as the correct answer.
     */
    private void setZhongYangData() {
        switcHModels = new ArrayList<>();
        isSingleEye = false;
        CheckSwitchModel guid = new CheckSwitchModel();
        guid.setTpye(CheckSwitchModel.FLAG_CLOSE_LEFT);
        switcHModels.add(guid);

        CheckSwitchModel model1 = new CheckSwitchModel();
        model1.setTpye(CheckSwitchModel.FLAG_SELECT);
        model1.setImgId(R.drawable.test_sanguang1);

        List<String> ans1 = new ArrayList<>();
        ans1.add("线条弯曲或者成波浪状");
        ans1.add("小格子的形状和大小不一样");
        ans1.add("线条有缺失，模糊或是褪色");
        ans1.add("前三条都不是");
        model1.setAnswers(ans1);
        // 4 points at the fourth label, which is shown on btnAnswer4.
        model1.setRightAnswerIndex(4);
        switcHModels.add(model1);

        CheckSwitchModel model2 = new CheckSwitchModel();
        model2.setTpye(CheckSwitchModel.FLAG_SELECT);
        model2.setImgId(R.drawable.test_sanguang2);
        List<String> ans2 = new ArrayList<>();
        ans2.add("线条弯曲或者成波浪状");
        ans2.add("小格子的形状和大小不一样");
        ans2.add("线条有缺失，模糊或是褪色");
        ans2.add("前三条都不是");
        model2.setAnswers(ans2);
        model2.setRightAnswerIndex(4);
        switcHModels.add(model2);

        guid = new CheckSwitchModel();
        guid.setTpye(CheckSwitchModel.FLAG_CLOSE_RIGHT);
        switcHModels.add(guid);

        model1 = new CheckSwitchModel();
        model1.setTpye(CheckSwitchModel.FLAG_SELECT);
        model1.setImgId(R.drawable.test_sanguang1);
        ans1 = new ArrayList<>();
        ans1.add("线条弯曲或者成波浪状");
        ans1.add("小格子的形状和大小不一样");
        ans1.add("线条有缺失，模糊或是褪色");
        ans1.add("前三条都不是");
        model1.setAnswers(ans1);
        model1.setRightAnswerIndex(4);
        switcHModels.add(model1);

        model2 = new CheckSwitchModel();
        model2.setTpye(CheckSwitchModel.FLAG_SELECT);
        model2.setImgId(R.drawable.test_sanguang2);
        ans2 = new ArrayList<>();
        ans2.add("线条弯曲或者成波浪状");
        ans2.add("小格子的形状和大小不一样");
        ans2.add("线条有缺失，模糊或是褪色");
        ans2.add("前三条都不是");
        model2.setAnswers(ans2);
        model2.setRightAnswerIndex(4);
        switcHModels.add(model2);

    }

    /**
     * Six steps with five labels per picture, the fifth being correct. After the close-right guide
     * the pictures are a different pair, in a different order, from those after the close-left
     * guide.
     */
    private void setShiYingDuData() {
        switcHModels = new ArrayList<>();
        isSingleEye = false;
        CheckSwitchModel guid = new CheckSwitchModel();
        guid.setTpye(CheckSwitchModel.FLAG_CLOSE_LEFT);
        switcHModels.add(guid);

        CheckSwitchModel model1 = new CheckSwitchModel();
        model1.setTpye(CheckSwitchModel.FLAG_SELECT);
        model1.setImgId(R.drawable.test_shiyingdu1);

        List<String> ans1 = new ArrayList<>();
        ans1.add("红色上面的字清晰");
        ans1.add("红色上面的字模糊");
        ans1.add("绿色上面的字清晰");
        ans1.add("绿色上面的字模糊");
        ans1.add("没有差别");
        model1.setAnswers(ans1);
        model1.setRightAnswerIndex(5);
        switcHModels.add(model1);

        CheckSwitchModel model2 = new CheckSwitchModel();
        model2.setTpye(CheckSwitchModel.FLAG_SELECT);
        model2.setImgId(R.drawable.test_shiyingdu2);
        List<String> ans2 = new ArrayList<>();
        ans2.add("红色上面的字清晰");
        ans2.add("红色上面的字模糊");
        ans2.add("绿色上面的字清晰");
        ans2.add("绿色上面的字模糊");
        ans2.add("没有差别");
        model2.setAnswers(ans2);
        model2.setRightAnswerIndex(5);
        switcHModels.add(model2);

        guid = new CheckSwitchModel();
        guid.setTpye(CheckSwitchModel.FLAG_CLOSE_RIGHT);
        switcHModels.add(guid);

        model1 = new CheckSwitchModel();
        model1.setTpye(CheckSwitchModel.FLAG_SELECT);
        model1.setImgId(R.drawable.test_shiyingdu3);
        ans1 = new ArrayList<>();
        ans1.add("红色上面的字清晰");
        ans1.add("红色上面的字模糊");
        ans1.add("绿色上面的字清晰");
        ans1.add("绿色上面的字模糊");
        ans1.add("没有差别");
        model1.setAnswers(ans1);
        model1.setRightAnswerIndex(5);
        switcHModels.add(model1);

        model2 = new CheckSwitchModel();
        model2.setTpye(CheckSwitchModel.FLAG_SELECT);
        model2.setImgId(R.drawable.test_shiyingdu1);
        ans2 = new ArrayList<>();
        ans2.add("红色上面的字清晰");
        ans2.add("红色上面的字模糊");
        ans2.add("绿色上面的字清晰");
        ans2.add("绿色上面的字模糊");
        ans2.add("没有差别");
        model2.setAnswers(ans2);
        model2.setRightAnswerIndex(5);
        switcHModels.add(model2);
    }

    /**
     * A single picture step with no guide and no answer list. The delayed runnable returns early
     * when answers are missing, so this step never switches to answer buttons.
     */
    private void setShiLiBiaoData() {
        switcHModels = new ArrayList<>();
        isSingleEye = false;
        CheckSwitchModel model1 = new CheckSwitchModel();
        model1.setTpye(CheckSwitchModel.FLAG_SELECT);
        model1.setImgId(R.drawable.eyetable);
        switcHModels.add(model1);
    }

    /**
     * Starts from the first step. It must run after initDate, since setLayout reads the list that
     * initDate builds.
     */
    private void initView() {
        currentCheck = 0;
        setLayout(currentCheck);
    }

    /**
     * Renders one step. Guide steps show the matching closed-eye icon and text and enable the
     * prepare button. Picture steps show the image, keep the answers hidden and schedule the swap.
     */
    private void setLayout(int current) {
        if (switcHModels == null || switcHModels.size() <= 0) {
            return;
        }
        // Reaching one past the last step is what triggers scoring. With six steps, the sixth
        // answer click calls setLayout(6), which calls showResult.
        if (current >= switcHModels.size()) {
            showResult();
            return;
        }

        // Guide steps keep the answer area hidden by hiding flSwitch. The prepare button is the
        // only way forward from here.
        if (switcHModels.get(current).getTpye() == CheckSwitchModel.FLAG_CLOSE_LEFT) {
            llCheckGuid.setVisibility(View.VISIBLE);
            flSwitch.setVisibility(View.GONE);
            ivGuid.setImageResource(R.drawable.icon_close_lefteye);
            tvGuidBottom.setText("闭上左眼");
            btnPrepare.setEnabled(true);
            btnPrepare.setVisibility(View.VISIBLE);
        } else if (switcHModels.get(current).getTpye() == CheckSwitchModel.FLAG_CLOSE_RIGHT) {
            llCheckGuid.setVisibility(View.VISIBLE);
            flSwitch.setVisibility(View.GONE);
            ivGuid.setImageResource(R.drawable.icon_close_righteye);
            tvGuidBottom.setText("闭上右眼");
            btnPrepare.setEnabled(true);
            btnPrepare.setVisibility(View.VISIBLE);
        } else {
            flSwitch.setVisibility(View.VISIBLE);
            llCheckGuid.setVisibility(View.GONE);
            ivCheckImg.setImageResource(switcHModels.get(current).getImgId());
            ivCheckImg.setVisibility(View.VISIBLE);
            // The answers start INVISIBLE rather than GONE, so they keep their space and cannot be
            // tapped until the delayed runnable shows them.
            llCheckAnser.setVisibility(View.INVISIBLE);
            switchAnswer(CAHNGE_SWITCH);
            // The prepare button is disabled on picture steps, so only an answer button can
            // advance past a picture.
            btnPrepare.setEnabled(false);
            btnPrepare.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * With CAHNGE_SWITCH it posts a runnable that swaps the picture for answer buttons after 3000
     * ms. With any other value it advances currentCheck and redraws through setLayout.
     */
    private void switchAnswer(int change) {
        if (change == CAHNGE_SWITCH) {
            // after the image has been shown for a while, replace it with the answer choices
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // The runnable reads currentCheck when it runs, not when it was posted. This
                    // guard stops it from indexing past the list if scoring has already been
                    // reached.
                    if (currentCheck >= switcHModels.size()) {
                        return;
                    }
                    CheckSwitchModel model = switcHModels.get(currentCheck);
                    List<String> ans = model.getAnswers();
                    if (ans == null || ans.size() == 0) {
                        return;
                    }

                    // For 2 to 5 labels, the first N buttons get answers[0..N-1] in order and the
                    // rest up to btnAnswer5 are hidden. So button k shows label k-1, matching the
                    // 1-based index stored on click. Longer lists leave the button texts
                    // unchanged.
                    ivCheckImg.setVisibility(View.INVISIBLE);
                    llCheckAnser.setVisibility(View.VISIBLE);
                    if (ans.size() == 1) {
                        btnAnswer1.setText(ans.get(1));
                        btnAnswer1.setVisibility(View.VISIBLE);
                        btnAnswer2.setVisibility(View.INVISIBLE);
                        btnAnswer3.setVisibility(View.INVISIBLE);
                        btnAnswer4.setVisibility(View.INVISIBLE);
                        btnAnswer5.setVisibility(View.INVISIBLE);
                    } else if (ans.size() == 2) {
                        btnAnswer1.setText(ans.get(0));
                        btnAnswer2.setText(ans.get(1));
                        btnAnswer1.setVisibility(View.VISIBLE);
                        btnAnswer2.setVisibility(View.VISIBLE);
                        btnAnswer3.setVisibility(View.INVISIBLE);
                        btnAnswer4.setVisibility(View.INVISIBLE);
                        btnAnswer5.setVisibility(View.INVISIBLE);
                    } else if (ans.size() == 3) {
                        btnAnswer1.setText(ans.get(0));
                        btnAnswer2.setText(ans.get(1));
                        btnAnswer3.setText(ans.get(2));
                        btnAnswer1.setVisibility(View.VISIBLE);
                        btnAnswer2.setVisibility(View.VISIBLE);
                        btnAnswer3.setVisibility(View.VISIBLE);
                        btnAnswer4.setVisibility(View.INVISIBLE);
                        btnAnswer5.setVisibility(View.INVISIBLE);
                    } else if (ans.size() == 4) {
                        btnAnswer1.setText(ans.get(0));
                        btnAnswer2.setText(ans.get(1));
                        btnAnswer3.setText(ans.get(2));
                        btnAnswer4.setText(ans.get(3));

                        btnAnswer1.setVisibility(View.VISIBLE);
                        btnAnswer2.setVisibility(View.VISIBLE);
                        btnAnswer3.setVisibility(View.VISIBLE);
                        btnAnswer4.setVisibility(View.VISIBLE);
                        btnAnswer5.setVisibility(View.INVISIBLE);
                    } else if (ans.size() == 5) {
                        btnAnswer1.setText(ans.get(0));
                        btnAnswer2.setText(ans.get(1));
                        btnAnswer3.setText(ans.get(2));
                        btnAnswer4.setText(ans.get(3));
                        btnAnswer5.setText(ans.get(4));

                        btnAnswer1.setVisibility(View.VISIBLE);
                        btnAnswer2.setVisibility(View.VISIBLE);
                        btnAnswer3.setVisibility(View.VISIBLE);
                        btnAnswer4.setVisibility(View.VISIBLE);
                        btnAnswer5.setVisibility(View.VISIBLE);
                    }

                }
            };
            // The 3000 ms delay is how long the picture stays on screen before the choices replace
            // it.
            handler.postDelayed(runnable, 3000);
        } else {
            // The pre-increment moves to the next step before drawing it. Both answer and prepare
            // clicks advance through here.
            setLayout(++currentCheck);
            Log.d(TAG, "switchAnswer: curren" + currentCheck);
        }
    }

    /**
     * Scores the recorded selections. In both panels a rate must be strictly above 0.7 to pass, so
     * exactly 70% gets the poor icon.
     */
    private void showResult() {
        if (isSingleEye) {
            llResultSingle.setVisibility(View.VISIBLE);
            int count = 0;
            for (CheckSwitchModel model : switcHModels
                    ) {
                // Compares every model in the list, guide steps included. Both indexes stay 0
                // until set.
                if (model.getSelectedAnswerIndex() == model.getRightAnswerIndex()) {
                    count++;
                }
            }
            // The 1.0 factor forces floating division. For example, 2 matches out of 3 gives
            // 0.666…, which is shown as 66% because the cast truncates.
            double percent = 1.0 * count / switcHModels.size();
            tvResultDesc1.setText("您的正确率" + (int) (percent * 100) + "%");
            tvResultDesc2.setText(">70%属正常，≤70%需要进一步检查");
            if (percent > 0.7) {
                ivResult.setImageResource(R.drawable.icon_result_xiao);
                llResultSingleTop.setBackgroundResource(R.color.colorBlueCheck);
            } else {
                ivResult.setImageResource(R.drawable.icon_result_ku);
            }
            upResult(String.valueOf(percent));

        } else {
            llResultDouble.setVisibility(View.VISIBLE);
            int count = 0;
            int countLeft = 0;
            int countRight = 0;

            // 0 means the most recent guide closed the left eye and 1 means it closed the right
            // eye. It starts at 0, so picture steps before any guide count as right-eye answers.
            int closeEyeType = 0;

            // Walks the steps in order. Each guide switches the eye for the pictures after it, and
            // only picture steps raise count.
            for (CheckSwitchModel scm : switcHModels) {
                if (scm.getTpye() == CheckSwitchModel.FLAG_CLOSE_LEFT) {
                    closeEyeType = 0;
                    continue;
                } else if (scm.getTpye() == CheckSwitchModel.FLAG_CLOSE_RIGHT) {
                    closeEyeType = 1;
                    continue;
                } else {
                    count++;
                }
                // Selection and correct answer are both 1-based button numbers, so a plain
                // equality test decides a hit.
                if (scm.getSelectedAnswerIndex() == scm.getRightAnswerIndex()) {
                    // with the left eye closed the right eye is being tested
                    if (closeEyeType == 0) {
                        countRight++;
                    } else {
                        countLeft++;
                    }
                }
            }
            // Each eye's rate divides by half the picture count, which assumes the pictures are
            // split evenly between the eyes. With 4 pictures the denominator is 2, so possible
            // rates are 0, 0.5 and 1.0, and only 2 of 2 passes. With one picture, count/2 is 0 and
            // the double division gives Infinity or NaN instead of throwing.
            double rightPercent = 1.0 * countRight / (count / 2);
            double leftPercent = 1.0 * countLeft / (count / 2);
            String desc1 = "";
            String desc2 = "";
            // Right eye is scored and described first, and desc1 is placed first in the uploaded
            // string.
            if (rightPercent > 0.7) {
                ivResultRight.setImageResource(R.drawable.icon_result_xiao);
                tvResultRightDesc1.setText("右眼测试良好！");
                desc1 = "右眼测试良好";
                llResultRight.setBackgroundResource(R.color.colorBlueCheck);
            } else {
                ivResultRight.setImageResource(R.drawable.icon_result_ku);
                desc1 = "右眼测试欠佳";
                tvResultRightDesc1.setText("右眼测试欠佳！");
            }

            if (leftPercent > 0.7) {
                ivResultLeft.setImageResource(R.drawable.icon_result_xiao);
                tvResultLeftDesc1.setText("左眼测试良好！");
                desc2 = "左眼测试良好";
                llResultLeft.setBackgroundResource(R.color.colorBlueCheck);
            } else {
                ivResultLeft.setImageResource(R.drawable.icon_result_ku);
                tvResultLeftDesc1.setText("左眼测试欠佳！");
                desc2 = "左眼测试欠佳";
            }
            upResult(desc1, desc2);

        }
    }

    /**
     * Uploads the single-eye rate as its raw decimal text, for example "0.75", tagged with
     * checkType. Both callbacks only log, so a failed upload leaves the screen as it is.
     */
    private void upResult(String result) {
        IndexAction.getInstance().upUserSelfTest(String.valueOf(checkType), result, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                Log.d(TAG, "onSuccess: 自测结果上传成功");
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d(TAG, "onSuccess: 自测结果上传失败：" + code.msg);
            }
        });
    }

    /**
     * Sends the two eye descriptions joined by a comma, right eye first, through the same upload
     * call. A pass on both gives "右眼测试良好,左眼测试良好".
     */
    private void upResult(String result1, String result2) {
        String result = result1 + "," + result2;
        IndexAction.getInstance().upUserSelfTest(String.valueOf(checkType), result, new CallBackListener<SimpleResponse>() {
            @Override
            public void onSuccess(SimpleResponse data) {
                Log.d(TAG, "onSuccess: 自测结果上传成功");
            }

            @Override
            public void onFailure(ErrorCode code) {
                Log.d(TAG, "onSuccess: 自测结果上传失败：" + code.msg);
            }
        });
    }


    /**
     * One handler for the prepare button and answers 1 to 5. Each answer stores its button number
     * as the selection and then advances, so the choice is recorded on the step being left.
     */
    @OnClick({R.id.btn_prepare, R.id.btn_answer1, R.id.btn_answer2, R.id.btn_answer3,
            R.id.btn_answer4, R.id.btn_answer5})
    public void onClickNext(View view) {
        // Ignores taps once every step is done, so a late tap cannot index past the list while the
        // result is shown.
        if (currentCheck >= switcHModels.size()) {
            return;
        }

        switch (view.getId()) {
            case R.id.btn_answer1:
                Log.d(TAG, "onClickNext: click answer1");
                // The stored value is 1-based to match rightAnswerIndex. Button 1 stores 1, not 0.
                switcHModels.get(currentCheck).setSelectedAnswerIndex(1);
                switchAnswer(CAHNGE_NEXT);
                break;
            case R.id.btn_answer2:
                switcHModels.get(currentCheck).setSelectedAnswerIndex(2);
                switchAnswer(CAHNGE_NEXT);
                break;
            case R.id.btn_answer3:
                switcHModels.get(currentCheck).setSelectedAnswerIndex(3);
                switchAnswer(CAHNGE_NEXT);
                break;
            case R.id.btn_answer4:
                switcHModels.get(currentCheck).setSelectedAnswerIndex(4);
                switchAnswer(CAHNGE_NEXT);
                break;
            case R.id.btn_answer5:
                switcHModels.get(currentCheck).setSelectedAnswerIndex(5);
                switchAnswer(CAHNGE_NEXT);
                break;
            case R.id.btn_prepare:
                Log.d(TAG, "onClickNext: click prepare");
                // Disabling the button before advancing stops a quick second tap from skipping the
                // picture that follows the guide.
                btnPrepare.setEnabled(false);
                switchAnswer(CAHNGE_NEXT);
                break;
            default:
                break;
        }

    }

    /**
     * Both result panels have their own finish button, and either one just closes the activity.
     */
    @OnClick({R.id.btn_ceck_finish, R.id.btn_ceck_finish_double})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ceck_finish:
                finish();
                break;
            case R.id.btn_ceck_finish_double:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * One step of the test. It holds its kind, the image for picture steps, the answer labels in
     * button order, and the correct and chosen answers as 1-based button numbers.
     */
    public class CheckSwitchModel
    {
        /**
         * Step kinds: close left eye, close right eye, or picture with answers. setLayout and
         * showResult branch on these values.
         */
        public static final int FLAG_CLOSE_LEFT=1;
        public static final int FLAG_CLOSE_RIGHT=2;
        public static final int FLAG_SELECT=3;
        private int tpye;
        /**
         * Set only by onClickNext to the tapped button's number. It stays 0 for steps that were
         * never answered, including guide steps.
         */
        private int selectedAnswerIndex;
        /**
         * The 1-based number of the correct label. It is compared with selectedAnswerIndex in
         * showResult.
         */
        private int rightAnswerIndex;
        private int imgId;
        private List<String> answers;

        public int getTpye() {
            return tpye;
        }

        public void setTpye(int tpye) {
            this.tpye = tpye;
        }

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }

        public List<String> getAnswers() {
            return answers;
        }

        public void setAnswers(List<String> answers) {
            this.answers = answers;
        }

        public int getRightAnswerIndex() {
            return rightAnswerIndex;
        }

        public void setRightAnswerIndex(int rightAnswerIndex) {
            this.rightAnswerIndex = rightAnswerIndex;
        }

        public int getSelectedAnswerIndex() {
            return selectedAnswerIndex;
        }

        public void setSelectedAnswerIndex(int selectedAnswerIndex) {
            this.selectedAnswerIndex = selectedAnswerIndex;
        }
    }
}

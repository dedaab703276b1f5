/*
 * Runs a ten-question picture quiz: each tap on an answer button records a choice and moves on to
 * the next picture, and at the end the choices are scored and the score is uploaded. onCreate
 * binds the views, fills the fixed answer key and shows question 1 through setLayoutState. onClick
 * writes the tapped button's number into answers at index currentCheck - 1, then calls
 * setLayoutState with the next question number. When that number reaches 11, setLayoutState hands
 * over to showResult, which swaps the quiz layout for the result layout, counts matches and sends
 * the fraction through upResult. currentCheck is the shared 1-based cursor between these steps.
 */
package com.garledor.optvision.activity.home;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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

public class CheckDirectSelectActivity extends BaseActivity {

    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.btn_answer1)
    Button btnAnswer1;
    @BindView(R.id.btn_answer2)
    Button btnAnswer2;
    @BindView(R.id.btn_answer3)
    Button btnAnswer3;
    @BindView(R.id.btn_answer4)
    Button btnAnswer4;
    @BindView(R.id.tv_check_notice)
    TextView tvCheckNotice;
    // 答案集
    private int[] answers;
    // 正确答案集
    private int[] rightAnswers;
    @BindView(R.id.ll_result_single)
    LinearLayout llResult;
    @BindView(R.id.ll_result_single_top)
    LinearLayout llResultTop;
    @BindView(R.id.tv_result_desc1)
    TextView tvResultDesc1;
    @BindView(R.id.tv_result_desc2)
    TextView tvResultDesc2;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.btn_ceck_finish)
    Button btnCeckFinish;
    // 当前第？题
    private int currentCheck = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_direct_select);

        ButterKnife.bind(this);

        // Slot i holds the button number (1 to 4) chosen for question i + 1. A slot left at 0
        // never equals any key entry, so an unanswered question counts as wrong.
        answers = new int[10];
        // Answer key in question order; each entry is the number of the button that counts as
        // correct, compared slot by slot in showResult.
        rightAnswers = new int[]{2, 3, 2, 2, 3, 1, 2, 3, 2, 1};

        // Starting at 1 also sets currentCheck, so the first answer lands in answers[0].
        setLayoutState(1);
    }

    /**
     * Sets currentCheck first, then loads the picture, notice string and labels for questions 1 to
     * 10, or shows the result for 11. Any other number changes only currentCheck and leaves the
     * screen as it was. Only the first three buttons receive labels here.
     */
    protected void setLayoutState(int check) {
        currentCheck = check;
        switch (check) {
            case 1:
                ivCheck.setImageResource(R.drawable.test_1);
                tvCheckNotice.setText(getResources().getString(R.string.check_color_notice1));
                btnAnswer1.setText("86");
                btnAnswer2.setText("26");
                btnAnswer3.setText("28");

                break;
            case 2:
                ivCheck.setImageResource(R.drawable.test_2);
                tvCheckNotice.setText(getResources().getString(R.string.check_color_notice2));
                btnAnswer1.setText("826");
                btnAnswer2.setText("26");
                btnAnswer3.setText("628");

                break;
            case 3:
                ivCheck.setImageResource(R.drawable.test_3);
                tvCheckNotice.setText(getResources().getString(R.string.check_color_notice3));
                btnAnswer1.setText("海鱼");
                btnAnswer2.setText("燕子");
                btnAnswer3.setText("恐龙");

                break;
            case 4:
                ivCheck.setImageResource(R.drawable.test_4);
                tvCheckNotice.setText(getResources().getString(R.string.check_color_notice4));
                btnAnswer1.setText("羊");
                btnAnswer2.setText("牛");
                btnAnswer3.setText("鹿");

                break;
            case 5:
                ivCheck.setImageResource(R.drawable.test_5);
                tvCheckNotice.setText(getResources().getString(R.string.check_color_notice5));
                btnAnswer1.setText("羊");
                btnAnswer2.setText("蚊子");
                btnAnswer3.setText("蝴蝶");

                break;
            case 6:
                ivCheck.setImageResource(R.drawable.test_6);
                tvCheckNotice.setText(getResources().getString(R.string.check_color_notice6));
                btnAnswer1.setText("蜻蜓");
                btnAnswer2.setText("蝎子");
                btnAnswer3.setText("蝴蝶");

                break;
            case 7:
                ivCheck.setImageResource(R.drawable.test_7);
                tvCheckNotice.setText(getResources().getString(R.string.check_color_notice7));
                btnAnswer1.setText("A与O");
                btnAnswer2.setText("三角形与圆形");
                btnAnswer3.setText("五角星与方形");

                break;
            case 8:
                ivCheck.setImageResource(R.drawable.test_8);
                tvCheckNotice.setText(getResources().getString(R.string.check_color_notice8));
                btnAnswer1.setText("梨与29");
                btnAnswer2.setText("草莓与28");
                btnAnswer3.setText("苹果与29");

                break;
            case 9:
                ivCheck.setImageResource(R.drawable.test_9);
                tvCheckNotice.setText(getResources().getString(R.string.check_color_notice9));
                btnAnswer1.setText("FLAT");
                btnAnswer2.setText("PEACE");
                btnAnswer3.setText("91473");

                break;
            case 10:
                ivCheck.setImageResource(R.drawable.test_10);
                tvCheckNotice.setText(getResources().getString(R.string.check_color_notice10));
                btnAnswer1.setText("蛇");
                btnAnswer2.setText("猫");
                btnAnswer3.setText("鹅");

                break;
            // Reached after the tenth answer, when onClick advances currentCheck from 10 to 11.
            case 11:

                showResult();

                break;
        }
    }

    /**
     * 上传
     */
    private void upResult(String point) {
        // The upload runs through a callback, and both outcomes are only logged, so the result
        // screen already shown does not depend on it.
        IndexAction.getInstance().upUserSelfTest(IndexAction.TYPE_SELF_TEST_COLOR, point, new CallBackListener<SimpleResponse>() {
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
     * 显示结果
     */
    protected void showResult() {
        // Swaps the quiz panel for the result panel before scoring; the texts and images set below
        // go into the now visible result views.
        llResult.setVisibility(View.VISIBLE);
        llCheck.setVisibility(View.GONE);

        // Counts positions where the chosen button equals the key; all ten slots are compared,
        // answered or not.
        int rightCount = 0;
        for (int i = 0; i < answers.length; i++) {
            if (answers[i] == rightAnswers[i]) {
                rightCount++;
            }
        }

        // Multiplying by 1.0 forces floating division: 7 correct gives 7 / 10 = 0.7 instead of
        // integer 0.
        double percent = (rightCount * 1.0 / answers.length);

        // The shown percentage is truncated by the int cast, not rounded.
        tvResultDesc1.setText("您的正确率" + (int) (100 * percent) + "%");
        tvResultDesc2.setText(">70%属正常，≤70%需要进一步检查");
        // Strictly greater: 7 of 10 produces the same double as the literal 0.7, so it takes the
        // else branch, while 8 of 10 (0.8) takes this one.
        if (percent > 0.7) {
            ivResult.setImageResource(R.drawable.icon_result_xiao);
            llResultTop.setBackgroundResource(R.color.colorBlueCheck);
        } else {
            ivResult.setImageResource(R.drawable.icon_result_ku);
        }

        // Sends the raw fraction as its decimal string, for example "0.7" for seven correct, not
        // the percentage shown on screen.
        upResult(String.valueOf(percent));
    }


    /**
     * The four answer buttons differ only in the number stored; each writes into the current
     * question's slot and then advances.
     */
    @OnClick({R.id.btn_answer1, R.id.btn_answer2, R.id.btn_answer3, R.id.btn_answer4, R.id.btn_ceck_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_answer1:
                // The store happens before the pre-increment: with currentCheck at 3 the choice
                // goes to answers[2] and question 4 is shown.
                answers[currentCheck - 1] = 1;
                setLayoutState(++currentCheck);
                break;
            case R.id.btn_answer2:
                answers[currentCheck - 1] = 2;
                setLayoutState(++currentCheck);
                break;
            case R.id.btn_answer3:
                answers[currentCheck - 1] = 3;
                setLayoutState(++currentCheck);
                break;
            case R.id.btn_answer4:
                answers[currentCheck - 1] = 4;
                setLayoutState(++currentCheck);
                break;
            // Closes the screen with no further upload; the score was already sent from
            // showResult.
            case R.id.btn_ceck_finish:
                finish();
                break;
        }
    }
}

/*
 * Connects CheckSwitchSelectActivity's view fields to the views in its layout and routes clicks
 * from eight buttons to the activity's handlers. The constructor looks up each view by resource id
 * under the source view and assigns it to the matching activity field. For the clickable ones it
 * also keeps the view in a private field and attaches a debouncing listener. The preparation
 * button and the five answer buttons call onClickNext, and the two finish buttons call onClick.
 * unbind may run only once; it clears every activity field and detaches the stored listeners so
 * the views no longer reach the activity.
 */
package com.garledor.optvision.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.optvision.R;

public class CheckSwitchSelectActivity_ViewBinding implements Unbinder {
	/**
	 * Activity whose fields are filled; unbind sets this to null, which is how a second unbind
	 * call is detected.
	 */
	private CheckSwitchSelectActivity target;

	/**
	 * Clickable views are kept apart from the activity's fields so unbind can still remove their
	 * listeners after those fields are nulled.
	 */
	private View btnPrepareView;
	private View btnAnswer1View;
	private View btnAnswer2View;
	private View btnAnswer3View;
	private View btnAnswer4View;
	private View btnAnswer5View;
	private View btnCeckFinishView;
	private View btnCeckFinishDoubleView;

	@UiThread
	public CheckSwitchSelectActivity_ViewBinding(CheckSwitchSelectActivity target) {
		// Binds against the window's decor view, so every id must be found somewhere in the
		// activity's whole view tree, and the content view must already be set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CheckSwitchSelectActivity_ViewBinding(final CheckSwitchSelectActivity target, View source) {
		this.target = target;

		View view;
		// Each findRequiredViewAsType call throws if the id is absent or the view is not of the
		// given class; the quoted text names the field in that error.
		target.tvGuidTop = Utils.findRequiredViewAsType(source, R.id.tv_guid_top, "field 'tvGuidTop'", TextView.class);
		target.ivGuid = Utils.findRequiredViewAsType(source, R.id.iv_guid, "field 'ivGuid'", ImageView.class);
		target.tvGuidBottom = Utils.findRequiredViewAsType(source, R.id.tv_guid_bottom, "field 'tvGuidBottom'", TextView.class);
		// The same view is both a field and a click source, so it is found once, cast to Button
		// for the field, and the listener is set on the found view.
		view = Utils.findRequiredView(source, R.id.btn_prepare, "field 'btnPrepare' and method 'onClickNext'");
		target.btnPrepare = Utils.castView(view, R.id.btn_prepare, "field 'btnPrepare'", Button.class);
		btnPrepareView = view;
		// The debouncing listener drops a repeat click that arrives before the previous one has
		// finished dispatching, so a quick double tap reaches onClickNext once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickNext(p0);
			}
		});
		target.ivCheckImg = Utils.findRequiredViewAsType(source, R.id.iv_check_img, "field 'ivCheckImg'", ImageView.class);
		target.llCheckAnser = Utils.findRequiredViewAsType(source, R.id.ll_check_answer, "field 'llCheckAnser'", LinearLayout.class);
		// The view with this id is cast to TextView, so the layout must supply a TextView here or
		// binding throws.
		target.ivCheckAnswerNotice = Utils.findRequiredViewAsType(source, R.id.iv_check_answer_notice, "field 'ivCheckAnswerNotice'", TextView.class);
		// All five answer buttons pass the clicked view to onClickNext, the same handler as the
		// preparation button, so the view itself is what tells them apart.
		view = Utils.findRequiredView(source, R.id.btn_answer1, "field 'btnAnswer1' and method 'onClickNext'");
		target.btnAnswer1 = Utils.castView(view, R.id.btn_answer1, "field 'btnAnswer1'", Button.class);
		btnAnswer1View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickNext(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_answer2, "field 'btnAnswer2' and method 'onClickNext'");
		target.btnAnswer2 = Utils.castView(view, R.id.btn_answer2, "field 'btnAnswer2'", Button.class);
		btnAnswer2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickNext(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_answer3, "field 'btnAnswer3' and method 'onClickNext'");
		target.btnAnswer3 = Utils.castView(view, R.id.btn_answer3, "field 'btnAnswer3'", Button.class);
		btnAnswer3View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickNext(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_answer4, "field 'btnAnswer4' and method 'onClickNext'");
		target.btnAnswer4 = Utils.castView(view, R.id.btn_answer4, "field 'btnAnswer4'", Button.class);
		btnAnswer4View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickNext(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_answer5, "field 'btnAnswer5' and method 'onClickNext'");
		target.btnAnswer5 = Utils.castView(view, R.id.btn_answer5, "field 'btnAnswer5'", Button.class);
		btnAnswer5View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickNext(p0);
			}
		});
		// btnAnswer6 is bound as a field only, with no listener attached here, so unbind has no
		// stored view to detach for it.
		target.btnAnswer6 = Utils.findRequiredViewAsType(source, R.id.btn_answer6, "field 'btnAnswer6'", Button.class);
		target.flSwitch = Utils.findRequiredViewAsType(source, R.id.fl_switch, "field 'flSwitch'", FrameLayout.class);
		target.llCheckGuid = Utils.findRequiredViewAsType(source, R.id.ll_check_guid, "field 'llCheckGuid'", LinearLayout.class);
		target.ivResult = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'ivResult'", ImageView.class);
		target.tvResultDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_result_desc1, "field 'tvResultDesc1'", TextView.class);
		target.tvResultDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_result_desc2, "field 'tvResultDesc2'", TextView.class);
		// Both finish buttons, single and double, call onClick rather than onClickNext.
		view = Utils.findRequiredView(source, R.id.btn_ceck_finish, "field 'btnCeckFinish' and method 'onClick'");
		target.btnCeckFinish = Utils.castView(view, R.id.btn_ceck_finish, "field 'btnCeckFinish'", Button.class);
		btnCeckFinishView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.llResultSingle = Utils.findRequiredViewAsType(source, R.id.ll_result_single, "field 'llResultSingle'", LinearLayout.class);
		target.llResultSingleTop = Utils.findRequiredViewAsType(source, R.id.ll_result_single_top, "field 'llResultSingleTop'", LinearLayout.class);
		target.ivResultLeft = Utils.findRequiredViewAsType(source, R.id.iv_result_left, "field 'ivResultLeft'", ImageView.class);
		target.tvResultLeftDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_result_left_desc1, "field 'tvResultLeftDesc1'", TextView.class);
		target.tvResultLeftDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_result_left_desc2, "field 'tvResultLeftDesc2'", TextView.class);
		target.ivResultRight = Utils.findRequiredViewAsType(source, R.id.iv_result_right, "field 'ivResultRight'", ImageView.class);
		target.tvResultRightDesc1 = Utils.findRequiredViewAsType(source, R.id.tv_result_right_desc1, "field 'tvResultRightDesc1'", TextView.class);
		target.tvResultRightDesc2 = Utils.findRequiredViewAsType(source, R.id.tv_result_right_desc2, "field 'tvResultRightDesc2'", TextView.class);
		view = Utils.findRequiredView(source, R.id.btn_ceck_finish_double, "field 'btnCeckFinishDouble' and method 'onClick'");
		target.btnCeckFinishDouble = Utils.castView(view, R.id.btn_ceck_finish_double, "field 'btnCeckFinishDouble'", Button.class);
		btnCeckFinishDoubleView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.llResultDouble = Utils.findRequiredViewAsType(source, R.id.ll_result_double, "field 'llResultDouble'", LinearLayout.class);
		target.llResultLeft = Utils.findRequiredViewAsType(source, R.id.ll_result_left, "field 'llResultLeft'", LinearLayout.class);
		target.llResultRight = Utils.findRequiredViewAsType(source, R.id.ll_result_right, "field 'llResultRight'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CheckSwitchSelectActivity target = this.target;
		// A second unbind fails here before any field is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes the check above catch every later call.
		this.target = null;

		// Nulling the activity's fields drops its references to the views of a window that is
		// going away.
		target.tvGuidTop = null;
		target.ivGuid = null;
		target.tvGuidBottom = null;
		target.btnPrepare = null;
		target.ivCheckImg = null;
		target.llCheckAnser = null;
		target.ivCheckAnswerNotice = null;
		target.btnAnswer1 = null;
		target.btnAnswer2 = null;
		target.btnAnswer3 = null;
		target.btnAnswer4 = null;
		target.btnAnswer5 = null;
		target.btnAnswer6 = null;
		target.flSwitch = null;
		target.llCheckGuid = null;
		target.ivResult = null;
		target.tvResultDesc1 = null;
		target.tvResultDesc2 = null;
		target.btnCeckFinish = null;
		target.llResultSingle = null;
		target.llResultSingleTop = null;
		target.ivResultLeft = null;
		target.tvResultLeftDesc1 = null;
		target.tvResultLeftDesc2 = null;
		target.ivResultRight = null;
		target.tvResultRightDesc1 = null;
		target.tvResultRightDesc2 = null;
		target.btnCeckFinishDouble = null;
		target.llResultDouble = null;
		target.llResultLeft = null;
		target.llResultRight = null;

		// Removing each listener drops the reference to target that the anonymous listener holds.
		btnPrepareView.setOnClickListener(null);
		btnPrepareView = null;
		btnAnswer1View.setOnClickListener(null);
		btnAnswer1View = null;
		btnAnswer2View.setOnClickListener(null);
		btnAnswer2View = null;
		btnAnswer3View.setOnClickListener(null);
		btnAnswer3View = null;
		btnAnswer4View.setOnClickListener(null);
		btnAnswer4View = null;
		btnAnswer5View.setOnClickListener(null);
		btnAnswer5View = null;
		btnCeckFinishView.setOnClickListener(null);
		btnCeckFinishView = null;
		btnCeckFinishDoubleView.setOnClickListener(null);
		btnCeckFinishDoubleView = null;
	}
}

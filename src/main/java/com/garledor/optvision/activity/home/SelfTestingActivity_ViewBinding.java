/*
 * Binds SelfTestingActivity's two pages and two buttons to views found by id, and sends clicks on
 * either button to the activity's onClick through a debouncing listener. unbind clears the four
 * fields, then detaches both listeners, and throws if called a second time.
 */
package com.garledor.optvision.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.optvision.R;

public class SelfTestingActivity_ViewBinding implements Unbinder {
	private SelfTestingActivity target;

	/**
	 * The button views are held here so their listeners can still be removed after the activity's
	 * fields are nulled.
	 */
	private View btnNextP1View;
	private View btnNextP2View;

	@UiThread
	public SelfTestingActivity_ViewBinding(SelfTestingActivity target) {
		// Uses the decor view as the search root, so setContentView must already have run.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public SelfTestingActivity_ViewBinding(final SelfTestingActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.btn_next_p1, "field 'btnNextP1' and method 'onClick'");
		target.btnNextP1 = Utils.castView(view, R.id.btn_next_p1, "field 'btnNextP1'", Button.class);
		btnNextP1View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.llTestP1 = Utils.findRequiredViewAsType(source, R.id.ll_test_p1, "field 'llTestP1'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.btn_next_p2, "field 'btnNextP2' and method 'onClick'");
		target.btnNextP2 = Utils.castView(view, R.id.btn_next_p2, "field 'btnNextP2'", Button.class);
		btnNextP2View = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.scrollViewTestP2 = Utils.findRequiredViewAsType(source, R.id.scrollView_test_p2, "field 'scrollViewTestP2'", ScrollView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SelfTestingActivity target = this.target;
		// target doubles as the bound flag: it is null only after unbind, so a repeated call fails
		// here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.btnNextP1 = null;
		target.llTestP1 = null;
		target.btnNextP2 = null;
		target.scrollViewTestP2 = null;

		btnNextP1View.setOnClickListener(null);
		btnNextP1View = null;
		btnNextP2View.setOnClickListener(null);
		btnNextP2View = null;
	}
}

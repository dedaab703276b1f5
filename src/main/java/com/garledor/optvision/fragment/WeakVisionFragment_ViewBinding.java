/*
 * Connects WeakVisionFragment's annotated fields to the views of an inflated layout and routes
 * begin-button clicks to its OnClick method, then undoes both in unbind. The constructor looks up
 * each view by id and expected class, failing at bind time if one is absent or of another type.
 * unbind clears the fields and the click listener so the fragment stops holding the views.
 */
package com.garledor.optvision.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garledor.optvision.R;
import com.garledor.optvision.view.ColorDotsView;
import com.garledor.optvision.view.RotateImageView;
import com.garledor.optvision.view.ScrollingImageView;

public class WeakVisionFragment_ViewBinding implements Unbinder {
  private WeakVisionFragment target;

  /**
   * The begin button, kept so that unbind can remove the listener set on it.
   */
  private View view2131230786;

  @UiThread
  public WeakVisionFragment_ViewBinding(final WeakVisionFragment target, View source) {
    this.target = target;

    View view;
    target.spDifficulty = Utils.findRequiredViewAsType(source, R.id.sp_difficulty, "field 'spDifficulty'", AppCompatSpinner.class);
    target.spBackground = Utils.findRequiredViewAsType(source, R.id.sp_background, "field 'spBackground'", AppCompatSpinner.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.spBgSpeed = Utils.findRequiredViewAsType(source, R.id.sp_bg_speed, "field 'spBgSpeed'", AppCompatSpinner.class);
    target.spBgSize = Utils.findRequiredViewAsType(source, R.id.sp_bg_size, "field 'spBgSize'", AppCompatSpinner.class);
    target.sivBg = Utils.findRequiredViewAsType(source, R.id.siv_bg, "field 'sivBg'", ScrollingImageView.class);
    target.rotateBg = Utils.findRequiredViewAsType(source, R.id.rotate, "field 'rotateBg'", RotateImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg_switch, "field 'ivBg'", ImageView.class);
    target.dotsView = Utils.findRequiredViewAsType(source, R.id.dot_train, "field 'dotsView'", ColorDotsView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.tvTarget = Utils.findRequiredViewAsType(source, R.id.tv_target, "field 'tvTarget'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    // The button is looked up once and then cast, so the same view receives both the field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.btn_begin, "field 'btnBegin' and method 'OnClick'");
    target.btnBegin = Utils.castView(view, R.id.btn_begin, "field 'btnBegin'", Button.class);
    view2131230786 = view;
    // The debouncing listener ignores further clicks until a re-enable step posted to the main
    // thread runs, so a fast double tap toggles the session only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WeakVisionFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, code in the fragment that reads these fields sees null until the views are bound
    // again.
    target.spDifficulty = null;
    target.spBackground = null;
    target.textView2 = null;
    target.spBgSpeed = null;
    target.spBgSize = null;
    target.sivBg = null;
    target.rotateBg = null;
    target.ivBg = null;
    target.dotsView = null;
    target.tvTimer = null;
    target.tvTarget = null;
    target.tvScore = null;
    target.btnBegin = null;

    view2131230786.setOnClickListener(null);
    view2131230786 = null;
  }
}

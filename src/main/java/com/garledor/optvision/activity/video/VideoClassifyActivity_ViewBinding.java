/*
 * Connects VideoClassifyActivity's five @BindView fields to views in its layout and later releases
 * them. The constructors look each id up under a root view and assign the result, and unbind nulls
 * the same fields.
 */
package com.garledor.optvision.activity.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garledor.optvision.R;

public class VideoClassifyActivity_ViewBinding implements Unbinder {
    private VideoClassifyActivity target;

    @UiThread
    public VideoClassifyActivity_ViewBinding(VideoClassifyActivity target) {
        // Searches the whole window, so setContentView must already have run, as onCreate does
        // before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoClassifyActivity_ViewBinding(VideoClassifyActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes Utils throw,
        // naming the field.
        target.ivTitleRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'ivTitleRight'", ImageView.class);
        target.rvVideoHot = Utils.findRequiredViewAsType(source, R.id.rv_video_hot, "field 'rvVideoHot'", RecyclerView.class);
        target.rvVideoClassify = Utils.findRequiredViewAsType(source, R.id.rv_video_classify, "field 'rvVideoClassify'", RecyclerView.class);
        target.tvHot = Utils.findRequiredViewAsType(source, R.id.tv_hot_title, "field 'tvHot'", TextView.class);
        target.tvHotBlank = Utils.findRequiredViewAsType(source, R.id.tv_hot_blank, "field 'tvHotBlank'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VideoClassifyActivity target = this.target;
        // target doubles as a bound flag, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivTitleRight = null;
        target.rvVideoHot = null;
        target.rvVideoClassify = null;
        target.tvHot = null;
        target.tvHotBlank = null;
    }
}

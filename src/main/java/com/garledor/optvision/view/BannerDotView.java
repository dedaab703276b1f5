package com.garledor.optvision.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * One round page dot of BannerView, filling its own size: white for the page shown, half
 * transparent white for the others.
 */
public class BannerDotView extends View {
    private static final int COLOR_FOCUS = 0xFFFFFFFF;
    private static final int COLOR_NORMAL = 0x80FFFFFF;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean focus = false;

    public BannerDotView(Context context) {
        super(context);
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setColor(focus ? COLOR_FOCUS : COLOR_NORMAL);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}

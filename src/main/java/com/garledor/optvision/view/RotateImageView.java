package com.garledor.optvision.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows one picture turning about the centre of the view, clockwise by the speed in degrees per
 * drawn frame (WeakVisionFragment uses 0.5 to 2) while started. The picture is drawn centred and
 * scaled so that it covers the whole view at every angle.
 */
public class RotateImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF dst = new RectF();
    private Bitmap bitmap;
    private float speed = 1.0f;
    private float angle = 0;
    private boolean isStarted = false;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackImg(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        invalidate();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void start() {
        if (!isStarted) {
            isStarted = true;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * The picture keeps its angle; start turns on from there.
     */
    public void stop() {
        isStarted = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The view's diagonal is the widest the view gets at any angle.
        float diagonal = (float) Math.hypot(getWidth(), getHeight());
        float scale = diagonal / Math.min(bitmap.getWidth(), bitmap.getHeight());
        float halfW = bitmap.getWidth() * scale / 2f;
        float halfH = bitmap.getHeight() * scale / 2f;
        dst.set(cx - halfW, cy - halfH, cx + halfW, cy + halfH);

        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawBitmap(bitmap, null, dst, paint);
        canvas.restore();

        // The next frame is asked for only while started, so stop ends the loop after this frame.
        if (isStarted) {
            angle = (angle + speed) % 360;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}

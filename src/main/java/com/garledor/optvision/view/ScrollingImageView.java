package com.garledor.optvision.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * Fills the whole view with copies of one bitmap and, while started, slides them along: to the
 * right, or downwards when vertical. The speed is in pixels per drawn frame (WeakVisionFragment
 * uses 1 to 10). mYscale scales the tile, both sides alike, so 1.5 draws each copy one and a half
 * times its size.
 */
public class ScrollingImageView extends View {
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();
    private Bitmap bitmap;
    private BitmapShader shader;
    private float speed = 1.0f;
    private float mYscale = 1.0f;
    private boolean vertical = false;
    private boolean isStarted = false;
    /**
     * How far the tiles have moved, kept below one tile length.
     */
    private float offset = 0;

    public ScrollingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmapsResourceId(int resId) {
        bitmap = BitmapFactory.decodeResource(getResources(), resId);
        shader = bitmap == null ? null : new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        paint.setShader(shader);
        offset = 0;
        invalidate();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setmYscale(float mYscale) {
        this.mYscale = mYscale;
        invalidate();
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        offset = 0;
        invalidate();
    }

    public void start() {
        if (!isStarted) {
            isStarted = true;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * The tiles stay where they are; start carries on from there.
     */
    public void stop() {
        isStarted = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (shader == null) {
            return;
        }
        float tileLength = (vertical ? bitmap.getHeight() : bitmap.getWidth()) * mYscale;
        if (tileLength <= 0) {
            return;
        }
        offset %= tileLength;
        matrix.setScale(mYscale, mYscale);
        if (vertical) {
            matrix.postTranslate(0, offset);
        } else {
            matrix.postTranslate(offset, 0);
        }
        shader.setLocalMatrix(matrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        // The next frame is asked for only while started, so stop ends the loop after this frame.
        if (isStarted) {
            offset = (offset + speed) % tileLength;
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }
}

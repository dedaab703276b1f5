/*
 * Runs a touch exercise in which dots, placed at random or from caller coordinates, must be tapped
 * one at a time in array order. Only the dots already hit, in the check colour, and the next
 * target, in the default colour, are drawn. After start, each ACTION_DOWN counts as a touch,
 * advances the target when it lands within mDotRang of it, and reports the totals to the
 * OnDotTouchListener. Hitting the last dot sets isTargetAll, which stops counting until clear or
 * clearRandom. Dot positions depend on the measured size, so onSizeChanged lays them out again.
 */
package com.garledor.optvision.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 描述：颜色接连点 点击视图<br/>
 * <p>
 */

public class ColorDotsView extends View {
    public static final String TAG = "ColorDotsView";

    /**
     * Width and height in pixels used when the parent leaves the size UNSPECIFIED, or the cap when
     * AT_MOST allows more.
     */
    private int intrinsicSize = 100;
    /**
     * Count for random layouts only. setDots can give a different count, so drawing and touch
     * handling use mDotInfs.length.
     */
    private int mDotCount = 50;

    private int mDotColorDefult = Color.RED;          //点的默认颜色
    private int mDotColorCheck = Color.YELLOW;        //点的被触碰颜色
    private int mLineColorDefult = Color.BLUE;        //线的默认颜色
    private int mLineColorComplete = Color.YELLOW;        //线完成后颜色

    private float mDotSize = 15f;                   //点的尺寸
    private float mLineSize = 6f;                   //线条的宽度

    private Paint mPaintDotDefult;
    private Paint mPaintDotChecked;
    private Paint mPaintLine;
    private Paint mPaintLineComplete;

    /**
     * Counts up from 0. When it equals mDotInfs.length every dot has been hit, and onDraw draws
     * them all in the check colour.
     */
    private int currentDotIndex = 0;            //当前需要触碰的点
    private boolean isStarted = false;          //开始触碰开关
    private boolean isTargetAll = false;        //全部目标是否已经连接完成
    /**
     * Pixel margin kept on each side when placing dots, so coordinates fall between padding and
     * size minus padding.
     */
    private int mDotPadding = 50;
    /**
     * Half-width in pixels of the square hit area around a dot.
     */
    private float mDotRang = 15;
    private float mTouchX;                      //触摸的x坐标
    private float mTouchY;                      //触摸的y坐标

    private int mTouchCount = 0;                //一共触摸次数
    private int mHitTargetCount = 0;            //一共命中目标次数


    public static final int STATE_DEFULT = 0;      //未被触摸
    public static final int STATE_CHECKED = 1;     //触摸正确
    public static final int STATE_LINEING = 3;       //连线中
    public static final int STATE_COMPLETE = 4;       //连线完毕

    /**
     * The dots in the order they must be touched.
     */
    private Dot mDotInfs[];
    private float mDots[];
    /**
     * The last setDots input, laid out again when the size changes; null while the dots are
     * random.
     */
    private float mShapeDots[];
    /**
     * maxSpace from the last setDots, reused with mShapeDots on resize.
     */
    private float mShapeSpace;



    public ColorDotsView(Context context) {
        this(context, null);
    }

    public ColorDotsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }


    public ColorDotsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
        // Runs before measurement, so the measured size is 0 and x = random × (0 − 100) + 50 falls
        // between −50 and 50. onSizeChanged replaces these positions.
        mDotInfs = randomDots(mDotCount);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ColorDotsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initPaint();
        mDotInfs = randomDots(mDotCount);
    }

    /**
     * Rebuilds the paints from the current fields. Dots are drawn as points sized by the stroke
     * width, which is why setDotSize calls this.
     */
    private void initPaint() {
        mPaintDotDefult = new Paint();
        mPaintDotDefult.setColor(mDotColorDefult);
        mPaintDotDefult.setStyle(Paint.Style.FILL);
        mPaintDotDefult.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintDotDefult.setStrokeWidth(mDotSize);

        mPaintDotChecked = new Paint();
        mPaintDotChecked.setColor(mDotColorCheck);
        mPaintDotChecked.setStyle(Paint.Style.FILL);
        mPaintDotChecked.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintDotChecked.setStrokeWidth(mDotSize);

        mPaintLine = new Paint();
        mPaintLine.setColor(mLineColorDefult);
        mPaintLine.setStyle(Paint.Style.FILL);
        mPaintLine.setFlags(Paint.ANTI_ALIAS_FLAG);
        mPaintLine.setStrokeWidth(mLineSize);
    }

    /**
     * 点点的类型
     */
    public class Dot {

        public float pX;
        public float pY;

        public int state;
        public int id;                  //点的id
        public int nextId;              //下一个应该需要连接的id

        public Dot() {
            state = STATE_DEFULT;
            pX = 0;
            pY = 0;
        }

        /**
         * Takes y before x.
         */
        public Dot(float pY, float pX) {
            state = STATE_DEFULT;
            this.pX = pX;
            this.pY = pY;
        }

        /**
         * Square test with exclusive bounds: with mDotRang 15 and a dot at (100, 100), a touch at
         * (114, 114) hits but (115, 100) does not.
         */
        public boolean isInRange(float moveX, float moveY) {
            return (moveX > pX - mDotRang && moveX < pX + mDotRang && moveY > pY - mDotRang && moveY < pY + mDotRang);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // An index at or past the end means every dot has been hit, so all are drawn checked.
        // Otherwise the hit dots are drawn checked, the current target is drawn in the default
        // colour and later dots stay hidden.
        if (mDotInfs == null || mDotInfs.length <= currentDotIndex) {
            for (int i = 0; i < mDotInfs.length; i++) {
                canvas.drawPoint(mDotInfs[i].pX, mDotInfs[i].pY, mPaintDotChecked);
            }
        } else {
            for (int i = 0; i < currentDotIndex; i++) {
                canvas.drawPoint(mDotInfs[i].pX, mDotInfs[i].pY, mPaintDotChecked);
            }
            canvas.drawPoint(mDotInfs[currentDotIndex].pX, mDotInfs[currentDotIndex].pY, mPaintDotDefult);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        // EXACTLY takes the given size, AT_MOST the smaller of it and intrinsicSize, and
        // UNSPECIFIED intrinsicSize; e.g. AT_MOST 300 gives 100.
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(intrinsicSize, widthSize);
        } else {
            width = intrinsicSize;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(intrinsicSize, heightSize);
        } else {
            height = intrinsicSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Dot coordinates come from the measured size, which is still zero when the constructor
        // or an early setDots runs, so they are computed again for each new size.
        if (mShapeDots != null) {
            setDots(mShapeDots, mShapeSpace);
        } else {
            mDotInfs = randomDots(mDotCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index bits so only the kind of action is compared.
        final int actionMask = event.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMask) {
            case MotionEvent.ACTION_DOWN: {
                mTouchX = event.getX();
                mTouchY = event.getY();

                // Touches before start, or after all dots are hit, still record the position but
                // change no counts and send no callback.
                if (isTargetAll || !isStarted) {
                    break;
                }
                // Every counted tap increments this, hit or miss, so touchCount minus
                // hitTargetCount gives the misses.
                mTouchCount++;
                if(mDotInfs[currentDotIndex].isInRange(mTouchX, mTouchY)){
                    currentDotIndex++;
                    mHitTargetCount++;
                    invalidate();
                    // Only the last hit sets isTargetAll, and the listener below receives true in
                    // the same call.
                    if(currentDotIndex == mDotInfs.length){
                        isTargetAll = true;
                    }
                }

                if(onDotTouchListener!=null){
                    onDotTouchListener.onTouch(this, mTouchCount, mHitTargetCount,isTargetAll);
                }

                break;
            }
            default:{
                break;
            }
        }
        // Returning true for ACTION_DOWN keeps the rest of the gesture coming to this view, though
        // only ACTION_DOWN is acted on.
        return true;
    }


    /**
     * Places count dots uniformly within the padded area, e.g. width 500 and padding 50 give x
     * between 50 and 450. It also drops any setDots shape, so later resizes randomize again.
     */
    protected Dot[] randomDots(int count) {
        Dot dots[] = new Dot[count];

        mDots = new float[mDotCount * 2];
        mShapeDots = null;


        int dotTmp = 0;
        for (int i = 0; i < count; i++) {
            dots[i] = new Dot();
            dots[i].pX = (float) (Math.random() * (getMeasuredWidth() - mDotPadding * 2) + mDotPadding);
            dots[i].pY = (float) (Math.random() * (getMeasuredHeight() - mDotPadding * 2) + mDotPadding);

            mDots[dotTmp++] = dots[i].pX;
            mDots[dotTmp++] = dots[i].pY;
        }
        return dots;
    }


    /**
     * 开始触摸操作
     */
    public void start() {
        isStarted = true;
    }

    /**
     * 停止触摸操作
     */
    public void stop() {
        isStarted = false;
    }

    /**
     * 清空 未清除连线
     */
    public void clear() {
        // Resets progress and counters but keeps the dot positions and isStarted.
        mTouchCount = 0;
        mHitTargetCount = 0;
        currentDotIndex = 0;
        isTargetAll = false;
        invalidate();
    }

    /**
     * 清空 未清除连线
     */
    public void clearRandom() {
        mTouchCount = 0;
        mHitTargetCount = 0;
        currentDotIndex = 0;
        isTargetAll = false;
        // Also replaces the dots, dropping any setDots shape.
        mDotInfs = randomDots(mDotCount);
        invalidate();
    }

    public int getmDotCount() {
        return mDotCount;
    }

    /**
     * The new count takes effect at once with fresh random positions, replacing any setDots shape.
     */
    public void setmDotCount(int mDotCount) {
        this.mDotCount = mDotCount;
        mDotInfs = randomDots(mDotCount);
        invalidate();
    }

    /**
     * 设置点的坐标 单位都是一米距离
     *
     * @param dots
     * @param maxSpace
     */
    public void setDots(float[] dots, float maxSpace) {
        // A zero or negative maxSpace ignores the call and keeps the previous dots, since the
        // value is a divisor below.
        if (maxSpace <= 0f) {
            return;
        }

        // Kept by reference for onSizeChanged, so later changes to the caller's array show up on
        // the next resize.
        mShapeDots = dots;
        mShapeSpace = maxSpace;
        int dotTmp = 0;

        // Values are read as x,y pairs and an odd trailing value is ignored, e.g. length 7 gives 3
        // dots.
        mDotInfs = new Dot[dots.length / 2];

        for (int i = 0; i < mDotInfs.length; i++) {
            mDotInfs[i] = new Dot();
            // Maps 0..maxSpace onto the padded area, x by the width and y by the height, e.g.
            // value 1, maxSpace 2, width 500: 1/2 × 400 + 50 = 250.
            mDotInfs[i].pX = dots[dotTmp++] / maxSpace * (getMeasuredWidth() - (mDotPadding * 2)) + mDotPadding;
            mDotInfs[i].pY = dots[dotTmp++] / maxSpace * (getMeasuredHeight() - (mDotPadding * 2)) + mDotPadding;
        }

        // Progress is reset because the touch order now refers to the new dots.
        clear();
        invalidate();
    }

    public float getmDotSize() {
        return mDotSize;
    }

    public void setDotSize(float mDotSize) {
        this.mDotSize = mDotSize;
        // The paints must be rebuilt because the stroke width is copied into them when they are
        // created.
        initPaint();
        invalidate();
    }

    public interface OnDotTouchListener{
        void onTouch(View view, int touchCount, int hitTargetCount, boolean isTargetAll);
    }

    /**
     * Optional: while null, touches are still counted but not reported.
     */
    private OnDotTouchListener onDotTouchListener;

    public void setOnDotTouchListener(OnDotTouchListener onDotTouchListener){
        this.onDotTouchListener = onDotTouchListener;
    }
}

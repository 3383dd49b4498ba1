/*
 * Draws a grey ring, a blue arc for progress out of max starting at twelve o'clock, and the
 * integer percentage in the centre, all computed from the view size in onDraw. setProgress stores
 * the values and calls postInvalidate, so it can be called from any thread.
 */
package com.mireto.mobile.h5.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @ClassName: RoundProgressBar
 * @Description: 圆环进度条，中间显示百分比
 */
public class RoundProgressBar extends View {

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private RectF mOval = new RectF();

    private int mMax = 100;

    private int mProgress;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int max, int progress) {
        this.mMax = max;
        this.mProgress = progress;
        postInvalidate();
    }

    public void setProgress(int percent) {
        setProgress(100, percent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getResources().getDisplayMetrics().density * 4;
        // The stroke is 4dp, and subtracting it keeps the ring inside the view. A 200x100 view at
        // density 2 gives stroke 8 and radius 42.
        float radius = Math.min(getWidth(), getHeight()) / 2f - width;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(width);
        mPaint.setColor(0xFFDDDDDD);// 底环
        canvas.drawCircle(cx, cy, radius, mPaint);
        mPaint.setColor(0xFF2D6CB5);// 进度
        mOval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(radius / 2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Uses integer division: progress 30 of max 120 draws a 90° arc and the text 25%.
        canvas.drawText(100 * mProgress / mMax + "%", cx, cy + radius / 6, mPaint);
    }
}

/*
 * Draws one five-pointed star that fills the smaller of the view's half-width and half-height, in
 * one of three looks chosen by setProgress. A full star is orange and an empty star is grey. A
 * half star is drawn grey first, and then its left half is painted over in orange. The path is
 * rebuilt on every onDraw from the current size.
 */
package com.mireto.mobile.h5.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * @ClassName: StarView
 * @Description: 一颗五角星：满星、半星、空星
 */
public class StarView extends View {

    public enum DrawStyle {
        HALF,
        FOREGROUD,
        BACKGROUD
    }

    private static final int FOREGROUD_COLOR = 0xFFFFA000;

    private static final int BACKGROUD_COLOR = 0xFFCCCCCC;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Path mPath = new Path();

    private DrawStyle mStyle = DrawStyle.BACKGROUD;

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(DrawStyle style) {
        this.mStyle = style;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 五个外顶点与五个内顶点交替连成星形
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy);
        mPath.reset();
        for (int i = 0; i < 10; i++) {
            // i = 0 gives -90°, which is the top point because screen y grows downward. Each step
            // adds 36°, so the ten points alternate between outer radius r and inner radius 0.4r.
            // For a 100×60 view, cx is 50, cy is 30 and r is 30, so the first point is (50, 0).
            double angle = Math.PI * (i / 5.0 - 0.5);
            float len = i % 2 == 0 ? r : r * 0.4f;
            float x = cx + (float) (len * Math.cos(angle));
            float y = cy + (float) (len * Math.sin(angle));
            if (i == 0) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPath.close();
        mPaint.setColor(mStyle == DrawStyle.FOREGROUD ? FOREGROUD_COLOR : BACKGROUD_COLOR);
        canvas.drawPath(mPath, mPaint);
        if (mStyle == DrawStyle.HALF) {// 左半边画满星颜色
            // save/restore drops the clip after the second fill, so later drawing on this canvas
            // is not limited to x < cx.
            canvas.save();
            canvas.clipRect(0, 0, cx, getHeight());
            mPaint.setColor(FOREGROUD_COLOR);
            canvas.drawPath(mPath, mPaint);
            canvas.restore();
        }
    }
}

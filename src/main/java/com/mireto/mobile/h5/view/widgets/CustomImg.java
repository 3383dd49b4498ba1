/*
 * A draggable floating ImageView. Its touch listener moves the view with the finger, keeps it
 * inside the bounds given by setWidthAndHeight, and on release snaps it to the nearest screen
 * edge. Every press reports onDown and onUp to the ViewClickListener, and a press shorter than 150
 * ms is also reported as a click. setWidthAndHeight must be called before the first drag, because
 * both bounds stay 0 until then.
 */
package com.mireto.mobile.h5.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.utils.DeviceUtil;
import com.mireto.mobile.h5.view.widgets.windowview.ViewClickListener;

/**
 * @ClassName: CustomImg
 * @Description: 自定义悬浮显示的ImageView
 */
public class CustomImg extends ImageView {

	/** 背景 **/
	private ImageView mImageView;

	/** 获取屏幕的宽 **/
	private int mSwidth;

	/** 获得屏幕的高 **/
	private int mSheight;

	private Context mContext;

	private ViewClickListener mClickListener;

	public CustomImg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		operateView(context);
	}

	public CustomImg(Context context) {
		super(context);
		this.mContext = context;
		operateView(context);
	}

	public CustomImg(Context context, AttributeSet set) {
		super(context, set);
		this.mContext = context;
		// 获得相应的操作
		operateView(context);

	}

	/**
	 * @Description: 获得基本操作
	 * @param context
	 */
	private void operateView(Context context) {
		setBackgroundResource(R.drawable.spread);
		// 设置监听
		setOnTouchListener(mTouchListener);
	}

	/**
	 * @Description: 设置宽高
	 * @param swidth
	 * @param sheight
	 */
	public void setWidthAndHeight(int swidth, int sheight) {
		this.mSwidth = swidth;
		// The lower bound for both dragging and snapping is the given height minus the status bar
		// height.
		this.mSheight = sheight - DeviceUtil.getStatusBarHeight(mContext);
	}

	/**
	 * @Description: 控件点击事件
	 * @param li
	 */
	public void setOnViewClickListener(ViewClickListener li) {
		// A null listener is ignored, so an earlier listener cannot be cleared this way.
		if (null != li) {
			this.mClickListener = li;
		}
	}

	/**
	 * @Description: 切换悬浮图的背景图片
	 * @param drawableId
	 */
	public void ChangeImgView(int drawableId) {
		setImageResource(drawableId);
	}

	// 关闭
	public void close() {
		setVisibility(View.GONE);
	}

	// open
	public void show() {
		setVisibility(View.VISIBLE);
	}

	// 移动的处理
	private OnTouchListener mTouchListener = new OnTouchListener() {

		int mLastX;
		int mLastY;

		long clickTime1 = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 记录点击的时间
				clickTime1 = System.currentTimeMillis();
				// 获取坐标x
				mLastX = (int) event.getRawX();
				// 获取坐标y
				mLastY = (int) event.getRawY();
				if (mClickListener != null) {
					mClickListener.onDown();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Movement is measured in raw screen coordinates against the previous event, so
				// each MOVE shifts the view only by the step since the last one.
				int dx = (int) (event.getRawX() - mLastX);
				int dy = (int) (event.getRawY() - mLastY);

				int left = getLeft() + dx;
				int right = getRight() + dx;
				int top = getTop() + dy;
				int bottom = getBottom() + dy;

				// Each clamp shifts both edges together so the width is kept; e.g. left -20 and
				// right 100 become left 0 and right 120.
				if (left < 0) {
					right -= left;
					left = 0;
				}

				if (right > mSwidth) {
					left -= (right - mSwidth);
					right = mSwidth;
				}

				if (top < 0) {
					bottom -= top;
					top = 0;
				}

				if (bottom > mSheight) {
					top -= (bottom - mSheight);
					bottom = mSheight;
				}

				layout(left, top, right, bottom);
				mLastX = (int) event.getRawX();
				mLastY = (int) event.getRawY();

				break;
			case MotionEvent.ACTION_UP:
				if (mClickListener != null) {
					mClickListener.onUp();
				}
				// 按下到抬起不足150ms视为点击
				if ((System.currentTimeMillis() - clickTime1) < 150 && mClickListener != null) {
					mClickListener.OnClick(CustomImg.this);
				}
				// 获取坐标x
				mLastX = (int) event.getRawX();
				// 获取坐标y
				mLastY = (int) event.getRawY();

				int xl = mLastX;
				int yl = mLastY;

				int left1 = getLeft();
				int right1 = getRight();
				int top1 = getTop();
				int bottom1 = getBottom();

				int dx1 = 0;
				int dy1 = 0;

				// On each axis the distance from the release point to the nearer side is computed,
				// and the view snaps along the shorter one. E.g. with width 1080, height 1800 and
				// release at (900, 300), dx1 = 180 and dy1 = 300, so the view snaps to the right
				// edge.
				if (xl > (mSwidth / 2)) {
					dx1 = mSwidth - xl;
				} else {
					dx1 = xl;
				}

				if (yl > (mSheight / 2)) {
					dy1 = mSheight - yl;
				} else {
					dy1 = yl;
				}

				if (dx1 > dy1) {
					if (yl > (mSheight / 2)) {// 向下边移动碰撞事件
						int dy2 = mSheight - bottom1;
						bottom1 = mSheight;
						top1 += dy2;
					} else {// 向上移动的碰撞事件
						int dy3 = top1;
						top1 = 0;
						bottom1 -= dy3;
					}
				} else {
					if (xl > (mSwidth / 2)) {// 右移动的碰撞事件
						int dx2 = mSwidth - right1;
						right1 = mSwidth;
						left1 += dx2;
					} else {// 左移动的碰撞事件
						int dx3 = left1;
						left1 = 0;
						right1 -= dx3;
					}
				}

				layout(left1, top1, right1, bottom1);
				break;
			}

			return true;
		}

	};
}

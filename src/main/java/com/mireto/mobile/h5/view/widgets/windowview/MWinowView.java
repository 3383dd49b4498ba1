/*
 * Builds an overlay window from the window_view layout, whose title, content and bottom sections
 * are filled by subclass hooks, and adds it to the WindowManager on show. The constructor inflates
 * the view, then prepares layout params, then attaches the drag listener, since each step needs
 * the one before. Dragging moves the window through params.x and params.y. On release the window
 * snaps to the closer screen edge and reports a tap to the ViewClickListener. The isShowing flag
 * guards addView and removeView so that each runs once per show.
 */
package com.mireto.mobile.h5.view.widgets.windowview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.utils.DeviceUtil;

public abstract class MWinowView implements WindowView {
	public Context context;
	public LayoutInflater inflater;
	private WindowManager wm;
	private WindowManager.LayoutParams params;
	public View view;
	/**
	 * Tracks whether view is currently added to wm; show and close keep it in step.
	 */
	private boolean isShowing = false;
	private LinearLayout mzw_view;
	private RelativeLayout titleContainer;
	private RelativeLayout contentContainer;
	private RelativeLayout bottomContainer;
	private ViewClickListener mClickListener;

	public MWinowView(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The abstract hooks run inside initView, before any subclass constructor body or field
		// initializer.
		initView();
		initParam();
		setListener();
	}

	private void setListener() {
		view.setOnTouchListener(touchListener);
	}

	public void setOnViewClickListener(ViewClickListener clickListener) {
		if (clickListener != null) {
			mClickListener = clickListener;
		}
	}

	private void initParam() {
		params = new WindowManager.LayoutParams();
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.LEFT | Gravity.TOP;
		// The context must be an Activity or this cast throws; starting x at the screen width
		// places the window at the right edge.
		int width = DeviceUtil.getScreenWidthAndHeight((Activity) context)[0];
		params.x = width;
		params.y = 0;

		// Not focusable, so key input goes to the windows behind the overlay.
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
		params.format = PixelFormat.TRANSLUCENT;
		params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
	}

	private void initView() {
		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		view = inflater.inflate(R.layout.window_view, null);

		mzw_view = (LinearLayout) view.findViewById(R.id.window_view);

		titleContainer = (RelativeLayout) view.findViewById(R.id.window_view_title);
		contentContainer = (RelativeLayout) view.findViewById(R.id.window_view_content);
		bottomContainer = (RelativeLayout) view.findViewById(R.id.window_view_bottom);
		initContainer();

	}

	private void initContainer() {
		View titleView = getTitleView();
		View contentView = getContentView();
		View bootomView = getBootomView();
		setContainer(titleContainer, titleView);
		setContainer(contentContainer, contentView);
		setContainer(bottomContainer, bootomView);
	}

	/**
	 * A null section hides its container with GONE instead of leaving an empty gap.
	 */
	private void setContainer(ViewGroup container, View view) {
		if (view != null) {
			container.addView(view);
		} else {
			container.setVisibility(View.GONE);
		}
	}

	public void setViewWidth(int width) {
		setViewWidthAndHeight(width, 0);
	}

	public void setViewHeight(int height) {
		setViewWidthAndHeight(0, height);
	}

	/**
	 * Zero means leave that dimension as it is, so setViewWidth(300) keeps the current height and
	 * neither dimension can be set to 0.
	 */
	public void setViewWidthAndHeight(int width, int height) {
		ViewGroup.LayoutParams lp = mzw_view.getLayoutParams();
		if (width != 0) {
			lp.width = width;
		}
		if (height != 0) {
			lp.height = height;
		}
		mzw_view.setLayoutParams(lp);
	}
	
	private void showAll(){
		titleContainer.setVisibility(View.VISIBLE);
		contentContainer.setVisibility(View.VISIBLE);
		bottomContainer.setVisibility(View.VISIBLE);
	}
	
	public void hiddenTitleContainer() {  
		// showAll first restores the other sections, so only one container is hidden at a time:
		// hiddenTitleContainer followed by hiddenBootomContainer shows the title again.
		showAll();
		titleContainer.setVisibility(View.GONE);
	}

	public void hiddenContentContainer() {
		showAll();
		contentContainer.setVisibility(View.GONE);
	}

	public void hiddenBootomContainer() {
		showAll();
		bottomContainer.setVisibility(View.GONE);
	}

	protected abstract View getTitleView();

	protected abstract View getContentView();

	protected abstract View getBootomView();

	/**
	 * Clamps into the display and stores the result in params only, so a window already shown
	 * moves there at its next drag update. On a 1080-wide display, x 2000 becomes 1030, while x
	 * 1080 is not greater than the width and stays 1080.
	 */
	public void initViewInitLocation(int x, int y) {
		if (x < 0)
			x = 0;
		if (y < 0)
			y = 0;
		if (x > wm.getDefaultDisplay().getWidth())
			x = wm.getDefaultDisplay().getWidth() - 50;
		if (y > wm.getDefaultDisplay().getHeight())
			y = wm.getDefaultDisplay().getHeight() - 80;
		params.x = x;
		params.y = y;
	}

	public void upDateTitleContainerView(View titleView) {
		updateContainerView(titleView, null, null);
	}

	public void upDateContentContainerView(View contentView) {
		updateContainerView(contentView, null, null);
	}

	public void upDateBottomContainerView(View bottomView) {
		updateContainerView(bottomView, null, null);
	}

	public void updateContainerView(View titleView, View centerView, View bootomView) {
		addContainerView(titleContainer, titleView);
		addContainerView(contentContainer, centerView);
		addContainerView(bottomContainer, bootomView);
	}

	/**
	 * A null view leaves the container as it is; a non-null view replaces the children but does
	 * not change visibility, so a container hidden at construction stays GONE.
	 */
	private void addContainerView(ViewGroup container, View view) {
		if (view != null) {
			if (container.getChildCount() > 0) {
				container.removeAllViews();
			}
			container.addView(view);
		}
	}

	@Override
	public void show() {
		// The isShowing check keeps the same view from being added twice.
		if (view != null && !isShowing) {
			isShowing = true;
			wm.addView(view, params);
		}
	}

	@Override
	public void close() {
		// Only a view that show() added is removed from the WindowManager.
		if (view != null && isShowing) {
			isShowing = false;
			wm.removeView(view);
		}
	}

	@Override
	public boolean isShowing() {
		return isShowing;
	}

	@Override
	public void setMove(Boolean isPermissionMove) {
		if (view != null) {
			if (isPermissionMove) {
				view.setOnTouchListener(touchListener);
			} else {
				view.setOnTouchListener(null);
			}
		}
	}

	@Override
	public void destoryView() {
		// Once view is cleared, show, close and setMove do nothing.
		if (isShowing) {
			close();
		}
		view = null;
	}

	private View.OnTouchListener touchListener = new View.OnTouchListener() {
		// Last raw touch position and the time of the latest ACTION_DOWN, kept across the events
		// of one gesture.
		int startX = 0;
		int startY = 0;
		long clickTime1 = 0;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = (int) event.getRawX();
				startY = (int) event.getRawY();
				clickTime1 = System.currentTimeMillis();
				if (mClickListener != null) {
					mClickListener.onDown();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Deltas are measured from the previous event, not from the press, and the start
				// is reset afterward; a move from raw x 100 to 130 adds 30 to params.x.
				int dx = (int) (event.getRawX() - startX);
				int dy = (int) (event.getRawY() - startY);
				params.x += dx;
				params.y += dy;
				if (params.x < 0) {
					params.x = 0;
				}
				if (params.y < 0) {
					params.y = 0;
				}
				if (params.x > wm.getDefaultDisplay().getWidth()) {
					params.x = wm.getDefaultDisplay().getWidth() - 50;
				}
				if (params.y > wm.getDefaultDisplay().getHeight()) {
					params.y = wm.getDefaultDisplay().getHeight() - 80;
				}
				if (view != null) {
					wm.updateViewLayout(view, params);
				}
				startX = (int) event.getRawX();
				startY = (int) event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				if (mClickListener != null) {
					mClickListener.onUp();
				}
				startX = (int) event.getRawX();
				startY = (int) event.getRawY();
				int[] widthAndHeight = DeviceUtil.getScreenWidthAndHeight((Activity) context);
				int mWidth = widthAndHeight[0];
				int mHeight = widthAndHeight[1];
				// snap the window to the nearest screen edge
				int fromX = (startX > (mWidth / 2)) ? (mWidth - startX) : startX;
				int fromY = (startY > (mHeight / 2)) ? (mHeight - startY) : startY;
				// fromX and fromY are the release point's distances to the nearer vertical and
				// horizontal edges, and the smaller one picks the edge. On a 1080x1920 screen, a
				// release at (900, 300) gives 180 and 300, so x becomes 1080; a release at (500,
				// 1800) gives 500 and 120, so y becomes 1920.
				if (fromX > fromY) {
					if (startY > (mHeight / 2)) {
						params.y = mHeight;
					} else {
						params.y = 0;
					}
				} else {
					if (startX > (mWidth / 2)) {
						params.x = mWidth;
					} else {
						params.x = 0;
					}
				}

				if (view != null) {
					wm.updateViewLayout(view, params);
				}
				long tiemTemp = System.currentTimeMillis() - clickTime1;
				// A tap is any press shorter than 100 ms, however far the finger moved.
				if (tiemTemp < 100) {
					if (mClickListener != null) {
						mClickListener.OnClick(view);
					}
				}
				break;
			}
			// Returning true consumes every event, so the view's own touch handling does not run.
			return true;
		}
	};
}

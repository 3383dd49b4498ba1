/*
 * Lays out CompilationV2 entries two per list row, left and right, each with a cover sized from
 * the screen width, a name and a game-count subtitle. getCount turns the entry count into a row
 * count, and initData maps each row back to one or two list indexes, hiding the right half on a
 * final odd row. Views are inflated from compilation_item3 only when no recycled view is passed,
 * and their children are kept in a ViewHolder tag. A tap on either half passes that half's
 * CompilationV2 to the registered IitemClickListener2.
 */
package com.mireto.mobile.h5.view.adapters.compilation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.corelibrary.imageloader.MImageLoader;
import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.H5Contants;
import com.mireto.mobile.h5.domains.compilation.CompilationV2;
import com.mireto.mobile.h5.utils.DeviceUtil;
import com.mireto.mobile.h5.view.adapters.IitemClickListener2;

import java.util.ArrayList;
import java.util.List;

public class CompilationAdapterV2_1 extends BaseAdapter {

	private Context mContext;

	private LayoutInflater mInflater;

	private IitemClickListener2 mClickListener;

	private List<CompilationV2> mDatas = null;

	public CompilationAdapterV2_1(Context context) {
		super();
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mDatas = new ArrayList<CompilationV2>();
	}

	/**
	 * Null is ignored. Otherwise entries are appended, so new entries can fill the empty right
	 * half of what was an odd last row.
	 */
	public void addDatas(List<CompilationV2> datas) {
		if (datas != null) {
			mDatas.addAll(datas);
			notifyDataSetChanged();
		}
	}

	public List<CompilationV2> getDatas() {
		return mDatas;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mDatas != null) {
			// Rows are the entry count divided by two, rounded up: 5 entries give 2 + 1 = 3 rows,
			// 4 give 2, and none give 0.
			count = mDatas.size() / 2 + mDatas.size() % 2;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns null because one row holds two entries. The tapped CompilationV2 reaches callers
		// through the click listener instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.compilation_item3, null);
			mViewHolder = new ViewHolder();

			mViewHolder.left_container = (LinearLayout) convertView.findViewById(R.id.left_compilation_container);
			mViewHolder.left_cover = (ImageView) convertView.findViewById(R.id.left_cover_img);
			mViewHolder.left_title = (TextView) convertView.findViewById(R.id.v2_left_compilation_item_title);
			mViewHolder.left_subtitle = (TextView) convertView.findViewById(R.id.v2_left_compilation_item_subtitle);

			mViewHolder.right_container = (LinearLayout) convertView.findViewById(R.id.right_compilation_container);
			mViewHolder.right_cover = (ImageView) convertView.findViewById(R.id.right_cover_img);
			mViewHolder.right_title = (TextView) convertView.findViewById(R.id.v2_right_compilation_item_title);
			mViewHolder.right_subtitle = (TextView) convertView.findViewById(R.id.v2_right_compilation_item_subtitle);

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		initData(mViewHolder, position);

		return convertView;
	}

	private void initData(ViewHolder mViewHolder, int position) {

		int size = mDatas.size();

		int leftPositon = 0, rightPosition = 0;
		boolean isContainsView = true;
		// Rows below size / 2 hold a full pair. Example with 5 entries: size / 2 is 2, so row 0
		// shows entries 0 and 1, row 1 shows 2 and 3, and row 2 takes the else branch.
		if (position < size / 2) {
			leftPositon = position * 2;
			rightPosition = position * 2 + 1;
			isContainsView = true;
		} else {
			// On the final odd row both indexes point at the last entry, so the right half is
			// bound with the same data but hidden.
			leftPositon = position * 2;
			rightPosition = position * 2;
			isContainsView = false;
		}

		final CompilationV2 leftData = mDatas.get(leftPositon);
		final CompilationV2 rightData = mDatas.get(rightPosition);

		if (isContainsView) {
			mViewHolder.right_container.setVisibility(View.VISIBLE);
			mViewHolder.right_container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickListener != null) {
						mClickListener.OnItemClick(rightData, v);
					}
				}
			});
		} else {
			// INVISIBLE keeps the left half the same width as on full rows. Clearing the listener
			// stops a recycled view from reporting the entry it showed before.
			mViewHolder.right_container.setVisibility(View.INVISIBLE);
			mViewHolder.right_container.setOnClickListener(null);
		}

		// left cover
		RelativeLayout.LayoutParams mLeftParams = (RelativeLayout.LayoutParams) mViewHolder.left_cover
				.getLayoutParams();
		mLeftParams.width = calculateWidthAndHeight()[0];
		mLeftParams.height = calculateWidthAndHeight()[1];
		mViewHolder.left_cover.setLayoutParams(mLeftParams);

		RelativeLayout.LayoutParams mRightParams = (RelativeLayout.LayoutParams) mViewHolder.right_cover
				.getLayoutParams();
		mRightParams.width = calculateWidthAndHeight()[0];
		mRightParams.height = calculateWidthAndHeight()[1];
		mViewHolder.right_cover.setLayoutParams(mRightParams);

		MImageLoader.getInstance(mContext).displayImage(leftData.getCategory_cover(), mViewHolder.left_cover,
				R.drawable.ic_touming, 0);
		MImageLoader.getInstance(mContext).displayImage(rightData.getCategory_cover(), mViewHolder.right_cover,
				R.drawable.ic_touming, 0);
		mViewHolder.left_title.setText(leftData.getCategory_name());
		mViewHolder.left_subtitle.setText(mContext.getResources().getString(R.string.v2_compilation_game_count_str, ""
				+ leftData.getCategory_gamecount()));
		mViewHolder.right_subtitle.setText(mContext.getResources().getString(R.string.v2_compilation_game_count_str, ""
				+ rightData.getCategory_gamecount()));
		mViewHolder.right_title.setText(rightData.getCategory_name());

		mViewHolder.left_container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mClickListener != null) {
					mClickListener.OnItemClick(leftData, v);
				}
			}
		});
	}

	class ViewHolder {
		public LinearLayout left_container;
		public ImageView left_cover;
		public TextView left_title;
		public TextView left_subtitle;

		public LinearLayout right_container;
		public ImageView right_cover;
		public TextView right_title;
		public TextView right_subtitle;
	}

	/**
	 * The listener is read at tap time, so registering it after rows are bound still works.
	 */
	public void regisetOnItemClickListenrer(IitemClickListener2 listener) {
		mClickListener = listener;
	}

	/**
	 * Each cover gets half of the screen width left over after 42dp, and its height is that width
	 * times 0.5282609, cut to an int. Example: with screenWidth 1080 and 42dp converting to 126px,
	 * width is (1080 - 126) / 2 = 477 and height is 251.
	 */
	public int[] calculateWidthAndHeight() {
		float scale = 0.5282609f;
		int width = (H5Contants.screenWidth - DeviceUtil.dip2px(mContext, 42f)) / 2;
		int height = (int) (width * scale);
		return new int[] { width, height };
	}

}

/*
 * Feeds a list view with one row per Compilation, each row showing the category name and up to
 * four of its games in fixed slots. getView inflates compilation_item2 only when no recycled view
 * is offered, keeping its child views in a CompilationViewHoder stored as the view's tag, and then
 * initData rebinds every field for the current position. Row taps go to the item listener with the
 * row index. Game taps go to the group listener with the row index and the game's index within the
 * row.
 */
package com.mireto.mobile.h5.view.adapters.compilation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.corelibrary.imageloader.MImageLoader;
import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.compilation.Compilation;
import com.mireto.mobile.h5.utils.DeviceUtil;
import com.mireto.mobile.h5.view.adapters.IGroupItemClickListener;
import com.mireto.mobile.h5.view.adapters.IItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CompilationAdapter extends BaseAdapter {

	private List<Compilation> mCompilations;

	private LayoutInflater mInflater;

	private IGroupItemClickListener mGroupItemListener;

	private IItemClickListener mItemListener;

	/**
	 * Row index that is bound with zero top padding instead of 6dp. It defaults to 0, so until
	 * setLastGamePositon is called the first row gets no gap.
	 */
	private int mLastPosition;

	private Context mContext;

	public CompilationAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		mCompilations = new ArrayList<Compilation>();
		mContext = context;

	}

	/**
	 * Null is ignored. Any non-null compilation is appended and the list is refreshed, so adding
	 * the same one twice shows two rows.
	 */
	public void addCompilation(Compilation compilation) {
		if (compilation != null) {
			mCompilations.add(compilation);
			notifyDataSetChanged();
		}
	}

	public void addCompilations(List<Compilation> compilations) {
		if (compilations != null) {
			mCompilations.addAll(compilations);
			notifyDataSetChanged();
		}
	}

	/**
	 * Returns the live backing list, so changes made through it show only after
	 * notifyDataSetChanged is called on this adapter.
	 */
	public List<Compilation> getCompilations() {
		return mCompilations;
	}

	@Override
	public int getCount() {
		return mCompilations == null ? 0 : mCompilations.size();
	}

	@Override
	public Object getItem(int position) {
		return mCompilations == null ? null : mCompilations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CompilationViewHoder mViewHolder = null;
		if (convertView == null) {
			// Inflated with a null parent, so the inflater does not apply layout attributes from
			// the root of compilation_item2.
			convertView = mInflater.inflate(R.layout.compilation_item2, null);
			mViewHolder = new CompilationViewHoder();
			initView(convertView, mViewHolder);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (CompilationViewHoder) convertView.getTag();
		}
		// Binding runs for both new and recycled views, so initData must set every field on each
		// call to clear what the previous row left behind.
		initData(mViewHolder, mCompilations.get(position), position);

		return convertView;
	}

	private void initView(View convertView, CompilationViewHoder mViewHolder) {
		mViewHolder.mTranView = convertView.findViewById(R.id.tranview);
		mViewHolder.view = convertView;
		mViewHolder.mTranView2 = convertView.findViewById(R.id.tranview2);
		mViewHolder.mAllcontainer = (RelativeLayout) convertView.findViewById(R.id.allcontainer);
		mViewHolder.mTitleContainer = (RelativeLayout) convertView.findViewById(R.id.compilation_titlecontaner);
		mViewHolder.mTitle = (TextView) convertView.findViewById(R.id.compilation_title);
		mViewHolder.mArrows = (ImageView) convertView.findViewById(R.id.compilation_arrows);

		mViewHolder.item_container1 = (RelativeLayout) convertView.findViewById(R.id.index_container1);
		mViewHolder.item_img1 = (ImageView) convertView.findViewById(R.id.index_img1);
		mViewHolder.item_title1 = (TextView) convertView.findViewById(R.id.index_title1);

		mViewHolder.item_container2 = (RelativeLayout) convertView.findViewById(R.id.index_container2);
		mViewHolder.item_img2 = (ImageView) convertView.findViewById(R.id.index_img2);
		mViewHolder.item_title2 = (TextView) convertView.findViewById(R.id.index_title2);

		mViewHolder.item_container3 = (RelativeLayout) convertView.findViewById(R.id.index_container3);
		mViewHolder.item_img3 = (ImageView) convertView.findViewById(R.id.index_img3);
		mViewHolder.item_title3 = (TextView) convertView.findViewById(R.id.index_title3);

		mViewHolder.item_container4 = (RelativeLayout) convertView.findViewById(R.id.index_container4);
		mViewHolder.item_img4 = (ImageView) convertView.findViewById(R.id.index_img4);
		mViewHolder.item_title4 = (TextView) convertView.findViewById(R.id.index_title4);

	}

	public void setLastGamePositon(int lastPosition) {
		mLastPosition = lastPosition;
	}

	private void initData(final CompilationViewHoder mViewHolder, Compilation compilation, final int position) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewHolder.mTitleContainer.getLayoutParams();

		// Only the first row shows mTranView. The else branch hides it again when a recycled
		// first-row view is reused further down the list.
		if (position == 0) {
			mViewHolder.mTranView.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.mTranView.setVisibility(View.GONE);
		}
		// Example: with mLastPosition 3, row 3 gets top padding 0 and every other row gets the
		// pixel value of 6dp. Left, right and bottom padding keep their current values.
		if (mLastPosition == position) {
			mViewHolder.view.setPadding(mViewHolder.view.getPaddingLeft(), 0, mViewHolder.view.getPaddingRight(),
					mViewHolder.view.getPaddingBottom());
		} else {
			mViewHolder.view.setPadding(mViewHolder.view.getPaddingLeft(), DeviceUtil.dip2px(mContext, 6f),
					mViewHolder.view.getPaddingRight(), mViewHolder.view.getPaddingBottom());
		}
		mViewHolder.mTitleContainer.setLayoutParams(params);
		// mItemListener is read at tap time, so a listener set after binding still receives taps.
		// The reported position is the row index captured here.
		mViewHolder.mAllcontainer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mItemListener != null) {
					mItemListener.OnItemClick(position, mViewHolder.mAllcontainer);
				}
			}
		});

		mViewHolder.mTitle.setText(compilation.getCategory_name());
		// Hides all four slots before filling them. A recycled row that held four games and now
		// binds two shows its last two slots empty, and INVISIBLE keeps their space so the filled
		// slots do not shift.
		hiddenAll(mViewHolder);

		List<Game> games = compilation.getCategory_games();
		if (games != null) {
			// Caps the row at four games: a compilation with 6 games fills all four slots and
			// drops the rest, while one with 2 fills slots 1 and 2. A null game list leaves every
			// slot hidden.
			for (int i = 0; i < games.size() && i < 4; i++) {
				switch (i) {
				case 0:
					setTextAndImg(mViewHolder.item_container1, mViewHolder.item_title1, mViewHolder.item_img1,
							games.get(i), i, position);
					break;
				case 1:
					setTextAndImg(mViewHolder.item_container2, mViewHolder.item_title2, mViewHolder.item_img2,
							games.get(i), i, position);
					break;
				case 2:
					setTextAndImg(mViewHolder.item_container3, mViewHolder.item_title3, mViewHolder.item_img3,
							games.get(i), i, position);
					break;
				case 3:
					setTextAndImg(mViewHolder.item_container4, mViewHolder.item_title4, mViewHolder.item_img4,
							games.get(i), i, position);
					break;
				}
			}
		}

	}

	/**
	 * Makes the slot visible, sets the title and loads the cover with R.drawable.icon as
	 * placeholder. With a group listener set, a tap on the slot reports the row as section and
	 * the game's index as position; without one the tap goes on to the row.
	 */
	private void setTextAndImg(final View container, TextView tv, ImageView iv, Game game, final int position,
			final int section) {
		container.setVisibility(View.VISIBLE);
		tv.setText(game.getTitle());
		MImageLoader.getInstance(mContext).displayImage(game.getGame_pic(), iv, null, R.drawable.icon, 16);
		if (mGroupItemListener != null) {
			container.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mGroupItemListener.onItemClick(section, position, container);
				}
			});
		}
	}

	/**
	 * Checked when a row is bound, not when it is tapped, so it only reaches slots bound after it
	 * is set.
	 */
	public void setOnGroupListener(IGroupItemClickListener groupItemlistener) {
		mGroupItemListener = groupItemlistener;
	}

	/**
	 * Read at tap time, so it also takes effect for rows already on screen.
	 */
	public void setOnItemListener(IItemClickListener ItemListener) {
		mItemListener = ItemListener;
	}

	private void hiddenAll(CompilationViewHoder mViewHolder) {
		mViewHolder.item_container1.setVisibility(View.INVISIBLE);
		mViewHolder.item_container2.setVisibility(View.INVISIBLE);
		mViewHolder.item_container3.setVisibility(View.INVISIBLE);
		mViewHolder.item_container4.setVisibility(View.INVISIBLE);
	}
}

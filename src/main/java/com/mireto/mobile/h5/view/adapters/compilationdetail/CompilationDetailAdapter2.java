/*
 * Holds and grows a game list the same way as CompilationDetailAdapter, but binds rows into the
 * shared ItemViewHoderV2 holder built from the list_v_item layout. initView looks up the child
 * views once for each new row, and getView reuses that holder through the view tag. On each bind,
 * initData hides the header part of the layout and shows the extra view only on row 0. It also
 * fills the title, intro, star score, hot and wx labels, and the population and score texts. Only
 * the content container sends taps to the registered listener, together with the row position.
 */
package com.mireto.mobile.h5.view.adapters.compilationdetail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.corelibrary.imageloader.MImageLoader;
import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.view.adapters.IItemClickListener;
import com.mireto.mobile.h5.view.adapters.Recommend.viewholder.ItemViewHoderV2;
import com.mireto.mobile.h5.view.widgets.FiveStarView;

import java.util.ArrayList;
import java.util.List;

public class CompilationDetailAdapter2 extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Game> mGames;
    private IItemClickListener mClickListener;
    private Context mContext;

    public CompilationDetailAdapter2(Context context) {
	mInflater = LayoutInflater.from(context);
	mGames = new ArrayList<Game>();
	mContext = context;

    }

    /**
     * A null game is ignored. Each accepted add calls notifyDataSetChanged so the list redraws
     * with the new count.
     */
    public void addGame(Game game) {
	if (game != null) {
	    mGames.add(game);
	    notifyDataSetChanged();
	}
    }

    public void addGames(List<Game> lst) {
	if (lst != null) {
	    mGames.addAll(lst);
	    notifyDataSetChanged();
	}
    }

    /**
     * Returns the live backing list, not a copy, so outside changes appear only after the next
     * notify.
     */
    public List<Game> getGames() {
	return mGames;
    }

    @Override
    public int getCount() {
	return mGames == null ? 0 : mGames.size();
    }

    @Override
    public Object getItem(int position) {
	return mGames == null ? null : mGames.get(position);
    }

    @Override
    public long getItemId(int position) {
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	// A new row gets a fresh holder stored as its tag. A recycled row must already carry an
	// ItemViewHoderV2 tag, or the cast fails.
	ItemViewHoderV2 viewHolder;
	if (convertView == null) {
	    viewHolder = new ItemViewHoderV2();
	    convertView = initView(viewHolder );
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (ItemViewHoderV2) convertView.getTag();
	}
	initData(position, viewHolder);

	return convertView;
    }

    private void initData(final int position, final ItemViewHoderV2 viewHolder) {

	// Set in both branches because a view recycled from position 0 would otherwise keep the extra
	// view visible.
	if (position == 0) {
	    viewHolder.mTrans.setVisibility(View.VISIBLE);
	} else {
	    viewHolder.mTrans.setVisibility(View.GONE);
	}

	Game temp = mGames.get(position);
	// The shared layout has a header section, and this adapter hides it on every bind.
	viewHolder.top_Container.setVisibility(View.GONE);
	
	viewHolder.title.setText(temp.getTitle());
	viewHolder.description_text.setText(temp.getGame_intro());

	// A null or empty score shows as 0 stars. Any other value is parsed as a number and rounded
	// before it reaches the star view.
	viewHolder.starView
		.setScore(Math.round(Float.valueOf(TextUtils.isEmpty(temp.getGame_score()) ? "0" : temp.getGame_score())));
	// Any nonzero flag shows its label and 0 hides it. Both cases are set each time so recycled
	// rows don't keep an old label.
	viewHolder.hotLabel.setVisibility(temp.getGame_ishot() == 0 ? View.GONE : View.VISIBLE);
	viewHolder.wxLabel.setVisibility(temp.getGame_iswx() == 0 ? View.GONE : View.VISIBLE);

	// Both texts get a leading space. The score text is formatted from the raw score string, not
	// from the rounded value given to the star view.
	viewHolder.population_text.setText(" "
		+ mContext.getResources().getString(R.string.population_str, temp.getGame_population()));
	viewHolder.common_score_text.setText(" "
		+ mContext.getResources().getString(R.string.common_score_str, temp.getGame_score()));

	// The listener is replaced on each bind so the captured position follows the row now shown.
	// mClickListener is read only at tap time.
	viewHolder.Content_container.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (mClickListener != null) {

		    mClickListener.OnItemClick(position, viewHolder.Content_container);
		}
	    }
	});

	MImageLoader.getInstance(mContext).displayImage(temp.getGame_pic(), viewHolder.icon, null,
		R.drawable.icon,16);
    }

    /**
     * Does only the lookups and fills no text. Header, content and extra views are all cached so
     * initData never calls findViewById.
     */
    private View initView(ItemViewHoderV2 mViewHoder) {

	// With a null parent, the layout params of the row's root element are not applied.
	View view = mInflater.inflate(R.layout.list_v_item, null);

	/*
	 * top view
	 */
	mViewHoder.top_Container = (RelativeLayout) view.findViewById(R.id.head_title_contaienr);
	mViewHoder.top_header = (TextView) view.findViewById(R.id.head_title);

	/*
	 * bottom view
	 */
	mViewHoder.icon = (ImageView) view.findViewById(R.id.item_icon);
	mViewHoder.title = (TextView) view.findViewById(R.id.compilation_item_title);
	mViewHoder.wxLabel = (TextView) view.findViewById(R.id.wx_flag);
	mViewHoder.hotLabel = (TextView) view.findViewById(R.id.hot_flag);
	mViewHoder.population_text = (TextView) view.findViewById(R.id.people_score);
	mViewHoder.description_text = (TextView) view.findViewById(R.id.compilation_item_subtitle);
	mViewHoder.Content_container = (RelativeLayout) view.findViewById(R.id.container);

	/*
	 * more info
	 */
	mViewHoder.mTrans = view.findViewById(R.id.tranview);
	mViewHoder.starView = (FiveStarView) view.findViewById(R.id.score_img);
	mViewHoder.population_text = (TextView) view.findViewById(R.id.people_score);
	mViewHoder.common_score_text = (TextView) view.findViewById(R.id.commom_score);

	return view;
    }

    public void setOnItemClickListener(IItemClickListener listener) {
	mClickListener = listener;
    }

    class ViewHolder {

	public ImageView icon;
	public TextView title;
	public TextView subTitle;
	public Button btn_play;
	public RelativeLayout container;
	public View mTranView;
    }

}

/*
 * Backs a game list view with an in-memory list that only grows through addGame and addGames, and
 * each accepted add redraws the list. A row layout is inflated once per new view, and its child
 * views are cached in a ViewHolder stored as the view's tag. getView reuses that holder and hands
 * it to initData. initData fills in the title, intro and picture, shows the extra view only on the
 * first row, and sends taps on the play button or the row container to the one registered click
 * listener with the row position.
 */
package com.mireto.mobile.h5.view.adapters.compilationdetail;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class CompilationDetailAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Game> mGames;
    private IItemClickListener mClickListener;
    private Context mContext;

    public CompilationDetailAdapter(Context context) {
	mInflater = LayoutInflater.from(context);
	mGames = new ArrayList<Game>();
	mContext = context;

    }

    /**
     * A null game is ignored. Each accepted add calls notifyDataSetChanged so the list asks
     * getCount again and redraws.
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
     * Returns the live backing list, not a copy, so changes made through it appear only after the
     * next notify from this adapter.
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
	// The row position doubles as the item id.
	return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
	ViewHolder viewHolder;
	// Only a new row inflates the layout and stores its holder as the tag. A recycled row reads
	// the tag back, so every view this adapter returns must carry a ViewHolder.
	if (convertView == null) {
	    viewHolder = new ViewHolder();
	    convertView = initView(viewHolder, convertView);
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (ViewHolder) convertView.getTag();
	}
	initData(position, viewHolder);

	return convertView;
    }

    private void initData(final int position, final ViewHolder viewHolder) {

	// Visibility is set in both branches because views are recycled: a view first bound at
	// position 0 would otherwise keep this view visible when reused at a later position.
	if (position == 0) {
	    viewHolder.mTranView.setVisibility(View.VISIBLE);
	} else {
	    viewHolder.mTranView.setVisibility(View.GONE);
	}

	Game temp = mGames.get(position);
	viewHolder.title.setText(temp.getTitle());
	viewHolder.subTitle.setText(temp.getGame_intro());

	// The listeners are replaced on every bind so the captured position matches the row now shown
	// in a recycled view. mClickListener is read at tap time, so a listener set later still
	// applies.
	viewHolder.btn_play.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (mClickListener != null) {
		    mClickListener.OnItemClick(position, viewHolder.btn_play);
		}
	    }
	});
	viewHolder.container.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		if (mClickListener != null) {

		    mClickListener.OnItemClick(position, viewHolder.container);
		}
	    }
	});

	// Loads the game picture into the icon through the image loader instance for this context,
	// with R.drawable.icon and 16 passed on as given.
	MImageLoader.getInstance(mContext).displayImage(temp.getGame_pic(), viewHolder.icon, null,
		R.drawable.icon,16);
    }

    private View initView(ViewHolder viewHolder, View convertView) {

	// With a null parent, the layout params of the row's root element are not applied.
	convertView = mInflater.inflate(R.layout.compilationdetail_item, null);
        viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
        viewHolder.title =(TextView) convertView.findViewById(R.id.compilation_item_title);
        viewHolder.subTitle =(TextView) convertView.findViewById(R.id.compilation_item_subtitle);
        viewHolder.btn_play =(Button) convertView.findViewById(R.id.btn_play);
        viewHolder.mTranView = convertView.findViewById(R.id.tranview);
	viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.container);

	return convertView;
    }

    public void setOnItemClickListener(IItemClickListener listener) {
	mClickListener = listener;
    }

    /**
     * Holds the row's child views so findViewById runs once per inflated view, not once per bind.
     */
    class ViewHolder {

	public ImageView icon;
	public TextView title;
	public TextView subTitle;
	public Button btn_play;
	public RelativeLayout container;
	public View mTranView;
    }

}

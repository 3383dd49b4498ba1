/*
 * Shows a list of games as a grid inside a ListView, four games per row, with an optional delete
 * mode. getView reuses or inflates a row and its ItemViewHolder. calculatePosition then maps the
 * row to a range of game indexes, and setTextAndImg binds each game to a slot, sets its tags and
 * click listeners, and shows or hides the edit badge by EditState. The add and delete methods
 * change the shared game list and call notifyDataSetChanged so rows are rebuilt.
 */
package com.mireto.mobile.h5.view.adapters.collect;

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
import com.mireto.mobile.h5.view.adapters.IItemClickListener;
import com.mireto.mobile.h5.view.adapters.Recommend.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends BaseAdapter {
    private LayoutInflater mInflater;

    /**
     * The games behind the grid. The constructor keeps the caller's list reference, so add and
     * delete calls change that list and getGames returns it.
     */
    List<Game> mSubGames;

    private IItemClickListener mClickListener;

    /**
     * Decides whether slot badges are shown. It is read in setTextAndImg for each bound slot, so a
     * change takes effect only when rows are bound again.
     */
    private EditState mEditState;

    private Context mContext;

    /**
     * Game index of the last slot bound by the most recent calculatePosition call, exposed through
     * getLastPosition.
     */
    private int lastposition;

    /**
     * Prefix of each slot container's tag. For game index 5 the tag is itemcontainer5, which lets
     * a caller find a slot view by its game index.
     */
    public static final String ITEMCONTAINERTAG = "itemcontainer";

    public CollectAdapter(Context context, List<Game> game, EditState state) {
        this.mInflater = LayoutInflater.from(context);
        this.mSubGames = game;
        this.mEditState = state;
        this.mContext = context;
    }

    /**
     * Each add or delete that changes the list calls notifyDataSetChanged so the ListView
     * recomputes its rows. A null list or a null argument is ignored.
     */
    public void addGame(Game game) {
        if (mSubGames == null || game == null) {
            return;
        }
        mSubGames.add(game);
        notifyDataSetChanged();
    }

    public void addGames(List<Game> games) {
        if (mSubGames == null || games == null) {
            return;
        }
        mSubGames.addAll(games);
        notifyDataSetChanged();
    }

    public List<Game> getGames() {
        return mSubGames;
    }

    /**
     * Only indexes below the list size are removed. Larger ones return with no change and no
     * refresh.
     */
    public void deleteGame(int position) {
        if (mSubGames == null || mSubGames.size() <= position) {
            return;
        }
        mSubGames.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Matching uses the list's equals-based contains and remove, which drop only the first equal
     * game. A refresh happens only when something was removed.
     */
    public void deleteGame(Game game) {
        if (mSubGames == null) {
            return;
        }
        if (mSubGames.contains(game)) {
            mSubGames.remove(game);
            notifyDataSetChanged();
        }
    }

    public void deleteGames(int[] positions) {
        if (mSubGames == null || positions == null) {
            return;
        }
        // 先取出要删除的游戏，避免删除过程中位置偏移
        List<Game> toDelete = new ArrayList<Game>();
        // With positions {1, 3} on games A, B, C, D, games B and D are collected first. Removing
        // index 1 and then index 3 directly would run past the end of the shortened list A, C, D.
        for (int i = 0; i < positions.length; i++) {
            toDelete.add(mSubGames.get(positions[i]));
        }
        for (Game game : toDelete) {
            deleteGameNoNotify(game);
        }
        notifyDataSetChanged();
    }

    public void deleteGames(List<Game> games) {
        if (mSubGames == null || games == null) {
            return;
        }
        for (Game game : games) {
            deleteGameNoNotify(game);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first equal game without a refresh, so several removals can be batched under one
     * notifyDataSetChanged.
     */
    public void deleteGameNoNotify(Game game) {
        if (mSubGames == null) {
            return;
        }
        if (mSubGames.contains(game)) {
            mSubGames.remove(game);
        }
    }

    @Override
    public int getCount() {
        // The row count is the game count divided by four, rounded up. 10 games give 10 / 4 + 1 =
        // 3 rows, 8 games give 2, and a null list gives 0.
        return mSubGames == null ? 0 : (mSubGames.size()
                % 4 == 0 ? mSubGames.size()
                        / 4 : mSubGames.size() / 4 + 1);
    }

    /**
     * A row is not backed by a single object, so no item or id is reported. Clicks reach callers
     * through IItemClickListener, carrying a game index.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ItemViewHolder mItemViewHolder = null;
        // getItemsView stores a new holder only in its own parameter, so the holder is read back
        // from the row's tag. That tag is set on inflation and carried by reused rows.
        convertView = getItemsView(convertView, mItemViewHolder);
        mItemViewHolder = (ItemViewHolder) convertView.getTag();
        // trans is hidden on the other rows because a reused row may have been row 0 before.
        if (position == 0) {
            mItemViewHolder.trans.setVisibility(View.VISIBLE);
        } else {
            mItemViewHolder.trans.setVisibility(View.GONE);
        }
        calculatePosition(mItemViewHolder, position, mSubGames);
        return convertView;

    }

    /**
     * 创建或复用一行的视图
     * 
     * @param convertView
     * @param mItemViewHolder
     * @return
     */
    private View getItemsView(View convertView, ItemViewHolder mItemViewHolder) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.main_item2, null);
            mItemViewHolder = new ItemViewHolder();
            mItemViewHolder.trans = convertView.findViewById(R.id.tranview);
            mItemViewHolder.item_container1 = (RelativeLayout) convertView
                    .findViewById(R.id.index_container1);
            mItemViewHolder.item_img1 = (ImageView) convertView
                    .findViewById(R.id.index_img1);
            mItemViewHolder.item_title1 = (TextView) convertView
                    .findViewById(R.id.index_title1);
            mItemViewHolder.item_state1 = (ImageView) convertView
                    .findViewById(R.id.personal_edit_state1);

            mItemViewHolder.item_container2 = (RelativeLayout) convertView
                    .findViewById(R.id.index_container2);
            mItemViewHolder.item_img2 = (ImageView) convertView
                    .findViewById(R.id.index_img2);
            mItemViewHolder.item_title2 = (TextView) convertView
                    .findViewById(R.id.index_title2);
            mItemViewHolder.item_state2 = (ImageView) convertView
                    .findViewById(R.id.personal_edit_state2);

            mItemViewHolder.item_container3 = (RelativeLayout) convertView
                    .findViewById(R.id.index_container3);
            mItemViewHolder.item_img3 = (ImageView) convertView
                    .findViewById(R.id.index_img3);
            mItemViewHolder.item_title3 = (TextView) convertView
                    .findViewById(R.id.index_title3);
            mItemViewHolder.item_state3 = (ImageView) convertView
                    .findViewById(R.id.personal_edit_state3);

            mItemViewHolder.item_container4 = (RelativeLayout) convertView
                    .findViewById(R.id.index_container4);
            mItemViewHolder.item_img4 = (ImageView) convertView
                    .findViewById(R.id.index_img4);
            mItemViewHolder.item_title4 = (TextView) convertView
                    .findViewById(R.id.index_title4);
            mItemViewHolder.item_state4 = (ImageView) convertView
                    .findViewById(R.id.personal_edit_state4);
            // The tag carries the holder to later getView calls that reuse this row, so
            // findViewById runs only once per inflated row.
            convertView.setTag(mItemViewHolder);

        }
        return convertView;
    }

    /**
     * 设置文本数据
     * 
     * @param mItemViewHolder
     * @param position
     * @param games 集合
     */
    private void calculatePosition(final ItemViewHolder mItemViewHolder, final int position, List<Game> games) {

        final int gamesSize = games.size();

        int remainder = gamesSize % 4;
        int quRemainder = gamesSize / 4;

        int realfirst = 0;

        // 是不是最后一组
        int realend = 0;
        // A full row is taken when its fourth index exists; otherwise the row is the last one and
        // holds remainder games. With 10 games, row 1 gives 4..7 because 7 < 10, and row 2 gives
        // 8..9 because 11 is not below 10 and remainder is 2. A full last row always passes the
        // first test, so remainder is non-zero whenever the second branch runs.
        if ((position * 4 + 3) < gamesSize) {
            // 当前位置的真实第一个
            realfirst = position * 4 + 0;
            // 当前位置的真实的最后一个
            realend = position * 4 + 3;
        } else {
            // 当前位置的真实第一个
            realfirst = position * 4 + 0;
            // 当前位置的真实的最后一个
            realend = position * 4 + remainder - 1;
        }
        // 由于item复用的原因，有可能把多余的隐藏，所以最好每次都把所有隐藏。再显示
        hiddenAllItems(mItemViewHolder);
        // Overwritten on every bind, so it follows whichever row the ListView bound last, not the
        // largest index.
        lastposition = realend;
        for (int i = realfirst; i <= realend; i++) {
            // Game index i goes into slot i % 4 + 1; for example, game 9 lands in slot 2.
            switch (i % 4) {
                case 0: //第一项
                    setTextAndImg(mItemViewHolder.item_container1, mItemViewHolder.item_state1,
                            mItemViewHolder.item_title1, mItemViewHolder.item_img1, games.get(i),
                            i);
                    break;
                case 1:
                    setTextAndImg(mItemViewHolder.item_container2, mItemViewHolder.item_state2,
                            mItemViewHolder.item_title2, mItemViewHolder.item_img2, games.get(i),
                            i);
                    break;
                case 2:
                    setTextAndImg(mItemViewHolder.item_container3, mItemViewHolder.item_state3,
                            mItemViewHolder.item_title3, mItemViewHolder.item_img3, games.get(i),
                            i);
                    break;
                case 3:
                    setTextAndImg(mItemViewHolder.item_container4, mItemViewHolder.item_state4,
                            mItemViewHolder.item_title4, mItemViewHolder.item_img4, games.get(i),
                            i);
                    break;
            }
        }
    }

    /**
     * 隐藏所有item
     * 由于是复用的view才有此函数
     * 
     * @param holder
     */
    private void hiddenAllItems(ItemViewHolder holder) {
        // INVISIBLE, unlike GONE, keeps each empty slot's space in the row's layout.
        holder.item_container1.setVisibility(View.INVISIBLE);
        holder.item_container2.setVisibility(View.INVISIBLE);
        holder.item_container3.setVisibility(View.INVISIBLE);
        holder.item_container4.setVisibility(View.INVISIBLE);
    }

    /**
     * set tv img
     * 
     * @param container
     * @param tv
     * @param iv
     * @param game
     * @param position
     */
    private void setTextAndImg(final View container, final ImageView edit_state,
            TextView tv, ImageView iv, Game game, final int position) {
        // position here is the game's index in mSubGames, not the row index. It goes into both
        // tags and is captured by both listeners.
        container.setVisibility(View.VISIBLE);
        edit_state.setTag(position + "");
        container.setTag(ITEMCONTAINERTAG + position);
        tv.setText(game.getTitle());

        // Listeners are replaced on every bind, so a reused slot reports the game it now shows.
        // mClickListener is read at click time, so a listener set later still applies.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.OnItemClick(position, container);
                }
            }
        });
        edit_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.OnItemClick(position, edit_state);
                }
            }
        });
        // DELETE shows the state badge and NORMAL hides it. The container is left unchanged in
        // both modes.
        switch (this.mEditState) {
            case DELETE:
                operateDeleteState(edit_state, container);
                break;
            case NORMAL:
                operateNormalState(edit_state, container, position);
        }
        MImageLoader.getInstance(mContext).displayImage(game.getGame_pic(), iv, R.drawable.icon,
                16);
    }

    /*
     * 处理正常状态的状态
     */
    private void operateNormalState(ImageView edit_state,
            View container, final int position) {
        edit_state.setVisibility(View.GONE);
    }

    /*
     * 处理编辑状态的的操作
     */
    private void operateDeleteState(ImageView edit_state,
            View container) {
        edit_state.setVisibility(View.VISIBLE);
    }

    /**
     * This may be set after rows are bound, since each click reads the field.
     */
    public void setOnItemClickListener(IItemClickListener clickListener) {
        this.mClickListener = clickListener;
    }

    public int getLastPosition() {
        return this.lastposition;
    }

    /**
     * This does not refresh rows, so visible badges keep the old state until rows are bound again.
     */
    public void setEditState(EditState state) {
        this.mEditState = state;
    }

    public enum EditState {
        DELETE, NORMAL
    }

    public EditState getEditState() {
        return mEditState;
    }

}

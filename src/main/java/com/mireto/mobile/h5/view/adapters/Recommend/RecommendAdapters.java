/*
 * Feeds a sectioned list of game groups, laying games out four to a row. Section 0 is drawn
 * entirely inside its header: the first four games in a fixed row, and any games beyond four in a
 * nested ListView built by SubAdapter, so its own row count is zero. Other sections get a
 * title-only header and one row per four games. Each game tile forwards clicks to the registered
 * IGroupItemClickListener with the section and the game's index in that group's list. The arrow
 * and title views of the section 0 header are cached in fields so changeArrows can restyle them
 * after the list is built.
 */
package com.mireto.mobile.h5.view.adapters.Recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.corelibrary.imageloader.MImageLoader;
import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.Group;
import com.mireto.mobile.h5.view.adapters.IGroupItemClickListener;
import com.mireto.mobile.h5.view.adapters.Recommend.viewholder.HeadViewHolder;
import com.mireto.mobile.h5.view.adapters.Recommend.viewholder.ItemViewHolder;
import com.mireto.mobile.h5.view.widgets.listview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏展示列表使用，点击更多显示
 */
public class RecommendAdapters extends SectionedBaseAdapter {

    /**
     * Used for inflating layouts, loading tile images and reading string resources.
     */
    private Context mContext;

    private List<Group> mGroups;
    private LayoutInflater mInflater;

    /**
     * May be null; tile clicks are silently ignored until setOnGroupClickListener is called.
     */
    private IGroupItemClickListener mGroupItemClick;
    /**
     * mTitles and mArrows point into the most recently inflated section 0 header; they stay null
     * until that header is built, so changeArrows called earlier throws NullPointerException.
     */
    private TextView mTitles;
    private ImageView mArrows;
    private View mView;
    int count = 0;
    /**
     * Arrow state written by changeArrows and reapplied by initNear each time the section 0 header
     * is rebound.
     */
    private boolean mIsOpen;

    
    /**
     * 构造处理函数
     * @param context
     */
    public RecommendAdapters(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mGroups = new ArrayList<Group>();
    }

    
    /**
     * 
     * @param groups   设置数据函数~
     */
    public void setData(List<Group> groups) {
        if (groups != null) {
            mGroups.addAll(groups);
        }
    }

    
    /**
     * 
     * @param group   添加Group
     */
    public void addGroup(Group group) {
        if (group != null) {
            mGroups.add(group);
        }
    }

    
    /**
     * 
     * @param selection   更新ListView 组的某一个item
     * @param game  更新的item数据
     */
    public void addGroupItem(int selection, Game game) {
        if (game != null) {
            mGroups.get(selection).getGames().add(game);
        }
    }

    
    /**
     * 
     * @param selection 更新ListView组的一个group;
     * @param games  更新的组数据
     */
    public void addGroupItems(int selection, List<Game> games) {
        if (games != null) {
            mGroups.get(selection).getGames().addAll(games);
        }
    }

    
    /**
     * 
     * @return  获得当前所有的群组信息
     */
    public List<Group> getGroup() {
        return mGroups;
    }

    @Override
    public Object getItem(int section, int position) {
        return mGroups == null ? null : mGroups.get(section).getGames().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getCountForSection(int section) {
        int itemCount = 0;
        if (mGroups != null && section != 0) {
            List<Game> games = mGroups.get(section).getGames();
            int number = games.size();
            // 取余
            int modNum = number % 4;
            if (modNum == 0) {
                itemCount = number / 4;
            } else {
                itemCount = number / 4 + 1;
            }
        } else {
            itemCount = 0;
        }
        return itemCount;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        Group group = mGroups.get(section);
        ItemViewHolder itemViewHodler = null;
        // The holder argument is always null here; the usable holder comes back through the view's
        // tag, whether the view was new or recycled.
        convertView = getItemsView(convertView, itemViewHodler, 1);
        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        // 填充数据

        initItemData(group, holder, position, section, false);

        return convertView;
    }

    private void initItemData(Group group, ItemViewHolder holder, int position, int section, boolean b) {
        List<Game> games = group.getGames();
        calculatePosition(holder, position, games, section, b);
    }

    /**
     * Fills one row of four from games starting at position * 4. With 10 games, row 2: 2*4+3 = 11
     * is not below 10, so the range is 8 to 8 + (10 % 4) - 1 = 9 and only two tiles show. When the
     * last row is full, the first branch covers it, since position*4+3 is then below the size. b
     * is passed on as the isSub flag.
     */
    private void calculatePosition(ItemViewHolder holder, int position, List<Game> games, int section, boolean b) {
        int number = games.size();
        // 取余
        int modNum = number % 4;
        int itemCount = number / 4;
        int realFirst = 0;
        int realEnd = 0;
        if (position * 4 + 3 < number) {
            realFirst = position * 4 + 0;
            realEnd = position * 4 + 3;
        } else {
            realFirst = position * 4 + 0;
            realEnd = position * 4 + modNum - 1;
        }
        // Hiding all four first keeps a recycled row from showing stale tiles; INVISIBLE rather
        // than GONE keeps the remaining tiles in their columns.
        hiddenAllItems(holder);
        for (int i = realFirst; i <= realEnd; i++) {
            // The game index modulo 4 picks its column, so index 9 lands in the second tile.
            switch (i % 4) {
                case 0:
                    setTextAndImg(holder.item_container1, holder.item_title1, holder.item_img1, games.get(i), i, section, b);

                    break;
                case 1:
                    setTextAndImg(holder.item_container2, holder.item_title2, holder.item_img2, games.get(i), i, section, b);
                    break;
                case 2:
                    setTextAndImg(holder.item_container3, holder.item_title3, holder.item_img3, games.get(i), i, section, b);
                    break;
                case 3:
                    setTextAndImg(holder.item_container4, holder.item_title4, holder.item_img4, games.get(i), i, section, b);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Inflates a four-tile row and caches its views in a holder stored as the tag, or returns a
     * recycled view unchanged. i == 1 picks the main_item2 layout used for section rows; any other
     * value picks main_item, used by SubAdapter.
     */
    private View getItemsView(View convertView, ItemViewHolder itemViewHodler, int i) {
        if (convertView == null) {
            if (i == 1) {
                convertView = mInflater.inflate(R.layout.main_item2, null);
            } else {
                convertView = mInflater.inflate(R.layout.main_item, null);
            }
            itemViewHodler = new ItemViewHolder();
            itemViewHodler.item_container1 = (RelativeLayout) convertView.findViewById(R.id.index_container1);
            itemViewHodler.item_img1 = (ImageView) convertView.findViewById(R.id.index_img1);
            itemViewHodler.item_title1 = (TextView) convertView.findViewById(R.id.index_title1);
            itemViewHodler.item_container2 = (RelativeLayout) convertView.findViewById(R.id.index_container2);
            itemViewHodler.item_img2 = (ImageView) convertView.findViewById(R.id.index_img2);
            itemViewHodler.item_title2 = (TextView) convertView.findViewById(R.id.index_title2);
            itemViewHodler.item_container3 = (RelativeLayout) convertView.findViewById(R.id.index_container3);
            itemViewHodler.item_img3 = (ImageView) convertView.findViewById(R.id.index_img3);
            itemViewHodler.item_title3 = (TextView) convertView.findViewById(R.id.index_title3);
            itemViewHodler.item_container4 = (RelativeLayout) convertView.findViewById(R.id.index_container4);
            itemViewHodler.item_img4 = (ImageView) convertView.findViewById(R.id.index_img4);
            itemViewHodler.item_title4 = (TextView) convertView.findViewById(R.id.index_title4);
            convertView.setTag(itemViewHodler);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        Group group = mGroups.get(section);
        HeadViewHolder holder = null;
        convertView = getHeadView(convertView, holder, group, section);
        HeadViewHolder headHolder = (HeadViewHolder) convertView.getTag();
        // 开始填充头部分头数据
        initHeadData(group, headHolder, section);
        return convertView;
    }

    private View getHeadView(View convertView, HeadViewHolder holder, Group group, int section) {
        if (section == 0) {
            // A recycled header counts as a section 0 header only if it contains the sublistview
            // view; otherwise a new one is inflated, since other sections' headers lack those
            // views.
            if (convertView == null || convertView.findViewById(R.id.sublistview) == null) {
                holder = new HeadViewHolder();
                convertView = mInflater.inflate(R.layout.main_item_head, null);
                holder.item_arrow_title = (TextView) convertView.findViewById(R.id.head_title_content);
                // Overwritten each time a section 0 header is inflated, so changeArrows always
                // acts on the newest one.
                mTitles = holder.item_arrow_title;
                holder.allcontainer = (RelativeLayout) convertView.findViewById(R.id.allcontainer);
                holder.item_head_title = (TextView) convertView.findViewById(R.id.item_head1);
                holder.toggle_button_contaienr = (RelativeLayout) convertView.findViewById(R.id.toggle_button_contaienr);
                holder.expendAble = (ImageView) convertView.findViewById(R.id.expandable_toggle_button2);
                mArrows = holder.expendAble;
                holder.expendAbleContainer = (LinearLayout) convertView.findViewById(R.id.expandable_toggle_button);
                holder.item_container = (LinearLayout) convertView.findViewById(R.id.item_container);
                holder.item_container1 = (RelativeLayout) convertView.findViewById(R.id.index_container1);
                holder.item_img1 = (ImageView) convertView.findViewById(R.id.index_img1);
                holder.item_title1 = (TextView) convertView.findViewById(R.id.index_title1);
                holder.item_container2 = (RelativeLayout) convertView.findViewById(R.id.index_container2);
                holder.item_img2 = (ImageView) convertView.findViewById(R.id.index_img2);
                holder.item_title2 = (TextView) convertView.findViewById(R.id.index_title2);
                holder.item_container3 = (RelativeLayout) convertView.findViewById(R.id.index_container3);
                holder.item_img3 = (ImageView) convertView.findViewById(R.id.index_img3);
                holder.item_title3 = (TextView) convertView.findViewById(R.id.index_title3);
                holder.item_container4 = (RelativeLayout) convertView.findViewById(R.id.index_container4);
                holder.item_img4 = (ImageView) convertView.findViewById(R.id.index_img4);
                holder.item_title4 = (TextView) convertView.findViewById(R.id.index_title4);
                // 列表
                holder.expendViewContainer = (LinearLayout) convertView.findViewById(R.id.expandable);
                holder.subListView = (ListView) convertView.findViewById(R.id.sublistview);
                mView = holder.toggle_button_contaienr;
                convertView.setTag(holder);
            }
        } else {
            // Headers of other sections are recognised by the top_line view and only expose the
            // title.
            if (convertView == null || convertView.findViewById(R.id.top_line) == null) {
                holder = new HeadViewHolder();
                convertView = mInflater.inflate(R.layout.main_item_head2, null);
                holder.item_head_title = (TextView) convertView.findViewById(R.id.item_head1);
                convertView.setTag(holder);
            }
        }
        return convertView;
    }

    /**
     * NERA groups get the full four-tile header with an optional nested list; HOT groups get only
     * their title; other styles leave the header's views as inflated or recycled.
     */
    private void initHeadData(Group group, HeadViewHolder holder, int section) {
        // 组样式
        switch (group.getmStyle()) {
            case NERA:
                initNear(group, holder, section);
                break;
            case HOT:
                initHotData(group, holder);
                break;
            default:
                break;
        }

    }

    /**
     * Builds the section 0 style header. The tile row is hidden when the group is empty; with more
     * than four games the expand control and nested list are shown, and games beyond four go into
     * a new SubAdapter.
     */
    private void initNear(Group group, HeadViewHolder holder, int section) {
        holder.item_head_title.setText(group.getGroupTitle());
        List<Game> games = group.getGames();
        if (games.size() == 0) {
            holder.item_container.setVisibility(View.GONE);
        } else {
            holder.item_container.setVisibility(View.VISIBLE);
        }
        // Uses the cached mArrows rather than this holder's arrow, so the image follows the last
        // state set by changeArrows.
        if (mIsOpen) {
            mArrows.setImageResource(R.drawable.showall_up);
        } else {
            mArrows.setImageResource(R.drawable.showall_down);
        }
        // Four or fewer games fit in the fixed row, so the expand control is hidden and its click
        // listener removed.
        if (games.size() <= 4) {
            holder.expendAbleContainer.setVisibility(View.GONE);
            holder.expendAble.setOnClickListener(null);
            holder.expendViewContainer.setVisibility(View.GONE);
            initHead4Items(holder, games);
        } else {
            holder.expendAbleContainer.setVisibility(View.VISIBLE);
            holder.expendViewContainer.setVisibility(View.VISIBLE);
            // 开始填充四个数据
            initHead4Items(holder, games);
            // With 6 games the first four fill the header row, the sub list gets the games at
            // indexes 4 and 5, and SubAdapter shows them as one row.
            List<Game> subGames = getSubGames(games);
            SubAdapter adapter = new SubAdapter(subGames);
            holder.subListView.setAdapter(adapter);
        }
    }

    /**
     * Copies games from index 4 on; returns an empty list when there are four or fewer.
     */
    private List<Game> getSubGames(List<Game> games) {
        List<Game> subList = new ArrayList<Game>();
        for (int i = 4; i < games.size(); i++) {
            subList.add(games.get(i));
        }
        return subList;
    }

    /**
     * Fills at most four tiles from games 0 to 3, always reporting section 0 with non-sub indexes.
     */
    private void initHead4Items(HeadViewHolder holder, List<Game> games) {
        hiddenHeadAllItems(holder);
        for (int i = 0; i < games.size() && i <= 3; i++) {
            switch (i) {
                case 0:
                    setTextAndImg(holder.item_container1, holder.item_title1, holder.item_img1, games.get(i), i, 0, false);
                    break;
                case 1:
                    setTextAndImg(holder.item_container2, holder.item_title2, holder.item_img2, games.get(i), i, 0, false);
                    break;
                case 2:
                    setTextAndImg(holder.item_container3, holder.item_title3, holder.item_img3, games.get(i), i, 0, false);
                    break;
                case 3:
                    setTextAndImg(holder.item_container4, holder.item_title4, holder.item_img4, games.get(i), i, 0, false);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows one game tile and binds its click. position is the game's index in the list being
     * rendered, so for nested sub list tiles it is relative to the sub list.
     */
    private void setTextAndImg(final View conainter, final TextView text, ImageView img, Game game,
                               final int position, final int section, final boolean isSub) {
        conainter.setVisibility(View.VISIBLE);
        text.setText(game.getTitle());
        // 增加点击事件
        conainter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mGroupItemClick != null) {
                    // Sub list indexes start after the four header games, so adding 4 maps them
                    // back to the group's list: sub index 1 is reported as position 5.
                    if (isSub) {
                        mGroupItemClick.onItemClick(section, position + 4, conainter);
                    } else {
                        mGroupItemClick.onItemClick(section, position, conainter);
                    }
                }
            }
        });
        MImageLoader.getInstance(mContext).displayImage(game.getGame_pic(), img, null, R.drawable.icon, 16);
    }

    /**
     * Unlike hiddenAllItems, also clears the tile click listeners, so a hidden header tile keeps
     * no callback from an earlier bind.
     */
    private void hiddenHeadAllItems(HeadViewHolder holder) {
        holder.item_container1.setVisibility(View.INVISIBLE);
        holder.item_container2.setVisibility(View.INVISIBLE);
        holder.item_container3.setVisibility(View.INVISIBLE);
        holder.item_container4.setVisibility(View.INVISIBLE);
        holder.item_container1.setOnClickListener(null);
        holder.item_container2.setOnClickListener(null);
        holder.item_container3.setOnClickListener(null);
        holder.item_container4.setOnClickListener(null);
    }


    private void hiddenAllItems(ItemViewHolder holder) {
        holder.item_container1.setVisibility(View.INVISIBLE);
        holder.item_container2.setVisibility(View.INVISIBLE);
        holder.item_container3.setVisibility(View.INVISIBLE);
        holder.item_container4.setVisibility(View.INVISIBLE);
    }

    /**
     * HOT headers show only the group title.
     */
    private void initHotData(Group group, HeadViewHolder headHolder) {
        headHolder.item_head_title.setText(group.getGroupTitle());

    }

    public void setOnGroupClickListener(IGroupItemClickListener groupItemClick) {
        mGroupItemClick = groupItemClick;
    }

    /**
     * Stores the state for later header rebinds and immediately updates the cached title text and
     * arrow image; needs the section 0 header to have been built first.
     */
    public void changeArrows(boolean isOpen) {
        mIsOpen = isOpen;
        if (isOpen) {
            mTitles.setText(mContext.getResources().getString(R.string.recommend_arrow_up));
            mArrows.setImageResource(R.drawable.showall_up);
        } else {
            mTitles.setText(mContext.getResources().getString(R.string.recommend_arrow_down));
            mArrows.setImageResource(R.drawable.showall_down);
        }
    }

    /**
     * Nested list inside the section 0 header that shows the games beyond the first four, four to
     * a row, reusing the outer adapter's row layout and filling logic.
     */
    class SubAdapter extends BaseAdapter {
        List<Game> mSubGames;

        public SubAdapter(List<Game> game) {
            mSubGames = game;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (mSubGames == null) {
                count = 0;
            } else {
                int number = mSubGames.size();
                if (number % 4 == 0) {
                    count = number / 4;
                } else {
                    count = number / 4 + 1;
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Items are not exposed; rows are filled directly from mSubGames.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder iHodler = null;
            convertView = getItemsView(convertView, iHodler, 0);
            ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
            calculatePosition(holder, position, mSubGames, 0, true);
            return convertView;
        }

    }
}

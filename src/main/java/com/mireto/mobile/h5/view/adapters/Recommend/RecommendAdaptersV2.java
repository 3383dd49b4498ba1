/*
 * Binds a list of game groups to a sectioned list: each group supplies one section header, built
 * from its title, up to four header games and, for one style, a featured banner game, plus one row
 * per game in its game list. Groups and games are appended through setData and the add methods
 * into a live list that the count, item and view methods read directly. Header and row views are
 * recycled through holder objects kept as view tags, so every bind resets visibility, text, images
 * and click listeners. Row, header-tile and "more" clicks go to the listener set by
 * setOnGroupClickListener, while a banner click opens the game detail screen directly.
 */
package com.mireto.mobile.h5.view.adapters.Recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.corelibrary.imageloader.MImageLoader;
import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.Group;
import com.mireto.mobile.h5.domains.H5Contants;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.utils.DeviceUtil;
import com.mireto.mobile.h5.view.adapters.IGroupItemClickListener;
import com.mireto.mobile.h5.view.adapters.Recommend.viewholder.HeadViewHolderV2;
import com.mireto.mobile.h5.view.adapters.Recommend.viewholder.ItemViewHoderV2;
import com.mireto.mobile.h5.view.widgets.FiveStarView;
import com.mireto.mobile.h5.view.widgets.listview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdaptersV2 extends SectionedBaseAdapter {

    /**
     * Used for string resources, the image loader, dp conversion and starting the detail screen.
     */
    private Context mContext;
    private List<Group> mGroups;
    private LayoutInflater mInflater;
    private IGroupItemClickListener mGroupItemClick;
    /**
     * Featured game for WXGAME headers; while it is null the banner container is still shown but
     * its title and image are not set.
     */
    private Game mRecommendGame;

    public RecommendAdaptersV2(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        // The list is created here and never reassigned, so the null checks on mGroups elsewhere
        // never match.
        mGroups = new ArrayList<Group>();
    }

    /**
     * 设置数据
     * 
     * @param mGroups
     */
    public void setData(List<Group> mGroups) {
        // Appends rather than replaces, so passing the same list twice shows its groups twice; a
        // null list is ignored. None of these mutators refresh the list themselves.
        if (null != mGroups) {
            this.mGroups.addAll(mGroups);
        }
    }

    public void addGroup(Group group) {
        if (null != group) {
            mGroups.add(group);
        }
    }

    /**
     * section must be an existing index of mGroups or get throws IndexOutOfBoundsException; the
     * game joins the group's row list, not its header games.
     */
    public void addGroupItem(int section, Game item) {
        if (null != item) {
            mGroups.get(section).getGames().add(item);
        }
    }

    public void addGroupItems(int section, List<Game> items) {
        if (null != items) {
            mGroups.get(section).getGames().addAll(items);
        }
    }

    /**
     * Returns the live backing list, so changes made through it change what the adapter reports.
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getCountForSection(int section) {
        // Section 0 always reports no rows, so it appears only as its header; any other section
        // has one row per game, e.g. a group with 5 games gives 5 rows.
        int size = 0;
        if (null == mGroups || 0 == section) {
            return size;
        }

        return mGroups.get(section).getGames().size();
    }

    public void setOnGroupClickListener(IGroupItemClickListener listener) {
        mGroupItemClick = listener;
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        final ItemViewHoderV2 mViewHoder;
        if (null == convertView) {
            mViewHoder = new ItemViewHoderV2();
            convertView = initItemView(mViewHoder);
            convertView.setTag(mViewHoder);
        } else {
            mViewHoder = (ItemViewHoderV2) convertView.getTag();
        }
        // Runs for new and recycled views alike, so every holder field is rewritten on each bind.
        initItemData(section, position, mViewHoder);
        return convertView;
    }

    private void initItemData(final int section, final int position, final ItemViewHoderV2 mViewHoder) {
        // The first row of each section also shows the group title in its inline bar; all other
        // rows hide that bar with GONE so it takes no space after recycling.
        Game mGroupGame = mGroups.get(section).getGames().get(position);
        // 组头
        if (0 == position) {
            mViewHoder.top_Container.setVisibility(View.VISIBLE);
            mViewHoder.top_header.setText(mGroups.get(section).getGroupTitle());
        } else {
            mViewHoder.top_Container.setVisibility(View.GONE);
        }
        mViewHoder.title.setText(mGroupGame.getTitle());
        mViewHoder.description_text.setText(mGroupGame.getGame_intro());
        // A null or empty score is shown as 0. Otherwise the score is parsed as a number and
        // rounded, so "7.5" gives 8.
        mViewHoder.starView.setScore(Math.round(Float.valueOf(TextUtils.isEmpty(mGroupGame.getGame_score()) ? "0"
                : mGroupGame.getGame_score())));
        // Any non-zero flag shows the label and 0 hides it, e.g. game_ishot 1 shows hotLabel.
        mViewHoder.hotLabel.setVisibility(mGroupGame.getGame_ishot() == 0 ? View.GONE : View.VISIBLE);
        mViewHoder.wxLabel.setVisibility(mGroupGame.getGame_iswx() == 0 ? View.GONE : View.VISIBLE);
        // Both texts come from format string resources with a leading space; the score text uses
        // the raw score string, not the rounded star value.
        mViewHoder.population_text.setText(" "+mContext.getResources().getString(R.string.population_str, mGroupGame.getGame_population()));
        mViewHoder.common_score_text.setText(" "+mContext.getResources().getString(R.string.common_score_str, mGroupGame.getGame_score()));
        MImageLoader.getInstance(mContext).displayImage(mGroupGame.getGame_pic(), mViewHoder.icon, null,
                R.drawable.icon, 16);
        // The listener is replaced on each bind so a recycled row reports the section and position
        // it shows now, not those of its earlier use; nothing happens when no listener is set.
        mViewHoder.Content_container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mGroupItemClick)
                    mGroupItemClick.onItemClick(section, position, mViewHoder.Content_container);

            }
        });
    }

    private View initItemView(ItemViewHoderV2 mViewHoder) {
        // Inflated with a null parent, so the root element's layout_ attributes from the XML are
        // not applied.
        View mContentview = mInflater.inflate(R.layout.list_v_item, null);
        mViewHoder.top_Container = (RelativeLayout) mContentview.findViewById(R.id.head_title_contaienr);
        mViewHoder.top_header = (TextView) mContentview.findViewById(R.id.head_title);
        mViewHoder.icon = (ImageView) mContentview.findViewById(R.id.item_icon);
        mViewHoder.title = (TextView) mContentview.findViewById(R.id.compilation_item_title);
        mViewHoder.wxLabel = (TextView) mContentview.findViewById(R.id.wx_flag);
        mViewHoder.hotLabel = (TextView) mContentview.findViewById(R.id.hot_flag);
        mViewHoder.population_text = (TextView) mContentview.findViewById(R.id.people_score);
        mViewHoder.common_score_text = (TextView) mContentview.findViewById(R.id.commom_score);
        mViewHoder.description_text = (TextView) mContentview.findViewById(R.id.compilation_item_subtitle);
        mViewHoder.Content_container = (RelativeLayout) mContentview.findViewById(R.id.container);
        mViewHoder.starView = (FiveStarView) mContentview.findViewById(R.id.score_img);
        return mContentview;
    }

    @Override
    public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
        // The group is read before any view work, so section must be a valid index.
        final Group mHeadGroup = mGroups.get(section);
        HeadViewHolderV2 mHeadViewHoder;
        // A recycled view is reused only if it contains the more container that the full header
        // layout has; anything else, such as the plain View made for section 2, is replaced.
        if (null == convertView || null == convertView.findViewById(R.id.head_more_contaier)) {
            mHeadViewHoder = new HeadViewHolderV2();
            // Section 2 gets an empty plain View instead of the inflated header, so its holder's
            // fields stay null; that holder is still set as the tag and passed on to initHeadData.
            if (2 != section) {
                convertView = initHeadView(mHeadViewHoder);
            } else {
                convertView = new View(mContext);
            }
            convertView.setTag(mHeadViewHoder);
        } else {
            mHeadViewHoder = (HeadViewHolderV2) convertView.getTag();
        }
        initHeadData(mHeadViewHoder, mHeadGroup, section);
        return convertView;
    }

    private View initHeadView(HeadViewHolderV2 mHeadViewHoder) {
        View HeadContainer = mInflater.inflate(R.layout.list_h_item, null);
        mHeadViewHoder.headContainer = HeadContainer;
        mHeadViewHoder.headerTitle = (TextView) HeadContainer.findViewById(R.id.head_title);
        mHeadViewHoder.headerMore = (RelativeLayout) HeadContainer.findViewById(R.id.head_more_contaier);

        mHeadViewHoder.recommendContainer = (RelativeLayout) HeadContainer.findViewById(R.id.recommend_game_contaienr);
        mHeadViewHoder.recommendImg = (ImageView) HeadContainer.findViewById(R.id.recommend_game_icon);
        mHeadViewHoder.recommendTitle = (TextView) HeadContainer.findViewById(R.id.recommend_game_title);
        mHeadViewHoder.tranview = HeadContainer.findViewById(R.id.tranview);
        // item1
        mHeadViewHoder.item_container1 = (RelativeLayout) HeadContainer.findViewById(R.id.index_container1);
        mHeadViewHoder.item_img1 = (ImageView) HeadContainer.findViewById(R.id.index_img1);
        mHeadViewHoder.item_title1 = (TextView) HeadContainer.findViewById(R.id.index_title1);
        // item2
        mHeadViewHoder.item_container2 = (RelativeLayout) HeadContainer.findViewById(R.id.index_container2);
        mHeadViewHoder.item_img2 = (ImageView) HeadContainer.findViewById(R.id.index_img2);
        mHeadViewHoder.item_title2 = (TextView) HeadContainer.findViewById(R.id.index_title2);
        // item3
        mHeadViewHoder.item_container3 = (RelativeLayout) HeadContainer.findViewById(R.id.index_container3);
        mHeadViewHoder.item_img3 = (ImageView) HeadContainer.findViewById(R.id.index_img3);
        mHeadViewHoder.item_title3 = (TextView) HeadContainer.findViewById(R.id.index_title3);
        // item4
        mHeadViewHoder.item_container4 = (RelativeLayout) HeadContainer.findViewById(R.id.index_container4);
        mHeadViewHoder.item_img4 = (ImageView) HeadContainer.findViewById(R.id.index_img4);
        mHeadViewHoder.item_title4 = (TextView) HeadContainer.findViewById(R.id.index_title4);
        return HeadContainer;
    }

    private void initHeadData(HeadViewHolderV2 mHeadViewHoder, final Group mHeadGroup, final int section) {
        // The style chooses the header content: WXGAME adds the featured banner and shows
        // tranview, NERA hides both, and any other style binds nothing, leaving a recycled header
        // as it was last bound.
        switch (mHeadGroup.getmStyle()) {
        case WXGAME:
        {
            initCommonHeadData(mHeadViewHoder, mHeadGroup, section);
            mHeadViewHoder.recommendContainer.setVisibility(View.VISIBLE);
            if (null != mRecommendGame) {
                mHeadViewHoder.recommendTitle.setText(mRecommendGame.getTitle());
                // When H5Contants.screenWidth is 480 or less, the banner image and its container
                // are both set to 118 dp high; on wider screens the layout heights stay.
                if (H5Contants.screenWidth <= 480) {
                    RelativeLayout.LayoutParams image_para = (RelativeLayout.LayoutParams) mHeadViewHoder.recommendImg.getLayoutParams();
                    RelativeLayout.LayoutParams container_para = (RelativeLayout.LayoutParams) mHeadViewHoder.recommendContainer.getLayoutParams();
                    image_para.height = DeviceUtil.dip2px(mContext, 118);
                    container_para.height = DeviceUtil.dip2px(mContext, 118);
                    mHeadViewHoder.recommendImg.setLayoutParams(image_para);
                    mHeadViewHoder.recommendContainer.setLayoutParams(container_para);
                }
                MImageLoader.getInstance(mContext).displayImage2(mRecommendGame.getGame_banner(),
                        mHeadViewHoder.recommendImg, null, H5Contants.screenWidth);
            }
            // The click reads mRecommendGame when it happens, not when binding, so it opens
            // whatever game was last set through setRecommendGame.
            mHeadViewHoder.recommendImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActivityUtils.startGameDetail(mContext, mRecommendGame,true);
                }
            });
            mHeadViewHoder.tranview.setVisibility(View.VISIBLE);
            break;
        }
        case NERA:
        {
            initCommonHeadData(mHeadViewHoder, mHeadGroup, section);
            mHeadViewHoder.recommendContainer.setVisibility(View.GONE);
            mHeadViewHoder.tranview.setVisibility(View.GONE);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Takes effect for WXGAME headers on their next bind; this method does not redraw the list.
     */
    public void setRecommendGame(Game mRecommendGame) {
        this.mRecommendGame = mRecommendGame;
    }

    private void initCommonHeadData(final HeadViewHolderV2 mHeadViewHoder, final Group mHeadGroup, final int section) {
        List<Game> mHeadGames = mHeadGroup.getHeaderGames();
        mHeadViewHoder.headerTitle.setText(mHeadGroup.getGroupTitle());
        // Reports the header's section to onGroupHeadClick; nothing happens when no listener is
        // set.
        mHeadViewHoder.headerMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mGroupItemClick)
                    mGroupItemClick.onGroupHeadClick(section, mHeadViewHoder.headerMore);
            }
        });
        // All four tiles are hidden first so tiles left over from a recycled header disappear
        // before the current group's games are filled in.
        hiddenAll(mHeadViewHoder);
        if (null != mHeadGames) {
            // Only the first four header games are shown; e.g. with 6 header games tiles 1 to 4
            // show games 0 to 3, and with 2 only tiles 1 and 2 are visible. A null list leaves all
            // four hidden.
            for (int i = 0; i < mHeadGames.size() && i < 4; i++) {
                switch (i) {
                case 0:
                    setTextAndImg(mHeadViewHoder.item_container1, mHeadViewHoder.item_title1,
                            mHeadViewHoder.item_img1, mHeadGames.get(i), i, section);
                    break;
                case 1:
                    setTextAndImg(mHeadViewHoder.item_container2, mHeadViewHoder.item_title2,
                            mHeadViewHoder.item_img2, mHeadGames.get(i), i, section);
                    break;
                case 2:
                    setTextAndImg(mHeadViewHoder.item_container3, mHeadViewHoder.item_title3,
                            mHeadViewHoder.item_img3, mHeadGames.get(i), i, section);
                    break;
                case 3:
                    setTextAndImg(mHeadViewHoder.item_container4, mHeadViewHoder.item_title4,
                            mHeadViewHoder.item_img4, mHeadGames.get(i), i, section);
                    break;
                default:
                    break;

                }
            }
        }
    }

    /**
     * position is the tile index 0 to 3, so header tile clicks reach onItemClick with the same
     * (section, position) arguments that list rows use.
     */
    private void setTextAndImg(final View container, TextView tv, final ImageView iv, Game game, final int position,
            final int section) {
        container.setVisibility(View.VISIBLE);
        tv.setText(game.getTitle());
        MImageLoader.getInstance(mContext).displayImage(game.getGame_pic(), iv, null, R.drawable.icon, 16);
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mGroupItemClick) {
                    mGroupItemClick.onItemClick(section, position, container);
                }
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps each hidden tile's space, so visible tiles stay in their
     * slots when a group has fewer than four header games.
     */
    private void hiddenAll(HeadViewHolderV2 mViewHolder) {
        mViewHolder.item_container1.setVisibility(View.INVISIBLE);
        mViewHolder.item_container2.setVisibility(View.INVISIBLE);
        mViewHolder.item_container3.setVisibility(View.INVISIBLE);
        mViewHolder.item_container4.setVisibility(View.INVISIBLE);
    }
}

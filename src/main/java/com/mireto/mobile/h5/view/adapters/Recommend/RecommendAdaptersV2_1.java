/*
 * Binds a sectioned list of game groups, where each Group is one section and its style picks the
 * layout. HOT groups show one game per row with full details, and the group title sits inside the
 * first row instead of in a header. Other styles pack four games into each grid row, and their
 * header holds the title; WXGAME headers also show a recommended-game banner. The mutators fill
 * the shared mGroups list, which the count and view methods read again on every bind; the mutators
 * do not refresh the list themselves. Clicks go to the listener from setOnGroupClickListener as a
 * section plus an index into that group's games.
 */
package com.mireto.mobile.h5.view.adapters.Recommend;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mireto.corelibrary.imageloader.MImageLoader;
import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.GameStyle;
import com.mireto.mobile.h5.domains.Group;
import com.mireto.mobile.h5.domains.H5Contants;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.utils.DeviceUtil;
import com.mireto.mobile.h5.view.adapters.IGroupItemClickListener;
import com.mireto.mobile.h5.view.adapters.Recommend.viewholder.HeadViewHolderV2;
import com.mireto.mobile.h5.view.adapters.Recommend.viewholder.ItemViewHoderV2;
import com.mireto.mobile.h5.view.adapters.Recommend.viewholder.ItemViewHoderV2_1;
import com.mireto.mobile.h5.view.adapters.Recommend.viewholder.ItemViewHolder;
import com.mireto.mobile.h5.view.widgets.FiveStarView;
import com.mireto.mobile.h5.view.widgets.listview.SectionedBaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdaptersV2_1 extends SectionedBaseAdapter {

    /**
     * Receives item and "more" clicks; it may be null, and every click handler checks it before
     * calling.
     */
    private IGroupItemClickListener mGroupItemClick;
    /**
     * Each entry is one section; it is created in the constructor, so it is never null here.
     */
    private List<Group> mGroups;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Banner game for the WXGAME header; it is null until setRecommendGame is called.
     */
    private Game mRecommendGame;

    public RecommendAdaptersV2_1(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mGroups = new ArrayList<Group>();
    }

    /**
     * Appends to the existing groups rather than replacing them, so calling this twice with the
     * same list duplicates every section.
     */
    public void setData(List<Group> groups) {
        if (groups != null) {
            mGroups.addAll(groups);
        }
    }

    public void addGroup(Group group) {
        if (group != null) {
            mGroups.add(group);
        }
    }

    /**
     * The section must already exist, or List.get throws; a null game is ignored.
     */
    public void addGroupItem(int section, Game game) {
        if (game != null) {
            mGroups.get(section).getGames().add(game);
        }
    }

    public void addGroupItems(int section, List<Game> games) {
        if (games != null) {
            mGroups.get(section).getGames().addAll(games);
        }
    }

    public List<Group> getGroup() {
        return mGroups;
    }


    @Override
    public Object getItem(int section, int position) {
        // Indexes by game position, which matches HOT rows one to one. A grid row's position is a
        // row number, so for grid sections this is not that row's first game.
        return mGroups == null ? null : mGroups.get(section).getGames().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    /**
     * Returns the row count, not the game count. For HOT it is one row per game. For grid styles
     * it is the number of games divided by four, rounded up: 10 games give 10/4 = 2 plus 1 for the
     * remainder, so 3 rows, and 8 games give exactly 2.
     */
    @Override
    public int getCountForSection(int section) {
        Group group = mGroups.get(section);
        // 得到每一组item总个数
        int value = 0;
        if (group.getmStyle() == GameStyle.HOT) {
            value = mGroups.get(section).getGames().size();
        } else {
            int size = mGroups.get(section).getGames().size();

            // A partial final row still needs its own row, so any remainder adds one.
            int addone = 0;
            if (size % 4 == 0) {
                addone = 0;
            } else {
                addone = 1;
            }

            value = size / 4 + addone;
        }
        return value;
    }

    /**
     * Used by both row types and by the "more" button; a listener set later is seen by existing
     * rows because handlers read the field when clicked.
     */
    public void setOnGroupClickListener(IGroupItemClickListener groupItemClick) {
        mGroupItemClick = groupItemClick;
    }

    /**
     * A recycled view may have come from either layout, so each branch checks for a view id that
     * only its own layout has before reusing the tag's holder. Otherwise it inflates fresh.
     */
    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        ItemViewHoderV2 mViewHoder;
        ItemViewHoderV2_1 mFourItemHoder;
        Group group = mGroups.get(section);

        // R.id.people_score exists only in the list_v_item row, so its presence marks a reusable
        // single-game row.
        if (group.getmStyle() == GameStyle.HOT) {
            // 如果是列表试图
            if (convertView == null || convertView.findViewById(R.id.people_score) == null) {
                mViewHoder = new ItemViewHoderV2();
                convertView = initItemView(mViewHoder);
                convertView.setTag(mViewHoder);
            } else {
                mViewHoder = (ItemViewHoderV2) convertView.getTag();
            }
            initItemData(section, position, mViewHoder);
        } else {
            // 四格试图
            if (convertView != null && convertView.findViewById(R.id.index_container1) != null && convertView.findViewById(R.id.head_title_contaienr) == null) {
                // The view is taken as a grid row only if it has the first grid cell and lacks the
                // list row's title container.
                mFourItemHoder = (ItemViewHoderV2_1) convertView.getTag();
                // A grid-looking view with no holder tag cannot be rebound, so a new row is
                // inflated in its place.
                if (mFourItemHoder == null) {
                    mFourItemHoder = new ItemViewHoderV2_1();
                    convertView = initFourViewItem(mFourItemHoder);
                    convertView.setTag(mFourItemHoder);
                }
            } else {
                mFourItemHoder = new ItemViewHoderV2_1();
                convertView = initFourViewItem(mFourItemHoder);
                convertView.setTag(mFourItemHoder);
            }
            initFourItemData(section, position, mFourItemHoder);
        }
        return convertView;
    }

    /**
     * Maps grid row `position` to game indexes. Row n normally covers 4n to 4n+3. The last,
     * partial row ends at 4n + (size % 4) - 1; with 10 games, row 2 covers indexes 8 and 9.
     */
    private void initFourItemData(final int section, final int position,
                                  final ItemViewHoderV2_1 mFourItemHoder) {
        List<Game> games = mGroups.get(section).getGames();
        int size = games.size();

        int mode = size % 4;
        int realfirst = 0;
        int realend = 0;
        // The row is full only when its fourth index is still inside the list; the row count keeps
        // the else case to the true last row.
        if ((position * 4 + 3) < size) {
            realfirst = (position * 4 + 0);
            realend = position * 4 + 3;
        } else {
            realfirst = position * 4 + 0;
            realend = position * 4 + mode - 1;
        }
        // Recycled rows may still show cells from a fuller row. All four cells are hidden first,
        // and only the cells with games are shown again.
        hiddenAll2(mFourItemHoder);
        // 赋图片文字
        for (int i = realfirst; i <= realend; i++) {
            // The column comes from the absolute index mod 4, so index 9 goes to the second cell.
            switch (i % 4) {
                case 0:
                    setTextAndImg(mFourItemHoder.item_container1, mFourItemHoder.item_title1,
                            mFourItemHoder.item_img1, games.get(i), i, section);
                    break;
                case 1:
                    setTextAndImg(mFourItemHoder.item_container2, mFourItemHoder.item_title2,
                            mFourItemHoder.item_img2, games.get(i), i, section);
                    break;
                case 2:
                    setTextAndImg(mFourItemHoder.item_container3, mFourItemHoder.item_title3,
                            mFourItemHoder.item_img3, games.get(i), i, section);
                    break;
                case 3:
                    setTextAndImg(mFourItemHoder.item_container4, mFourItemHoder.item_title4,
                            mFourItemHoder.item_img4, games.get(i), i, section);
                    break;
            }
        }
        // The bottom "more/edit" bar appears only on the row that holds the group's last game.
        // COLLECT and RECODE get their own label text; other styles keep whatever text the layout
        // or a previous bind left.
        if (realend >= (games.size() - 1)) {
            Group group = mGroups.get(section);
            if (group.getmStyle() == GameStyle.COLLECT) {
                mFourItemHoder.mMoreText.setText(mContext.getResources().getString(R.string.v2_collect_edit));
            } else if (group.getmStyle() == GameStyle.RECODE) {
                mFourItemHoder.mMoreText.setText(mContext.getResources().getString(R.string.v2_reccord_edit));
            }
            mFourItemHoder.bottomcontainer.setVisibility(View.VISIBLE);
            // The "more" click reports only the section, through the header-click callback.
            mFourItemHoder.recommend_more_game.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mGroupItemClick != null) {
                        mGroupItemClick.onGroupHeadClick(section, v);
                    }

                }
            });
        } else {
            mFourItemHoder.bottomcontainer.setVisibility(View.GONE);
        }
    }

    /**
     * INVISIBLE rather than GONE keeps empty cells taking space, so a partial row's games stay in
     * their columns.
     */
    private void hiddenAll2(ItemViewHolder mFourItemHoder) {
        mFourItemHoder.item_container1.setVisibility(View.INVISIBLE);
        mFourItemHoder.item_container2.setVisibility(View.INVISIBLE);
        mFourItemHoder.item_container3.setVisibility(View.INVISIBLE);
        mFourItemHoder.item_container4.setVisibility(View.INVISIBLE);
    }

    /**
     * Fills one single-game row. Only position 0 shows the group title bar, which stands in for
     * the section header that HOT groups suppress.
     */
    private void initItemData(final int section, final int position,
                              final ItemViewHoderV2 mViewHoder) {
        Game game = mGroups.get(section).getGames().get(position);
        if (position == 0) {
            mViewHoder.top_Container.setVisibility(View.VISIBLE);
            mViewHoder.top_header.setText(mGroups.get(section).getGroupTitle());
        } else {
            mViewHoder.top_Container.setVisibility(View.GONE);
        }
        mViewHoder.title.setText(game.getTitle());
        mViewHoder.description_text.setText(game.getGame_intro());
        // A null or empty score counts as 0. A fractional score is rounded, so "7.5" gives 8.
        mViewHoder.starView.setScore(Math.round(Float.valueOf(TextUtils.isEmpty(game.getGame_score()) ? "0" : game.getGame_score())));
        // Any nonzero flag value shows the label; only 0 hides it.
        mViewHoder.hotLabel.setVisibility(game.getGame_ishot() == 0 ? View.GONE : View.VISIBLE);
        mViewHoder.wxLabel.setVisibility(game.getGame_iswx() == 0 ? View.GONE : View.VISIBLE);
        mViewHoder.population_text
                .setText(" "
                        + mContext.getResources().getString(R.string.population_str,
                        game.getGame_population()));
        // Shows the raw score string in the text, while the star view uses the rounded value.
        mViewHoder.common_score_text.setText(" "
                + mContext.getResources().getString(R.string.common_score_str, game.getGame_score()));
        MImageLoader
                .getInstance(mContext)
                .displayImage(
                        game.getGame_pic(),
                        mViewHoder.icon,
                        null,
                        R.drawable.icon, 16);
        // The handler captures this bind's section and position, so it is replaced on each rebind
        // of a recycled row.
        mViewHoder.Content_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupItemClick != null) {
                    mGroupItemClick.onItemClick(section, position, mViewHoder.Content_container);
                }
            }
        });
    }

    /**
     * Inflates with no parent and caches every child view in the holder, so later binds avoid
     * findViewById.
     */
    private View initItemView(ItemViewHoderV2 mViewHoder) {
        View view = mInflater.inflate(R.layout.list_v_item, null);
        mViewHoder.top_Container = (RelativeLayout) view.findViewById(R.id.head_title_contaienr);
        mViewHoder.top_header = (TextView) view.findViewById(R.id.head_title);
        mViewHoder.icon = (ImageView) view.findViewById(R.id.item_icon);
        mViewHoder.title = (TextView) view.findViewById(R.id.compilation_item_title);
        mViewHoder.wxLabel = (TextView) view.findViewById(R.id.wx_flag);
        mViewHoder.hotLabel = (TextView) view.findViewById(R.id.hot_flag);
        mViewHoder.population_text = (TextView) view.findViewById(R.id.people_score);
        mViewHoder.common_score_text = (TextView) view.findViewById(R.id.commom_score);
        mViewHoder.description_text = (TextView) view.findViewById(R.id.compilation_item_subtitle);
        mViewHoder.Content_container = (RelativeLayout) view.findViewById(R.id.container);
        mViewHoder.starView = (FiveStarView) view.findViewById(R.id.score_img);
        return view;
    }

    /**
     * Reuse relies on R.id.head_more_contaier, which is in the list_h_item header layout. HOT
     * groups always get a fresh empty View returned, since their title is drawn inside the first
     * item row.
     */
    @Override
    public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
        HeadViewHolderV2 mHeadViewHoder;
        final Group mHeadGroup = mGroups.get(section);
        // 需要缓存的布局
        if (convertView == null || convertView.findViewById(R.id.head_more_contaier) == null) {
            mHeadViewHoder = new HeadViewHolderV2();
            // Section 2 gets a bare View in place of the inflated header.
            if (section != 2) {
                convertView = initHeadView(mHeadViewHoder);
            } else {
                convertView = new View(mContext);
            }
            convertView.setTag(mHeadViewHoder);
        } else {
            // The tag was set when the view was created, so it holds the holder built for that
            // view.
            mHeadViewHoder = (HeadViewHolderV2) convertView.getTag();
        }
        initHeadData(mHeadViewHoder, mHeadGroup, section);
        return mHeadGroup.getmStyle() == GameStyle.HOT ? new View(mContext) : convertView;
    }

    /**
     * Inflates the header layout and caches its title, "more" area, banner views and four cell
     * views in the holder.
     */
    private View initHeadView(HeadViewHolderV2 mHeadViewHoder) {
        View view = mInflater.inflate(R.layout.list_h_item, null);
        mHeadViewHoder.headContainer = view;
        mHeadViewHoder.allContainer = (RelativeLayout) view.findViewById(R.id.allcontainer);
        mHeadViewHoder.headerTitle = (TextView) view.findViewById(R.id.head_title);
        mHeadViewHoder.headerMore = (RelativeLayout) view.findViewById(R.id.head_more_contaier);
        mHeadViewHoder.recommendContainer = (RelativeLayout) view
                .findViewById(R.id.recommend_game_contaienr);
        mHeadViewHoder.recommendImg = (ImageView) view.findViewById(R.id.recommend_game_icon);
        mHeadViewHoder.recommendTitle = (TextView) view.findViewById(R.id.recommend_game_title);
        mHeadViewHoder.tranview = view.findViewById(R.id.tranview);
        mHeadViewHoder.item_container1 = (RelativeLayout) view.findViewById(R.id.index_container1);
        mHeadViewHoder.item_img1 = (ImageView) view.findViewById(R.id.index_img1);
        mHeadViewHoder.item_title1 = (TextView) view.findViewById(R.id.index_title1);
        mHeadViewHoder.item_container2 = (RelativeLayout) view.findViewById(R.id.index_container2);
        mHeadViewHoder.item_img2 = (ImageView) view.findViewById(R.id.index_img2);
        mHeadViewHoder.item_title2 = (TextView) view.findViewById(R.id.index_title2);
        mHeadViewHoder.item_container3 = (RelativeLayout) view.findViewById(R.id.index_container3);
        mHeadViewHoder.item_img3 = (ImageView) view.findViewById(R.id.index_img3);
        mHeadViewHoder.item_title3 = (TextView) view.findViewById(R.id.index_title3);
        mHeadViewHoder.item_container4 = (RelativeLayout) view.findViewById(R.id.index_container4);
        mHeadViewHoder.item_img4 = (ImageView) view.findViewById(R.id.index_img4);
        mHeadViewHoder.item_title4 = (TextView) view.findViewById(R.id.index_title4);
        return view;
    }

    /**
     * Builds a grid row, with four cells of container, image and title plus the bottom "more" bar,
     * and caches them in the holder for reuse.
     */
    private View initFourViewItem(ItemViewHoderV2_1 mHeadViewHoder) {
        View view = mInflater.inflate(R.layout.main_item3, null);
        mHeadViewHoder.item_container1 = (RelativeLayout) view.findViewById(R.id.index_container1);
        mHeadViewHoder.item_img1 = (ImageView) view.findViewById(R.id.index_img1);
        mHeadViewHoder.item_title1 = (TextView) view.findViewById(R.id.index_title1);
        mHeadViewHoder.item_container2 = (RelativeLayout) view.findViewById(R.id.index_container2);
        mHeadViewHoder.item_img2 = (ImageView) view.findViewById(R.id.index_img2);
        mHeadViewHoder.item_title2 = (TextView) view.findViewById(R.id.index_title2);
        mHeadViewHoder.item_container3 = (RelativeLayout) view.findViewById(R.id.index_container3);
        mHeadViewHoder.item_img3 = (ImageView) view.findViewById(R.id.index_img3);
        mHeadViewHoder.item_title3 = (TextView) view.findViewById(R.id.index_title3);
        mHeadViewHoder.item_container4 = (RelativeLayout) view.findViewById(R.id.index_container4);
        mHeadViewHoder.item_img4 = (ImageView) view.findViewById(R.id.index_img4);
        mHeadViewHoder.item_title4 = (TextView) view.findViewById(R.id.index_title4);
        mHeadViewHoder.bottomcontainer = (LinearLayout) view.findViewById(R.id.bottomcontainer);
        mHeadViewHoder.recommend_more_game = (RelativeLayout) view.findViewById(R.id.recommend_more_game);
        mHeadViewHoder.mMoreText = (TextView) view.findViewById(R.id.item_more_text);
        return view;
    }

    /**
     * Each style first gets the shared title setup, then shows or hides the banner container and
     * tranview. Styles not listed, including HOT, change nothing.
     */
    private void initHeadData(HeadViewHolderV2 mHeadViewHoder, Group mHeadGroup, int section) {
        switch (mHeadGroup.getmStyle()) {
            case WXGAME:
                initCommonHeadData(mHeadViewHoder, mHeadGroup, section);
                mHeadViewHoder.recommendContainer.setVisibility(View.VISIBLE);
                // With no recommended game set, the banner container is still shown, but its title
                // and image are left as they were.
                if (mRecommendGame != null) {
                    mHeadViewHoder.recommendTitle.setText(mRecommendGame.getTitle());
                    // Screens 480 pixels wide or less get a fixed 118 dp banner height; wider
                    // screens keep the layout's own height.
                    if (H5Contants.screenWidth <= 480) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mHeadViewHoder.recommendImg
                                .getLayoutParams();
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mHeadViewHoder.recommendContainer
                                .getLayoutParams();
                        params.height = DeviceUtil.dip2px(mContext, 118);
                        layoutParams.height = DeviceUtil.dip2px(mContext, 118);
                        mHeadViewHoder.recommendImg.setLayoutParams(params);
                        mHeadViewHoder.recommendContainer.setLayoutParams(layoutParams);
                    }
                    MImageLoader
                            .getInstance(mContext)
                            .displayImage2(
                                    mRecommendGame.getGame_banner(),
                                    mHeadViewHoder.recommendImg,
                                    null,
                                    H5Contants.screenWidth);
                }
                // The click reads mRecommendGame when tapped, so a game set after binding is the
                // one opened.
                mHeadViewHoder.recommendImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityUtils.startGameDetail(mContext, mRecommendGame, true);
                    }
                });
                mHeadViewHoder.tranview.setVisibility(View.VISIBLE);
                break;
            case NERA:
                initCommonHeadData(mHeadViewHoder, mHeadGroup, section);
                mHeadViewHoder.recommendContainer.setVisibility(View.GONE);
                mHeadViewHoder.tranview.setVisibility(View.GONE);
                break;
            case COLLECT:
                initCommonHeadData(mHeadViewHoder, mHeadGroup, section);
                mHeadViewHoder.recommendContainer.setVisibility(View.GONE);
                mHeadViewHoder.tranview.setVisibility(View.VISIBLE);
                break;
            case RECODE:
                initCommonHeadData(mHeadViewHoder, mHeadGroup, section);
                mHeadViewHoder.recommendContainer.setVisibility(View.GONE);
                mHeadViewHoder.tranview.setVisibility(View.GONE);
                break;
            case QUALITY:
                initCommonHeadData(mHeadViewHoder, mHeadGroup, section);
                mHeadViewHoder.recommendContainer.setVisibility(View.GONE);
                mHeadViewHoder.tranview.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The field is read only when a header is bound, so the banner changes after the list rebinds
     * its headers.
     */
    public void setRecommendGame(Game game) {
        mRecommendGame = game;
    }

    /**
     * Tags the header's outer container with "header" plus the section, for example "header3", and
     * always hides the "more" area.
     */
    private void initCommonHeadData(HeadViewHolderV2 mHeadViewHoder, Group mHeadGroup, int section) {
        mHeadViewHoder.allContainer.setTag("header" + section);
        mHeadViewHoder.headerTitle.setText(mHeadGroup.getGroupTitle());

        mHeadViewHoder.headerMore.setVisibility(View.GONE);
    }

    /**
     * Fills header cells with at most the first four games of the list. A null list leaves all
     * four cells hidden.
     */
    private void initFourItemDatas(HeadViewHolderV2 mHeadViewHoder, final int section, List<Game> games) {
        hiddenAll(mHeadViewHoder);
        if (games != null) {
            for (int i = 0; i < games.size(); i++) {
                if (i >= 4) {
                    break;
                }
                switch (i) {
                    case 0:
                        setTextAndImg(mHeadViewHoder.item_container1, mHeadViewHoder.item_title1,
                                mHeadViewHoder.item_img1, games.get(i), i, section);
                        break;
                    case 1:
                        setTextAndImg(mHeadViewHoder.item_container2, mHeadViewHoder.item_title2,
                                mHeadViewHoder.item_img2, games.get(i), i, section);
                        break;
                    case 2:
                        setTextAndImg(mHeadViewHoder.item_container3, mHeadViewHoder.item_title3,
                                mHeadViewHoder.item_img3, games.get(i), i, section);
                        break;
                    case 3:
                        setTextAndImg(mHeadViewHoder.item_container4, mHeadViewHoder.item_title4,
                                mHeadViewHoder.item_img4, games.get(i), i, section);
                        break;
                }
            }

        }
    }

    /**
     * Shows one cell and binds its title and image. position is the game's index in the section's
     * full list, for example 9, so clicks report that index and not the row.
     */
    private void setTextAndImg(final View container, TextView tv, ImageView iv, final Game game,
                               final int position, final int section) {
        container.setVisibility(View.VISIBLE);
        tv.setText(game.getTitle());
        MImageLoader.getInstance(mContext).displayImage(game.getGame_pic(), iv, null,
                R.drawable.icon, 16);
        // Each bind sets a new click handler, so a recycled cell reports the game it was last
        // bound to.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGroupItemClick != null) {
                    mGroupItemClick.onItemClick(section, position, container);
                }

            }
        });
    }

    /**
     * Same hiding as hiddenAll2, but for the header holder's four cells.
     */
    private void hiddenAll(HeadViewHolderV2 mViewHoder) {
        mViewHoder.item_container1.setVisibility(View.INVISIBLE);
        mViewHoder.item_container2.setVisibility(View.INVISIBLE);
        mViewHoder.item_container3.setVisibility(View.INVISIBLE);
        mViewHoder.item_container4.setVisibility(View.INVISIBLE);
    }
}

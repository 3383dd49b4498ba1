/*
 * Stacks a row of tab titles above a ViewPager, both taken from the inflated custom_titleviewpager
 * layout. Tapping a title asks the pager for that page. The pager's page-selected callback then
 * recolors the titles and passes the position to the optional OnPageSelectListener, so
 * highlighting always follows the pager rather than the tap. setTitles rebuilds the row and
 * highlights the pager's current item.
 */
package com.mireto.mobile.h5.view.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mireto.mobile.h5.R;

/**
 * @ClassName: TitleViewPager
 * @Description: 顶部标题栏 + ViewPager，点击标题切换页面，选中的标题高亮
 */
public class TitleViewPager extends LinearLayout {

    private LinearLayout mTitleContainer;

    private ViewPager mViewPager;

    private OnPageSelectListener mListener;

    public TitleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflating into this makes the layout's views children of this LinearLayout. The layout
        // must hold a LinearLayout with id vp_title_container and a ViewPager with id viewpager,
        // or the casts and later calls fail.
        LayoutInflater.from(context).inflate(R.layout.custom_titleviewpager, this);
        mTitleContainer = (LinearLayout) findViewById(R.id.vp_title_container);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                selectTitle(position);
                if (mListener != null) {
                    mListener.onPageSelect(position);
                }
            }
        });
    }

    public void setTitles(String[] titles) {
        mTitleContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            // The index is copied into a final local so each click listener keeps its own
            // position.
            final int position = i;
            TextView title = new TextView(getContext());
            title.setText(titles[i]);
            title.setTextSize(16);
            title.setGravity(Gravity.CENTER);
            title.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // A width of 0 with weight 1 gives every title an equal share of the row.
            mTitleContainer.addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        selectTitle(mViewPager.getCurrentItem());
    }

    // 选中的标题为白色，其余半透明
    private void selectTitle(int position) {
        // Every child is cast to TextView, so the row must hold only the titles that setTitles
        // adds. A position with no matching title leaves all titles dimmed.
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            TextView title = (TextView) mTitleContainer.getChildAt(i);
            title.setSelected(i == position);
            title.setTextColor(i == position ? Color.WHITE : 0x99FFFFFF);
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.mListener = listener;
    }

    public interface OnPageSelectListener {
        void onPageSelect(int position);
    }
}

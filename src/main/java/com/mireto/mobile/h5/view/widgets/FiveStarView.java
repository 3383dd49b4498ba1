/*
 * A RelativeLayout that inflates a row of five StarView items and shows a score out of ten as
 * full, half and empty stars. init collects the stars in id order so that setScore can index them
 * by position.
 */
package com.mireto.mobile.h5.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.mireto.mobile.h5.R;

import java.util.ArrayList;
import java.util.List;

/**  
 * @ClassName: FiveStarView 
 * @Description: 五角星封装的view
 */
public class FiveStarView extends RelativeLayout {
    
    private LayoutInflater mInflater;
    
    private List<StarView> mStarViews;

    public FiveStarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mInflater = LayoutInflater.from(context);
        init();
    }

    /**
     * @Description: 加载五星星的View
     */
    private void init() {
        // Inflated without a parent, so layout_ attributes on the inflated root are not applied
        // before addView.
        View mView = mInflater.inflate(R.layout.fivestarlayout, null);
        mStarViews = new ArrayList<StarView>();
        StarView mStarView1 =  (StarView) mView.findViewById(R.id.score_img1);
        StarView mStarView2 =  (StarView) mView.findViewById(R.id.score_img2);
        StarView mStarView3 =  (StarView) mView.findViewById(R.id.score_img3);
        StarView mStarView4 =  (StarView) mView.findViewById(R.id.score_img4);
        StarView mStarView5 =  (StarView) mView.findViewById(R.id.score_img5);
        
        mStarViews.add(mStarView1);
        mStarViews.add(mStarView2);
        mStarViews.add(mStarView3);
        mStarViews.add(mStarView4);
        mStarViews.add(mStarView5);
        addView(mView);
    }

    /**
     * @Description: 给View设置评分
     * @param score 
     */
    public void setScore(int score) {
        // Each star is worth two points. Score 7 gives div 3 and mode 1, so stars 0 to 2 are full,
        // star 3 is half and star 4 is empty. Scores from 0 to 10 keep div within the five stars.
        int div = score / 2;
        int mode = score % 2;
        // 显示半个星星
        if (mode != 0) {
            mStarViews.get(div).setProgress(StarView.DrawStyle.HALF);
        }
        
        for (int i = 0; i < mStarViews.size(); i++) {
            if (i < div) {
                mStarViews.get(i).setProgress(StarView.DrawStyle.FOREGROUD);
            } else if(mode == 0) {
                mStarViews.get(i).setProgress(StarView.DrawStyle.BACKGROUD);
            } else if(i != div){
                mStarViews.get(i).setProgress(StarView.DrawStyle.BACKGROUD);
            }
        }
    }
}

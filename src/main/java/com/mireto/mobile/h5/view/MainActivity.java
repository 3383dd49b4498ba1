/*
 * Hosts the three-tab home screen and routes push messages into it. initView looks up the
 * TitleViewPager, and initData fills it with the personal, recommend and compilation fragments,
 * opens on recommend and starts push handling. Each onResume checks the static H5Contants.transBun
 * that TransActivity fills from a push intent, opens the matching game or compilation detail, then
 * clears it. Leaving takes two back presses, after which UIUtils.destoryAllActivity is called.
 */
package com.mireto.mobile.h5.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.H5Contants;
import com.mireto.mobile.h5.domains.ListType;
import com.mireto.mobile.h5.domains.compilation.Compilation;
import com.mireto.mobile.h5.utils.ActivityUtils;
import com.mireto.mobile.h5.utils.DeviceUtil;
import com.mireto.mobile.h5.utils.UIUtils;
import com.mireto.mobile.h5.view.adapters.index.IndexFragementAdapter;
import com.mireto.mobile.h5.view.fragement.compilations.CompilationsFragement2_1;
import com.mireto.mobile.h5.view.fragement.personal.PersonalFragement2_1;
import com.mireto.mobile.h5.view.fragement.recommend.RecommendFragement2;
import com.mireto.mobile.h5.view.widgets.TitleViewPager;
import com.mireto.umenglibrary.impl.UmengAnalysis;
import com.mireto.umenglibrary.push.UmPushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends BaseActivity {
    /**
     * Pager with a title strip, set in initView and used by initData, setListener and
     * operatePushMeg, so all of those need initView to have run first.
     */
    private TitleViewPager mTitleViewpager;
    private PushAgent mPushAgent;
    /**
     * Tabs in pager order: 0 personal, 1 recommend, 2 compilation; the setCurrentItem(2) in
     * operatePushMeg and the titles in initData rely on this order.
     */
    private Fragment[] mFragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores the screen width (element 0 of the returned pair) in a static field shared
        // through H5Contants.
        H5Contants.screenWidth = DeviceUtil.getScreenWidthAndHeight(this)[0];
        UmengUpdateAgent.setUpdateListener(null);
        UmengAnalysis.getInstance().initUment(this);
    }

    /**
     * Starts push through the shared UmPushManager and then applies its custom parameters; called
     * once from initData after the pager is set up.
     */
    private void operateUmPush() {
        UmPushManager.getInstance(this).startUmPush(this);
        UmPushManager.getInstance(this).operateCustomParams(this);
    }

    /**
     * 处理由 TransActivity 传入的推送消息参数
     */
    private void operatePushMeg() {
        // The bundle is null unless TransActivity stored one, so a normal resume does nothing
        // here.
        if (H5Contants.transBun != null) {
            Bundle bun = H5Contants.transBun;
            String pushType = bun.getString("push_type");
            // push_type "0" opens a game detail built from the bundle's game fields; "1" switches
            // to the compilation tab and opens that compilation's detail; any other value only
            // clears the bundle.
            if (pushType.equals("0")) {
                String aid = bun.getString("aid");
                String title = bun.getString("title");
                String game_pic = bun.getString("game_pic");
                String game_intro = bun.getString("game_intro");
                String game_url = bun.getString("game_url");
                String game_orientation = bun.getString("game_orientation");
                Game game = new Game();
                game.setAid(aid);
                game.setTitle(title);
                game.setGame_pic(game_pic);
                game.setGame_intro(game_intro);
                game.setGame_url(game_url);
                // The orientation arrives as a string, so for example "1" becomes the integer 1
                // here.
                game.setGame_orientation(Integer.valueOf(game_orientation));
                ActivityUtils.startGameDetail(this, game, true);
            } else if (pushType.equals("1")) {
                // Index 2 is the compilation tab, so the user lands on that tab when leaving the
                // detail screen.
                mTitleViewpager.setCurrentItem(2);
                String category_id = bun.getString("category_id");
                String category_name = bun.getString("category_name");
                Compilation comp = new Compilation();
                comp.setCategory_id(category_id);
                comp.setCategory_name(category_name);
                ActivityUtils.startCompilationDetail(this, comp, ListType.COMPILATIONGO);
            }
            // Cleared after handling so the same push is not opened again on the next onResume.
            H5Contants.transBun = null;
        }
    }

    @Override
    public void initView() {
        mTitleViewpager = (TitleViewPager) findViewById(R.id.main_title_viewpager);
    }

    @Override
    public void initData() {
        // Titles line up index by index with mFragments.
        String[] mTitles = new String[]{getString(R.string.my), getString(R.string.recommend),
                getString(R.string.compilation)};
        mFragments = new Fragment[3];
        mFragments[0] = new PersonalFragement2_1();
        mFragments[1] = new RecommendFragement2();
        mFragments[2] = new CompilationsFragement2_1();
        FragmentManager fm = getSupportFragmentManager();
        IndexFragementAdapter mFragementAdapter = new IndexFragementAdapter(fm, mFragments);
        mTitleViewpager.setTitles(mTitles);
        mTitleViewpager.setAdapter(mFragementAdapter);
        // Opens on the recommend tab (index 1) rather than the first tab.
        mTitleViewpager.setCurrentItem(1);
        operateUmPush();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void setListener() {
        mTitleViewpager.setOnPageSelectListener(new TitleViewPager.OnPageSelectListener() {

            @Override
            public void onPageSelect(int position) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with MobclickAgent.onPause in onPause to bracket the analytics session for this
        // screen.
        MobclickAgent.onResume(this);
        // Checked on each resume, so a bundle stored by TransActivity is picked up whenever this
        // screen comes back to the front.
        operatePushMeg();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 连按两次返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press for which UIUtils.isDoubleClick returns false only shows the "press again"
            // toast; when it returns true, destoryAllActivity is called and the key is consumed.
            if (UIUtils.isDoubleClick()) {
                UIUtils.destoryAllActivity();
                return true;
            } else {
                Toast.makeText(this, getResources().getString(R.string.backagain), Toast.LENGTH_SHORT).show();
            }
        }
        // super.onKeyDown is never called, so neither the first back press nor any other key gets
        // the activity's default handling here.
        return false;
    }

    @Override
    protected void onHasNet(boolean isHasNet) {
        super.onHasNet(isHasNet);

    }

}

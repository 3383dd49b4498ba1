/*
 * Helper for a game detail screen. It toggles the top bar, bottom bar and a CustomImg for a
 * full-view mode, and loads the game URL into an MWebView. It saves games to the collection and
 * record stores, sets the save button's state, and opens share panels through UmentSocial. Each
 * new instance hands its two listeners to the PersonDBManger and RecordGameDBManger singletons.
 * When a save ends, that listener passes the game to every observer in a static list, tagged
 * SaveType.COLLECT or SaveType.RECORD. The list is shared by all instances, so one registration
 * hears saves reported to any instance's listeners.
 */
package com.mireto.mobile.h5.presenter.detail;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mireto.corelibrary.imageloader.MImageLoader;
import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.SaveType;
import com.mireto.mobile.h5.presenter.share.ShareItem;
import com.mireto.mobile.h5.store.PersonDBManger;
import com.mireto.mobile.h5.store.RecordGameDBManger;
import com.mireto.mobile.h5.view.BaseActivity;
import com.mireto.mobile.h5.view.widgets.CustomImg;
import com.mireto.mobile.h5.view.widgets.CustomMoveLayout;
import com.mireto.mobile.h5.view.widgets.pop.AlertPopCustomImg;
import com.mireto.mobile.h5.view.widgets.webview.MWebView;
import com.mireto.umenglibrary.impl.UmentSocial;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情界面
 */
public class DetailPresenter {
    /**
     * Static, so it outlives any single presenter or Activity. An observer stays referenced here
     * until unRegistSaveObserver removes it. Registering the same object twice makes it get each
     * onSave twice.
     */
    private static List<ISaveObserver> mObservers = new ArrayList<ISaveObserver>();
    private Context mContext;

    public DetailPresenter(Context context) {
        this.mContext = context;
        // The two listener fields are instance initializers, which Java runs before this
        // constructor body, so they are already non-null when setListener hands them over.
        setListener();
    }

    private void setListener() {
        // Each presenter calls setOnSaveListener on the shared store instances, so a newer
        // presenter hands in its own listener objects too.
        PersonDBManger.getInstance(mContext).setOnSaveListener(mSaveListener);
        // mRecordSaveListener is typed with PersonDBManger's listener interface although it is
        // given to RecordGameDBManger.
        RecordGameDBManger.getInstance(mContext).setOnSaveListener(mRecordSaveListener);
    }

    public void back(BaseActivity mActivity) {
        mActivity.finish();
    }

    public void playMethod(AlertPopCustomImg mPopView) {
        mPopView.showPopWindow();
    }

    public void viewUp(CustomImg mImgWin, RelativeLayout mTopContainer, LinearLayout mBottomContainer) {
        mImgWin.show();
        mTopContainer.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.GONE);
    }

    /**
     * Like the three-argument form but also hides bottomView. Pair it with the five-argument
     * viewDown so bottomView comes back.
     */
    public void viewUp(CustomImg mImgWin, RelativeLayout mTopContainer, LinearLayout mBottomContainer, View bottomView) {
        mImgWin.show();
        mTopContainer.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);
        mBottomContainer.setVisibility(View.GONE);
    }

    /**
     * Hides only the bottom bar and leaves the top bar and CustomImg untouched.
     */
    public void viewUp(LinearLayout mBottomContainer) {
        mBottomContainer.setVisibility(View.GONE);
    }

    /**
     * mBottomVisible goes straight to setVisibility, so the caller restores the bottom bar's
     * earlier state. For example, passing View.GONE keeps it hidden while the top bar always
     * becomes VISIBLE.
     */
    public void viewDown(CustomImg mImgWin, RelativeLayout mTopContainer, LinearLayout mBottomContainer, int mBottomVisible) {
        mImgWin.close();
        mTopContainer.setVisibility(View.VISIBLE);
        mBottomContainer.setVisibility(mBottomVisible);
    }

    public void viewDown(CustomImg mImgWin, RelativeLayout mTopContainer, LinearLayout mBottomContainer, int mBottomVisible, View bottomView) {
        mImgWin.close();
        mTopContainer.setVisibility(View.VISIBLE);
        bottomView.setVisibility(View.VISIBLE);
        mBottomContainer.setVisibility(mBottomVisible);
    }

    /**
     * Always shows the bottom bar, whatever its state was before viewUp(LinearLayout).
     */
    public void viewDown(LinearLayout mBottomContainer) {
        mBottomContainer.setVisibility(View.VISIBLE);
    }

    public void loadData(MWebView mWebview, String url, boolean isBefore) {
        if (isBefore) {// 为true时启用缓存
            mWebview.setCache();
        }
        // The URL loads either way. With isBefore false the WebView's cache setting is left as it
        // was.
        mWebview.loadUrl(url);
    }

    /**
     * 保存
     * @param mGame
     * @param mSaveContainer
     * @param mTVSave
     * @param mSaveImg
     */
    public void saveGame(Game mGame, RelativeLayout mSaveContainer, TextView mTVSave, ImageView mSaveImg) {
        PersonDBManger.getInstance(mContext).asyncSaveGame(mGame);
        // The toast and the button changes below happen right after asyncSaveGame returns, without
        // waiting for onSaveEnd.
        Toast.makeText(mContext, mContext.getString(R.string.save_success), Toast.LENGTH_SHORT).show();
        mTVSave.setText(mContext.getString(R.string.has_save));
        mTVSave.setTextColor(mContext.getResources().getColor(R.color.text_enable_color));
        // Disabling the container stops a second tap from saving the same game again. checkGame is
        // what re-enables it when the game is not stored.
        mSaveContainer.setEnabled(false);
        mSaveImg.setImageResource(R.drawable.btn_save_enalbe);
    }

    /**
     * 记录的保存(异步)
     * @param game
     */
    public void saveRecordGame(Game game) {
        // No toast or UI change here. Completion reaches observers through mRecordSaveListener as
        // SaveType.RECORD.
        RecordGameDBManger.getInstance(mContext).asyncSaveGame(game);
    }

    public void shareGame(Activity activity, MWebView mWebview, Game mGame) {
        String shareTitle = mContext.getResources().getString(R.string.share_title);
        // share_content is a format string filled with the title, the intro and the game URL, in
        // that order.
        String shartContent = mContext.getResources().getString(R.string.share_content, mGame.getTitle(), mGame.getGame_intro(),
                mGame.getGame_url());
        // Opens the share panel. The picture URL is first passed through
        // MImageLoader.operateImgUrl.
        UmentSocial.getInstance().openShare(activity, shareTitle, shartContent, mGame.getGame_url(),
                MImageLoader.getInstance(mContext).operateImgUrl(mGame.getGame_pic()), null, -1);
    }

    public void shareGame(Activity activity, MWebView mWebview, Game mGame, ShareItem item) {
        String shareTitle = mContext.getResources().getString(R.string.share_title);
        String shartContent = mContext.getResources().getString(R.string.share_content, mGame.getTitle(), mGame.getGame_intro(),
                mGame.getGame_url());
        // Same title and text as the other overload, but sent straight to item's platform through
        // openDirShare instead of the panel.
        UmentSocial.getInstance().openDirShare(activity, item.getPlatform(), null, shareTitle, shartContent, mGame.getGame_url(),
                MImageLoader.getInstance(mContext).operateImgUrl(mGame.getGame_pic()), null, -1);
    }
//-----------------------分享得分---------------------------------------
    public void shareScore(Activity activity, Game mGame,String content) {
        // 带图片的分享
        String shareTitle = mContext.getResources().getString(R.string.share_title);
        // content is passed as both the share title and the share text.
        UmentSocial.getInstance().openShare(activity, content, content, mGame.getGame_url(),
                MImageLoader.getInstance(mContext).operateImgUrl(mGame.getGame_pic()), null, -1);
    }

    public void shareScore(Activity activity, Game mGame, ShareItem item,String content) {
        // Goes straight to item's platform. As in the other overload, content fills both title and
        // text.
        UmentSocial.getInstance().openDirShare(activity, item.getPlatform(), null, content, content, mGame.getGame_url(),
                MImageLoader.getInstance(mContext).operateImgUrl(mGame.getGame_pic()), null, -1);
    }
	//-----------------------分享得分 结束---------------------------------------

    /**
     * 查询
     * @param mGame
     * @param mSaveContainer
     * @param mTVSave
     * @param mSaveImg
     */
    public void checkGame(Game mGame, View mSaveContainer, TextView mTVSave, ImageView mSaveImg) {
        // Looks the game up by its aid. A true result gives the same disabled, saved look that
        // saveGame sets.
        if (PersonDBManger.getInstance(mContext).queryById(mGame.getAid())) {// 存在
            mTVSave.setText(mContext.getString(R.string.has_save));
            mSaveContainer.setEnabled(false);
            mSaveImg.setImageResource(R.drawable.btn_save_enalbe);
            mTVSave.setTextColor(mContext.getResources().getColor(R.color.text_enable_color));
        } else {
            // Not stored: restore the enabled look and black text so the container can be tapped
            // to save.
            mTVSave.setTextColor(mContext.getResources().getColor(R.color.black));
            mTVSave.setText(mContext.getString(R.string.no_save));
            mSaveContainer.setEnabled(true);
            mSaveImg.setImageResource(R.drawable.play_save);
        }

    }

    /**
     * 接收保存成功的监听器
     */
    private PersonDBManger.ISaveGamesListener mSaveListener = new PersonDBManger.ISaveGamesListener() {

        @Override
        public void onSaveStart() {
        }

        @Override
        public void onSaveEnd(Game game, List<Game> mGames) {
            // Passes the saved game to every registered observer as COLLECT. The list of other
            // games is not used.
            notifyObserver(game);
        }
    };

    /**
     * 接收记录保存成功的监听器
     */
    private PersonDBManger.ISaveGamesListener mRecordSaveListener = new PersonDBManger.ISaveGamesListener() {

        @Override
        public void onSaveStart() {
        }

        @Override
        public void onSaveEnd(Game game, List<Game> mGames) {
            // Record saves are tagged RECORD so observers can tell them apart from collection
            // saves.
            notifyRecordObserver(game);
        }
    };

    /**
     * 注册成功listener
     * @param observer
     */
    public static void registSaveObserver(ISaveObserver observer) {
        // null is ignored, and duplicates are not checked.
        if (observer != null) {
            mObservers.add(observer);
        }
    }

    /**
     * 通知成功
     * @param mGame
     */
    public static void notifyObserver(Game mGame) {
        // Iterates the live list, so an observer must not register or unregister from inside
        // onSave, or the ArrayList iterator throws ConcurrentModificationException.
        for (ISaveObserver observer : mObservers) {
            observer.onSave(mGame, SaveType.COLLECT);
        }

    }

    /**
     * 接受记录成功的通知
     * @param mGame
     */
    public static void notifyRecordObserver(Game mGame) {
        for (ISaveObserver observer : mObservers) {
            observer.onSave(mGame, SaveType.RECORD);
        }

    }

    /**
     * 停止监听
     * @param observer
     */
    public static void unRegistSaveObserver(ISaveObserver observer) {
        if (observer != null) {
            // ArrayList.remove drops only the first matching entry, so an observer added twice
            // needs two calls.
            mObservers.remove(observer);
        }
    }

    /**
     * 保存完毕之后的监听器
     */
    public interface ISaveObserver {
        /**
         * type tells whether the save came from the collection store (COLLECT) or the record store
         * (RECORD).
         */
        void onSave(Game mGame, SaveType type);
    }

    public void closePop(AlertPopCustomImg mPopView) {
        // Closes the window through the object returned by getPop rather than through mPopView
        // itself.
        mPopView.getPop().dismiss();
    }

    public void closePop2(CustomMoveLayout mPopView) {
        mPopView.startOnViewUp();
    }
}

/*
 * Opens the app's screens. Each start method builds an Intent for one activity, puts the needed
 * objects into its extras under the public key constants, and calls startActivity on the given
 * Context. The two game-detail methods first record the game as the last one played and start
 * population statistics for its id, then send an analytics event whose name is bucketed by game
 * id. The key constants are shared with the receiving activities; CompilationDetailActivity reads
 * COMPILATINDETAILBUNDLE_KEY and COMPILATINDETAILBUNDLETYPE_KEY back out.
 */
package com.mireto.mobile.h5.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.domains.ListType;
import com.mireto.mobile.h5.domains.SaveType;
import com.mireto.mobile.h5.domains.compilation.Compilation;
import com.mireto.mobile.h5.presenter.statistics.StatisticsManager;
import com.mireto.mobile.h5.store.LastGameManager;
import com.mireto.mobile.h5.view.AboutActivity;
import com.mireto.mobile.h5.view.CompilationDetailActivity;
import com.mireto.mobile.h5.view.GameDetailActivity;
import com.mireto.mobile.h5.view.GameDetailActivity3;
import com.mireto.mobile.h5.view.LocalGameActivity;
import com.mireto.mobile.h5.view.SettingActivity;
import com.umeng.analytics.MobclickAgent;

//处理当前应用内页面跳转操作
public class ActivityUtils {
    public static final String DETAILBUNDLE_GAMEKEY = "detail_game_key";
    public static final String DETAILBUNDLE_CAHCEKEY = "detail_cache_key";
    public static final String LOCALGAMETYPE_KEY = "localgametype_key";
    public static final String COMPILATINDETAILBUNDLE_KEY="compilation_detail_game_key";
    public static final String COMPILATINDETAILBUNDLETYPE_KEY="compilation_detail_game_type_key";
    /**
     * Bucket width for the play-event name. With MIN_ID at 0, ids 0 to 999 map to bucket 1 and ids
     * 1000 to 1999 to bucket 2.
     */
    public static final int POINT_ID = 1000;    //id切换点
    public static final int MIN_ID = 0;         //id最小值

    /**
     * 跳转游戏详情页面(GameDetailActivity)
     * @param context
     * @param game
     * @param isCache
     */
    public static void startGameDetail_(Context context,Game game,boolean isCache){
        // A null game is silently ignored: nothing is saved, counted or started.
        if(game!=null){
            LastGameManager.getInstance(context).saveGame(game);
            StatisticsManager.getInstance(context).startPopulationStatistics(game.getAid());
            Intent intent =new Intent(context,GameDetailActivity.class);
            Bundle bundle =new Bundle();
            bundle.putSerializable(DETAILBUNDLE_GAMEKEY,game);
            bundle.putBoolean(DETAILBUNDLE_CAHCEKEY, isCache);
            intent.putExtras(bundle);

            //按游戏id每POINT_ID个分为一组统计，事件名从"播放游戏1"开始
            int x = Integer.valueOf(game.getAid())+MIN_ID;
            int y = x/POINT_ID;
            String eventTag = "播放游戏"+(y+1);
            MobclickAgent.onEvent(context, eventTag, game.getTitle());
            context.startActivity(intent);
        }
    }

    /**
     * 跳转游戏详情页面(GameDetailActivity3)
     * @param context
     * @param game
     * @param isCache
     */
    public static void startGameDetail(Context context,Game game,boolean isCache){
        // Same steps as startGameDetail_, but it opens GameDetailActivity3;
        // CompilationDetailActivity uses this variant for item clicks.
        if(game!=null){
            LastGameManager.getInstance(context).saveGame(game);
            StatisticsManager.getInstance(context).startPopulationStatistics(game.getAid());
            Intent intent =new Intent(context,GameDetailActivity3.class);
            Bundle bundle =new Bundle();
            bundle.putSerializable(DETAILBUNDLE_GAMEKEY,game);
            bundle.putBoolean(DETAILBUNDLE_CAHCEKEY, isCache);
            intent.putExtras(bundle);
            //按游戏id每POINT_ID个分为一组统计，事件名从"播放游戏1"开始
            int x = Integer.valueOf(game.getAid())+MIN_ID;
            // Integer division truncates toward zero, so a negative id above -1000 still lands in
            // bucket 1.
            int y = x/POINT_ID;
            String eventTag = "播放游戏"+(y+1);
            MobclickAgent.onEvent(context, eventTag, game.getTitle());
            context.startActivity(intent);
        }
    }

    /**
     * 跳转专题详情页面
     * @param context
     * @param compilation
     * @param type
     */
    public static void startCompilationDetail(Context context,Compilation compilation,ListType type){
        Intent intent=new Intent(context, CompilationDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable(COMPILATINDETAILBUNDLE_KEY, compilation);
        // The enum is encoded as an int. COMPILATIONGO becomes 0 and any other value, null
        // included, becomes 1; CompilationDetailActivity decodes these back to COMPILATIONGO or
        // RECOMMENDGO.
        bundle.putInt(COMPILATINDETAILBUNDLETYPE_KEY, type== ListType.COMPILATIONGO?0:1);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    /**
     * 启动本地游戏列表页面
     * @param context
     */
    public static void startLocalGameActivity(Context context,SaveType saveType){
        Intent intent =new Intent(context,LocalGameActivity.class);
        intent.putExtra(LOCALGAMETYPE_KEY,saveType);
        context.startActivity(intent);
    }
    
    /**
     * 启动设置页面
     * @param context
     */
    public static void startSettingActivity(Context context){
        Intent intent =new Intent(context,SettingActivity.class);
        context.startActivity(intent);
    }
    /**
     * 启动关于页面
     * @param context
     */
    public static void startAboutActivity(Context context){
        Intent intent =new Intent(context,AboutActivity.class);
        context.startActivity(intent);
    }
}

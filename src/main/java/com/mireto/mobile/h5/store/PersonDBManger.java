/*
 * Keeps one process-wide store of Game records in a database named sdk_user_db, reached through a
 * QikeDatabaseProvider that initDb creates along with a Handler, so initDb must come first.
 * Synchronous methods work on the calling thread. Each async method calls its listener's start
 * callback on the caller's thread, does the work on a new thread, then posts the end callback
 * through the Handler. Each listener kind has a single slot, shared by every async call.
 */
package com.mireto.mobile.h5.store;

import android.content.Context;
import android.os.Handler;

import com.mireto.corelibrary.database.impl.QikeDatabaseProvider;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.utils.PathManager;

import java.util.Collections;
import java.util.List;

public class PersonDBManger {

	private static PersonDBManger INSTANCE = null;
	private Context mContext;
	private QikeDatabaseProvider mDbHelper;
	private ISaveGamesListener mSaveListener;
	private IDeleteGameListener mdeleteListener;
	private IQueryGameListener mQueryListener;
	private Handler mHandler;

	private PersonDBManger(Context context) {
		mContext = context;
	}

	/**
	 * Synchronized so two first calls cannot build two instances; the Context of later calls is
	 * ignored.
	 */
	public synchronized static PersonDBManger getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new PersonDBManger(context);
		}
		return INSTANCE;
	}

	/**
	 * 初始化数据库环境
	 */
	public void initDb() {
		PathManager.getDBPath(mContext);
		mDbHelper = new QikeDatabaseProvider(mContext,
				PathManager.getDBPath(mContext), "sdk_user_db");
		// The no-argument Handler binds to the calling thread's Looper, so initDb must run on a
		// Looper thread, and every async end callback runs on that thread.
		mHandler = new Handler();
	}

	/**
	 * 保存单个数据【同步模式】
	 */
	public void saveGame(Game game) {
		if (game == null) {
			return;
		}
		// A null game is ignored, but a missing initDb throws rather than skipping silently.
		if (mDbHelper == null) {
			throw new RuntimeException("未调用数据库的初始化操作【initDb()】");
		}
		mDbHelper.save(game);
	}

	/**
	 * 保存多个数据【同步模式】
	 */
	public void saveGames(List<Game> games) {
		if (games == null) {
			return;
		}
		// Games are saved one by one; an exception stops the loop with earlier games already
		// saved.
		for (Game game : games) {
			saveGame(game);
		}
	}

	/**
	 * 保存单个数据【异步模式】
	 */
	public void asyncSaveGame(final Game game) {
		if (mSaveListener != null) {
			mSaveListener.onSaveStart();
		}
		// Each call gets its own thread, so concurrent async calls may finish in any order.
		new Thread() {
			public void run() {
				saveGame(game);
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						if (mSaveListener != null) {
							mSaveListener.onSaveEnd(game, null);
						}
					}
				};
				// If saveGame throws, this thread ends before posting, and onSaveEnd is never
				// delivered.
				handlerOperate(runnable);
			};
		}.start();
	}

	/**
	 * 保存多个数据【异步模式】
	 */
	public void asyncSaveGames(final List<Game> games) {
		if (mSaveListener != null) {
			mSaveListener.onSaveStart();
		}
		new Thread() {
			public void run() {
				saveGames(games);
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						if (mSaveListener != null) {
							// The batch form passes null for the game and the list, the reverse of
							// asyncSaveGame, so one listener can tell them apart.
							mSaveListener.onSaveEnd(null, games);
						}
					}
				};
				handlerOperate(runnable);
			};
		}.start();
	}

	/**
	 * 删除单个数据
	 */
	public void deleteGame(Game game) {
		if (game == null) {
			return;
		}
		if (mDbHelper == null) {
			throw new RuntimeException("未调用数据库的初始化操作【initDb()】");
		}
		mDbHelper.delete(game);
	}

	public void asyncDeleteGame(final Game game) {
		if (mdeleteListener != null) {
			mdeleteListener.onDeleteStart();
		}
		new Thread() {
			public void run() {
				deleteGame(game);
				Runnable runnable = new Runnable() {

					@Override
					public void run() {
						if (mdeleteListener != null) {
							// A single delete reports its game; asyncDeleteGames reports null.
							mdeleteListener.onDeleteEnd(game);
						}
					}
				};
				handlerOperate(runnable);
			}
		}.start();
	}

	/**
	 * 删除多个数据
	 */
	public void deleteGames(List<Game> games) {
		if (games == null) {
			return;
		}
		for (Game game : games) {
			deleteGame(game);
		}
	}

	public void asyncDeleteGames(final List<Game> games) {
		if (mdeleteListener != null) {
			mdeleteListener.onDeleteStart();
		}
		new Thread() {
			public void run() {
				deleteGames(games);
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						if (mdeleteListener != null) {
							mdeleteListener.onDeleteEnd(null);
						}
					}
				};
				handlerOperate(runnable);
			};
		}.start();
	}

	private void handlerOperate(Runnable run) {
		mHandler.post(run);
	}

	/**
	 * 根据Id查询游戏信息
	 * 
	 * @param aid
	 * @return true:存在 false:不存在
	 */
	public boolean queryById(String aid) {
		// Unlike save and delete, there is no initDb check here: a null mDbHelper gives a
		// NullPointerException.
		Game game = mDbHelper.query(Game.class, aid);
		return game != null;
	}

	/**
	 * 查询所有数据【同步模式】
	 */
	public List<Game> queryAllGames() {
		List<Game> queryAll = mDbHelper.queryAll(Game.class);
		// Reverses the provider's list in place, so callers get its order back to front.
		Collections.reverse(queryAll);
		return queryAll;
	}

	/**
	 * 查询所有数据【异步模式】
	 */
	public void asyncQueryAllGames() {
		if (mQueryListener != null) {
			mQueryListener.onQueryStart();
		}
		new Thread() {
			public void run() {
				final List<Game> allGames = queryAllGames();
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						if (mQueryListener != null) {
							mQueryListener.onQueryEnd(allGames);
						}
					}
				};
				handlerOperate(runnable);
			};
		}.start();
	}

	public interface ISaveGamesListener {
		public void onSaveStart();

		public void onSaveEnd(Game game, List<Game> games);
	}

	/**
	 * Setting replaces the one listener; the field is read when callbacks fire, so a listener
	 * swapped mid-operation gets the end callback.
	 */
	public void setOnSaveListener(ISaveGamesListener saveListener) {
		this.mSaveListener = saveListener;
	}

	public interface IDeleteGameListener {
		public void onDeleteStart();

		public void onDeleteEnd(Game game);
	}

	public void setOnDeleteListener(IDeleteGameListener deleteListener) {
		this.mdeleteListener = deleteListener;
	}

	public interface IQueryGameListener {
		public void onQueryStart();

		public void onQueryEnd(List<Game> games);
	}

	public void setOnQueryListener(IQueryGameListener queryListener) {
		this.mQueryListener = queryListener;
	}

}

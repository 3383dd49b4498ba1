/*
 * Keeps a second Game store, a database named record_db under the record path, with the same
 * initDb precondition, threading and listener pattern as PersonDBManger, reusing its listener
 * interfaces. Saving first removes any stored game with the same aid, so each aid holds at most
 * one record. deleteAllRecordGame clears the whole store synchronously.
 */
package com.mireto.mobile.h5.store;

import android.content.Context;
import android.os.Handler;

import com.mireto.corelibrary.database.impl.QikeDatabaseProvider;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.utils.PathManager;

import java.util.Collections;
import java.util.List;

public class RecordGameDBManger {

	private static RecordGameDBManger INSTANCE = null;
	private Context mContext;
	private QikeDatabaseProvider mDbHelper;
	private PersonDBManger.ISaveGamesListener mSaveListener;
	private PersonDBManger.IDeleteGameListener mdeleteListener;
	private PersonDBManger.IQueryGameListener mQueryListener;
	private Handler mHandler;

	private RecordGameDBManger(Context context) {
		mContext = context;
	}

	/**
	 * Synchronized lazy singleton; only the first Context is kept.
	 */
	public synchronized static RecordGameDBManger getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new RecordGameDBManger(context);
		}
		return INSTANCE;
	}

	/**
	 * 初始化数据库环境
	 */
	public void initDb() {
		PathManager.getDBPath(mContext);
		mDbHelper = new QikeDatabaseProvider(mContext,
				PathManager.getRecordDBPath(mContext), "record_db");
		// Async end callbacks are posted to the Looper of the thread that calls initDb.
		mHandler = new Handler();
	}

	/**
	 * 保存单个数据【同步模式】
	 */
	public void saveGame(Game game) {
		if (game == null) {
			return;
		}
		if (mDbHelper == null) {
			throw new RuntimeException("未调用数据库的初始化操作【initDb()】");
		}
		// Example: saving a game with aid "7" twice, the second call finds the first record,
		// deletes it, then saves again, leaving one row with the newer fields. queryById reads
		// mDbHelper, so the initDb check above must come first.
		boolean isCz = queryById(game.getAid());
		if (isCz) {
			mDbHelper.delete(game);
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
		// Each game goes through the delete-then-save of saveGame; a list holding the same aid
		// twice ends with the later entry stored.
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
		// The save runs off the caller's thread; onSaveEnd is posted only if it returns normally.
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
							// The batch form reports the list and a null game.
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
		// The start callback fires on the caller's thread before the worker begins.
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
				// deleteGames skips a null list and null entries; onDeleteEnd(null) marks a batch.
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
		// No initDb check: before initDb this throws NullPointerException.
		Game game = mDbHelper.query(Game.class, aid);
		return game != null;
	}

	/**
	 * 查询所有数据【同步模式】
	 */
	public List<Game> queryAllGames() {
		List<Game> queryAll = mDbHelper.queryAll(Game.class);
		// In-place reversal of the provider's list, so callers see its order back to front.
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

	/**
	 * 删除所有记录
	 */
	public void deleteAllRecordGame() {
		// Runs wholly on the caller's thread: no onDeleteStart, and onDeleteEnd is called directly
		// rather than posted, with the first game of the reversed list. An empty store gives no
		// callback.
		List<Game> games = queryAllGames();
		deleteGames(games);
		if (games != null && games.size() > 0) {
			if (mdeleteListener != null) {
				mdeleteListener.onDeleteEnd(games.get(0));
			}
		}
	}

	/**
	 * These listener slots belong to this class, separate from the ones set on PersonDBManger.
	 */
	public void setOnSaveListener(PersonDBManger.ISaveGamesListener saveListener) {
		this.mSaveListener = saveListener;
	}

	public void setOnDeleteListener(PersonDBManger.IDeleteGameListener deleteListener) {
		this.mdeleteListener = deleteListener;
	}

	public void setOnQueryListener(PersonDBManger.IQueryGameListener queryListener) {
		this.mQueryListener = queryListener;
	}

}

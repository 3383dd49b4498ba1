package com.mireto.mobile.h5.store;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.mireto.mobile.h5.R;
import com.mireto.mobile.h5.domains.Game;
import com.mireto.mobile.h5.utils.PreferencesUtils;

public class LastGameManager {

	private static LastGameManager INSTANCE = null;
	private Context mContext;
	private static String LASTGAME_KEY = "lastgamekey";

	private LastGameManager(Context context) {
		mContext = context;
	}

	public static LastGameManager getInstance(Context context) {
		if (INSTANCE == null) {
			INSTANCE = new LastGameManager(context);
		}
		return INSTANCE;
	}

	public void saveGame(Game game) {
		String gameStr = getGameStr(game);
		PreferencesUtils.savePrefString(mContext, LASTGAME_KEY, gameStr);

	}

	/**
	 * 获取最后一次玩的游戏信息
	 */
	public Game loadGame() {
		String gameStr = PreferencesUtils.loadPrefString(mContext,
				LASTGAME_KEY, "");
		if (TextUtils.isEmpty(gameStr)) {
			return null;
		}
		return getGame(gameStr);
	}

	/**
	 * This reverses getGameStr. Fields are split on '|' in the order aid, intro, pic, url, title,
	 * orientation, and each text field is URL-decoded, an empty one giving null.
	 */
	private Game getGame(String gameStr) {
		Game game = new Game();
		String[] split = gameStr.split("\\|");
		game.setAid(decode(split[0]));
		game.setGame_intro(decode(split[1]));
		game.setGame_pic(decode(split[2]));
		game.setGame_url(decode(split[3]));
		game.setTitle(decode(split[4]));
		game.setGame_orientation(Integer.valueOf(split[5]));
		return game;
	}

	private static String encode(String field) {
		return field == null ? "" : Uri.encode(field);
	}

	private static String decode(String field) {
		return TextUtils.isEmpty(field) ? null : Uri.decode(field);
	}

	private String getGameStr(Game game) {
		// The placeholder is written into the caller's Game object as well as into the stored
		// string.
		if (TextUtils.isEmpty(game.getGame_intro())) {
			game.setGame_intro(mContext.getResources().getString(
					R.string.no_intro));
		}
		StringBuilder sb = new StringBuilder();
		// Each text field is URL-encoded, so none holds a '|', and a null field is written empty.
		sb.append(encode(game.getAid())).append("|").append(encode(game.getGame_intro()))
				.append("|").append(encode(game.getGame_pic())).append("|")
				.append(encode(game.getGame_url())).append("|").append(encode(game.getTitle()))
				.append("|").append(game.getGame_orientation());
		return sb.toString();
	}

}

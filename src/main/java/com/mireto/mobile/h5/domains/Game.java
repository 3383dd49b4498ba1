/*
 * Game record that Gson parses from the API JSON and that QikeDatabaseProvider stores, keyed by
 * the @Id field aid. Gson writes fields directly, so fields that only have getters are still
 * filled from JSON. Serializable lets the object go into a Bundle or an Intent extra.
 */
package com.mireto.mobile.h5.domains;

import com.mireto.corelibrary.database.annotation.Id;

import java.io.Serializable;

/**
 * 游戏信息（字段名即接口的 json 字段名）
 */
public class Game implements Serializable {
	/**
	 * Kept fixed so that serialized Game objects stay readable across compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = 1L;
	/** 游戏id，数据库主键 */
	@Id
	private String aid;
	private String title;
	private String game_pic;
	private String game_intro;
	private String game_url;
	/** ActivityInfo.SCREEN_ORIENTATION_* ，0 横屏 */
	private int game_orientation;
	/** 评分 0-10，两分一颗星 */
	private String game_score;
	/** 0/1 标记 */
	private int game_ishot;
	private int game_iswx;
	private String game_population;
	private String game_banner;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGame_pic() {
		return game_pic;
	}

	public void setGame_pic(String game_pic) {
		this.game_pic = game_pic;
	}

	public String getGame_intro() {
		return game_intro;
	}

	public void setGame_intro(String game_intro) {
		this.game_intro = game_intro;
	}

	public String getGame_url() {
		return game_url;
	}

	public void setGame_url(String game_url) {
		this.game_url = game_url;
	}

	public int getGame_orientation() {
		return game_orientation;
	}

	public void setGame_orientation(int game_orientation) {
		this.game_orientation = game_orientation;
	}

	public String getGame_score() {
		return game_score;
	}

	public int getGame_ishot() {
		return game_ishot;
	}

	public int getGame_iswx() {
		return game_iswx;
	}

	public String getGame_population() {
		return game_population;
	}

	public String getGame_banner() {
		return game_banner;
	}
}

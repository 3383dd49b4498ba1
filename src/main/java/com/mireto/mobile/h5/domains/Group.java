/*
 * Plain holder for one list section: its GameStyle, a title, two game lists and a boolean flag.
 * All of these are set through setters and have no defaults, so a list that is never set stays
 * null.
 */
package com.mireto.mobile.h5.domains;

import java.util.List;

/**
 * 列表中的一个分组
 */
public class Group {
	private GameStyle mStyle;
	private String groupTitle;
	private List<Game> games;
	private List<Game> headerGames;
	private boolean groupHeadClickable;

	public GameStyle getmStyle() {
		return mStyle;
	}

	public void setmStyle(GameStyle mStyle) {
		this.mStyle = mStyle;
	}

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public List<Game> getGames() {
		return games;
	}

	public void setGames(List<Game> games) {
		this.games = games;
	}

	public List<Game> getHeaderGames() {
		return headerGames;
	}

	public void setHeaderGames(List<Game> headerGames) {
		this.headerGames = headerGames;
	}

	public void setGroupHeadClickable(boolean groupHeadClickable) {
		this.groupHeadClickable = groupHeadClickable;
	}
}

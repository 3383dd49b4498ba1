/*
 * Payload of the recommend response: three game lists, one featured Game and compilation ids, all
 * filled by Gson and only read afterwards. A list that is missing from a page's JSON is null, not
 * empty.
 */
package com.mireto.mobile.h5.domains.recommend;

import com.mireto.mobile.h5.domains.Game;

import java.util.List;

/**
 * 推荐数据：微信精选、最新、最热三组和推荐游戏；最热组每页都有，其余只在第一页用
 */
public class RecommendGame {
	private List<Game> wxgamelist;
	private List<Game> newgamelist;
	private List<Game> hotgamelist;
	private Game recommendgame;
	/** 分组"更多"对应的合辑id */
	private String wxgameid;
	private String newgameid;

	public List<Game> getWxgamelist() {
		return wxgamelist;
	}

	public List<Game> getNewgamelist() {
		return newgamelist;
	}

	public List<Game> getHotgamelist() {
		return hotgamelist;
	}

	public Game getRecommendgame() {
		return recommendgame;
	}

	public String getWxgameid() {
		return wxgameid;
	}

	public String getNewgameid() {
		return newgameid;
	}
}

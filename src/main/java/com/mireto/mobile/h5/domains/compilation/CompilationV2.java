/*
 * Compilation summary filled by Gson. It carries a cover and a game count instead of embedded
 * games, and it exposes getters only.
 */
package com.mireto.mobile.h5.domains.compilation;

/**
 * 合辑（封面 + 游戏数）
 */
public class CompilationV2 {
	private String category_id;
	private String category_name;
	private String category_cover;
	private int category_gamecount;

	public String getCategory_id() {
		return category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public String getCategory_cover() {
		return category_cover;
	}

	public int getCategory_gamecount() {
		return category_gamecount;
	}
}

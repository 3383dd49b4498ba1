/*
 * A compilation with its id, name and embedded games, filled from JSON by Gson and used as the
 * data items of CompilationDto. Both this class and its Game elements are Serializable, so the
 * whole object can be serialized.
 */
package com.mireto.mobile.h5.domains.compilation;

import com.mireto.mobile.h5.domains.Game;

import java.io.Serializable;
import java.util.List;

/**
 * 合辑
 */
public class Compilation implements Serializable {
	private static final long serialVersionUID = 1L;
	private String category_id;
	private String category_name;
	private List<Game> category_games;

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public List<Game> getCategory_games() {
		return category_games;
	}

	public void setCategory_games(List<Game> category_games) {
		this.category_games = category_games;
	}
}

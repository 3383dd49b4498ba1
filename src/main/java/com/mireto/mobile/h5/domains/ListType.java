/*
 * Two constants naming a game list's source, with no behaviour attached.
 */
package com.mireto.mobile.h5.domains;

/**
 * 游戏列表的来源：合辑 或 推荐分组
 */
public enum ListType {
	COMPILATIONGO, RECOMMENDGO
}

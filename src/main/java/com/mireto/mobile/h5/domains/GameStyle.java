/*
 * Section kind of a Group, held in its mStyle field.
 */
package com.mireto.mobile.h5.domains;

/**
 * 分组样式：微信精选、精品、最新、最热、收藏、记录
 */
public enum GameStyle {
	WXGAME, QUALITY, NERA, HOT, COLLECT, RECODE
}

/*
 * Two constants with no behaviour, compared by identity like any enum.
 */
package com.mireto.mobile.h5.domains;

/**
 * 本地保存类型：收藏 或 玩过的记录
 */
public enum SaveType {
	COLLECT, RECORD
}

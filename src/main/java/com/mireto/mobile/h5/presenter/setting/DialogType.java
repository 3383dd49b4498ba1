package com.mireto.mobile.h5.presenter.setting;

/**
 * 弹窗形式 目前是 标准窗体
 */
public enum DialogType {
    /**
     * The only value. showDialog's switch handles COMMON alone, so a new type needs its own case
     * there.
     */
    COMMON;
}

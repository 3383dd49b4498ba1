/*
 * Hooks a screen implements: bind views, read data, attach listeners, load content, give layout.
 */
package com.mireto.mobile.h5.view;

public interface IViewOperate  {
    void initView();
    
    void initData();
    
    int getLayoutId();
    
    void setListener();
    
    void loadData();
}

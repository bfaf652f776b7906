package com.obbelio.qdzr.base;

/**
 * MVP 中 Presenter 的基类，V 为其视图接口
 */
public abstract class BasePresenter<V> {
}

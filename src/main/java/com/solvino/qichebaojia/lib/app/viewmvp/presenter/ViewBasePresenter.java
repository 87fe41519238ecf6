/*
 * Base for presenters that fill a View from a model of type M. Both constructors store the view
 * and then call preBind, so subclass field initialisers have not run yet when an override of
 * preBind executes. The optional stat provider is held only weakly.
 */
package com.solvino.qichebaojia.lib.app.viewmvp.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.callalin.android.core.utils.ActivityUtils;

import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.lang.ref.WeakReference;

/**
 * MVP中的P对象
 *
 * 封装用户行为统计
 */
public abstract class ViewBasePresenter<V extends View, M> {
    protected V view;
    private WeakReference<UserBehaviorStatProviderA> wefStatNameProvider;

    public ViewBasePresenter(V view) {
        this.view = view;
        preBind();
    }

    public ViewBasePresenter(V view, UserBehaviorStatProviderA wefStatNameProvider) {
        this.view = view;
        // A WeakReference keeps the presenter from holding the provider alive, so
        // getStatNameProvider may return null once it is collected.
        this.wefStatNameProvider = new WeakReference<>(wefStatNameProvider);
        preBind();
    }

    /**
     * 数据绑定，子类覆写实现：将Model层数据展示在View上
     *
     * @param model Model层数据实体
     */
    public abstract void bind(M model);


    /**
     * bind之前的准备工作，在构造时调用
     */
    public void preBind() {
    }


    /**
     * 解除绑定
     */
    public void unbind() {
    }


    protected Activity getActivity() {
        return ActivityUtils.findActivity(view);
    }


    protected void startActivity(Intent intent) {
        getActivity().startActivity(intent);
    }


    public UserBehaviorStatProviderA getStatNameProvider() {
        // Null when the one-argument constructor was used or when the provider has been garbage
        // collected.
        return wefStatNameProvider != null ? wefStatNameProvider.get() : null;
    }
}

/*
 * Holds a single view reference in the field named presenter for subclasses to read through
 * getPresenter. detach does nothing unless a subclass overrides it.
 */
package cn.callalin.android.framework.video.lib.base;

/**
 *
 * Function: 基础的Presenter <br>
 *
 */

public class BasePresenter2<T extends BaseView> {

    private T presenter;

    public void setPresenter(T presenter) {
        this.presenter = presenter;
    }

    public T getPresenter() {
        return presenter;
    }

    /**
     * to release other
     */
    public void detach() {

    }
}

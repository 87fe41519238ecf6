/*
 * Fragment base that builds its view and then runs the BasePage hooks in a fixed order:
 * setupBaseViews, initViews, initListeners, parseArguments only when arguments exist, and
 * afterViews last.
 */
package cn.callalin.android.mars.uicore.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.config.CallalinFragment;

import app.host.HostContextHolder;

public abstract class BaseFragment2 extends CallalinFragment implements BasePage, HostContextHolder {

    private String title;
    protected View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView == null) {
            // A positive default layout from a subclass base wins over getLayoutId(); both matter
            // only when the superclass returned no view.
            int layoutId = this.getDefaultLayoutId() > 0 ? this.getDefaultLayoutId() : this.getLayoutId();
            contentView = inflater.inflate(layoutId, container, false);
        }
        this.setupBaseViews();
        this.initViews();
        this.initListeners();
        if (this.getArguments() != null) {
            this.parseArguments(this.getArguments());
        }
        this.afterViews();

        return contentView;
    }

    @Override
    public int getDefaultLayoutId() {
        return 0;
    }

    @Override
    public void setupBaseViews() {

    }

    protected View findViewById(int id) {
        // Searches contentView, so it works only from onCreateView onward.
        return contentView.findViewById(id);
    }

    @Override
    public boolean isFinishing() {
        // A fragment with no activity counts as finishing.
        return this.getActivity() == null || this.getActivity().isFinishing();
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

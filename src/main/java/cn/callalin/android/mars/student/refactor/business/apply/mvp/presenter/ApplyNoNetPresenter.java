/*
 * Shows or hides a no-network view from a BaseListModel flag, with one control that opens the
 * system wireless settings and one that asks the supplied retry listener to reload.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.presenter;

import android.content.Intent;
import android.view.View;

import cn.callalin.android.mars.student.refactor.business.apply.mvp.model.BaseListModel;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.ApplyNoNetView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import listener.NoNetRetryListener;

public class ApplyNoNetPresenter extends BasePresenter {
    private NoNetRetryListener retryListener;

    @Override
    public void bind(BaseModel model) {
        // The model is cast without a check, so bind expects a BaseListModel.
        bindNoNet((BaseListModel) model);
    }

    public ApplyNoNetPresenter(ApplyNoNetView view, NoNetRetryListener retryListener) {
        super(view);
        this.retryListener = retryListener;
    }

    public void bindNoNet(BaseListModel model) {
        // A hidden bind attaches no listeners; each visible bind sets both again.
        if (!model.isShow()) {
            ((ApplyNoNetView) this.view).setVisibility(View.GONE);
            return;
        }
        ((ApplyNoNetView) this.view).setVisibility(View.VISIBLE);
        ((ApplyNoNetView) this.view).getNetSetting().setOnClickListener(new View.OnClickListener() {
            // Uses the standard wireless-settings intent action.
            @Override
            public void onClick(View view) {
                ((ApplyNoNetView) ApplyNoNetPresenter.this.view).getContext().startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
            }
        });
        ((ApplyNoNetView) this.view).getTvReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, reload does nothing.
                if (ApplyNoNetPresenter.this.retryListener != null) {
                    ApplyNoNetPresenter.this.retryListener.onRetry();
                }
            }
        });
    }
}

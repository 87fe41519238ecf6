package com.solvino.qichebaojia.lib.app.clue.viewmvp.presenter;

import android.view.View;

import com.solvino.qichebaojia.lib.app.clue.viewmvp.model.ClueSelectCarModel;
import com.solvino.qichebaojia.lib.app.clue.viewmvp.view.ClueSelectCarView;
import com.solvino.qichebaojia.lib.app.viewmvp.presenter.ViewBasePresenter;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

public class ClueSelectCarPresenter extends ViewBasePresenter<ClueSelectCarView, ClueSelectCarModel> {
    private OnSelectCarListener onSelectCarListener;

    public ClueSelectCarPresenter(ClueSelectCarView view, UserBehaviorStatProviderA statProvider) {
        super(view, statProvider);
    }

    public void setOnSelectCarListener(OnSelectCarListener onSelectCarListener) {
        this.onSelectCarListener = onSelectCarListener;
    }

    @Override
    public void bind(ClueSelectCarModel model) {
        if (model == null) {
            return;
        }
        view.getTvSerial().setText(model.getSerial() != null ? model.getSerial().getName() : "");
        if (model.getModel() != null) {
            view.getTvModel().setText(model.getModel().getYear() + "款 " + model.getModel().getName());
            view.getTvModel().setVisibility(View.VISIBLE);
        } else {
            view.getTvModel().setVisibility(View.GONE);
        }
        view.getTvChange().setVisibility(model.isAllowChange() ? View.VISIBLE : View.GONE);
        view.setOnClickListener(model.isAllowChange() ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectCarListener != null) {
                    onSelectCarListener.onSelectCar();
                }
            }
        } : null);
    }

    public interface OnSelectCarListener {
        void onSelectCar();
    }
}

/*
 * Fills one list row from a NabenMoreModel: the icon resource, title, subtitle and click listener,
 * all taken from the model as given.
 */
package com.zenranix.elrozo.android.main.presenter;

import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.main.model.NabenMoreModel;
import com.zenranix.elrozo.android.main.view.NabenListItemView;

public class NabenMoreItemPresenter extends BasePresenter<NabenListItemView, NabenMoreModel> {
    public NabenMoreItemPresenter(NabenListItemView view) {
        super(view);
    }

    @Override
    public void bind(NabenMoreModel nabenMoreModel) {
        bindNabenMoreModel(nabenMoreModel);
    }

    public void bindNabenMoreModel(NabenMoreModel model) {
        // A null model throws here at the first getter call, before any part of the row has
        // changed.
        view.getImage().setImageResource(model.getDrawableLeft());
        view.getTitle().setText(model.getTitle());
        view.getSubTitle().setText(model.getSubTitle());
        view.setOnClickListener(model.getOnClickListener());
    }
}

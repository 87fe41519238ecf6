/*
 * Binding ignores the model's contents. It passes the stored exam record count to the layout as
 * its test times, then asks the layout to request its data.
 */
package com.zenranix.elrozo.android.main.presenter;

import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.solvino.qichebaojia.lib.app.partner.view.McbdNabenLayout;
import com.zenranix.elrozo.android.main.model.NabenZalvinixTopModel;

import app.question.PracticeDatabase;

public class NabenZalvinixPresenter extends BasePresenter<McbdNabenLayout, NabenZalvinixTopModel> {
    public NabenZalvinixPresenter(McbdNabenLayout mcbdNabenLayout) {
        super(mcbdNabenLayout);
    }

    @Override
    public void bind(NabenZalvinixTopModel nabenZalvinixTopModel) {
        bindNabenZalvinixTop(nabenZalvinixTopModel);
    }

    public void bindNabenZalvinixTop(NabenZalvinixTopModel model) {
        // Read again on every bind, so the count shown follows the database.
        view.setTestTimes(PracticeDatabase.countExamRecords());
        view.requestData();
    }
}

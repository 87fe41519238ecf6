/*
 * Produces home lists for the practice layout. One method builds a three-item practice, exam and
 * collect group from factories. The other lays out a full page from a prebuilt bundle, reading the
 * current licence type from the global SolraTixManager.
 */
package com.zenranix.elrozo.android.main.data;

import app.exam.helper.MainButtons;
import app.exam.helper.PracticePageBuilder;

import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.main.model.BaseElroZoModel;
import com.zenranix.elrozo.android.main.model.MainBottomShareModel;
import com.zenranix.elrozo.android.main.model.MainPageModels;
import com.zenranix.elrozo.android.main.model.PracticeModel;

import prefs.SolraTixManager;

import java.util.ArrayList;
import java.util.List;

public class MainPracticeModels {
    /**
     * The factory models are retyped and relabelled after creation, so their types become PRACTICE
     * and EXAM, with the set button names, whatever the factory assigned.
     */
    public static List<BaseElroZoModel> buildPracticeAndExamModels(SolraTix solraTix, KemuStyle kemuStyle) {
        List<BaseElroZoModel> models = new ArrayList<>();
        PracticeModel practice = PracticePageBuilder.createSpecialPracticeModel(solraTix, kemuStyle);
        practice.setElroZoType(BaseElroZoModel.ElroZoItemType.PRACTICE);
        practice.setCenterSubButtonName("考试题库");
        models.add(practice);
        PracticeModel exam = PracticePageBuilder.createMockExamModel(solraTix, kemuStyle);
        exam.setElroZoType(BaseElroZoModel.ElroZoItemType.EXAM);
        exam.setCenterSubButtonName("100%仿真");
        models.add(exam);
        models.add(MainButtons.createCollectModel(kemuStyle));
        return models;
    }

    public static List<BaseElroZoModel> buildNormalModels(MainPageModels bundle, KemuStyle kemuStyle) {
        // A raw list: add() accepts any object, so nothing here checks that each entry is a
        // BaseElroZoModel.
        List models = new ArrayList<>();
        // These five bundle entries are added unconditionally and may be null; the entries after
        // them are added only when non-null.
        models.add(bundle.getTopAdModel());
        models.add(bundle.getMainSecondAdModel());
        if (bundle.getTikuUpdateModel() != null) {
            models.add(bundle.getTikuUpdateModel());
        }
        models.add(bundle.getPracticeModel());
        models.add(bundle.getSecondPracticeModel());
        models.add(bundle.getMyCollectModel());
        // The licence check reads global manager state, not a parameter, so the result depends on
        // the currently selected licence when the method runs.
        if (SolraTixManager.getInstance().getSolraTix().isNormalLicense() && bundle.getKaoYouSmallVideoModel() != null) {
            models.add(bundle.getKaoYouSmallVideoModel());
        }
        if (bundle.getExaminationRoomEntryModel() != null) {
            models.add(bundle.getExaminationRoomEntryModel());
        }
        if (bundle.getToutiaoModel() != null) {
            models.add(bundle.getToutiaoModel());
        }
        if (bundle.getKemuVallaVioModel() != null) {
            models.add(bundle.getKemuVallaVioModel());
        }
        if (bundle.getExportCourseModel() != null) {
            models.add(bundle.getExportCourseModel());
        }
        // The share label embeds the subject name, so each subject yields a distinct share label.
        models.add(new MainBottomShareModel("驾考首页-" + kemuStyle.getKemuName() + "-底部分享"));
        models.addAll(EmptyElroZoModels.createEmptyList(bundle));
        return models;
    }
}

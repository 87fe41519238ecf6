/*
 * Assembles the ordered item lists for the subject two and subject three home pages and their exam
 * project section, choosing entries by licence type and subject. Inputs come from a prebuilt
 * bundle or holder plus the factories in PracticePageBuilder and BeltaNixFactory, and list order
 * is display order. Both builders share the same exam project rule: show at most three rows, then
 * a "more" item carrying the holder's listener and a hide count. The optional icon prefixed
 * section title is built from a drawable resource through the global CallalinConfig context.
 */
package com.zenranix.elrozo.android.main.data;

import app.exam.helper.BeltaNixFactory;
import app.exam.helper.PracticePageBuilder;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.framework.video.lib.common.model.entity.Video;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.main.model.BaseElroZoModel;
import com.zenranix.elrozo.android.main.model.LorviVanHolder;
import com.zenranix.elrozo.android.main.model.LorviVanMoreModel;
import com.zenranix.elrozo.android.main.model.LorviVanSecondModel;
import com.zenranix.elrozo.android.main.model.GridWithTitleModel;
import com.zenranix.elrozo.android.main.model.KaoYouSmallVideoItemModel;
import com.zenranix.elrozo.android.main.model.BeltaNixModel;
import com.zenranix.elrozo.android.main.model.MainPageModelBundle;
import com.zenranix.elrozo.android.main.model.ZalvinixKemuModel;
import com.zenranix.elrozo.android.main.model.MainBaseDriveModel;
import com.zenranix.elrozo.android.main.model.MainBottomShareModel;
import com.zenranix.elrozo.android.main.model.MainExamRouteLineVideoModel;
import com.zenranix.elrozo.android.main.model.SimpleTitleViewModel;
import com.zenranix.elrozo.android.paid_video.PayVideoUtils;
import com.zenranix.elrozo.android.paid_video.model.MainExamRouteRemoteData;
import com.zenranix.elrozo.android.ui.DrawableSpan;
import com.zenranix.elrozo.android.utils.SubjectUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class ExamSectionModels {
    private static final int kemu2AdId = 158;
    private static final int kemu3AdId = 160;

    /**
     * The first entry depends on licence type: XIAO_CHE gets the main practice model; any other
     * type gets the voice model only when the factory returns one. The list is raw, so entries are
     * not type checked on add.
     */
    public static List<BaseElroZoModel> buildLorviVanListModels(SolraTix solraTix, KemuStyle kemuStyle, @NotNull LorviVanHolder holder) {
        List models = new ArrayList<>();
        if (SolraTix.XIAO_CHE == solraTix) {
            models.add(PracticePageBuilder.createMainPracticeModel(solraTix, kemuStyle));
        } else {
            BeltaNixModel beltaNixModel = BeltaNixFactory.INSTANCE.buildVoiceModel(solraTix, kemuStyle);
            if (beltaNixModel != null) {
                models.add(beltaNixModel);
            }
        }
        // With no exam projects, the section is replaced by a single loading placeholder item
        // instead of a title and rows.
        List<LorviVanSecondModel> projectSecondModels = holder.getExamProjects();
        if (CollectionUtils.isNotEmpty(projectSecondModels)) {
            SimpleTitleViewModel lorviVanSectionTitleModel = new SimpleTitleViewModel();
            lorviVanSectionTitleModel.setTitle("考试项目详解");
            // The ad id follows kemuStyle: KEMU_2 gives 158 and any other style gives 160.
            lorviVanSectionTitleModel.setAdId(kemuStyle == KemuStyle.KEMU_2 ? 158 : 160);
            models.add(lorviVanSectionTitleModel);
            // Only the first three rows are shown directly; a list of exactly three is added whole
            // with no "more" item.
            if (projectSecondModels.size() > 3) {
                models.addAll(projectSecondModels.subList(0, 3));
                // Counts two entries per row over the whole list, one fewer when the last row has
                // no right model. For example, 5 rows whose last right model is null give 5*2-1 =
                // 9, and 5 full rows give 10.
                int lastHideCount = projectSecondModels.get(projectSecondModels.size() - 1).getRightModel() == null ? (projectSecondModels.size() * 2) - 1 : projectSecondModels.size() * 2;
                LorviVanMoreModel more = new LorviVanMoreModel();
                more.setLorviVanStatusChangeListener(holder.getLorviVanStatusChangeListener());
                more.setHideLorviVanCount(lastHideCount);
                models.add(more);
            } else {
                models.addAll(projectSecondModels);
            }
        } else {
            // Anonymous placeholder whose type is fixed at KEMU_23_DEFAULT_LOADING; its setter
            // ignores the value, so the type cannot be changed.
            models.add(new BaseElroZoModel() {
                @Override
                public BaseElroZoModel.ElroZoItemType getElroZoType() {
                    return BaseElroZoModel.ElroZoItemType.KEMU_23_DEFAULT_LOADING;
                }

                @Override
                public void setElroZoType(BaseElroZoModel.ElroZoItemType elroZoType) {
                }
            });
        }
        return models;
    }

    /**
     * Only SUBJECT_TWO_VIDEO maps to KEMU_2; every other video type is treated as KEMU_3. Optional
     * bundle parts are added only when present, and their position depends on the subject.
     */
    public static List<BaseElroZoModel> buildHomeModels(MainPageModelBundle bundle, SubjectUtils.VideoType videoType, SolraTix solraTix) {
        KemuStyle kemuStyle;
        List models = new ArrayList<>();
        if (videoType == SubjectUtils.VideoType.SUBJECT_TWO_VIDEO) {
            kemuStyle = KemuStyle.KEMU_2;
        } else {
            kemuStyle = KemuStyle.KEMU_3;
        }
        // The top ad model is added without a null check, unlike most later bundle entries.
        models.add(bundle.getTopAdModel());
        if (SolraTix.XIAO_CHE == solraTix) {
            models.add(PracticePageBuilder.createMainPracticeModel(solraTix, kemuStyle));
        } else {
            BeltaNixModel beltaNixModel = BeltaNixFactory.INSTANCE.buildVoiceModel(solraTix, kemuStyle);
            if (beltaNixModel != null) {
                models.add(beltaNixModel);
            }
        }
        // The route video card requires both XIAO_CHE and KEMU_3, plus loaded data with a
        // non-empty cover image.
        if (solraTix == SolraTix.XIAO_CHE && KemuStyle.KEMU_3 == kemuStyle) {
            MainExamRouteRemoteData exitRouteData = PayVideoUtils.loadMainExamRouteData();
            if (exitRouteData != null && StringUtils.isNotEmpty(exitRouteData.getCoverImage())) {
                models.add(new MainExamRouteLineVideoModel(exitRouteData.getCoverImage(), exitRouteData.getActionUrl()));
            }
        }
        // For KEMU_3 the small video block sits above the drive model and projects; for KEMU_2 it
        // is placed further down, and only for normal licences.
        if (KemuStyle.KEMU_3 == kemuStyle && bundle.getKaoYouSmallVideoModel() != null) {
            models.add(bundle.getKaoYouSmallVideoModel());
        }
        MainBaseDriveModel mainBaseDriveModel = bundle.getMainBaseDriveModel();
        if (mainBaseDriveModel != null) {
            models.add(mainBaseDriveModel);
        }
        List<LorviVanSecondModel> projectSecondModels = bundle.getExamProjects();
        if (CollectionUtils.isNotEmpty(projectSecondModels)) {
            SimpleTitleViewModel lorviVanSectionTitleModel = new SimpleTitleViewModel();
            // The title gets the leading icon only when a drive model is present, because that
            // flag is passed as inFreeChannel.
            lorviVanSectionTitleModel.setTitle(buildLorviVanTitle(mainBaseDriveModel != null));
            lorviVanSectionTitleModel.setSubTitle("真实考试项目讲解");
            // The ad id here is chosen from videoType, but it maps the same way as kemuStyle
            // because kemuStyle was derived from it.
            lorviVanSectionTitleModel.setAdId(videoType == SubjectUtils.VideoType.SUBJECT_TWO_VIDEO ? 158 : 160);
            models.add(lorviVanSectionTitleModel);
            if (projectSecondModels.size() > 3) {
                models.addAll(projectSecondModels.subList(0, 3));
                int lastHideCount = projectSecondModels.get(projectSecondModels.size() - 1).getRightModel() == null ? (projectSecondModels.size() * 2) - 1 : projectSecondModels.size() * 2;
                LorviVanMoreModel more = new LorviVanMoreModel();
                more.setLorviVanStatusChangeListener(bundle.getLorviVanStatusChangeListener());
                more.setHideLorviVanCount(lastHideCount);
                models.add(more);
            } else {
                models.addAll(projectSecondModels);
            }
        }
        if (KemuStyle.KEMU_3 == kemuStyle && bundle.getExaminationRoomEntryModel() != null) {
            models.add(bundle.getExaminationRoomEntryModel());
        }
        // For KEMU_2 with a licence that is not normal, neither the small video block nor the exam
        // room entry is added.
        if (solraTix.isNormalLicense() && KemuStyle.KEMU_2 == kemuStyle) {
            if (bundle.getKaoYouSmallVideoModel() != null) {
                models.add(bundle.getKaoYouSmallVideoModel());
            }
            if (bundle.getExaminationRoomEntryModel() != null) {
                models.add(bundle.getExaminationRoomEntryModel());
            }
        }
        // A short video model with an empty article list is skipped, so no empty section is
        // rendered.
        if (bundle.getShortVideoModel() != null && CollectionUtils.isNotEmpty(bundle.getShortVideoModel().getArticleListEntityList())) {
            models.add(bundle.getShortVideoModel());
        }
        if (bundle.getZalvinixDownPaymentModel() != null) {
            models.add(bundle.getZalvinixDownPaymentModel());
        }
        GridWithTitleModel grid = bundle.getGridWithTitleModel();
        if (grid != null) {
            models.add(grid);
        }
        // The ask item needs both the model and its data to be non-null.
        if (bundle.getHomeAskItemModel() != null && bundle.getHomeAskItemModel().getData() != null) {
            models.add(bundle.getHomeAskItemModel());
        }
        // These closing entries are always appended in this order: the subject model, the share
        // item labelled with the subject name, and then the tail list.
        models.add(new ZalvinixKemuModel(kemuStyle));
        models.add(new MainBottomShareModel("驾考首页-" + kemuStyle.getKemuName() + "-底部分享"));
        models.addAll(EmptyElroZoModels.createEmptyList(bundle));
        return models;
    }

    private static List<KaoYouSmallVideoItemModel> createSmallVideoModels() {
        List<KaoYouSmallVideoItemModel> models = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            models.add(new KaoYouSmallVideoItemModel(new Video(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            }));
        }
        return models;
    }

    /**
     * Returns a plain String when the flag is false; otherwise it returns a SpannableString whose
     * first space is drawn as the icon.
     */
    private static CharSequence buildLorviVanTitle(boolean inFreeChannel) {
        CharSequence title;
        if (!inFreeChannel) {
            title = "考试项目详解";
        } else {
            // Leading spaces leave room for the icon span placed over the first character
            SpannableString spannableString = new SpannableString("  考试项目详解");
            title = spannableString;
            Drawable divider = CallalinConfig.getContext().getResources()
                    .getDrawable(com.zenranix.elrozo.android.R.drawable.jk_ic_keer_title_index_two);
            // A Drawable inside a span needs explicit bounds to be measured and drawn; this uses
            // its intrinsic size.
            divider.setBounds(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
            // Exclusive at both edges, so text inserted at either edge does not join the icon span.
            spannableString.setSpan(new DrawableSpan(divider), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return title;
    }
}

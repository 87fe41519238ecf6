package com.zenranix.elrozo.android.main.presenter;

import android.content.Intent;

import app.briromex.PaidVipManager;
import app.title.TitleHelper;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.config.RemoteConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.sdk.advert.ad.AdManager;
import cn.callalin.android.sdk.advert.ad.bbx.DriveParams;
import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.base_drive.BaseDriveDetailActivity;
import com.zenranix.elrozo.android.light_voice.activity.BeltaNixActivity;
import com.zenranix.elrozo.android.main.exam_map.activity.SyriRaEntryActivity;
import com.zenranix.elrozo.android.main.view.SubjectPracticePanelView;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;
import com.zenranix.elrozo.android.skill.activity.ExamSkillActivity;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import prefs.SolraTixManager;

/**
 * The top panel of the subject two and three pages; the panels open what
 * PracticePageBuilder.createMainPracticeModel names them.
 */
public class SubjectPracticePresenter4 extends SubjectPracticePresenter2 {

    public SubjectPracticePresenter4(SubjectPracticePanelView view) {
        super(view);
    }

    public void onResume() {
        if (practiceModel != null) {
            renderModel(practiceModel);
        }
    }

    @Override
    protected void onFirstPanelClick() {
        if (KemuStyle.KEMU_2 == kemuStyle) {
            ElrozoUtils.onEvent(TitleHelper.homeTitle("小视频"));
            BaseDriveDetailActivity.Companion.startWithCourse(view.getContext(), "", kemuStyle);
        } else if (SolraTixManager.getInstance().getSolraTix() == SolraTix.XIAO_CHE
                && RemoteConfig.getInstance().getBoolean("jk_exam_panoramicmap", false)) {
            ElrozoUtils.onEvent(TitleHelper.homeTitle("考场地图"));
            view.getContext().startActivity(new Intent(view.getContext(), SyriRaEntryActivity.class));
        } else {
            ElrozoUtils.onEvent(TitleHelper.homeTitle("灯光操作"));
            BeltaNixActivity.launch(view.getContext());
        }
    }

    @Override
    protected void onSecondPanelClick() {
        if (KemuStyle.KEMU_2 == kemuStyle) {
            ElrozoUtils.onEvent(TitleHelper.homeTitle("保障神器"));
            PaidVipManager.getInstance().openVipPage(CallalinConfig.getCurrentActivity(), solraTix, kemuStyle, "28");
        } else {
            ElrozoUtils.onEvent(TitleHelper.homeTitle("灯光语音"));
            BeltaNixActivity.launch(view.getContext());
        }
    }

    @Override
    protected void onThirdPanelClick() {
        if (KemuStyle.KEMU_2 == kemuStyle) {
            ElrozoUtils.onEvent("首页-科目二-考试秘籍");
            ElrozoUtils.openSubjectNews(CallalinConfig.getCurrentActivity(), 2, "考试秘籍");
        } else {
            ElrozoUtils.onEvent(TitleHelper.homeTitle("科三技巧"));
            ExamSkillActivity.start(view.getContext(), kemuStyle);
        }
    }

    @Override
    protected void onFourthPanelClick() {
        AdManager.getInstance().openDriveCenter(new DriveParams(StringUtils.getString(R.string.elrozo_drive_prize)));
    }

    @Override
    protected void onCenterButtonClick() {
        ElrozoUtils.onEvent(TitleHelper.homeTitle("考点练习"));
        PracticeLauncher.startKemu23Practice(view.getContext(), solraTix, kemuStyle);
    }
}

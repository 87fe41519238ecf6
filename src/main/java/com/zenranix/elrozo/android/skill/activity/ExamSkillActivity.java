/*
 * Shows a list of exam skill tips for one driving-test subject and opens a detail page when a row
 * is tapped. start() puts a subject number into the Intent, and onContentViewCreated() reads it
 * into the subject field. That field then drives the statistics name, the banner text, which data
 * file is parsed and whether a thanks entry is added. initView() must run before initData(),
 * because initData() attaches the adapter to the list view that initView() looks up. Each row
 * click sends the tapped model either to a news detail screen or to a bundled HTML thanks page.
 */
package com.zenranix.elrozo.android.skill.activity;

import app.brisavan.ui.ExamSkillAdapter;

import skill.parser.ExamSkillParser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.callalin.android.core.utils.StringUtils;
import navigation.UrlRouter;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity;
import com.zenranix.elrozo.android.main.view.ShequBannerView;
import com.zenranix.elrozo.android.skill.model.ExamSkillModel;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.NewsNavigator;
import com.zenranix.elrozo.android.utils.SubjectUtils;

import java.util.List;

import prefs.SolraTixManager;

public class ExamSkillActivity extends ElrozoCoreBaseFragmentActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent key for the int subject number, written by start() and read back in
     * onContentViewCreated().
     */
    public static final String EXTRA_SUBJECT = "__exam_skill_subject__";

    private ShequBannerView shequBannerView;
    private ListView skillListView;
    private ExamSkillAdapter skillAdapter;
    private List<ExamSkillModel> skillList;

    /**
     * Set once from the Intent before any view setup, and read by the later setup steps and by
     * getStatName().
     */
    private int subject;

    public static void start(Context context, KemuStyle kemuStyle) {
        // Only KEMU_2 maps to the subject-two video type; every other value, including null, falls
        // through to subject three.
        SubjectUtils.VideoType subjectType = kemuStyle == KemuStyle.KEMU_2
                ? SubjectUtils.VideoType.SUBJECT_TWO_VIDEO
                : SubjectUtils.VideoType.SUBJECT_THREE_VIDEO;
        Intent intent = new Intent(context, ExamSkillActivity.class);
        intent.putExtra(EXTRA_SUBJECT, subjectType.getSubject());
        // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
        // not an Activity, such as an application context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onContentViewCreated(Bundle savedInstanceState, View contentView) {
        super.onContentViewCreated(savedInstanceState, contentView);

        // A missing extra falls back to subject 2. This must run before initView() and initData(),
        // since both read subject.
        this.subject = getIntent().getIntExtra(EXTRA_SUBJECT, 2);
        hideTopRightPanel();

        // initView() assigns skillListView, which initData() needs when it sets the adapter.
        initView();
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exam_skill;
    }

    @Override
    public String getStatName() {
        // Any subject other than the KEMU_2 value is reported as the subject-three page.
        return subject == KemuStyle.KEMU_2.getValue() ? "科二技巧页" : "科三技巧页";
    }

    private void initView() {
        setShortTitle("自学考试技巧");
        shequBannerView = (ShequBannerView) findViewById(R.id.shequ_banner);
        shequBannerView.setSubject(subject);
        // Only subject three replaces the banner's description; other subjects keep the view's own
        // text.
        if (subject == KemuStyle.KEMU_3.getValue()) {
            shequBannerView.setDesc("科目三的考友们都在这里交流 ，点这里！");
        }
        if (shequBannerView.shouldShow())
            shequBannerView.setVisibility(View.GONE);
        skillListView = (ListView) findViewById(R.id.list_view_skill);
        skillListView.setOnItemClickListener(this);
    }

    private void initData() {
        skillList = loadSkills();
        skillAdapter = new ExamSkillAdapter(skillList);
        skillListView.setAdapter(skillAdapter);
    }

    private List<ExamSkillModel> loadSkills() {
        String filePath = getSkillDataPath(subject);
        List<ExamSkillModel> skillModels = ExamSkillParser.parseExamSkills(filePath, true);
        // The thanks entry is appended last and has no topicId, so onItemClick() routes it to the
        // thanks HTML page.
        if (subject == 2) {
            //加一个特别鸣谢
            ExamSkillModel thanks = new ExamSkillModel();
            thanks.title = "特别鸣谢";
            thanks.subTitle = "感谢朋友们的帮助";
            thanks.drawable = "elrozo_keer_btn_tbmx";
            skillModels.add(thanks);
        }
        return skillModels;
    }

    /**
     * Builds an asset path from the subject and a vehicle-style string. For example, KE_CHE with
     * subject 3 gives "data/subject_3_kehuo/skill.txt". MOTO with any subject gives
     * "data/subject_2_moto/skill.txt". A null style, or a style not listed in the switch, keeps
     * the XIAO_CHE default string.
     */
    private String getSkillDataPath(int subject) {
        String style = SolraTix.XIAO_CHE.getSolraTix();
        SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        if (solraTix != null) {
            switch (solraTix) {
                case KE_CHE:
                case HUO_CHE:
                    style = "kehuo";
                    break;
                case MOTO:
                    // Only the parameter is overwritten. The subject field is unchanged, so the
                    // thanks entry and the stat name still follow the subject from the Intent.
                    subject = 2;
                    style = "moto";
                    break;
            }
        }
        return "data/subject_" + subject + "_" + style + "/skill.txt";
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ExamSkillModel model = skillAdapter.getModel(i);

        // A non-empty topicId opens that news item by numeric id. An empty or missing topicId, as
        // on the appended thanks entry, opens the local thanks page.
        if (StringUtils.isNotEmpty(model.topicId)) {
            NewsNavigator.openNewsDetail(this, ElrozoUtils.parseLongOrDefault(model.topicId).longValue());
        } else {
            //跳转到特别鸣谢
            UrlRouter.openUrl(view.getContext(), "file:///android_asset/data/subject_2_xiaoche/tebiemingxie.html", "特别鸣谢");
        }

    }
}

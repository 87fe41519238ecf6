/*
 * Wraps the school_detail_school_info layout as an MVP view with two RelativeLayout rows and a
 * nested SchoolDetailIntroView, found once after inflation and exposed by getters. Nothing here
 * sets listeners or text, so click handling and content are left to the caller.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailSchoolInfoView extends LinearLayout implements MvpView {

    private RelativeLayout rlSchoolStory;
    private SchoolDetailIntroView schoolIntro;
    private RelativeLayout rlLearnProcess;

    public SchoolDetailSchoolInfoView(Context context) {
        super(context);
    }

    public SchoolDetailSchoolInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast requires this class as the layout's root element.
     */
    public static SchoolDetailSchoolInfoView inflate(ViewGroup parent) {
        return (SchoolDetailSchoolInfoView) LayoutInflateUtils.inflateFromParent(parent, R.layout.school_detail_school_info);
    }

    public static SchoolDetailSchoolInfoView inflate(Context context) {
        return (SchoolDetailSchoolInfoView) LayoutInflateUtils.inflateFromContext(context, R.layout.school_detail_school_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        rlSchoolStory = (RelativeLayout) findViewById(R.id.rl_school_story);
        // The field names differ from their ids: schoolIntro is found by intro and rlLearnProcess
        // by learn_process. Renaming either id in the layout means updating these lookups too.
        schoolIntro = (SchoolDetailIntroView) findViewById(R.id.intro);
        rlLearnProcess = (RelativeLayout) findViewById(R.id.learn_process);
    }

    public RelativeLayout getRlSchoolStory() {
        return rlSchoolStory;
    }

    public SchoolDetailIntroView getSchoolIntro() {
        return schoolIntro;
    }

    public RelativeLayout getRlLearnProcess() {
        return rlLearnProcess;
    }

    @Override
    public View getView() {
        return this;
    }
}

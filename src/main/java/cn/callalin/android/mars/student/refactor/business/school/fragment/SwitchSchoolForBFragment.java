/*
 * Shows the switch-school notice: onInflated fills the content view of mars_switch_school_forb
 * with a string resource rendered as HTML; no arguments are read.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

/**
 * 切换驾校提示页
 */
public class SwitchSchoolForBFragment extends BaseFragment3 {

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        TextView content = (TextView) view.findViewById(R.id.content);
        // The string resource is passed through CommonUtils.fromHtml, so any markup in it is shown
        // as styled text.
        content.setText(CommonUtils.fromHtml(StringUtils.getString(R.string.mars_student__switch_school_for_b)));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_switch_school_forb;
    }

    @Override
    public String getStatName() {
        return "切换驾校提示页";
    }
}

/*
 * Shows a full introduction text: onInflated reads the "intro" argument and renders it as HTML
 * into the layout's tv_content view.
 */
package cn.callalin.android.mars.student.refactor.business.school.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import ui.list.BaseFragment3;

import jiakaokeyi.app.good.R;

public class ShowAllIntroduceFragment extends BaseFragment3 {
    private TextView tvContent;
    private String introduce;

    public static ShowAllIntroduceFragment newInstance(Bundle bundle) {
        ShowAllIntroduceFragment fragment = new ShowAllIntroduceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onInflated(View contentView, Bundle b) {
        if (getArguments() != null) {
            // Without arguments, introduce stays null.
            introduce = getArguments().getString("intro");
        }
        tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        // For a null or empty intro, setText is not called, and the text view keeps the text its
        // layout gives it.
        if (StringUtils.isNotEmpty(introduce)) {
            tvContent.setText(CommonUtils.fromHtml(introduce));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_show_all_introduce;
    }


    @Override
    public String getStatName() {
        return "全部简介";
    }
}

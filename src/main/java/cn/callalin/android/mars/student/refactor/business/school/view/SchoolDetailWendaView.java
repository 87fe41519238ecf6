/*
 * Builds a section from school_detail_wenda: a LinearLayout wendaLayout that callers fill with
 * rows, a more entrance with its text, and an input view. The four children are stored after
 * inflation and shared through getters. Rows one caller adds to wendaLayout are therefore seen by
 * anyone else holding the same section.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailWendaView extends LinearLayout implements MvpView{

    public SchoolDetailWendaView(Context context) {
        super(context);
    }

    public SchoolDetailWendaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private RelativeLayout moreEntrance;
    private LinearLayout wendaLayout;
    private TextView moreText;
    private View input;

    public static SchoolDetailWendaView inflate(ViewGroup parent){
        return (SchoolDetailWendaView) LayoutInflateUtils.inflate(parent,R.layout.school_detail_wenda);
    }
    public static SchoolDetailWendaView create(Context context){
        return (SchoolDetailWendaView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_wenda);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * input is kept as a plain View, so the layout may use any widget at that id, while the other
     * three casts require their exact types.
     */
    private void initView(){
        moreEntrance = (RelativeLayout) findViewById(R.id.more_entrance);
        wendaLayout = (LinearLayout) findViewById(R.id.wenda_layout);
        moreText = (TextView) findViewById(R.id.more_text);
        input = findViewById(R.id.input);
    }

    public View getInput() {
        return input;
    }

    public RelativeLayout getMoreEntrance() {
        return moreEntrance;
    }

    public LinearLayout getWendaLayout() {
        return wendaLayout;
    }

    public TextView getMoreText() {
        return moreText;
    }

    @Override
    public View getView() {
        return this;
    }
}

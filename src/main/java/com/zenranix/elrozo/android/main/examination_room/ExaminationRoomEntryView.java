/*
 * Exam-room information card built on ConstraintLayout and inflated from its own layout through
 * two static factories, which cast the layout root to this class. After inflation, onFinishInflate
 * caches five text views: a title, plus a label and value pair each for time and for number. Only
 * the two value views have getters, so callers can set the time and number texts. The title and
 * label views are not exposed through this class.
 */
package com.zenranix.elrozo.android.main.examination_room;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

/**
 * 考场信息
 */
public class ExaminationRoomEntryView extends ConstraintLayout implements MvpView {
    private TextView examinationRoomInfoTitle;
    private TextView examinationRoomInfoTimeDesc;
    private TextView examinationRoomInfoTime;
    private TextView examinationRoomInfoNumDesc;
    private TextView examinationRoomInfoNum;

    public ExaminationRoomEntryView(Context context) {
        super(context);
    }

    public ExaminationRoomEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Throws ClassCastException if the inflated root is not this class.
     */
    public static ExaminationRoomEntryView inflateWithParent(ViewGroup parent) {
        return (ExaminationRoomEntryView) LayoutInflateUtils.inflateWithParent(parent, R.layout.examination_room_info_view);
    }

    public static ExaminationRoomEntryView inflate(Context context) {
        return (ExaminationRoomEntryView) LayoutInflateUtils.inflateWithContext(context, R.layout.examination_room_info_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();

    }

    /**
     * Each lookup returns null if its id is missing from the layout, and that field then stays
     * null.
     */
    private void initView() {
        examinationRoomInfoTitle = (TextView) findViewById(R.id.examination_room_info_title);
        examinationRoomInfoTimeDesc= (TextView) findViewById(R.id.examination_room_info_time_desc);
        examinationRoomInfoTime= (TextView) findViewById(R.id.examination_room_info_time);
        examinationRoomInfoNumDesc= (TextView) findViewById(R.id.examination_room_info_num_desc);
        examinationRoomInfoNum= (TextView) findViewById(R.id.examination_room_info_num);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getExaminationRoomInfoTime() {
        return examinationRoomInfoTime;
    }

    public TextView getExaminationRoomInfoNum() {
        return examinationRoomInfoNum;
    }
}

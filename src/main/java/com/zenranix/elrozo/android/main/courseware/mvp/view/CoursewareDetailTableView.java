/*
 * Panel inflated from courseware_detail_more_view that exposes a KnowledgeFlowLayout, an image and
 * two text views so a presenter can fill them. References are found once in onFinishInflate from
 * the layout ids, and the getters return them as they are, null until inflation completes. Getter
 * names do not match the ids: getKnowledgeView returns the table_title text, getPracticeView
 * returns table_count and getTableView returns table_list.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.KnowledgeFlowLayout;

public class CoursewareDetailTableView extends RelativeLayout implements MvpView {

    private KnowledgeFlowLayout tableListView;
    private ImageView jiantouImage;
    private TextView knowledgeView, practiceView;

    public CoursewareDetailTableView(Context context) {
        super(context);
    }

    public CoursewareDetailTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoursewareDetailTableView inflateFromParent(ViewGroup viewGroup) {
        // Both inflate helpers cast the inflated root to this class, so the layout's root must be
        // this type.
        return (CoursewareDetailTableView) LayoutInflateUtils.inflate(viewGroup, R.layout.courseware_detail_more_view);
    }

    public static CoursewareDetailTableView inflateFromContext(Context context) {
        return (CoursewareDetailTableView) LayoutInflateUtils.inflate(context, R.layout.courseware_detail_more_view);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // Each cast assumes the view with that id has the matching type in the layout, and a
        // mismatch throws during inflation.
        this.tableListView = (KnowledgeFlowLayout) findViewById(R.id.table_list);
        this.jiantouImage = (ImageView) findViewById(R.id.image);
        this.knowledgeView = (TextView) findViewById(R.id.table_title);
        this.practiceView = (TextView) findViewById(R.id.table_count);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getKnowledgeView() {
        return knowledgeView;
    }

    public TextView getPracticeView() {
        return practiceView;
    }

    /**
     * Returns the view found under R.id.image.
     */
    public ImageView getJiantou() {
        return jiantouImage;
    }

    public KnowledgeFlowLayout getTableView() {
        return tableListView;
    }
}

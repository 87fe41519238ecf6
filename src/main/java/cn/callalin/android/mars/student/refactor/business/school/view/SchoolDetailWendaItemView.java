/*
 * Holds one row from school_detail_wenda_item with three TextViews, at tv_ask, tv_wenda_num and
 * tv_content. The view only looks them up after inflation and returns them. Setting their text is
 * the caller's task, and a row made by inflate or create is ready for that as soon as it returns.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailWendaItemView extends RelativeLayout implements MvpView{

    public SchoolDetailWendaItemView(Context context) {
        super(context);
    }

    public SchoolDetailWendaItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView tvAsk;
    private TextView tvWendaNum;
    private TextView tvContent;

    public static SchoolDetailWendaItemView inflate(ViewGroup parent){
        return (SchoolDetailWendaItemView) LayoutInflateUtils.inflate(parent,R.layout.school_detail_wenda_item);
    }
    public static SchoolDetailWendaItemView create(Context context){
        return (SchoolDetailWendaItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_wenda_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * findViewById walks only this row's own subtree, so when many rows sit in one list, each row
     * finds its own three TextViews.
     */
    private void initView(){
        tvAsk = (TextView) findViewById(R.id.tv_ask);
        tvWendaNum = (TextView) findViewById(R.id.tv_wenda_num);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    public TextView getTvAsk() {
        return tvAsk;
    }

    public TextView getTvWendaNum() {
        return tvWendaNum;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    @Override
    public View getView() {
        return this;
    }
}

/*
 * Holds one sign-up campaign row made from the school_detail_sign_up_campaign_item layout: title,
 * content and day texts, an image and a divider line. A caller builds it through inflate or
 * create, which lets onFinishInflate store the five children. A presenter then reaches them
 * through the getters, and getView, from MvpView, hands back the row itself.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailSelectSignUpCampaignItemView extends RelativeLayout implements MvpView{

    public SchoolDetailSelectSignUpCampaignItemView(Context context) {
        super(context);
    }

    public SchoolDetailSelectSignUpCampaignItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView tvTitle;
    private TextView tvContent;
    private TextView tvDay;
    private CallalinImageView ivCampaign;
    private View line;

    /**
     * The cast holds only while the layout's root tag is this class; any other root makes it throw
     * ClassCastException.
     */
    public static SchoolDetailSelectSignUpCampaignItemView inflate(ViewGroup parent){
        return (SchoolDetailSelectSignUpCampaignItemView) LayoutInflateUtils.inflate(parent,R.layout.school_detail_sign_up_campaign_item);
    }
    public static SchoolDetailSelectSignUpCampaignItemView create(Context context){
        return (SchoolDetailSelectSignUpCampaignItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_sign_up_campaign_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Runs once per inflation; an id absent from the layout leaves its field null, so the matching
     * getter returns null.
     */
    private void initView(){
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvDay = (TextView) findViewById(R.id.tv_day);
        ivCampaign = (CallalinImageView) findViewById(R.id.iv_campaign);
        line = findViewById(R.id.line);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getTvDay() {
        return tvDay;
    }

    public CallalinImageView getIvCampaign() {
        return ivCampaign;
    }

    public View getLine() {
        return line;
    }

    @Override
    public View getView() {
        return this;
    }
}

/*
 * Renders the top info block of a school detail page from school_detail_top_info: name,
 * authentication icon, score and its description, an address row with distance and arrow, phone
 * and code icons, a festival image, a comment row with its count, a multi-line tag view and an
 * omission text. onFinishInflate runs the fifteen lookups once and keeps the results, and each
 * getter returns one of them without further work. Nothing is bound here; a presenter fills the
 * children through the getters after getting the view from inflate or create.
 */
package cn.callalin.android.mars.student.refactor.business.school.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolDetailTopInfoView extends LinearLayout implements MvpView{

    public SchoolDetailTopInfoView(Context context) {
        super(context);
    }

    /**
     * The inflater calls this constructor for the XML root tag, and only that path leads to
     * onFinishInflate; a view built with the other constructor has every field null.
     */
    public SchoolDetailTopInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private TextView tvName;
    private ImageView ivAuthenticate;
    private TextView tvScore;
    private TextView tvAddress;
    private TextView tvDistance;
    private ImageView ivPhone;
    /**
     * FestivalImageView and MultiLineTagsView come from other business packages, so the layout
     * must declare those exact classes at these ids for the casts in initView to succeed.
     */
    private FestivalImageView ivFestival;
    private ImageView ivCode;
    private RelativeLayout rlComment;
    private TextView tvCommentCount;
    private MultiLineTagsView tagsView;
    private RelativeLayout rlAddress;
    private TextView tvScoreDesc;
    private TextView tvOmission;
    private ImageView arrowAddress;

    public static SchoolDetailTopInfoView inflate(ViewGroup parent) {
        return (SchoolDetailTopInfoView) LayoutInflateUtils.inflate(parent, R.layout.school_detail_top_info);
    }

    public static SchoolDetailTopInfoView create(Context context) {
        return (SchoolDetailTopInfoView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_detail_top_info);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * A child missing from the layout leaves its field null rather than failing, so callers of any
     * getter should expect null if the layout drops that id.
     */
    private void initView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        ivAuthenticate = (ImageView) findViewById(R.id.iv_authenticate);
        tvScore = (TextView) findViewById(R.id.tv_score);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvDistance = (TextView) findViewById(R.id.tv_distance);
        ivPhone = (ImageView) findViewById(R.id.iv_phone);
        ivFestival = (FestivalImageView) findViewById(R.id.iv_festival);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        rlComment = (RelativeLayout) findViewById(R.id.rl_comment);
        tvCommentCount = (TextView) findViewById(R.id.tv_comment_count);
        // The field is named tagsView, but the id it reads is tags.
        tagsView = (MultiLineTagsView) findViewById(R.id.tags);
        rlAddress = (RelativeLayout) findViewById(R.id.rl_address);
        tvScoreDesc = (TextView) findViewById(R.id.tv_score_desc);
        tvOmission = (TextView) findViewById(R.id.tv_omission);
        arrowAddress = (ImageView) findViewById(R.id.arrow_address);
    }

    public TextView getTvName() {
        return tvName;
    }

    public ImageView getIvAuthenticate() {
        return ivAuthenticate;
    }

    public TextView getTvScore() {
        return tvScore;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public TextView getTvDistance() {
        return tvDistance;
    }

    public ImageView getIvPhone() {
        return ivPhone;
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    public ImageView getIvCode() {
        return ivCode;
    }

    public RelativeLayout getRlComment() {
        return rlComment;
    }

    public TextView getTvCommentCount() {
        return tvCommentCount;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public RelativeLayout getRlAddress() {
        return rlAddress;
    }

    public TextView getTvScoreDesc() {
        return tvScoreDesc;
    }

    public TextView getTvOmission() {
        return tvOmission;
    }

    public ImageView getArrowAddress() {
        return arrowAddress;
    }

    @Override
    public View getView() {
        return this;
    }
}

/*
 * Form view for writing a comment: a name label, a custom rating bar, three praise blocks for
 * service, environment and speed, a content input, tag and image lists, a send button, an ad view
 * and a bottom text. The static factories inflate fragment_send_comment, onFinishInflate binds
 * every child by id, and the getters expose them so another class can fill and read the form. The
 * view holds no data or logic of its own.
 */
package cn.callalin.android.mars.student.refactor.business.comment.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.mars.uicore.view.CustomRatingBar;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class FragmentSendCommentView extends RelativeLayout implements MvpView {

    private TextView name;
    private CustomRatingBar ratingBar;
    private TextView tvRemind;
    private RecyclerView recyclerView;
    private TextView tvSend;
    private SendCommentPraiseView praiseService;//服务
    private SendCommentPraiseView praiseEnvironment;//环境
    private SendCommentPraiseView praiseSpeed;//速度
    private EditText edtContent;//输入框
    private RecyclerView tagRecyclerView;
    private LinearLayout llImageRemind;
    private AdView adView;
    private TextView tvBottom;

    public FragmentSendCommentView(Context context) {
        super(context);
    }

    public FragmentSendCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static FragmentSendCommentView createFromParent(ViewGroup parent) {
        // The cast requires fragment_send_comment's root element to be this class; a different
        // root throws ClassCastException.
        return (FragmentSendCommentView) LayoutInflateUtils.inflateWithParent(parent, R.layout.fragment_send_comment);
    }

    public static FragmentSendCommentView createFromContext(Context context) {
        return (FragmentSendCommentView) LayoutInflateUtils.inflateWithContext(context,R.layout.fragment_send_comment);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * The children are found by id only after inflation, so every getter returns null for an
     * instance created directly with a constructor, because that path never triggers
     * onFinishInflate.
     */
    private void initView(){
        name = findViewById(R.id.name);
        ratingBar = findViewById(R.id.rating_bar);
        tvRemind = findViewById(R.id.tv_remind);
        recyclerView = findViewById(R.id.recycler_view);
        tvSend = findViewById(R.id.tv_send);
        praiseService  = findViewById(R.id.service_layout);
        praiseEnvironment = findViewById(R.id.environment_layout);
        praiseSpeed = findViewById(R.id.speed_layout);
        edtContent = findViewById(R.id.edt_content);
        tagRecyclerView = findViewById(R.id.tag_recycler_view);
        llImageRemind = findViewById(R.id.ll_image_remind);
        adView = findViewById(R.id.ad_view);
        tvBottom = findViewById(R.id.tv_bottom);
    }

    public TextView getName() {
        return name;
    }

    public CustomRatingBar getRatingBar() {
        return ratingBar;
    }

    public TextView getTvRemind() {
        return tvRemind;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public TextView getTvSend() {
        return tvSend;
    }

    /**
     * The numbered getters map to fixed fields: getPraise1 returns the service block, getPraise2
     * the environment block and getPraise3 the speed block. Reordering them changes which score a
     * caller reads.
     */
    public SendCommentPraiseView getPraise1() {
        return praiseService;
    }

    public SendCommentPraiseView getPraise2() {
        return praiseEnvironment;
    }

    public SendCommentPraiseView getPraise3() {
        return praiseSpeed;
    }

    public EditText getEdtContent() {
        return edtContent;
    }

    public RecyclerView getTagRecyclerView() {
        return tagRecyclerView;
    }

    public LinearLayout getLlImageRemind() {
        return llImageRemind;
    }

    public AdView getAdView() {
        return adView;
    }

    public TextView getTvBottom() {
        return tvBottom;
    }

    @Override
    public View getView() {
        return this;
    }
}

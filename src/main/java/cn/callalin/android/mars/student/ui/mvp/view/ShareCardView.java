/*
 * Wraps the share_coach_card layout as an MvpView. The card holds a header with name, star rating,
 * address, tags and avatar, a nested course block and favourable block, a code image with its hint
 * text, and a school info row. The static inflate helpers build it from that layout, and after
 * inflation onFinishInflate looks up every child by id once. The getters then hand those
 * references to a presenter, which fills them, since nothing here sets text or images itself.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.apply.mvp.view.FiveYellowStarView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ShareCardView extends RelativeLayout implements MvpView {

    private RelativeLayout rlHeader;
    private LinearLayout llName;
    private TextView tvName;
    private FiveYellowStarView fiveStarView;
    private TextView tvAddress;
    private MultiLineTagsView tags;
    private CallalinCircleImageView avatar;
    private ShareCardCourseView layoutCourse;
    private ShareCardFavourableView layoutFavourable;
    private CallalinImageView ivCode;
    private TextView tvCodeRemind;
    private LinearLayout llSchoolInfo;
    private TextView tvSchoolName;
    private TextView tvStudentNum;

    public ShareCardView(Context context) {
        super(context);
    }

    public ShareCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShareCardView inflateFrom(ViewGroup viewGroup) {
        // The cast requires the layout's root to be a ShareCardView; the Context overload below
        // has the same requirement.
        return (ShareCardView) LayoutInflateUtils.inflate(viewGroup, R.layout.share_coach_card);
    }

    public static ShareCardView inflate(Context context) {
        return (ShareCardView) LayoutInflateUtils.inflate(context, R.layout.share_coach_card);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups run only after inflation completes; an instance made with either constructor and
        // never inflated keeps every field null.
        initView();
    }

    private void initView() {
        rlHeader = (RelativeLayout) findViewById(R.id.rl_header);
        llName = (LinearLayout) findViewById(R.id.ll_name);
        tvName = (TextView) findViewById(R.id.tv_name);
        fiveStarView = (FiveYellowStarView) findViewById(R.id.five_star_view);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tags = (MultiLineTagsView) findViewById(R.id.tags);
        avatar = (CallalinCircleImageView) findViewById(R.id.avatar);
        layoutCourse = (ShareCardCourseView) findViewById(R.id.layout_course);
        // ShareCardFavourableView fills its own child fields in its onFinishInflate, which the
        // inflater runs for nested views before this parent's, so callers can go straight to
        // getLayoutFavourable().getContents().
        layoutFavourable = (ShareCardFavourableView) findViewById(R.id.layout_favourable);
        ivCode = (CallalinImageView) findViewById(R.id.iv_code);
        tvCodeRemind = (TextView) findViewById(R.id.tv_code_remind);
        llSchoolInfo = (LinearLayout) findViewById(R.id.ll_school_info);
        tvSchoolName = (TextView) findViewById(R.id.tv_school_name);
        tvStudentNum = (TextView) findViewById(R.id.tv_student_num);
    }

    public RelativeLayout getRlHeader() {
        return rlHeader;
    }

    public LinearLayout getLlName() {
        return llName;
    }

    public TextView getTvName() {
        return tvName;
    }

    public FiveYellowStarView getFiveStarView() {
        return fiveStarView;
    }

    public TextView getTvAddress() {
        return tvAddress;
    }

    public MultiLineTagsView getTags() {
        return tags;
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public ShareCardCourseView getLayoutCourse() {
        return layoutCourse;
    }

    public ShareCardFavourableView getLayoutFavourable() {
        return layoutFavourable;
    }

    public CallalinImageView getIvCode() {
        return ivCode;
    }

    public TextView getTvCodeRemind() {
        return tvCodeRemind;
    }

    public LinearLayout getLlSchoolInfo() {
        return llSchoolInfo;
    }

    public TextView getTvSchoolName() {
        return tvSchoolName;
    }

    public TextView getTvStudentNum() {
        return tvStudentNum;
    }

    @Override
    public View getView() {
        // Returns the card itself, so the presenter's view and this layout root are the same
        // object.
        return this;
    }
}

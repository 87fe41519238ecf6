/*
 * Lays out one school row of a list and hands its child widgets to callers, without binding any
 * data itself. A factory inflates school_list_item, Android then calls onFinishInflate, and
 * initView finds each child by id and keeps it in a field. A presenter or adapter reads those
 * widgets through the getters and fills them, and getView returns the row itself as the MVP view.
 * The fields stay null when the row is built with a constructor alone, because only inflation from
 * a layout triggers onFinishInflate.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.refactor.business.comment.view.MultiLineTagsView;
import cn.callalin.android.mars.student.refactor.business.festival.view.FestivalImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class SchoolListItemView extends LinearLayout implements MvpView {

    /**
     * 驾校头像
     */
    private CallalinImageView avatar;
    /**
     * 驾校名
     */
    private TextView name;
    /**
     * 已认证标识
     */
    private ImageView authenticate;
    /**
     * 驾校得分
     */
    private TextView score;
    private TextView tvThroughputRate;
    /**
     * 驾校价格
     */
    private TextView price;
    private LinearLayout priceLayout;
    /**
     * 驾校距离
     */
    private TextView distance;
    /**
     * The widgets from here on have no descriptions of their own; each is bound in initView from
     * the id shown there and is only handed out through its getter.
     */
    private MultiLineTagsView tagsView;
    private ListFavourableItemView topActivity;
    private RelativeLayout activityRl;
    private ImageView ivArrow;
    private RelativeLayout tagLayout;

    private LinearLayout llBottomActivity;
    private TextView tvCourse;
    private TextView tvSelect;
    private FestivalImageView ivFestival;
    /**
     * 最近咨询
     */
    private TextView tvRecentInquiry;
    /**
     * 驾校动态
     */
    private TextView tvSchoolTalk;
    /**
     * 分隔线
     */
    private View divider;

    public SchoolListItemView(Context context) {
        super(context);
    }

    public SchoolListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast holds only if the root element of school_list_item is this class; otherwise it
     * throws ClassCastException here.
     */
    public static SchoolListItemView inflateFromParent(ViewGroup parent) {
        return (SchoolListItemView) LayoutInflateUtils.inflate(parent, R.layout.school_list_item);
    }

    /**
     * Same as inflateFromParent, for callers that have a Context but no parent.
     */
    public static SchoolListItemView inflateFromContext(Context context) {
        return (SchoolListItemView) LayoutInflateUtils.inflateWithContext(context, R.layout.school_list_item);
    }

    /**
     * Android calls this once the layout's children exist, so this is the earliest point where
     * findViewById can find them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * A lookup gives null if the layout has no view with that id, and a cast throws if the view
     * has another type, so the ids and widget types in the layout must match these lines.
     */
    private void initView() {
        avatar = (CallalinImageView) findViewById(R.id.avatar);
        tagLayout = (RelativeLayout) findViewById(R.id.tag_layout);
        name = (TextView) findViewById(R.id.name);
        authenticate = (ImageView) findViewById(R.id.authenticate);
        score = (TextView) findViewById(R.id.score);
        priceLayout = (LinearLayout) findViewById(R.id.price_layout);
        price = (TextView) findViewById(R.id.price);
        activityRl = (RelativeLayout) findViewById(R.id.rl_activity);
        tagsView = (MultiLineTagsView) findViewById(R.id.tags);
        distance = (TextView) findViewById(R.id.tv_distance);
        topActivity = (ListFavourableItemView) findViewById(R.id.top_activity);
        llBottomActivity = (LinearLayout) findViewById(R.id.ll_bottom_activity);
        tvCourse = (TextView) findViewById(R.id.tv_course);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvThroughputRate = (TextView) findViewById(R.id.tv_throughput_rate);
        tvSelect = (TextView) findViewById(R.id.tv_select);
        ivFestival = (FestivalImageView) findViewById(R.id.iv_festival);
        tvRecentInquiry = (TextView) findViewById(R.id.tv_recent_inquiry);
        divider = findViewById(R.id.divider);
        tvSchoolTalk = (TextView) findViewById(R.id.tv_school_talk);
    }

    /**
     * The getters return the same instances found in initView, so whatever a caller sets on them
     * shows in this row at once; before inflation finishes they return null.
     */
    public TextView getDistance() {
        return distance;
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    public RelativeLayout getTagLayout() {
        return tagLayout;
    }

    public TextView getName() {
        return name;
    }

    public ImageView getAuthenticate() {
        return authenticate;
    }

    public TextView getScore() {
        return score;
    }

    public LinearLayout getPriceLayout() {
        return priceLayout;
    }

    public TextView getPrice() {
        return price;
    }

    public TextView getTvThroughputRate() {
        return tvThroughputRate;
    }

    public MultiLineTagsView getTagsView() {
        return tagsView;
    }

    public ListFavourableItemView getTopActivity() {
        return topActivity;
    }

    public RelativeLayout getActivityRl() {
        return activityRl;
    }

    public ImageView getIvArrow() {
        return ivArrow;
    }

    public LinearLayout getLlBottomActivity() {
        return llBottomActivity;
    }

    public TextView getTvCourse() {
        return tvCourse;
    }

    public TextView getTvSelect() {
        return tvSelect;
    }

    public FestivalImageView getIvFestival() {
        return ivFestival;
    }

    public TextView getTvRecentInquiry() {
        return tvRecentInquiry;
    }

    public View getDivider() {
        return divider;
    }

    public TextView getTvSchoolTalk() {
        return tvSchoolTalk;
    }

    /**
     * Returns the row itself, so the presenter works on the very object placed in the list.
     */
    @Override
    public View getView() {
        return this;
    }
}

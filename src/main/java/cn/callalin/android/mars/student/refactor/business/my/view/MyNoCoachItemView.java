/*
 * A row view for the case where no coach is bound. It holds the enclosing layout, a circular
 * avatar, two text entries and a marker image. The inflate helpers build it from the
 * my_no_coach_item layout, and onFinishInflate then caches the five children so the getters can
 * return them. It holds no other state.
 */
package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class MyNoCoachItemView extends RelativeLayout implements MvpView {

    private RelativeLayout rlNoCoach;
    private CallalinCircleImageView ivNoCoachAvatar;
    private TextView tvBind;
    private TextView tvOrder;
    private ImageView noCoachRedDot;


    public MyNoCoachItemView(Context context) {
        super(context);
    }

    public MyNoCoachItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs this class as the root element of my_no_coach_item.
     */
    public static MyNoCoachItemView inflate(ViewGroup parent) {
        return (MyNoCoachItemView) LayoutInflateUtils.inflate(parent, R.layout.my_no_coach_item);
    }

    public static MyNoCoachItemView inflate(Context context) {
        return (MyNoCoachItemView) LayoutInflateUtils.newView(context, R.layout.my_no_coach_item);
    }

    public RelativeLayout getRlNoCoach() {
        return rlNoCoach;
    }

    public CallalinCircleImageView getIvNoCoachAvatar() {
        return ivNoCoachAvatar;
    }

    public TextView getTvOrder() {
        return tvOrder;
    }

    public ImageView getNoCoachRedDot() {
        return noCoachRedDot;
    }

    public TextView getTvBind() {
        return tvBind;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * This sits after the getters, yet it is the only place the fields are assigned. Until it
     * runs, for example on a view built directly with a constructor, every getter returns null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Each cast must match the widget type declared for that id in the layout, or the view
        // fails here during inflation.
        rlNoCoach = (RelativeLayout) findViewById(R.id.rl_no_coach);
        ivNoCoachAvatar = (CallalinCircleImageView) findViewById(R.id.iv_no_coach_avatar);
        tvOrder = (TextView) findViewById(R.id.tv_order);
        noCoachRedDot = (ImageView) findViewById(R.id.no_coach_red_dot);
        tvBind = (TextView) findViewById(R.id.tv_bind);

    }
}

/*
 * Caches the widgets of the coach-bound entry: avatar, name, score, gift text and gift message, a
 * slogan icon, and a list-number row. The static factories inflate
 * mars__bind_coach_entry_binded_view, and onFinishInflate resolves each child by id once. The
 * getters give the caller those references to fill, and the class holds no data of its own.
 */
package cn.callalin.android.mars.student.refactor.business.bind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**绑定教练后的入口视图*/
public class ZalroNexEntryBindedView extends RelativeLayout implements MvpView{
    private CallalinCircleImageView avatar;
    private TextView name;
    private TextView score;
    private TextView gift;
    /**
     * listNumLayout and listNum are separate references, a LinearLayout and a TextView, so
     * visibility and text can be set on each of them independently.
     */
    private LinearLayout listNumLayout;
    private TextView listNum;
    private ImageView sloganIcon;
    private TextView giftMessage;

    public ZalroNexEntryBindedView(Context context) {
        super(context);
    }

    public ZalroNexEntryBindedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ZalroNexEntryBindedView inflate(ViewGroup parent) {
        return LayoutInflateUtils.inflateFromParent(parent, R.layout.mars__bind_coach_entry_binded_view);
    }

    public static ZalroNexEntryBindedView inflate(Context context) {
        return LayoutInflateUtils.inflateFromContext(context, R.layout.mars__bind_coach_entry_binded_view);
    }

    /**
     * The lookups run here because the children exist only after inflation. A view created through
     * the constructors alone keeps every field null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }
    private void initView() {
        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        score = findViewById(R.id.score);
        gift = findViewById(R.id.gift);
        listNumLayout = findViewById(R.id.list_num_layout);
        listNum = findViewById(R.id.list_num);
        sloganIcon = findViewById(R.id.slogan_icon);
        giftMessage = findViewById(R.id.gift_message);
    }

    public CallalinCircleImageView getAvatar() {
        return avatar;
    }

    public TextView getName() {
        return name;
    }

    public TextView getScore() {
        return score;
    }

    public TextView getGift() {
        return gift;
    }

    public LinearLayout getListNumLayout() {
        return listNumLayout;
    }

    public TextView getListNum() {
        return listNum;
    }

    public ImageView getSloganIcon() {
        return sloganIcon;
    }

    public TextView getGiftMessage() {
        return giftMessage;
    }

    /**
     * The layout serves as its own MvpView.
     */
    @Override
    public View getView() {
        return this;
    }
}

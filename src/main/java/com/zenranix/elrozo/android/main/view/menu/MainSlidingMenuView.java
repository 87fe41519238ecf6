/*
 * Binds each control of the sliding menu from R.layout.main_sliding_menu into fields once
 * inflation finishes and exposes it through a getter. Outside code fills in avatar, names, medals,
 * counts and menu entries and attaches listeners; as an MvpView, getView returns the menu itself.
 * Its own behavior is sizing the top image. A global layout listener waits for the image's layout
 * params to hold a positive width, then sets the height from that width by a fixed factor and
 * stops listening.
 */
package com.zenranix.elrozo.android.main.view.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.sdk.advert.ad.AdView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class MainSlidingMenuView extends LinearLayout implements MvpView {

    private View avatarPanel;
    private ImageView topImage;
    private CallalinCircleImageView avatarImage;
    private CallalinImageView widgetImage;
    private TextView nickName;
    private TextView nickNameSub;
    private LinearLayout medalListPanel;
    private TextView topicCount;
    private TextView replyCount;
    private TextView favorCount;
    private TextView questionStyle;
    private TextView mySchool;
    private TextView mySchoolDetail;
    private TextView syncData;
    private TextView syncDataDetail;
    private TextView manageVideo;
    private TextView updateDb;
    private TextView myOrder;
    private TextView gainCoin;
    private TextView setting;
    private AdView adview;

    /**
     * The sign-in image, the animation image and its panel are only exposed here; any animation of
     * them is driven by callers.
     */
    private ImageView signInImage;

    private ImageView signInAnimImage;

    private ViewGroup signInAnimImagePanel;

    private View redDot;

    private TextView topicText;

    private TextView replyText;

    private TextView favorText;

    public MainSlidingMenuView(Context context) {
        super(context);
    }

    public MainSlidingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs the layout's root to be MainSlidingMenuView; a different root type throws
     * ClassCastException.
     */
    public static MainSlidingMenuView inflateFromParent(final ViewGroup parent) {
        return (MainSlidingMenuView) LayoutInflateUtils.inflate(parent, R.layout.main_sliding_menu);
    }

    public static MainSlidingMenuView inflateFromContext(final Context context) {
        return (MainSlidingMenuView) LayoutInflateUtils.inflateView(context, R.layout.main_sliding_menu);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fields must be bound before the listener is added, since its callback reads topImage.
        initView();

        // once the top image has a width, set its height to keep the image's aspect ratio
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Reads the width in the layout params, not the measured width. MATCH_PARENT and
                // WRAP_CONTENT are negative constants, so only a fixed pixel width passes the
                // check below. Until then the listener stays attached and runs on every layout
                // pass.
                ViewGroup.LayoutParams layoutParams = topImage.getLayoutParams();
                int width = layoutParams.width;
                if (width > 0) {
                    // Removed before setLayoutParams, which requests a new layout, so the resize
                    // does not bring this callback back to repeat the same work.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // Worked example: a width of 300 px gives 0.3267974 × 300 = 98.039, which the
                    // int cast truncates to a height of 98 px.
                    layoutParams.height = (int) (0.3267974f * width);
                    layoutParams.width = width;
                    topImage.setLayoutParams(layoutParams);
                }
            }
        });

    }

    /**
     * An id missing from the layout leaves its field null, since findViewById returns null, and
     * the matching getter returns null too; a view of the wrong type throws ClassCastException
     * here.
     */
    private void initView() {
        avatarPanel = findViewById(R.id.avatar_panel);
        topImage = (ImageView) findViewById(R.id.top_image);
        avatarImage = (CallalinCircleImageView) findViewById(R.id.avatar_image);
        widgetImage = (CallalinImageView) findViewById(R.id.widget_image);
        nickName = (TextView) findViewById(R.id.nick_name);
        nickNameSub = (TextView) findViewById(R.id.nick_name_sub);
        medalListPanel = (LinearLayout) findViewById(R.id.medal_list_panel);
        topicCount = (TextView) findViewById(R.id.topic_count);
        replyCount = (TextView) findViewById(R.id.reply_count);
        favorCount = (TextView) findViewById(R.id.favor_count);
        questionStyle = (TextView) findViewById(R.id.question_style);
        mySchool = (TextView) findViewById(R.id.my_school);
        mySchoolDetail = (TextView) findViewById(R.id.my_school_detail);
        syncData = (TextView) findViewById(R.id.sync_data);
        syncDataDetail = (TextView) findViewById(R.id.sync_data_detail);
        manageVideo = (TextView) findViewById(R.id.manage_video);
        updateDb = (TextView) findViewById(R.id.update_db);
        myOrder = (TextView) findViewById(R.id.my_order);
        gainCoin = (TextView) findViewById(R.id.gain_coin);
        setting = (TextView) findViewById(R.id.setting);
        adview = (AdView) findViewById(R.id.adview);
        signInImage = (ImageView) findViewById(R.id.sign_in_image);
        signInAnimImage = (ImageView) findViewById(R.id.sign_in_anim_image);
        signInAnimImagePanel = (ViewGroup) findViewById(R.id.sign_in_anim_image_panel);
        redDot = findViewById(R.id.avatar_red_dot);

        // These come from the ids topic, reply and favor and are distinct from the count fields
        // bound above.
        topicText = (TextView) findViewById(R.id.topic);
        replyText = (TextView) findViewById(R.id.reply);
        favorText = (TextView) findViewById(R.id.favor);
    }

    public View getAvatarPanel() {
        return avatarPanel;
    }

    public CallalinCircleImageView getAvatarImage() {
        return avatarImage;
    }

    public CallalinImageView getWidgetImage() {
        return widgetImage;
    }



    public TextView getNickName() {
        return nickName;
    }

    public TextView getNickNameSub() {
        return nickNameSub;
    }

    public LinearLayout getMedalListPanel() {
        return medalListPanel;
    }

    public TextView getTopicCount() {
        return topicCount;
    }

    public TextView getReplyCount() {
        return replyCount;
    }

    public TextView getFavorCount() {
        return favorCount;
    }

    public TextView getQuestionStyle() {
        return questionStyle;
    }

    public TextView getMySchool() {
        return mySchool;
    }

    public TextView getMySchoolDetail() {
        return mySchoolDetail;
    }

    public TextView getSyncData() {
        return syncData;
    }

    public TextView getSyncDataDetail() {
        return syncDataDetail;
    }

    public TextView getManageVideo() {
        return manageVideo;
    }

    public TextView getUpdateDb() {
        return updateDb;
    }

    public TextView getMyOrder() {
        return myOrder;
    }

    public TextView getGainCoin() {
        return gainCoin;
    }

    public TextView getSetting() {
        return setting;
    }

    public AdView getAdview() {
        return adview;
    }

    public ImageView getSignInImageView() {
        return signInImage;
    }

    public ImageView getSignInAnimImageView() {
        return signInAnimImage;
    }

    public ViewGroup getSignInAnimImageViewPanel() {
        return signInAnimImagePanel;
    }

    public View getRedDot() {
        return redDot;
    }

    public TextView getTopicText() {
        return topicText;
    }

    public TextView getReplyText() {
        return replyText;
    }

    public TextView getFavorText() {
        return favorText;
    }

    /**
     * Returns the menu itself, so outside code works on this view directly.
     */
    @Override
    public View getView() {
        return this;
    }
}

/*
 * One row of a gift list, inflated from mar_student__gift_list_item, holding a time label plus two
 * sub-layouts: one for a sent gift with gift image, avatar, message and button, and one for a
 * received gift with a coach avatar and message. onFinishInflate resolves all nine child views
 * once, and callers fill the row through the getters. Nothing here changes visibility, so deciding
 * which sub-layout shows is left to the caller.
 */
package cn.callalin.android.mars.student.refactor.business.gift.view;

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

public class GiftListItemView extends RelativeLayout implements MvpView {

    private TextView time;
    private  RelativeLayout sendGiftLayout;
    private CallalinImageView giftImage;
    private CallalinImageView avatar;
    private TextView sendMessage;
    private TextView sendButton;
    private  RelativeLayout receiveGiftLayout;
    private CallalinImageView coachAvatar;
    private TextView receiveMessage;

    public GiftListItemView(Context context) {
        super(context);
    }

    public GiftListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The returned row is cast from the inflated root, so the layout's root must be this class.
     */
    public static GiftListItemView inflateFromParent(ViewGroup viewGroup) {
        return (GiftListItemView) LayoutInflateUtils.inflate(viewGroup, R.layout.mar_student__gift_list_item);
    }

    public static GiftListItemView inflateFromContext(Context context) {
        return (GiftListItemView) LayoutInflateUtils.inflateFromContext(context, R.layout.mar_student__gift_list_item);
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        initView();
    }

    /**
     * Each findViewById result is cast to the type the layout is expected to hold under that id; a
     * type mismatch throws ClassCastException here, at inflation time, while a missing id leaves
     * that field null.
     */
    private void initView(){
        time = (TextView)findViewById(android.support.v4.R.id.time);
        sendGiftLayout = (RelativeLayout)findViewById(R.id.send_gift_layout);
        giftImage = (CallalinImageView)findViewById(R.id.gift_image);
        avatar = (CallalinImageView)findViewById(R.id.avatar);
        sendMessage = (TextView)findViewById(R.id.send_message);
        sendButton = (TextView)findViewById(R.id.send_button);
        receiveGiftLayout = (RelativeLayout)findViewById(R.id.receive_gift_layout);
        coachAvatar = (CallalinImageView)findViewById(R.id.coach_avatar);
        receiveMessage = (TextView)findViewById(R.id.receive_message);
    }

    public TextView getTime() {
        return time;
    }

    /**
     * The send and receive containers are returned as whole layouts, so a caller can show or hide
     * one half of the row in a single call.
     */
    public RelativeLayout getSendGiftLayout() {
        return sendGiftLayout;
    }

    public CallalinImageView getGiftImage() {
        return giftImage;
    }

    public CallalinImageView getAvatar() {
        return avatar;
    }

    public TextView getSendMessage() {
        return sendMessage;
    }

    public TextView getSendButton() {
        return sendButton;
    }

    public RelativeLayout getReceiveGiftLayout() {
        return receiveGiftLayout;
    }

    public CallalinImageView getCoachAvatar() {
        return coachAvatar;
    }

    public TextView getReceiveMessage() {
        return receiveMessage;
    }

    @Override
    public View getView() {
        return this;
    }
}

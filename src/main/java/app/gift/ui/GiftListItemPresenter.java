/*
 * Fills one row of the student's sent-gift history, using a GiftListItemModel as returned by
 * GiftApi.getStudentSentGifts. The row has three parts. The coach's reply block is shown only when
 * the gift was replied to. The sent-gift block is always filled. The send-again button is shown
 * only when isZalroNex is true. Each click opens a web page through UrlRouter, or
 * ChooseGiftActivity, and logs an event.
 */
package app.gift.ui;

import android.net.Uri;
import android.view.View;

import app.booking.StatLogger;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.mars.student.refactor.business.gift.activity.ChooseGiftActivity;
import cn.callalin.android.mars.student.refactor.business.gift.model.GiftListItemModel;
import cn.callalin.android.mars.student.refactor.business.gift.view.GiftListItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import jiakaokeyi.app.good.R;

import navigation.UrlRouter;

public class GiftListItemPresenter extends BasePresenter<GiftListItemView, GiftListItemModel> {

    public GiftListItemPresenter(GiftListItemView view) {
        super(view);
    }

    @Override
    public void bind(GiftListItemModel model) {
        fillItem(model);
    }

    public void fillItem(final GiftListItemModel item) {
        // With a null item or view, the row is left exactly as it was, including any listeners and
        // visibility from an earlier bind.
        if (item == null || view == null) {
            return;
        }

        // Both branches set visibility explicitly, so a row rebound from a replied item to an
        // unreplied one does not keep the old reply block.
        if (item.isReplied()) {
            view.getReceiveGiftLayout().setVisibility(View.VISIBLE);
            view.getCoachAvatar().displayImage(item.getCoachAvatar(), R.drawable.mars__default_avatar);
            // The coach name is substituted into the receive_message string resource.
            view.getReceiveMessage().setText(StringUtils.getString(R.string.mars_student__receive_message, item.getCoachName()));
            view.getReceiveGiftLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // The thanks page is keyed only by the gift id.
                    Uri.Builder builder = Uri.parse("https://share.example/activity.example/jiaxiaozhijia-gift/thanks.html").buildUpon();
                    builder.appendQueryParameter("id", String.valueOf(item.getGiftId()));
                    UrlRouter.navigate(builder.build().toString());
                    StatLogger.logEvent("evtetec201605", "我的教练列表页-打赏记录-答谢详情");
                }
            });
        } else {
            view.getReceiveGiftLayout().setVisibility(View.GONE);
        }

        view.getAvatar().displayImage(item.getCoachAvatar(), R.drawable.mars__default_avatar);
        view.getTime().setText(DateUtils.formatTime(item.getCreateTime()));
        view.getGiftImage().displayImage(item.getGiftImageUrl(), -1);
        view.getSendMessage().setText(item.getGiftDescription());
        view.getSendGiftLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail page gets type=detail plus the same gift id that the thanks page
                // uses.
                Uri.Builder builder = Uri.parse("https://share.example/activity.example/jiaxiaozhijia-gift/detail.html").buildUpon();
                builder.appendQueryParameter("type", "detail");
                builder.appendQueryParameter("id", String.valueOf(item.getGiftId()));
                UrlRouter.navigate(builder.build().toString());
                StatLogger.logEvent("evtetec201605", "我的教练列表页-打赏记录-送礼详情");
            }
        });

        if (item.isZalroNex()) {
            view.getSendButton().setVisibility(View.VISIBLE);
            view.getSendButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChooseGiftActivity.startForCoach(v.getContext(), item.getCoachId(), item.getCoachName());
                    StatLogger.logEvent("evtetec201605", "我的教练列表页-打赏记录-再送一次");
                }
            });
        } else {
            // INVISIBLE, unlike GONE, keeps the button's space, so the row layout does not shift
            // between bound and unbound coaches.
            view.getSendButton().setVisibility(View.INVISIBLE);
        }
    }
}

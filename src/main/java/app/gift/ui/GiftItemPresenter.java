/*
 * Binds one gift choice to a tile and sends the student to the matching send flow. fillItem plays
 * an exit animation on the icon. When that animation ends, it loads the new item's image and plays
 * the enter animation. A click routes type 0 to the lucky-money screen and every other type to a
 * web page for creating that gift. Each click logs an event labelled by whether subject four is
 * finished. The coach id and name from the constructor are passed on to both destinations.
 */
package app.gift.ui;

import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.booking.StatLogger;

import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.student.refactor.business.gift.activity.SendLuckyMoneyActivity;
import cn.callalin.android.mars.student.refactor.business.gift.model.GiftItemModel;
import cn.callalin.android.mars.student.refactor.business.gift.view.GiftItemView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.Locale;

import jiakaokeyi.app.good.R;

public class GiftItemPresenter extends BasePresenter<GiftItemView, GiftItemModel> {
    /**
     * Query parameter names for the create page. They are the same strings GiftApi uses as form
     * keys.
     */
    private static final String giftTypeKey = "giftType";
    private static final String coachNameKey = "coachName";
    private static final String coachIdKey = "coachId";

    private long coachId;
    private String coachName;
    /**
     * Both animations are loaded once in the constructor and reused on every bind. Each fillItem
     * replaces the exit animation's listener, so when it ends only the most recently bound item's
     * image is shown.
     */
    private Animation enterAnimation;
    private Animation exitAnimation;
    private boolean finishedSubjectFour;

    @Override
    public void bind(GiftItemModel model) {
        fillItem(model);
    }

    public GiftItemPresenter(GiftItemView view, long coachId, String coachName, boolean finishedSubjectFour) {
        super(view);
        this.coachId = coachId;
        this.coachName = coachName;
        enterAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.spurt_in);
        exitAnimation = AnimationUtils.loadAnimation(view.getContext(), R.anim.spurt_out);
        this.finishedSubjectFour = finishedSubjectFour;
    }

    public void fillItem(final GiftItemModel item) {
        view.getGiftIcon().startAnimation(exitAnimation);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.getGiftIcon().displayImage(item.getShowImageUrl(), -1);
                view.getGiftIcon().startAnimation(enterAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 is the lucky-money gift, the same type GiftApi.getMessageCandidates
                // requests.
                if (item.getGiftType() == 0) {
                    SendLuckyMoneyActivity.launch(v.getContext(), GiftItemPresenter.this.coachId, GiftItemPresenter.this.coachName);
                    if (finishedSubjectFour) {
                        StatLogger.logEvent("evtetec201605", "打赏-选礼物-红包-做完科四");
                    } else {
                        StatLogger.logEvent("evtetec201605", "打赏-选礼物-红包");
                    }
                } else {
                    openCreateGiftPage(item.getGiftType());
                    if (finishedSubjectFour) {
                        // The type name is put into the event label, so a giftTypeName of
                        // "Flowers" gives a label ending in "-Flowers-做完科四".
                        StatLogger.logEvent("evtetec201605", String.format(Locale.CHINA, "打赏-选礼物-%s-做完科四", item.getGiftTypeName()));
                    } else {
                        StatLogger.logEvent("evtetec201605", String.format(Locale.CHINA, "打赏-选礼物-%s", item.getGiftTypeName()));
                    }
                }
            }
        });
    }

    /**
     * appendQueryParameter encodes each value. For example, giftType 3 and coachId 42 become
     * giftType=3&coachId=42, followed by the encoded coach name.
     */
    private void openCreateGiftPage(int giftType){
        Uri.Builder builder = Uri.parse("https://share.example/activity.example/jiaxiaozhijia-gift/create.html").buildUpon();
        builder.appendQueryParameter(giftTypeKey, String.valueOf(giftType));
        builder.appendQueryParameter(coachIdKey, String.valueOf(coachId));
        builder.appendQueryParameter(coachNameKey, coachName);
        // The page opens in HTML5Activity with the title bar shown, using the tile view's context.
        HtmlExtra extra = new HtmlExtra.Builder().setUrl(builder.build().toString()).setShowTitleBar(true).build();
        HTML5Activity.open(view.getContext(), extra);
    }
}

/*
 * Shows gift types to send to a coach, plus a strip of recent gifts from other users. onInflated
 * reads the coach id, name and mode flag from the arguments, wires four gift views and a switch
 * button, then starts two background jobs. One fetches recent gifts and shows them: a single time
 * when there are three or fewer, otherwise through a Timer that rebuilds a sliding three-gift
 * window every 1500 ms. The other fetches gift types and posts refreshGiftViews, which each switch
 * click also runs to page through the types. The fragment's monitor guards destroyed and timer, so
 * a timer is either cancelled by onDestroy or never created.
 */
package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.mars.student.refactor.business.gift.model.GiftItemModel;
import cn.callalin.android.mars.student.refactor.business.gift.model.SendGiftItem;
import cn.callalin.android.mars.student.refactor.business.gift.view.GiftItemView;

import app.booking.StatLogger;
import app.gift.api.GiftApi;
import app.gift.ui.GiftItemPresenter;
import ui.list.BaseFragment3;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import jiakaokeyi.app.good.R;

public class ChooseGiftFragment extends BaseFragment3 {

    /**
     * Size of the rotating window of recent gifts; a list of this size or smaller is shown once,
     * with no timer.
     */
    private static final int VISIBLE_GIFT_COUNT = 3;

    /**
     * Created only on the background thread, and only when there are more than three recent gifts;
     * cancelled in onDestroy under the same lock.
     */
    private Timer timer;
    /**
     * Written in onDestroy inside synchronized(this) and read under that lock before the timer is
     * created, so no timer is scheduled after destroy.
     */
    private boolean destroyed;

    private long coachId;
    private String coachName;
    /**
     * Read from the "kemu4" argument; it picks the event label for switch clicks and is passed to
     * every GiftItemPresenter.
     */
    private boolean subject4Mode;

    /**
     * Start of the next three-gift window; it grows by one per timer tick and resets to 0 once it
     * reaches the list size.
     */
    private int index;
    private List<SendGiftItem> recentGifts;

    private LinearLayout recentGiftsLayout;

    private List<GiftItemModel> giftModels;
    /**
     * The four gift views in layout order; its size, 4, is the page size used by refreshGiftViews.
     */
    private List<GiftItemView> giftViews = new ArrayList<>();
    private TextView switchButton;
    /**
     * Start of the next page within giftModels; only used when there are more models than views.
     */
    private int giftOffset = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__choose_gift;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        // Without arguments, coachId stays 0, coachName stays null and subject4Mode stays false.
        if(getArguments() != null) {
            coachId = getArguments().getLong("extra_coach_id");
            coachName = getArguments().getString("extra_coach_name");
            subject4Mode = getArguments().getBoolean("kemu4");
        }

        recentGiftsLayout = (LinearLayout) contentView.findViewById(R.id.gifts_layout);
        switchButton = (TextView) contentView.findViewById(R.id.switch_button);
        giftViews.add((GiftItemView) contentView.findViewById(R.id.gift1));
        giftViews.add((GiftItemView) contentView.findViewById(R.id.gift2));
        giftViews.add((GiftItemView) contentView.findViewById(R.id.gift3));
        giftViews.add((GiftItemView) contentView.findViewById(R.id.gift4));

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(subject4Mode) {
                    StatLogger.logEvent("evtetec201605", "打赏-选礼物-换一批-做完科四");
                } else {
                    StatLogger.logEvent("evtetec201605", "打赏-选礼物-换一批");
                }
                refreshGiftViews();
            }
        });

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                GiftApi giftApi = new GiftApi();
                try {
                    // The limit passed is 10. On an exception recentGifts keeps its previous
                    // value, null on first load, so the empty check below skips display.
                    recentGifts =  giftApi.getRecentGifts(10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!CollectionUtils.isEmpty(recentGifts)) {
                    if(recentGifts.size() > VISIBLE_GIFT_COUNT) {
                        // Rotate through the recent gifts, three at a time
                        synchronized (ChooseGiftFragment.this) {
                        // onDestroy may have run while the fetch was in flight; returning here
                        // means no timer is ever started.
                        if(destroyed) {
                            return;
                        }
                        timer = new Timer();
                        // The first tick runs at once (delay 0) and then every 1500 ms on the
                        // Timer's own thread, not the UI thread.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                int count = recentGifts.size();
                                if(index >= count) {
                                    index = 0;
                                }
                                // The window is copied into its own list, which the UI runnable
                                // then iterates.
                                final List<SendGiftItem> gifts = new ArrayList<>();
                                // Example: with 5 gifts and index 4, the tail gives [4] and the
                                // head gives subList(0, 2), so the window is [4, 0, 1].
                                if(index + VISIBLE_GIFT_COUNT > count) {
                                    List<SendGiftItem> giftsFromIndexEnd = recentGifts.subList(index, count);
                                    List<SendGiftItem> giftsFromOtherHead = recentGifts.subList(0, VISIBLE_GIFT_COUNT - giftsFromIndexEnd.size());
                                    gifts.addAll(giftsFromIndexEnd);
                                    gifts.addAll(giftsFromOtherHead);
                                } else {
                                    List<SendGiftItem> giftsFromIndex = recentGifts.subList(index, index + VISIBLE_GIFT_COUNT);
                                    gifts.addAll(giftsFromIndex);
                                }
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The post may run after the fragment detaches; in that
                                        // case the layout is left untouched.
                                        if(getActivity() == null || getContext() == null) {
                                            return;
                                        }
                                        recentGiftsLayout.removeAllViews();
                                        for(SendGiftItem giftItem : gifts) {
                                            recentGiftsLayout.addView(createRecentGiftView(giftItem, recentGiftsLayout));
                                        }
                                    }
                                });
                                // index moves by one, not by three, so windows slide one gift per
                                // tick. With 5 gifts: [0,1,2], [1,2,3], [2,3,4], [3,4,0], [4,0,1],
                                // then 5 resets to 0.
                                index++;
                            }
                        }, 0, 1500);
                        }
                    } else {
                        // Three or fewer gifts are shown once in list order, with no rotation.
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                if(getActivity() == null || getContext() == null) {
                                    return;
                                }
                                recentGiftsLayout.removeAllViews();
                                for(SendGiftItem giftItem : recentGifts) {
                                    recentGiftsLayout.addView(createRecentGiftView(giftItem, recentGiftsLayout));
                                }
                            }
                        });
                    }
                }
            }
        });

        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    GiftApi giftApi = new GiftApi();
                    // giftModels is set here on the background thread and read by refreshGiftViews
                    // on the UI thread after the post.
                    giftModels = giftApi.getGiftTypes();
                    UiThreadUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            refreshGiftViews();
                        }
                    });
                } catch (Exception e) {
                    // On failure giftModels is left as it was, and no refresh is posted.
                    Log.d("Exception", e.toString());
                }
            }
        });
    }

    // Shows the next page of gift types, wrapping around to the start
    private void refreshGiftViews() {
        // Before the types load, or after the fetch fails, switch clicks do nothing.
        if(CollectionUtils.isEmpty(giftModels)) {
            return;
        }
        // With four or fewer types, each one fills the view at the same position and giftOffset is
        // not used. Views past the model count keep their earlier content.
        if(giftModels.size() <= giftViews.size()) {
            for(int index = 0; index < giftModels.size(); index++) {
                GiftItemModel giftModel = giftModels.get(index);
                GiftItemView giftView = giftViews.get(index);
                // A new presenter is built for each view on every refresh, binding the model
                // together with the coach id, name and mode.
                GiftItemPresenter giftPresenter = new GiftItemPresenter(giftView, coachId, coachName, subject4Mode);
                giftPresenter.fillItem(giftModel);
            }
        } else {
            List<GiftItemModel> subGiftModels = new ArrayList<>();
            // The whole page fits before the end: four models are taken from giftOffset. Example:
            // with 8 models, offset 4 shows [4..7] and the offset wraps to 0.
            if(giftOffset + giftViews.size() <= giftModels.size()) {
                List<GiftItemModel> subHeadGiftModels = giftModels.subList(giftOffset, giftOffset + giftViews.size());
                subGiftModels.addAll(subHeadGiftModels);
                if(giftOffset + giftViews.size() == giftModels.size()) {
                    giftOffset = 0;
                } else {
                    giftOffset = giftOffset + giftViews.size();
                }
            } else {
                // The page crosses the end, so it takes the tail and then the head. Example: with
                // 6 models and offset 4, the tail is [4,5], the head is subList(0, 2) = [0,1], and
                // the offset becomes 2.
                List<GiftItemModel> subTailGiftModels = giftModels.subList(giftOffset, giftModels.size());
                subGiftModels.addAll(subTailGiftModels);
                List<GiftItemModel> subHeadGiftModels = giftModels.subList(0, giftViews.size() - (giftModels.size() - giftOffset));
                subGiftModels.addAll(subHeadGiftModels);
                giftOffset = giftViews.size() - (giftModels.size() - giftOffset);
            }
            for(int index = 0; index < subGiftModels.size(); index++) {
                GiftItemModel giftModel = subGiftModels.get(index);
                GiftItemView giftView = giftViews.get(index);
                GiftItemPresenter giftPresenter = new GiftItemPresenter(giftView, coachId, coachName, subject4Mode);
                giftPresenter.fillItem(giftModel);
            }
        }
    }

    private View createRecentGiftView(SendGiftItem data, ViewGroup container) {
        // Inflated with a null root, so the container serves only as the Context source and the
        // row's XML root layout params are not applied.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.mars_student__gift_recently_item, null);
        CallalinCircleImageView headImg = (CallalinCircleImageView) view.findViewById(R.id.avatar);
        TextView timeText = (TextView) view.findViewById(android.support.v4.R.id.time);
        TextView messageText = (TextView) view.findViewById(R.id.message);
        TextView nameText = (TextView) view.findViewById(R.id.name);
        headImg.displayImage(data.getAvatar(), R.drawable.mars_student__bind_entry_head);
        timeText.setText(DateUtils.formatTime(data.getCreateTime()));

        // The name and message lines come from format resources, filled with the student name and
        // with the coach name plus gift type name.
        String name = StringUtils.getString(R.string.mars_student__send_gift_name, data.getStudentName());
        String message = StringUtils.getString(R.string.mars_student__send_gift_message, data.getCoachName(), data.getGiftTypeName());
        nameText.setText(name);
        messageText.setText(message);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same monitor as the background check, so either the timer already exists and is
        // cancelled here, or the thread sees destroyed and never creates it.
        synchronized (this) {
            destroyed = true;
            if(timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public String getStatName() {
        return "选礼物";
    }
}

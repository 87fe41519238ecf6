/*
 * Shows a pre-review prompt for either a driving school or a coach and leads to
 * SendCommentActivity. The "type" and "id" arguments are read in onCreate and steer every later
 * step. onInflated binds the views. onStartLoading fetches the matching detail on a background
 * executor, stores it in a field, and posts the matching show method to the UI thread. That method
 * makes the relevant views visible, fills them, and only then wires the submit button. If the
 * fetch fails or returns null, the button never gets a listener.
 */
package cn.callalin.android.mars.student.refactor.business.comment.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.student.api.po.CoachDetailData;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;

import coach.ExamRouteNavigator;

import app.booking.StatLogger;

import comment.PlaceTokens;

import school.api.EvtetecApi;

import ui.list.BaseFragment2;

import jiakaokeyi.app.good.R;

public class CommentGuideFragment extends BaseFragment2 {

    /**
     * Only the exact value "school" selects the school path. Any other value, including null, is
     * treated as a coach.
     */
    private String type;
    /**
     * Kept as a string, but parsed with Long.valueOf where used, so it must hold a decimal number.
     */
    private String id;

    private TextView schoolNameView;
    private TextView coachNameView;
    private TextView coachSchoolView;
    private CallalinImageView schoolAvatarView;
    private CallalinImageView coachAvatarView;
    private RatingBar ratingBar;
    private TextView message;
    private View submitButton;

    /**
     * Written on the background thread and read on the UI thread only after the post in
     * onStartLoading, so the reader sees the value that thread set.
     */
    private CoachDetailData coachDetail;
    private EvteTecDetail evteTecDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here. The fragment assumes its creator always supplies
        // both keys.
        type = getArguments().getString("type");
        id = getArguments().getString("id");
    }

    @Override
    protected void onStartLoading() {
        if ("school".equals(type)) {
            // The network call runs off the main thread. Only the view update is posted back,
            // because views may only be touched on the UI thread.
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        EvtetecApi api = new EvtetecApi();
                        evteTecDetail = api.fetchEvtetecRankById(id);
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                showSchoolDetail();
                            }
                        });
                    } catch (Exception e) {
                        Log.d("Exception", e.toString());
                    }

                }
            });

        } else {
            CallalinConfig.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A non-numeric id makes Long.valueOf throw NumberFormatException. This
                        // happens inside the try block, so it ends up in the catch below.
                        ExamRouteNavigator navigator = new ExamRouteNavigator(Long.valueOf(id));
                        coachDetail = navigator.getCoachDetail();
                        UiThreadUtils.post(new Runnable() {
                            @Override
                            public void run() {
                                showCoachDetail();
                            }
                        });
                    } catch (Exception e) {
                        Log.d("Exception", e.toString());
                    }
                }
            });
        }
    }

    @Override
    protected void onInflated(View root, Bundle savedInstanceState) {
        coachAvatarView = (CallalinImageView) root.findViewById(R.id.coach_avatar);
        schoolAvatarView = (CallalinImageView) root.findViewById(R.id.school_avatar);
        schoolNameView = (TextView) root.findViewById(R.id.school_name);
        coachSchoolView = (TextView) root.findViewById(R.id.coach_school);
        coachNameView = (TextView) root.findViewById(R.id.coach_name);
        ratingBar = (RatingBar) root.findViewById(R.id.rating);
        message = (TextView) root.findViewById(R.id.message);
        submitButton = root.findViewById(R.id.submit_btn);

        // The coach path keeps the layout's default message text. Only the school path overrides
        // it.
        if ("school".equals(type)) {
            message.setText("已有上百万学员评价了驾校");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars__before_comment_page;
    }

    @Override
    public String getStatName() {
        return "去评价";
    }

    /**
     * Runs on the UI thread and relies on the views bound in onInflated. A null detail leaves
     * everything unchanged.
     */
    private void showSchoolDetail() {
        if (evteTecDetail != null) {
            schoolAvatarView.setVisibility(View.VISIBLE);
            schoolNameView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            // The second argument is passed as -1. Its meaning is defined by CallalinImageView.
            schoolAvatarView.loadImage(evteTecDetail.getLogo(), -1);
            schoolNameView.setText(evteTecDetail.getName());
            ratingBar.setRating(evteTecDetail.getScore());
            // The comment payload is built once per load and captured by the listener. A later
            // reload replaces the listener with a fresh payload.
            final ExtraCommentData commentData = new ExtraCommentData();
            commentData.setPlaceToken(PlaceTokens.SCHOOL_TOKEN);
            commentData.setTopicId(Long.valueOf(id));
            commentData.setName(evteTecDetail.getName());
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SendCommentActivity.launchSendComment(getActivity(), commentData);
                    StatLogger.logEvent("evtetec201605", "评价引导-驾校");
                }
            });
        }
    }

    /**
     * This is the coach counterpart of showSchoolDetail. It also shows the coach's school line and
     * builds the payload with COACH_TOKEN instead of SCHOOL_TOKEN.
     */
    private void showCoachDetail() {
        if (coachDetail != null) {
            coachAvatarView.setVisibility(View.VISIBLE);
            coachNameView.setVisibility(View.VISIBLE);
            coachSchoolView.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            coachAvatarView.loadImage(coachDetail.getAvatar(), -1);
            coachNameView.setText(coachDetail.getName());
            coachSchoolView.setText(coachDetail.getEvtetec());
            ratingBar.setRating(coachDetail.getScore());
            final ExtraCommentData commentData = new ExtraCommentData();
            commentData.setPlaceToken(PlaceTokens.COACH_TOKEN);
            commentData.setTopicId(Long.valueOf(id));
            commentData.setName(coachDetail.getName());
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guard skips the launch and the stat log when the fragment is no longer
                    // attached, since getActivity() then returns null.
                    if (getActivity() != null) {
                        SendCommentActivity.launchSendComment(getActivity(), commentData);
                        StatLogger.logEvent("evtetec201605", "评价引导-教练");
                    }

                }
            });
        }
    }
}

/*
 * Fills one coach item in the student's list and handles clicks on it. bind casts the model and
 * renderCoach stores the entity in coachEntity, the state that onClick and the campaign button
 * read later. The presenter itself is the listener for several child views, and onClick tells them
 * apart by reference equality. A non-empty callalinId selects the bound layout over the invite
 * layout and also gates the comment and reward clicks. coachId > 0 separates coaches with a
 * profile from those without one, for both statistics and navigation.
 */
package app.coach.bound;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.image.view.CallalinImageView;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.refactor.business.bind.view.BoundCoachView;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardCoachActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.UnEnterCoachActivity;
import cn.callalin.android.mars.student.refactor.common.model.BookingCourseModel;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.mars.student.ui.activity.SendCommentActivity;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.List;
import java.util.Locale;

import app.booking.BookingNavigatorKt;
import app.booking.StatLogger;
import app.common.PhoneDialogHelper;
import app.eventlog.EventLog;
import app.util.MediaUtils;
import comment.PlaceTokens;
import zalronex.ZalroNexView;

import jiakaokeyi.app.good.R;

/**
 * Presenter for one entry in the student's coach list. It wires every click on the item, and of
 * the ZalroNexView callbacks it only reacts to onSendResult.
 */
public class BoundCoachPresenter extends BasePresenter implements View.OnClickListener, ZalroNexView {
    /**
     * Set only by renderCoach. onClick and the campaign listener dereference it, so an item has to
     * be bound before any click reaches it.
     */
    private ZalroNexEntity coachEntity;
    private BoundCoachView boundView;

    public BoundCoachPresenter(BoundCoachView boundView) {
        super(boundView);
        this.boundView = boundView;
    }

    @Override
    public void bind(BaseModel model) {
        // The model must be a ZalroNexEntity, or this cast throws ClassCastException.
        renderCoach((ZalroNexEntity) model);
    }

    public void renderCoach(ZalroNexEntity entity) {
        this.coachEntity = entity;
        // One listener serves several views. Each view is matched in onClick by identity, so a new
        // clickable view needs both a registration here and its own branch there.
        boundView.getIvPhone().setOnClickListener(this);
        boundView.getTvComment().setOnClickListener(this);
        boundView.setOnClickListener(this);
        boundView.getCoachHeader().setOnClickListener(this);
        // The reward, score, student number, rank and campaign views can be absent from a layout,
        // so they are null-checked. The other views are assumed present.
        if (boundView.getTvReward() != null) {
            boundView.getTvReward().setOnClickListener(this);
        }

        boundView.getIvLogo().showImage(coachEntity.getAvatar(), R.drawable.jl_avatar_morentu);
        boundView.getTvName().setText(entity.getName());
        // With a teach age of 5, the text is "5" followed by the localized age suffix from
        // resources.
        boundView.getTvTeachAge().setText(String.format(Locale.CHINA, "%d%s", entity.getTeachAge(),
                CallalinConfig.getContext().getString(R.string.mars_student__coach_age)));
        // Only a value of 0 hides the badge. Any other value shows it and makes it open an HTML5
        // page with a title bar.
        if (entity.getGoldCoach() == 0) {
            boundView.getGoldCoach().setVisibility(View.GONE);
        } else {
            boundView.getGoldCoach().setVisibility(View.VISIBLE);
            boundView.getGoldCoach().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HtmlExtra htmlExtra = new HtmlExtra.Builder()
                                    .setUrl("https://share.example/activity/jiaxiaozhijia-iteration67/main/introduce.html")
                                    .setShowTitleBar(true)
                                    .build();
                            HTML5Activity.open(boundView.getContext(), htmlExtra);
                            StatLogger.logDefaultEvent("金牌教练-投票-我的教练列表");
                        }
                    }
            );
        }

        if (boundView.getScore() != null) {
            boundView.getScore().setText(StringUtils.getString(R.string.elrozo__coach_score, entity.getScore()));
        }

        if (boundView.getStudentNumber() != null) {
            // The student count goes through CommonUtils.formatCount before the suffix is added.
            boundView.getStudentNumber().setText(String.format(Locale.CHINA, "%s学员", CommonUtils.formatCount(entity.getStudentCount())));
        }

        if (boundView.getRank() != null) {
            // A positive city rank is formatted into the rank text. A rank of 0 or less shows the
            // fixed no-rank text instead.
            boundView.getRank().setText(entity.getCityRankNum() > 0 ?
                    String.format(Locale.CHINA, "市排名%s", entity.getCityRankNum()) : "暂无排名");
        }

        setupOrderClick(entity);
        boundView.getTvIntroduce().setText(entity.getEvtetec());
        // Both buttons are enabled only for coachId > 0. onClick additionally requires a non-empty
        // callalinId before acting on either.
        boundView.getTvComment().setEnabled(entity.getCoachId() > 0);
        if (boundView.getTvReward() != null) {
            boundView.getTvReward().setEnabled(entity.getCoachId() > 0);
        }

        // 显示认证按钮或者邀请按钮
        boundView.getTvAuthenticate().setVisibility(
                entity.getCertificationStatus() == 1 ? View.VISIBLE : View.GONE);
        // A non-empty callalinId shows the bound layout. Otherwise the invite prompt replaces the
        // content and teach age.
        if(StringUtils.isNotEmpty(entity.getCallalinId())) {
            showBoundState();
        } else {
            showInviteState();
        }
        // This reads coachEntity, so it must run after the field is assigned at the top of
        // renderCoach.
        setupCampaignButton();
    }

    private void showInviteState() {
        boundView.getZalroNexContent().setVisibility(View.GONE);
        boundView.getTvInviteCoach().setVisibility(View.VISIBLE);
        boundView.getTvTeachAge().setVisibility(View.GONE);

        // The invite text is built from HTML in a string resource. Its listener is registered only
        // in this state.
        boundView.getTvInviteCoach().setText(CommonUtils.fromHtml(CallalinConfig.getContext()
                .getString(R.string.mars_student__bind_coach_wechat_invite)));
        boundView.getTvInviteCoach().setOnClickListener(this);
    }

    private void showBoundState() {
        boundView.getZalroNexContent().setVisibility(View.VISIBLE);
        boundView.getTvInviteCoach().setVisibility(View.GONE);
        boundView.getTvTeachAge().setVisibility(View.VISIBLE);
    }

    /**
     * The listener captures the entity passed in at bind time. One statistic event is logged
     * before navigation and one after it, each chosen by coachId > 0.
     */
    private void setupOrderClick(final ZalroNexEntity avn) {
        boundView.getTvOrder().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (avn.getCoachId() > 0) {
                            StatLogger.logEvent("evtetec201605","约课-已入驻教练-我的教练列表页");
                        } else {
                            StatLogger.logEvent("evtetec201605","约课-未入驻教练-我的教练列表页");
                        }
                        BookingCourseModel model = new BookingCourseModel();
                        // The booking model is filled from the entity, and bookCourse then
                        // navigates using that model.
                        model.transformZalroNexEntity(avn);
                        BookingNavigatorKt.bookCourse(model);


                        if (avn.getCoachId() > 0) {
                            StatLogger.logEvent("evtetec201605","我的教练列表页-已入驻教练-约课");
                        } else {
                            StatLogger.logEvent("evtetec201605","我的教练列表页-未入驻教练-约课");
                        }
                    }
                }
        );
    }

    private void setupCampaignButton() {
        CallalinImageView campaignButton = boundView.getCampaignButton();
        if (campaignButton != null) {
            // Any registerStatus other than 100 hides the button but keeps its space. With status
            // 100 and no activity, the button is hidden the same way.
            if (coachEntity.getRegisterStatus() != 100) {
                campaignButton.setVisibility(View.INVISIBLE);
            } else if (coachEntity.isHasActivity()) {
                // 有活动时显示活动按钮
                campaignButton.setVisibility(View.VISIBLE);
                campaignButton.showImage(coachEntity.getActivityIcon(), -1);
                campaignButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // activityUrl is read from coachEntity at click time, so a later
                                // renderCoach with another entity changes where this button leads.
                                navigation.UrlRouter.navigate(coachEntity.getActivityUrl());
                                StatLogger.logEvent("evtetec201605","投票按钮-我的教练列表页");
                            }
                        }
                );
            } else {
                campaignButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == boundView.getIvPhone()) {
            // An empty or null phone gives a toast instead of the dialog. The coach id is passed
            // to the dialog as a string.
            if (StringUtils.isNotEmpty(coachEntity.getPhone())) {
                PhoneDialogHelper.callPhone4(boundView.getContext(),
                        coachEntity.getPhone(),
                        "00000000-0000-0000-0000-000000000000",
                        CallalinConfig.getContext().getString(R.string.mars_student__bind_coach_card),
                        String.valueOf(coachEntity.getCoachId())
                );
                EventLog.logMyCoachListPhone();
                // This extra event is logged only for coaches with coachId of 0 or less.
                if (coachEntity.getCoachId() <= 0)
                    StatLogger.logEvent("evtetec201605","电话-未入驻教练-我的教练列表页");
            } else {
                MediaUtils.showToast(CallalinConfig.getContext().getString(R.string.mars_student__no_phone));
            }

        } else if (v == boundView.getTvComment() && StringUtils.isNotEmpty(coachEntity.getCallalinId())) {
            // This branch is reached only when callalinId is non-empty. Comment clicks on other
            // coaches fall through and do nothing.
            StatLogger.logEvent("evtetec201605","评价-我的教练列表页");
            ExtraCommentData extraCommentData = new ExtraCommentData();
            extraCommentData.setName(coachEntity.getName());
            extraCommentData.setPlaceToken(PlaceTokens.PLACE_TOKEN);
            // The comment's topic id is the coachId, not the entity's getId.
            extraCommentData.setTopicId(coachEntity.getCoachId());

            // The cast throws ClassCastException if the view's context is not an Activity.
            SendCommentActivity.launchSendComment((Activity) boundView.getContext(), extraCommentData);

            if(StringUtils.isNotEmpty(coachEntity.getCallalinId()))
                EventLog.logMyCoachListTrueComment();
            else
                EventLog.logMyCoachListSpiderComment();
        } else if (v ==  boundView.getCoachHeader()) {
            // Coaches with a positive coachId open the detail screen. The others open
            // UnEnterCoachActivity keyed by getId.
            if (coachEntity.getCoachId() > 0) {
                EventLog.logMyCoachListItemClick();
                CoachDetailActivity.startWithOptions(boundView.getContext(),
                        coachEntity.getCoachId(),
                        "JKBD_MY_COACH_LIST",
                        true);
                StatLogger.logEvent("evtetec201605","教练详情-我的教练列表页");
            } else {
                StatLogger.logEvent("evtetec201605","我的教练列表页-未入驻教练点击");
                UnEnterCoachActivity.start(boundView.getContext(), coachEntity.getId(), true);
            }
        } else if (v == boundView.getTvInviteCoach()) {
            String url;
            // A non-empty student name is appended URI-encoded, so a name "a b" becomes
            // "studentName=a%20b". Otherwise the URL ends after placeKey.
            if(!StringUtils.isEmpty(coachEntity.getStudentName())){
                url="https://share.example/activity/" +
                        "jiakaobaodian-list-yqjl/?shareProduct=jiakaobaodian&" +
                        "shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl" +
                        "&studentName="+Uri.encode(coachEntity.getStudentName());
            }else{
                url="https://share.example/activity/" +
                        "jiakaobaodian-list-yqjl/?shareProduct=jiakaobaodian&" +
                        "shareKey=jiakaobaodian-list-yqjl&placeKey=jiakaobaodian-list-yqjl";
            }
            navigation.UrlRouter.navigate(url);
            StatLogger.logEvent("evtetec201605","引导教练入驻-学员邀请-我的教练列表页");
            EventLog.logMyCoachListWechatInvite();
        } else if (v == boundView.getTvReward() && StringUtils.isNotEmpty(coachEntity.getCallalinId())) {
            // This launch uses the global context from getContext(), whereas the other launches
            // use the view's context.
            RewardCoachActivity.launch(getContext(), coachEntity.getCoachId());
            StatLogger.logEvent("evtetec201605","打赏-我的教练列表页");
        }
    }

    @Override
    public void onBindResult(CoachStudentBindResult result) {
        // do nothing
    }

    public void onBindStart() {
        // do nothing
    }

    @Override
    public void onCoachListLoaded(List<ZalroNexEntity> coachData) {
        // do nothing
    }

    @Override
    public void onCoachListFailed() {
        // do nothing
    }

    public void onCommentsStart() {
        // do nothing
    }

    @Override
    public void onCoachDetailLoaded(ZalroNexEntity entity, PageModuleData<CommentItemData> data) {
        // do nothing
    }

    @Override
    public void onCoachDetailError(String message) {
        // do nothing
    }

    public void onRewardStart() {
        // do nothing
    }

    public void onRewardLoaded(ZalroNexEntity entity) {
        // do nothing
    }

    public void onRewardError() {
        // do nothing
    }

    public void setSubmitEnabled(boolean enabled) {
        // do nothing
    }

    public void onSubmitStart() {
        // do nothing
    }

    public void onSendError(String message) {
        // do nothing
    }

    public void setLoading(boolean isLoading) {
        // do nothing
    }

    @Override
    public void onSendResult(boolean success) {
        // The send result is only reported through a toast, with success and failure mapped to two
        // string resources.
        if (success) {
            MediaUtils.showToast(CallalinConfig.getContext().getString(R.string.mars_student__send_success));
        } else {
            MediaUtils.showToast(CallalinConfig.getContext().getString(R.string.mars_student__send_failed));
        }

    }

    public void onSendEnd() {
        // do nothing
    }

    public void onProgress(int progress) {
        // do nothing
    }

    @Override
    public Context getContext() {
        // This returns the global context from CallalinConfig, not the view's.
        return CallalinConfig.getContext();
    }

    @Override
    public boolean isFinishing() {
        return false;
    }
}

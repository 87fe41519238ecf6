/*
 * Shows the comments on one driving school or coach, with a tag filter header, cursor paging, the
 * current user's locally stored comments merged on top, and actions to write, resend, delete,
 * praise and view images. The static start methods pack the topic into a Serializable
 * ExtraCommentData, and parseArguments reads it back along with an optional starting tag.
 * afterViews hides the list, fetches header statistics on a background executor and posts them to
 * the UI thread; showHeaderInfo then requests the first page. Results come back through the
 * CommentLoadView callbacks. The selected tag in key is shared by every request and stamped on
 * loaded items, and a local broadcast receiver tracks comment send status until onDestroy.
 */
package cn.callalin.android.mars.student.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.TrainFieldItemEntity;
import cn.callalin.android.mars.student.manager.CommentCallback;
import cn.callalin.android.mars.student.manager.entity.CommentPraiseEntity;
import cn.callalin.android.mars.student.manager.eo.CommentSendStatus;
import cn.callalin.android.mars.student.manager.impl.CommentManagerImpl;
import cn.callalin.android.mars.student.manager.service.CommentSendService;
import cn.callalin.android.mars.student.refactor.business.coach.dialog.ZalroNexDialogFragment;
import cn.callalin.android.mars.student.refactor.business.coach.model.CoachDetailModel;
import cn.callalin.android.mars.student.refactor.business.comment.activity.MyCommentActivity;
import cn.callalin.android.mars.student.refactor.business.comment.model.CoachDetailInfo;
import cn.callalin.android.mars.student.refactor.business.comment.model.CommentHeaderInfo;
import cn.callalin.android.mars.student.refactor.business.comment.model.InfoStat;
import cn.callalin.android.mars.student.refactor.business.comment.model.SchoolDetailInfo;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.student.refactor.business.comment.view.CommentListHeaderView;
import cn.callalin.android.mars.student.refactor.business.comment.view.CursorLoadMoreListView;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.refactor.common.manager.ZalroNexManager;
import cn.callalin.android.mars.student.ui.adapter.CommentAdapter;
import cn.callalin.android.mars.student.ui.vo.ExtraCommentData;
import cn.callalin.android.mars.uicore.activity.PhotoGalleryActivity;
import cn.callalin.android.mars.uicore.base.MarsBaseTopBarBackUIActivity;

import com.zenranix.elrozo.android.core.data.SchoolData;
import com.zenranix.elrozo.android.dialog.RabbitDialog;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import com.zenranix.elrozo.android.utils.LoginHelper;

import app.school.presenter.CommentListHeaderPresenter;
import app.topbar.RightTextItem;
import app.location.CityLocationManager;
import app.booking.StatLogger;
import app.util.MediaUtils;
import coach.bind.ZalroNexPresenter;
import coach.bind.ZalroNexView;
import dianping.StatDataRequest;
import comment.PlaceTokens;
import comment.PraiseManager;
import commentsend.CityManager;
import commentsend.EventReporter;
import evrelor.BindEvreLor;
import comment.CommentLoadView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jiakaokeyi.app.good.R;

import org.jetbrains.annotations.NotNull;

public class CommentListActivity extends MarsBaseTopBarBackUIActivity
        implements View.OnClickListener, CommentAdapter.CommentActionListener, ZalroNexView, CommentLoadView {

    /**
     * Request codes read by onActivityResult: with RESULT_OK, REQUEST_SEND_COMMENT rebuilds the
     * list, and any other code, including REQUEST_MY_COMMENT, removes the "my comments" entry from
     * the top bar.
     */
    public static final int REQUEST_SEND_COMMENT = 1;
    public static final int REQUEST_MY_COMMENT = 2;

    /**
     * Key of the Serializable ExtraCommentData extra that start writes and parseArguments reads
     * back.
     */
    public static final String EXTRA_COMMENT_DATA = "extra_comment_data";

    /**
     * Topic id, place token and school or coach details for this screen; nearly every request and
     * event reads it, and getName is the only method that tolerates it being null.
     */
    private ExtraCommentData extraData;

    /**
     * sendReply reloads from the first page for the current key, sendCommentWithScore fetches the
     * page after a cursor, and completeComment is called on praise.
     */
    private CommentCallback commentPresenter;
    /**
     * Created without tags in afterViews and replaced by a tag-aware adapter in showHeaderInfo;
     * the first-page request is issued at the end of showHeaderInfo, so a normal first load fills
     * the replaced adapter.
     */
    private CommentAdapter commentAdapter;

    private CommentListHeaderView headerView;
    /**
     * Lives inside headerView, so the empty state is shown within the list header rather than in
     * place of the list.
     */
    private View noDataView;
    private CursorLoadMoreListView listView;

    private TextView commentButton;
    private TextView commentImageButton;

    /**
     * Top bar item whose right-hand "my comments" action is added once the user has comments and
     * blanked by clearMyCommentEntry.
     */
    private RightTextItem topBarAdapter2;

    private ZalroNexPresenter zalroNexPresenter;

    /**
     * Null until header statistics load; it is handed to MyCommentActivity as it stands.
     */
    private List<TagStat> tagStatList;
    /**
     * Selected tag, matching the "ALL" key that buildTagStats gives the first tag; a non-empty
     * extra key or a tag click replaces it, and every load request and stamped item uses it.
     */
    private String key = "ALL";

    public static void start(Context context, ExtraCommentData extraData) {
        Intent intent = new Intent(context, CommentListActivity.class);
        intent.putExtra(EXTRA_COMMENT_DATA, extraData);
        context.startActivity(intent);
    }

    public static void startForSchool(Context context, EvteTecDetail evteTecDetail) {
        startForSchoolWithKey(context, evteTecDetail, null);
    }

    /**
     * A null key keeps the default "ALL" because parseArguments ignores empty keys. Certification
     * status 1 marks the school as certified, and cooperation type 1 or 3 marks it as cooperating.
     */
    public static void startForSchoolWithKey(Context context, EvteTecDetail evteTecDetail, String key) {
        ExtraCommentData extraData = new ExtraCommentData();
        extraData.setPlaceToken(PlaceTokens.SCHOOL);
        extraData.setTopicId(evteTecDetail.getEvtetecId());
        extraData.setName(evteTecDetail.getName());
        extraData.setScoreAble(true);
        extraData.setKey(key);
        SchoolDetailInfo schoolDetailInfo = new SchoolDetailInfo();
        schoolDetailInfo.setSchoolName(evteTecDetail.getName());
        schoolDetailInfo.setIsAuthenticator(evteTecDetail.getCertificationStatus() == 1);
        // Schools count cooperation types 1 and 3; the coach path accepts only 1.
        schoolDetailInfo.setIsCooperation(evteTecDetail.getCooperationType() == 1 || evteTecDetail.getCooperationType() == 3);
        schoolDetailInfo.setMyEvteTec(evteTecDetail.isMyEvteTec());
        schoolDetailInfo.setCityCode(evteTecDetail.getCityCode());
        schoolDetailInfo.setCityName(evteTecDetail.getCityName());
        schoolDetailInfo.setSchoolCode(evteTecDetail.getCode());
        // Cast to int for the school id field used later by bindSchool.
        schoolDetailInfo.setSchoolId(((int) evteTecDetail.getEvtetecId()));
        schoolDetailInfo.setLogo(evteTecDetail.getLogo());
        extraData.setSchoolDetailInfo(schoolDetailInfo);

        start(context, extraData);
    }

    public static void startForCoach(Context context, CoachDetailModel coachInfo) {
        startForCoachWithKey(context, coachInfo, null);
    }

    /**
     * Builds the coach variant of the extra. For a teach age of 5 the info line becomes "5年教龄,
     * 教练员"; a cooperation type of 1 alone counts as cooperating.
     */
    public static void startForCoachWithKey(Context context, CoachDetailModel coachInfo, String key) {
        ExtraCommentData extraData = new ExtraCommentData();
        extraData.setName(coachInfo.getName());
        extraData.setPlaceToken(PlaceTokens.COACH);
        extraData.setTopicId(coachInfo.getCoachId());
        extraData.setInfo(String.format(Locale.CHINA, "%1$d年教龄, 教练员", coachInfo.getTeachAge()));
        extraData.setScoreAble(true);
        extraData.setKey(key);
        CoachDetailInfo coachDetailInfo = new CoachDetailInfo();
        coachDetailInfo.setAvatar(coachInfo.getAvatar());
        coachDetailInfo.setCoachName(coachInfo.getName());
        coachDetailInfo.setDriveAge(coachInfo.getTeachAge());
        coachDetailInfo.setSchoolName(coachInfo.getEvtetec());
        coachDetailInfo.setIsAuthenticator(coachInfo.getCertificationStatus() == 1);
        coachDetailInfo.setIsCooperation(coachInfo.getCooperationType() == 1);
        coachDetailInfo.setMyCoach(coachInfo.isMyCoach());
        coachDetailInfo.setPhontList(coachInfo.getPhoneList());
        extraData.setCoachDetailInfo(coachDetailInfo);
        start(context, extraData);
    }

    @Override
    public void setupBaseViews() {
        super.setupBaseViews();
        // Title-only top bar with a back action that finishes the screen; showHeaderInfo and
        // refreshAfterSend later add the right-hand text.
        topBarAdapter2 = new RightTextItem();
        topBarAdapter2.setText2(StringUtils.getString(R.string.mars_student__schooldetail_comment_title));
        topBarAdapter2.setTextColorRes(R.color.black);
        topBarAdapter2.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topBarView.setAdapter(topBarAdapter2);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mars_student__comment_list_activity;
    }

    @Override
    public void initViews() {
        // The header is inflated against the list and holds the no-data view; loadView's no-data
        // message is shown by showNoDataView.
        listView = (CursorLoadMoreListView) findViewById(R.id.comment_list_view);
        //noinspection ConstantConditions
        headerView = CommentListHeaderView.createFromParent(listView);
        //noinspection ConstantConditions
        noDataView = headerView.findViewById(R.id.no_data);
        commentButton = (TextView) findViewById(R.id.tv_comment);
        commentImageButton = (TextView) findViewById(R.id.tv_comment_image);

        loadView.setNoDataMainMessage(StringUtils.getString(R.string.mars_student__no_comment));
    }

    @Override
    public void initListeners() {
        commentButton.setOnClickListener(this);
        commentImageButton.setOnClickListener(this);
    }

    @Override
    public void parseArguments(Bundle bundle) {
        // The key from the extra is taken only when non-empty, so a missing or empty one leaves
        // "ALL" selected.
        extraData = (ExtraCommentData) bundle.getSerializable(EXTRA_COMMENT_DATA);
        if (extraData != null && StringUtils.isNotEmpty(extraData.getKey())) {
            key = extraData.getKey();
        }
        StatLogger.logEvent("evtetec201605", "页面-评价列表页");
    }

    @Override
    public void afterViews() {
        // The presenter must exist before the load-more listener can fire, because that listener
        // calls it directly.
        commentPresenter = new CommentManagerImpl(this);
        listView.setAutoLoadMore(true);
        listView.setOnLoadMoreListener(new CursorLoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore(int cursor) {
                // Paging passes the current key so later pages stay within the selected tag; the
                // cursor is the value last set by setCursor.
                commentPresenter.sendCommentWithScore(extraData.getPlaceToken(), extraData.getTopicId(),
                        cursor, key);
            }
        });

        commentAdapter = new CommentAdapter();
        zalroNexPresenter = new ZalroNexPresenter(this);
        // onDismiss hides the list and the loading view covers the screen until the first page or
        // an empty result arrives.
        onDismiss();
        showLoadingView();

        // Nothing loads comments before this: the first-page request is issued only after the
        // header result, even a failed one, reaches the UI thread.
        loadHeaderInfo();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING");
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL");
        intentFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        // CommentSendService sends these as local broadcasts, so the receiver listens on the local
        // manager and must be unregistered there in onDestroy.
        CallalinConfig.getLocalBroadcastManager().registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Fetches header statistics off the main thread and posts the result back. Any exception is
     * logged and turned into null, so showHeaderInfo still runs and the first page is still
     * requested.
     */
    private void loadHeaderInfo() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                CommentHeaderInfo fetched = null;
                try {
                    StatDataRequest request = new StatDataRequest(extraData.getTopicId(), extraData.getPlaceToken());
                    fetched = request.fetchStatData();
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }
                // Copied into a final local so the UI-thread Runnable can capture it.
                final CommentHeaderInfo headerInfo = fetched;
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        showHeaderInfo(headerInfo);
                    }
                });
            }
        });
    }

    /**
     * With header data, builds the tag list, swaps in a tag-aware adapter, fills the header and
     * shows "my comments" when the user has written any. With null it skips all of that but still
     * requests the first page.
     */
    private void showHeaderInfo(CommentHeaderInfo info) {
        if (info != null) {
            tagStatList = buildTagStats(info);
            commentAdapter = new CommentAdapter(tagStatList);
            CommentListHeaderPresenter presenter = new CommentListHeaderPresenter(headerView, key, getName());
            presenter.setTagClickListener(tagClickListener);
            presenter.fillInfo(info);

            // Removing before adding keeps a single copy of the header if this runs more than
            // once.
            listView.removeHeaderView(headerView);
            listView.addHeaderView(headerView);
            if (info.getMyDianpingCount() > 0) {
                topBarAdapter2.setRightText("我的评价");
                topBarAdapter2.setTextColorRes(R.color.black);
                topBarAdapter2.setOnActionClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMyComments();
                    }
                });
                topBarView.setAdapter(topBarAdapter2);
            }
        }
        // Requested for both the null and non-null case, after the adapter swap above.
        commentPresenter.sendReply(extraData.getPlaceToken(), extraData.getTopicId(), key);
    }

    /**
     * Logs the click as a school or coach event with the tag key, then makes that tag current and
     * reloads from the first page.
     */
    private CommentListHeaderPresenter.TagClickListener tagClickListener = new CommentListHeaderPresenter.TagClickListener() {
        @Override
        public void onTagClick(TagStat tagStat) {
            Map<String, Object> map = new HashMap<>();
            map.put("str1", tagStat.getKey());
            if (extraData.getPlaceToken().equals(PlaceTokens.SCHOOL)) {
                StatLogger.logEventWithCommon("evtetec201605", "评价-评价列表-驾校", map);
            } else {
                StatLogger.logEventWithCommon("evtetec201605", "评价-评价列表-教练", map);
            }

            key = tagStat.getKey();
            commentPresenter.sendReply(extraData.getPlaceToken(), extraData.getTopicId(), key);
        }
    };

    private String getName() {
        // Coach name for a COACH topic with coach details, school name for a SCHOOL topic with
        // school details, otherwise null.
        return extraData != null ? (extraData.getPlaceToken().equals(PlaceTokens.COACH) && extraData.getCoachDetailInfo() != null ? extraData.getCoachDetailInfo().getCoachName() : (extraData.getPlaceToken().equals(PlaceTokens.SCHOOL) && extraData.getSchoolDetailInfo() != null ? extraData.getSchoolDetailInfo().getSchoolName() : null)) : null;
    }

    /**
     * Builds tags only when the info stat list is non-empty: first an "ALL" tag counting every
     * comment, then one per InfoStat, then the server's tag stats. With 12 comments and two
     * InfoStats the result has three entries plus any tag stats. An empty info stat list yields an
     * empty list even if tag stats exist.
     */
    private List<TagStat> buildTagStats(CommentHeaderInfo info) {
        List<TagStat> tagStats = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(info.getInfoStatList())) {
            TagStat tagStat = new TagStat();
            tagStat.setCname("全部");
            tagStat.setCount(info.getDianpingCount());
            tagStat.setKey("ALL");
            tagStats.add(tagStat);

            for (InfoStat infoStat : info.getInfoStatList()) {
                tagStat = new TagStat();
                tagStat.setCname(infoStat.getCname());
                tagStat.setCount(infoStat.getCount());
                tagStat.setKey(infoStat.getKey());
                tagStats.add(tagStat);
            }

            if (CollectionUtils.isNotEmpty(info.getTagStatList())) {
                tagStats.addAll(info.getTagStatList());
            }
        }
        return tagStats;
    }

    @Override
    protected void onLoginResult() {
        super.onLoginResult();
        // After login the screen retries its load, so login-dependent data such as the user's
        // local comments is reloaded.
        onRetry();
    }

    @Override
    public String getStatName() {
        return "点评列表";
    }

    @Override
    public void onLoadStart() {
        // Clears the screen for a fresh load: the list becomes visible with the no-data view
        // showing, its adapter is detached and any pending load-more is stopped.
        onResume2();
        onHide();
        noDataView.setVisibility(View.VISIBLE);
        listView.setAdapter(null);
        listView.stopLoadMore();
    }

    @Override
    public void onMoreDataLoaded(PageModuleData<CommentItemData> pageModuleData) {
        // Server items are marked type 2 and stamped with the current key before being appended to
        // the rows already shown.
        markCommentType(pageModuleData);
        applySelectedTag(pageModuleData);
        commentAdapter.appendData(pageModuleData.getData());
        commentAdapter.notifyDataSetChanged();
        listView.setHasMore(pageModuleData.isHasMore());
        listView.finishLoading();
        // A cursor that does not parse as an int is printed and the previous cursor is kept, so
        // the next load-more reuses it.
        if (pageModuleData.getCursor() != null) {
            try {
                listView.setCursor(Integer.parseInt(pageModuleData.getCursor()));
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadEnd() {
        listView.stopLoadMore();
    }

    @Override
    public void onTrainFieldsLoaded(List<TrainFieldItemEntity> trainFields) {

    }

    /**
     * Merges the current user's stored comments, loaded from PraiseManager by school or coach, in
     * front of the server's first page. The no-data view is shown only when both are empty.
     */
    @Override
    public void onFirstPageLoaded(PageModuleData<CommentItemData> pageModuleData) {
        // Runs before the local list is prepended, so only server items get type 2.
        markCommentType(pageModuleData);
        commentAdapter.setActionListener(this);
        List<CommentItemData> localList = new ArrayList<>();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            if (PlaceTokens.SCHOOL.equals(extraData.getPlaceToken())) {
                localList = PraiseManager.getInstance().loadSchoolComments(user.getCallalinId(), extraData.getPlaceToken(), extraData.getTopicId());
            } else {
                localList = PraiseManager.getInstance().loadCoachComments(user.getCallalinId(), extraData.getPlaceToken(), extraData.getTopicId());
            }
        }
        if (pageModuleData.getData().size() == 0 && CollectionUtils.isEmpty(localList)) {
            showNoDataView();
        } else {
            onResume2();
            onHide();
            noDataView.setVisibility(View.GONE);
            listView.setAdapter(commentAdapter);
            listView.setHasMore(pageModuleData.isHasMore());
            listView.finishLoading();
            if (pageModuleData.getCursor() != null) {
                try {
                    listView.setCursor(Integer.parseInt(pageModuleData.getCursor()));
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }
            }
            // Also runs before the prepend, so locally stored items keep whatever tag they already
            // carry.
            applySelectedTag(pageModuleData);
            List<CommentItemData> data = pageModuleData.getData();
            data.addAll(0, localList);
            commentAdapter.setData(data);
        }
    }

    /**
     * Type 2 is set on every item of the page; unlike applySelectedTag, this does not check for a
     * null page or data.
     */
    private void markCommentType(PageModuleData<CommentItemData> pageModuleData) {
        for (CommentItemData commentItemData : pageModuleData.getData()) {
            commentItemData.setCommentType(2);
        }
    }

    /**
     * Tags each server item with the key it was loaded under; null or empty pages are skipped.
     */
    private void applySelectedTag(PageModuleData<CommentItemData> pageModuleData) {
        if (pageModuleData != null && CollectionUtils.isNotEmpty(pageModuleData.getData())) {
            for (CommentItemData comment : pageModuleData.getData()) {
                comment.setSelectTag(key);
            }
        }
    }

    @Override
    public void onHide() {
        // Makes the list visible; the loading views are managed by the base class.
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onShow() {
        // Hides the list, shows the loading view and reloads the current tag from the first page.
        onDismiss();
        showLoadingView();
        commentPresenter.sendReply(extraData.getPlaceToken(), extraData.getTopicId(), key);
    }

    @Override
    public void onDismiss() {
        listView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share one path; the image flag is stored on extraData, which
        // openSendComment passes to SendCommentActivity.
        if (v.getId() == R.id.tv_comment) {
            extraData.setToSendImage(false);
            onCommentButtonClick();
        } else if (v.getId() == R.id.tv_comment_image) {
            StatLogger.logEvent("evtetec201605", "传照片-评价列表页-驾校");
            extraData.setToSendImage(true);
            onCommentButtonClick();
        }
    }

    /**
     * Without login it only starts login. With login it routes by place token, and a token that is
     * neither COACH nor SCHOOL does nothing.
     */
    private void onCommentButtonClick() {
        if (!AccountManager.getInstance().isLogin()) {
            LoginHelper.login(this);
        } else {
            if (extraData.getPlaceToken().equals(PlaceTokens.COACH)) {
                commentCoach();
            } else if (extraData.getPlaceToken().equals(PlaceTokens.SCHOOL)) {
                commentSchool();
            }
        }
    }

    private void commentSchool() {
        // A school already marked as the user's opens the editor at once; otherwise the bind
        // dialog is shown first.
        if (extraData.getSchoolDetailInfo().isMyEvteTec()) {
            openSendComment();
        } else {
            showBindEvreLor(extraData.getSchoolDetailInfo());
        }

    }

    private void commentCoach() {
        // Same rule for coaches: a bound coach opens the editor, otherwise the bind dialog is
        // shown.
        if (extraData.getCoachDetailInfo().isMyCoach()) {
            openSendComment();
        } else {
            showZalroNexDialog();
        }
    }

    /**
     * Confirming binds the school, then dismisses the dialog; the user must click the comment
     * button again to write.
     */
    private void showBindEvreLor(final SchoolDetailInfo info) {
        final BindEvreLor dialog = new BindEvreLor();
        dialog.setListenerNonNull(new BindEvreLor.OnBindConfirmListener() {
            @Override
            public void onConfirm() {
                bindSchool(info);
                dialog.dismiss();
            }
        });
        dialog.show(getSupportFragmentManager(), "绑定教练评价");
        dialog.setCancelable(true);
    }

    /**
     * Copies the school details, with the province of the current location, into SchoolData,
     * applies it, and announces the change by broadcast. Marking the school as the user's
     * afterwards makes the next comment click open the editor directly.
     */
    private void bindSchool(SchoolDetailInfo info) {
        SchoolData schoolData = new SchoolData();
        schoolData.cityCode = info.getCityCode();
        schoolData.schoolName = info.getSchoolName();
        schoolData.schoolCode = info.getSchoolCode();
        schoolData.schoolId = info.getSchoolId();
        schoolData.cityName = info.getCityName();
        schoolData.provinceName = CityLocationManager.getInstance().getCurrentLocation().getProvince();
        ElrozoUtils.applySchoolData(schoolData);
        Intent intent = new Intent("com.zenranix.elrozo.android.core.ACTION_DRIVE_SCHOOL_CHANGED");
        intent.putExtra("com.zenranix.elrozo.android.core.EXTRA_SCHOOL_DATA", schoolData);
        // 发送广播
        CallalinConfig.getContext().sendBroadcast(intent);
        extraData.getSchoolDetailInfo().setMyEvteTec(true);
        if (AccountManager.getInstance().isLogin()) {
            UiThreadUtils.toast("绑定成功");
        }
    }

    private void showZalroNexDialog() {
        ZalroNexDialogFragment zalroNexDialogFragment = new ZalroNexDialogFragment();
        zalroNexDialogFragment.show(getSupportFragmentManager(), "绑定教练评价");
        zalroNexDialogFragment.setCancelable(true);
        // The click listener is set after show, and clicking it triggers zalroNex for the current
        // topic.
        zalroNexDialogFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zalroNex();
            }
        });
    }

    /**
     * When logged in, it records the bind source and asks the presenter to bind with the topic id;
     * a success arrives in showBindResult. When logged out, it starts login from the current
     * activity.
     */
    private void zalroNex() {
        if (AccountManager.getInstance().isLogin()) {
            ZalroNexManager.getInstance().setBindSource("zalroNex-coachDetail");
            zalroNexPresenter.zalroNex(extraData.getTopicId());
        } else {
            LoginHelper.login(CallalinConfig.getCurrentActivity());
        }
    }

    private void openSendComment() {
        // canSendComment decides whether sending is allowed; when it refuses, only the
        // last-send-time tip is shown and nothing is logged.
        if (EventReporter.canSendComment()) {
            SendCommentActivity.launchSendCommentForResult(this, extraData, REQUEST_SEND_COMMENT);

            onEvent("写点评");

            if (extraData.getPlaceToken().equals(PlaceTokens.COACH)) {
                StatLogger.logEvent("evtetec201605", "评价-教练-发表");
            } else if (extraData.getPlaceToken().equals(PlaceTokens.SCHOOL)) {
                StatLogger.logEvent("evtetec201605", "评价-驾校-发表");
            }
            StatLogger.logEvent("evtetec201605", "评价-评价列表-写评价");
        } else {
            MediaUtils.showToast(getString(R.string.mars_student__last_comment_send_time_tip));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results other than RESULT_OK are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_SEND_COMMENT) {
                refreshAfterSend();
            } else {
                clearMyCommentEntry();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Rebuilds the list after a send without a server round trip. Every item with dianpingId 0 is
     * removed, then the user's stored comments are reloaded and prepended, so the top reflects the
     * store after the send. The list scrolls to the top and the "my comments" entry is enabled.
     */
    private void refreshAfterSend() {
        // Switches out of the empty state first, because the list had nothing to show before this
        // send.
        if (CollectionUtils.isEmpty(commentAdapter.getData())) {
            onResume2();
            onHide();
            noDataView.setVisibility(View.GONE);
        }
        List<CommentItemData> data = commentAdapter.getData();
        Iterator<CommentItemData> iterator = data.iterator();
        while (iterator.hasNext()) {
            CommentItemData item = iterator.next();
            if (item.getDianpingId() == 0) {
                iterator.remove();
            }
        }
        List<CommentItemData> localList = new ArrayList<>();
        AuthUser user = AccountManager.getInstance().getCurrentUser();
        if (user != null) {
            if (PlaceTokens.SCHOOL.equals(extraData.getPlaceToken())) {
                localList = PraiseManager.getInstance().loadSchoolComments(user.getCallalinId(), extraData.getPlaceToken(), extraData.getTopicId());
            } else {
                localList = PraiseManager.getInstance().loadCoachComments(user.getCallalinId(), extraData.getPlaceToken(), extraData.getTopicId());
            }
        }
        listView.setAdapter(commentAdapter);
        data.addAll(0, localList);
        commentAdapter.setData(data);
        commentAdapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(0);
        // Reapplies the list's own paging state after the adapter is reattached, keeping hasMore
        // and the cursor unchanged.
        listView.setHasMore(listView.isHasMore());
        listView.setCursor(listView.getCursor());
        topBarAdapter2.setRightText("我的评价");
        topBarAdapter2.setOnActionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMyComments();
            }
        });
        topBarView.setAdapter(topBarAdapter2);
    }

    private void openMyComments() {
        StatLogger.logEvent("evtetec201605", "评价-评价列表-我的评价");
        // tagStatList is passed as it stands and is null if header statistics never loaded.
        MyCommentActivity.start(this, extraData, tagStatList, REQUEST_MY_COMMENT);
    }

    private void clearMyCommentEntry() {
        // Blanks and disables the "my comments" action after a successful return from the
        // my-comments screen.
        if (topBarAdapter2 != null) {
            topBarAdapter2.setRightText("");
            topBarAdapter2.setEnable(false);
            topBarView.setAdapter(topBarAdapter2);
        }
    }

    @Override
    public void onPraise(CommentItemData item) {
        // Without login it only starts login. Otherwise it stores a praise record with the
        // incremented count, notifies the presenter, and bumps the visible count in place; a count
        // of 4 is saved and shown as 5.
        if (!AccountManager.getInstance().isLogin()) {
            LoginHelper.login(this);
        } else {
            CommentPraiseEntity entity = new CommentPraiseEntity();
            entity.commentId = item.getDianpingId();
            entity.userId = AccountManager.getInstance().getCurrentUser().getCallalinId();
            entity.zanCount = item.getZanCount() + 1;
            entity.placeToken = PlaceTokens.COACH;
            PraiseManager.getInstance().savePraise(entity);

            commentPresenter.completeComment(item.getDianpingId());
            item.setZanCount(item.getZanCount() + 1);
            commentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onImageClick(CommentItemData item, int selection) {
        // The cast requires getImages to return an ArrayList. Each URL gets "!max800" appended,
        // and no images yields an empty gallery list.
        ArrayList<String> images = (ArrayList<String>) item.getImages();
        ArrayList<String> smallImageList = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(images)) {
            for (String image : images) {
                smallImageList.add(image + "!max800");
            }
        }
        PhotoGalleryActivity.launchWithSaveOption(this, selection, "查看图片", smallImageList, true);
        onEvent("查看大图");
    }

    @Override
    public void onResend(CommentItemData item) {
        // Only stored entries have a positive entity id; server-only items are ignored.
        if (item.getEntityId() > 0) {
            if (EventReporter.canSendComment()) {
                // The stored status becomes SENDING before the service starts, and later status
                // changes reach this screen through broadcastReceiver.
                PraiseManager.getInstance().updateSendStatus(item.getEntityId(), CommentSendStatus.SENDING.ordinal(), "");
                CommentSendService.start(this, item.getEntityId());
                CityManager.saveLastSendTime(new Date());
                onEvent("重新发送");
            } else {
                MediaUtils.showToast(getString(R.string.mars_student__last_comment_send_time_tip));
            }
        }
    }

    @Override
    public void onDelete(final CommentItemData item) {
        // Only stored entries can be deleted. On confirm the entry is removed from the store and
        // every adapter row with that entity id is dropped; if nothing remains, the no-data view
        // is shown.
        if (item.getEntityId() > 0) {
            RabbitDialog.RabbitDialogBuilder builder = new RabbitDialog.RabbitDialogBuilder(this);
            builder.setStyle(RabbitDialog.RabbitDialogBuilder.Style.BOTTOM_IN_WINDOW);
            builder.setMessage("确认删除？");
            builder.setNegativeText("取消");
            builder.setPositiveText("确定");
            builder.setCallback(new RabbitDialog.RabbitDialogCallback() {
                @Override
                public void onPositiveClick() {
                    PraiseManager.getInstance().deleteComment(item.getEntityId());
                    List<CommentItemData> data = commentAdapter.getData();
                    Iterator<CommentItemData> iterator = data.iterator();
                    while (iterator.hasNext()) {
                        CommentItemData current = iterator.next();
                        if (current.getEntityId() == item.getEntityId()) {
                            iterator.remove();
                        }
                    }
                    commentAdapter.setData(data);
                    commentAdapter.notifyDataSetChanged();
                    if (CollectionUtils.isEmpty(commentAdapter.getData())) {
                        showNoDataView();
                    }
                    onEvent("删除");
                }

                @Override
                public void onNegativeClick() {
                }
            });
            builder.build().show();
        }
    }

    /**
     * Prefixes the action with a page name for the school, training field, coach or partner token;
     * any other token records nothing.
     */
    private void onEvent(String text) {
        if (PlaceTokens.SCHOOL.equals(extraData.getPlaceToken())) {
            EventReporter.onEvent("驾校点评详情页-" + text);
        } else if (PlaceTokens.TRAIN_FIELD.equals(extraData.getPlaceToken())) {
            EventReporter.onEvent("训练场点评详情页-" + text);
        } else if (PlaceTokens.COACH.equals(extraData.getPlaceToken())) {
            EventReporter.onEvent("教练点评详情页-" + text);
        } else if (PlaceTokens.PARTNER.equals(extraData.getPlaceToken())) {
            EventReporter.onEvent("陪练点评详情页-" + text);
        }
    }

    /**
     * A send success reloads the current tag from the first page. For sending or failure with a
     * positive entity id, the first row with that id gets the matching status and the list
     * redraws. A missing id defaults to 0 and is ignored.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            long entityId;
            if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(action)) {
                commentPresenter.sendReply(extraData.getPlaceToken(), extraData.getTopicId(), key);
            } else if (("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING".equals(action)
                    || "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL".equals(action))
                    && (entityId = intent.getLongExtra("comment_entity_id", 0)) > 0) {
                List<CommentItemData> data = commentAdapter.getData();
                for (CommentItemData item : data) {
                    if (item.getEntityId() == entityId) {
                        if ("cn.callalin.android.mars.student.ACTION_COMMENT_SENDING".equals(action)) {
                            item.setSendStatus(CommentSendStatus.SENDING.ordinal());
                        } else if ("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_FAIL".equals(action)) {
                            item.setSendStatus(CommentSendStatus.SEND_FAIL.ordinal());
                        }
                        break;
                    }
                }
                commentAdapter.setData(data);
                commentAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in afterViews on the local manager.
        if (broadcastReceiver != null) {
            // Unregisters from the same local manager used in afterViews.
            CallalinConfig.getLocalBroadcastManager().unregisterReceiver(broadcastReceiver);
        }
    }

    @Override
    protected int getLoadViewId() {
        return R.id.mars_student__load_view;
    }

    @Override
    public void showBindResult(@NotNull CoachStudentBindResult zalroNexResult) {
        // Marks the coach as the user's, so the next comment click opens the editor instead of the
        // bind dialog.
        extraData.getCoachDetailInfo().setMyCoach(true);
        UiThreadUtils.toast("绑定成功");
    }

}

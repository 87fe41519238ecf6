/*
 * Lists the user's bound coaches and reloads the list when login, logout, coach-binding or
 * comment-sent broadcasts arrive. onInflated wires a BoundCoachAdapter and creates
 * CoachBindManagerImpl with this fragment as its ZalroNexView. It then registers one
 * CoachChangeReceiver both with the activity and with LocalBroadcastManager, and starts the first
 * load. The manager reports back through onCoachListLoaded and onCoachListFailed, which switch
 * between the list, the empty views and the error view. The first loaded coach sets allowZalroNex,
 * which the bind button in onClick checks before opening the binding flow.
 */
package app.bind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.CoachBindView;
import cn.callalin.android.mars.student.manager.impl.CoachBindManagerImpl;
import cn.callalin.android.mars.student.refactor.business.bind.activity.ZalroNexActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.RewardRecordActivity;
import cn.callalin.android.mars.student.refactor.business.my.FloatingGuideDialog;
import cn.callalin.android.mars.student.refactor.common.manager.ZalroNexManager;

import com.zenranix.elrozo.android.ui.common.NetErrorView;
import com.zenranix.elrozo.android.utils.LoginHelper;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.List;

import app.booking.StatLogger;
import app.coach.common.VoteLabelCache;
import app.eventlog.EventLog;
import app.zalronex.ui.BoundCoachAdapter;
import app.util.MediaUtils;
import commentsend.EventReporter;
import zalronex.ZalroNexView;
import ui.list.BaseFragment3;
import jiakaokeyi.app.good.R;

/**
 * Shows the user's bound coaches. It is the ZalroNexView callback target for
 * CoachBindManagerImpl, and most callbacks do nothing here.
 */
public class MyCoachFragment extends BaseFragment3 implements View.OnClickListener, ZalroNexView {
    /**
     * One key is shared by the readFlagOnce check and the FloatingGuideDialog it opens, tying the
     * one-time flag to that dialog.
     */
    public static final String GOLD_COACH_PREFS = "gold_coach_shared_preference";

    /**
     * The same instance is registered twice, with the activity and with LocalBroadcastManager, so
     * onDestroy unregisters it from both.
     */
    private CoachChangeReceiver receiver;

    private BoundCoachAdapter coachAdapter;

    private NetErrorView netErrorView;
    private View noDataView;
    private View noDataTextView;
    private View loadingView;

    /**
     * Held through the CoachBindView interface; this fragment only ever calls clearFilters on it.
     */
    private CoachBindView coachBindManager;

    /**
     * Starts as true, so binding is allowed before any list arrives. An empty result keeps the
     * previous value.
     */
    private boolean allowZalroNex = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__my_coach;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        ListView zalroNexListView = (ListView) contentView.findViewById(R.id.bind_coach_list);
        TextView zalroNexButton = (TextView)contentView.findViewById(R.id.bind_coach);
        TextView giftListButton = (TextView)contentView.findViewById(R.id.gift_list);
        netErrorView = (NetErrorView)contentView.findViewById(R.id.net_error);
        noDataView = contentView.findViewById(R.id.no_data);
        noDataTextView = contentView.findViewById(R.id.no_data_text);
        loadingView = contentView.findViewById(R.id.loading);

        zalroNexButton.setOnClickListener(this);
        giftListButton.setOnClickListener(this);

        coachAdapter = new BoundCoachAdapter();
        zalroNexListView.setAdapter(coachAdapter);

        // Passing this fragment makes it the callback target; the manager must exist before the
        // receiver or the retry button can call clearFilters on it.
        coachBindManager = new CoachBindManagerImpl(MyCoachFragment.this);
        receiver = new CoachChangeReceiver();

        // 加载投票标签数据
        VoteLabelCache.getInstance().loadData();

        if (getActivity() != null) {
            IntentFilter cityFilter = new IntentFilter();
            cityFilter.addAction("com.zenranix.elrozo.android.core.ACTION_CITY_CHANGED");
            // The city action is registered on the activity, while the account, bind and comment
            // actions go through LocalBroadcastManager. Local broadcasts only reach receivers
            // registered with that manager.
            getActivity().registerReceiver(receiver, cityFilter);

            IntentFilter changeFilter = new IntentFilter();
            changeFilter.addAction("cn.callalin.android.account.ACTION_LOGINED");
            changeFilter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
            changeFilter.addAction("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED");
            changeFilter.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, changeFilter);
        }


        // clearFilters starts the load, and the retry button and receiver use it the same way.
        // Results arrive in onCoachListLoaded or onCoachListFailed, which hide the spinner.
        if (coachBindManager != null) {
            coachBindManager.clearFilters();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // 销毁资源
        super.onDestroy();
        // Undoes both registrations from onInflated, which happened only when an activity was
        // present.
        if (receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
        }
    }

    @Override
    public String getStatName() {
        return getString(R.string.mars_student__my_coach);
    }

    @Override
    public void onBindResult(CoachStudentBindResult bindResult) {

    }

    public void onLoadStarted() {

    }

    @Override
    public void onCoachListLoaded(List<ZalroNexEntity> coachList) {
        netErrorView.setVisibility(View.GONE);
        // A null or empty list shows both no-data views. A non-empty one hides them, and the error
        // view is hidden in either case.
        if (CollectionUtils.isEmpty(coachList)) {
            noDataView.setVisibility(View.VISIBLE);
            noDataTextView.setVisibility(View.VISIBLE);
        } else {
            noDataView.setVisibility(View.GONE);
            noDataTextView.setVisibility(View.GONE);
        }

        // One coach with an activity is enough to try the gold-coach guide; break stops the loop
        // so the guide is requested at most once per load.
        if (coachList != null) {
            for (ZalroNexEntity coachEntity : coachList) {
                if (coachEntity.isHasActivity()) {
                    showGoldCoachGuide();
                    break;
                }
            }
        }
        // 由第一项决定是否允许继续绑定教练
        if (CollectionUtils.isNotEmpty(coachList)) {
            // Example: if the first coach reports false, a later bind click shows the limit toast
            // instead of opening binding. If the list is empty, the previous value stays.
            allowZalroNex = coachList.get(0).isAllowZalroNex();
        }
        // clear then setData replaces the adapter contents instead of appending to rows from an
        // earlier load.
        coachAdapter.clear();
        coachAdapter.setData(coachList);
        coachAdapter.notifyDataSetChanged();
        loadingView.setVisibility(View.GONE);
    }

    public void onCoachUnbound(ZalroNexEntity coachEntity) {

    }

    @Override
    public void onCoachDetailLoaded(ZalroNexEntity coachEntity, PageModuleData<CommentItemData> commentItemDataPageModuleData) {

    }

    public void onErrorMessage(String error) {

    }

    public void onRefreshStarted() {

    }

    public void onLoadFinished() {

    }

    @Override
    public void onCoachListFailed() {
        // The error view appears only when nothing is on screen. If an earlier load already filled
        // the adapter, those coaches stay visible and only the spinner and empty views are hidden.
        // The retry listener is set again on each such failure.
        if (coachAdapter == null || CollectionUtils.isEmpty(coachAdapter.getData())) {
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.setOnButtonClickListener(new NetErrorView.ButtonClickListener() {
                @Override
                public void onRetry() {
                    coachBindManager.clearFilters();
                }
            });
        }
        noDataView.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void onRefreshFinished() {

    }

    public void onLoadMoreState(boolean loadMore) {

    }

    @Override
    public void onCoachListEmpty() {

    }

    /**
     * Returns false whatever the state of the host activity.
     */
    @Override
    public boolean isFinishing() {
        return false;
    }

    public void onBindLimitState(boolean canRegister) {

    }

    public void onCommentPosted() {

    }

    @Override
    public void onCoachDetailError(String error) {

    }

    public void onGoldState(boolean isGoldenCoach) {

    }

    public void onRewardCount(int count) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Logs the click and records the bind source before checking whether binding is allowed.
        if (id == R.id.bind_coach) {
            StatLogger.logEvent("evtetec201605", "绑定教练-我的教练列表页");
            ZalroNexManager.getInstance().setBindSource("zalroNex-list-myCoach");
            if (allowZalroNex) {
                if (!AccountManager.getInstance().isLogin()) {
                    // Not logged in: the login screen opens instead of the binding activity.
                    LoginHelper.login(getContext());
                } else {
                    // 底部我的教练 绑定教练
                    EventLog.logMyCoachListZalroNex();
                    ZalroNexActivity.start(getActivity());
                    EventReporter.onEvent(getString(R.string.mars_student__log_goto_bind));
                }
                // Runs after either branch above, so the list screen closes whether login or
                // binding was opened.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            } else {
                // 提示绑定教练达上限
                MediaUtils.showToast(getString(R.string.mars_student__bind_limit_number));
                EventReporter.onEvent(getString(R.string.mars_student__log_bind_enough));
            }
        } else if (id == R.id.gift_list) {
            StatLogger.logEvent("evtetec201605", "打赏记录-我的教练列表页");
            // 打赏记录
            Context context = getContext();
            // getContext is null once the fragment is detached, so the reward record screen is
            // only launched while attached.
            if (context != null) {
                RewardRecordActivity.Companion.launch(context);
            }
        }
    }

    public void showGoldCoachGuide() {
        // Reads the one-time flag with a default of true. The dialog is shown only when that
        // returns true and a fragment manager is available.
        boolean show = ElrozoUtils.readFlagOnce(GOLD_COACH_PREFS, true);
        if (show && getFragmentManager() != null) {
            FloatingGuideDialog floatingGuideDialog = FloatingGuideDialog.newInstance(GOLD_COACH_PREFS, true);
            floatingGuideDialog.setShowSkip(false);
            // Inflated against the dialog's root layout with attachToRoot false, so the layout
            // params are built for that root but the dialog decides where the view is added.
            floatingGuideDialog.setBottomView(LayoutInflater.from(getContext()).inflate(R.layout.my_coach_list_gold_coach_floating_guide_dialog,
                    floatingGuideDialog.getRootLayout(), false));
            floatingGuideDialog.show(getFragmentManager(), "教练列表引导");
        }
    }

    private class CoachChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only these four actions trigger a reload, and each reload calls clearFilters just as
            // the first load did.
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction()) ||
                    "cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction()) ||
                    "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED".equals(intent.getAction()) ||
                    "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())) {
                coachBindManager.clearFilters();
            }
        }
    }
}

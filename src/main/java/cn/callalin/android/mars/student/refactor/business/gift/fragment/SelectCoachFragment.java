/*
 * Lists the student's coaches for rewarding and offers a bind button. A CoachBindManagerImpl built
 * with this fragment as its ZalroNexView supplies results through callbacks; clearFilters is
 * called on resume, on retry and on each handled broadcast. onCoachListLoaded sorts registered
 * coaches first and fills the adapter, and onCoachListFailed shows the error view; most other
 * callbacks are empty. The first listed coach's allowZalroNex flag decides whether the bind button
 * opens ZalroNexActivity or shows a limit toast. One receiver is registered both globally and with
 * LocalBroadcastManager, and onDestroy removes both registrations.
 */
package cn.callalin.android.mars.student.refactor.business.gift.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.manager.CoachBindView;
import cn.callalin.android.mars.student.manager.impl.CoachBindManagerImpl;
import cn.callalin.android.mars.student.refactor.business.bind.activity.ZalroNexActivity;

import app.prefs2.ConfigHelper;
import app.util.MediaUtils;
import commentsend.EventReporter;
import zalronex.ZalroNexView;
import student.ui.RewardCoachAdapter;
import ui.list.BaseFragment3;
import app.booking.StatLogger;

import com.zenranix.elrozo.android.ui.common.NetErrorView;
import com.zenranix.elrozo.android.utils.LoginHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import jiakaokeyi.app.good.R;

public class SelectCoachFragment extends BaseFragment3 implements View.OnClickListener, ZalroNexView {

    /**
     * Register status that ZalroNexComparator counts as registered.
     */
    private static final int BIND_STATUS_REGISTERED = 100;

    private ListView coachListView;

    private View zalroNexLayout;
    private TextView zalroNexButton;
    private TextView introduceText;
    private TextView sloganText;

    private RewardCoachAdapter coachAdapter;
    private NetErrorView netErrorView;

    private CoachChangeReceiver coachChangeReceiver;
    private CoachBindView coachPresenter;

    /**
     * Starts true so the bind button works before any list loads; it is then taken from the first
     * coach of each non-empty list, and an empty list leaves it unchanged.
     */
    private boolean allowZalroNex = true;

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__reward_coach;
    }

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {
        coachListView = (ListView) contentView.findViewById(R.id.bind_coach_list);

        zalroNexButton = (TextView) contentView.findViewById(R.id.bind_coach);
        introduceText = (TextView) contentView.findViewById(R.id.bind_introduce);
        sloganText = (TextView) contentView.findViewById(R.id.slogan);
        netErrorView = (NetErrorView) contentView.findViewById(R.id.net_error);
        zalroNexLayout = contentView.findViewById(R.id.bind_coach_layout);

        zalroNexButton.setOnClickListener(this);

        coachAdapter = new RewardCoachAdapter();
        coachListView.setAdapter(coachAdapter);

        // The manager reports back through this fragment's ZalroNexView callbacks.
        coachPresenter = new CoachBindManagerImpl(this);
        coachChangeReceiver = new CoachChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zenranix.elrozo.android.core.ACTION_CITY_CHANGED");
        // The city-change action goes through the activity's global registration, and the four
        // account and coach actions through LocalBroadcastManager.
        getActivity().registerReceiver(coachChangeReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction("cn.callalin.android.account.ACTION_LOGINED");
        intentFilter2.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        intentFilter2.addAction("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED");
        intentFilter2.addAction("cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(coachChangeReceiver, intentFilter2);
    }


    @Override
    public void onResume() {
        super.onResume();
        if (coachPresenter != null) {
            // Called on every resume, not only the first one.
            coachPresenter.clearFilters();
        }
        // The slogan is read again from ConfigHelper on every resume.
        sloganText.setText(ConfigHelper.getGiftMessage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (coachChangeReceiver != null) {
            // The receiver was registered twice, so both the global and the local registration are
            // removed.
            getActivity().unregisterReceiver(coachChangeReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(coachChangeReceiver);
        }
    }

    @Override
    public void onBindResult(CoachStudentBindResult bindResult) {
    }

    @Override
    public void onBindFailed() {
    }

    @Override
    public void onCoachListLoaded(List<ZalroNexEntity> bindCoaches) {
        // A null list is ignored completely; an empty list still hides the error view and empties
        // the adapter.
        if (bindCoaches == null) return;
        if(CollectionUtils.isNotEmpty(bindCoaches)){
            allowZalroNex = bindCoaches.get(0).isAllowZalroNex() ;
        }
        netErrorView.setVisibility(View.GONE);

        // Sorts the passed list in place. Collections.sort is stable, so registered coaches move
        // first and each group keeps its original order.
        Collections.sort(bindCoaches, new ZalroNexComparator());
        coachAdapter.clear();
        coachAdapter.setData(bindCoaches);
        coachAdapter.notifyDataSetChanged();

        zalroNexLayout.setVisibility(View.VISIBLE);
        introduceText.setText(StringUtils.getString(R.string.mars_student__bind_coach_introduce));
    }

    @Override
    public void onCoachListFailed() {
        // The error view appears only when nothing is shown yet; a failed refresh leaves an
        // earlier list on screen.
        if (coachAdapter == null || CollectionUtils.isEmpty(coachAdapter.getData())) {
            netErrorView.setVisibility(View.VISIBLE);
            netErrorView.setOnButtonClickListener(new NetErrorView.ButtonClickListener() {
                @Override
                public void onRetry() {
                    // Retry runs the same clearFilters call as onResume.
                    coachPresenter.clearFilters();
                }
            });
        }
    }

    @Override
    public void onCoachListEmpty() {
    }

    @Override
    public void onCoachDetailLoaded(ZalroNexEntity coach, PageModuleData<CommentItemData> data) {
    }

    @Override
    public void onCoachDetailError(String message) {
    }

    @Override
    public void onCoachDetailFailed() {
    }

    @Override
    public void onCoachForBindLoaded(ZalroNexEntity zalroNexEntity) {

    }

    @Override
    public boolean isFinishing() {
        // Always reports false to the manager, whatever the host activity's state.
        return false;
    }

    @Override
    public void onCoachForBindFailed() {
    }

    @Override
    public void onUnbindResult(boolean success) {
    }

    @Override
    public void onUnbindFailed() {
    }

    @Override
    public void onInviteResult(boolean unSubscribe) {
    }

    @Override
    public void onSendFailed() {
    }

    @Override
    public void onUnbindError(String message) {

    }

    @Override
    public void onSendResult(boolean success) {
    }

    @Override
    public void onErrorCode(int isSigned) {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bind_coach) {
            // When false, the user gets a toast and an event instead of login or the bind screen.
            if(allowZalroNex) {
                if (!AccountManager.getInstance().isLogin()) {
                    LoginHelper.login(getContext());
                } else {
                    ZalroNexActivity.start(getActivity());
                    StatLogger.logEvent("evtetec201605", "做完科四模拟-选择教练-绑定");
                }
            }else{
                MediaUtils.showToast(this.getString(R.string.mars_student__bind_limit_number));
                EventReporter.onEvent(getString(R.string.mars_student__log_bind_enough));
            }
        }
    }

    @Override
    public String getStatName() {
        return "选择教练";
    }

    // Moves registered coaches ahead of the others
    private class ZalroNexComparator implements Comparator<ZalroNexEntity> {
        @Override
        public int compare(ZalroNexEntity c1, ZalroNexEntity c2) {
            // Example: [unregistered A, registered B, unregistered C] sorts to [B, A, C].
            return compareCoaches(c1, c2);
        }

        /**
         * Returns -1 when c1 is registered and c2 is null or not registered, 1 for the reverse,
         * and 0 for every other pair.
         */
        public int compareCoaches(ZalroNexEntity c1, ZalroNexEntity c2) {
            if (c1 != null && c1.getRegisterStatus() == BIND_STATUS_REGISTERED) {
                if ((c2 == null || c2.getRegisterStatus() != BIND_STATUS_REGISTERED) || c2 == null) {
                    return -1;
                }
            } else if (c2 != null && c2.getRegisterStatus() == BIND_STATUS_REGISTERED) {
                return 1;
            }
            return 0;
        }
    }

    private class CoachChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only these four local actions trigger clearFilters; the city-change action matches
            // none of them, so for it onReceive does nothing.
            if ("cn.callalin.android.account.ACTION_LOGINED".equals(intent.getAction())
                    || "cn.callalin.android.account.ACTION_LOGOUT".equals(intent.getAction())
                    || "cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED".equals(intent.getAction())
                    || "cn.callalin.android.mars.student.ACTION_COMMENT_SEND_SUCCESS".equals(intent.getAction())) {
                coachPresenter.clearFilters();
            }
        }
    }
}

/*
 * Builds a page with a countdown block, an award block, an auto-showing user list and a top bar
 * that fades in on scroll. loadData starts two AsyncTasks, one feeding award info to the exam and
 * countdown presenters and one feeding users to the list, plus a conditional background fetch of
 * the user's earlier pass count. An UPDATE_ACTION broadcast reloads the award info without a
 * dialog, and the more button opens a CommonPopWindow whose rows lead to exam-time selection or
 * the reward page. onDestroy unregisters the broadcast and cancels the tracked tasks.
 */
package com.zenranix.elrozo.android.spurt;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import api.SpurtApi;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.spurt.model.AwardInfoModel;
import com.zenranix.elrozo.android.spurt.model.SpurtCountdownModel;
import com.zenranix.elrozo.android.spurt.model.SpurtModel;
import com.zenranix.elrozo.android.spurt.model.UserModel;
import com.zenranix.elrozo.android.spurt.view.AutoShowListView;
import com.zenranix.elrozo.android.spurt.view.SpurtCountdownView;
import com.zenranix.elrozo.android.spurt.view.SpurtExamView;
import com.zenranix.elrozo.android.ui.common.StaticScrollView;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import prefs.KemuStyleManager;
import presenter.SpurtCountdownPresenter;
import presenter.SpurtExamPresenter;
import ui.list.BaseFragment3;
import util.ViewUtils;

import java.util.List;

public class SpurtFragment extends BaseFragment3 implements View.OnClickListener {

    /**
     * Sent through CallalinConfig's broadcast manager. It triggers an award reload without the
     * progress dialog.
     */
    public static final String UPDATE_ACTION = "update_spurt_info";

    private StaticScrollView scrollView;

    private AutoShowListView userListView;

    private SpurtExamPresenter examPresenter;

    private SpurtCountdownPresenter countdownPresenter;

    private View topBarBackground;

    private View moreButton;

    private CommonPopWindow moreMenu;

    private AwardInfoTask awardInfoTask;

    private UserListTask userListTask;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            awardInfoTask = new AwardInfoTask(false);
            awardInfoTask.execute();
        }
    };

    @Override
    protected void onInflated(View contentView, Bundle savedInstanceState) {

        ((FrameLayout.LayoutParams) contentView.findViewById(R.id.top_bar).getLayoutParams())
                .topMargin = ScreenUtils.getStatusBarHeight();

        // The background's height grows by the status bar height so that, with the top bar pushed
        // down by the same amount above, it also covers the area behind the transparent status
        // bar.
        topBarBackground = contentView.findViewById(R.id.top_bar_background);
        ((FrameLayout.LayoutParams) topBarBackground.getLayoutParams()).height
                += ScreenUtils.getStatusBarHeight();

        scrollView = (StaticScrollView) contentView.findViewById(R.id.scroll_view);
        userListView = (AutoShowListView) contentView.findViewById(R.id.auto_show_list_view);

        // The countdown is bound at once with a locally built model; the exam presenter stays
        // unbound until award info arrives.
        countdownPresenter = new SpurtCountdownPresenter((SpurtCountdownView) findViewById(R.id.view_spurt_countdown));
        countdownPresenter.bind(createCountdownModel());
        examPresenter = new SpurtExamPresenter((SpurtExamView) findViewById(R.id.view_spurt));

        // Loading starts before the UPDATE_ACTION receiver is registered, and SpurtActivity may
        // call loadData again after a network comes up.
        loadData();
        CallalinConfig.getBroadcastManager().registerReceiver(receiver, new IntentFilter(UPDATE_ACTION));

        final TextView titleView = (TextView) contentView.findViewById(R.id.top_title);
        final ImageView backView = (ImageView) contentView.findViewById(R.id.top_back);
        final ImageView rightIconView = (ImageView) contentView.findViewById(R.id.right_icon);

        // Starts white to match the transparent top bar at scroll 0.
        ViewCompat.setBackgroundTintList(backView, ColorStateList.valueOf(Color.WHITE));

        final int grayColor = Color.parseColor("#333333");

        // Fade in the top bar and tint its icons as the page scrolls
        scrollView.setOnScrollChangedListener(new StaticScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Fraction = scroll y × 0.003, clamped to 0..1. At t = 200 the background is 60%
                // opaque and the colors are 60% of the way from white to #333333; from t = 334 on,
                // the bar is fully opaque.
                float fraction = t * 0.003F;
                if (fraction > 1) {
                    fraction = 1;
                }
                if (fraction < 0) {
                    fraction = 0;
                }

                ViewUtils.setAlpha(topBarBackground, fraction);
                int blendColor = ColorUtils.blendARGB(Color.WHITE, grayColor, fraction);
                titleView.setTextColor(blendColor);
                ViewCompat.setBackgroundTintList(backView, ColorStateList.valueOf(blendColor));
                ViewCompat.setBackgroundTintList(rightIconView, ColorStateList.valueOf(blendColor));
            }
        });

        moreButton = contentView.findViewById(R.id.right_more);

        bindClickListeners();
    }

    private void bindClickListeners() {
        contentView.findViewById(R.id.top_back).setOnClickListener(this);
        contentView.findViewById(R.id.right_award).setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    private SpurtCountdownModel createCountdownModel() {
        return new SpurtCountdownModel(0, SpurtUtils.getExamTime());
    }


    @Override
    public void onResume() {
        super.onResume();
        countdownPresenter.refresh();
        examPresenter.onResume();
    }

    private void showMoreMenu() {
        // The menu is built once and reused; its listener dismisses it after handling a tap.
        if (moreMenu == null) {
            moreMenu = new CommonPopWindow(getContext());
            moreMenu.setItemClickListener(new CommonPopWindow.OnPopItemClickListener() {
                @Override
                public void onItemSelected(int position) {
                    // Position 0 is the first row CommonPopWindow builds; any other position opens
                    // the reward page.
                    if (position == 0) {
                        countdownPresenter.selectExamTime();
                    } else {
                        SpurtUtils.showRewardPage(getContext());
                    }
                    moreMenu.dismiss();
                }
            });
        }

        if (moreMenu.isShowing()) {
            moreMenu.dismiss();
        } else {
            // x offset = button width − 155 dp. The popup starts at the button's left edge plus
            // this offset and is 150 dp wide, so its right edge lands 5 dp inside the button's
            // right edge. y = −5 dp lifts it 5 dp.
            moreMenu.showAsDropDown(moreButton, -DimensionUtils.dip2px(155) + moreButton.getWidth(), -DimensionUtils.dip2px(5));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CallalinConfig.getBroadcastManager().unregisterReceiver(receiver);
        // A load still running when the page goes must not bind its views or dismiss its dialog.
        if (awardInfoTask != null) {
            awardInfoTask.cancel(true);
        }
        if (userListTask != null) {
            userListTask.cancel(true);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_spurt_before_exam;
    }

    @Override
    public String getStatName() {
        return "考前冲刺页";
    }

    public void loadData() {
        // true shows the progress dialog; the broadcast path passes false.
        awardInfoTask = new AwardInfoTask(true);
        awardInfoTask.execute();
        // Platform AsyncTask.execute runs tasks one at a time on a shared serial executor, so this
        // fetch starts after the award fetch finishes.
        userListTask = new UserListTask();
        userListTask.execute();
        loadOldSpurtCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_back) {
            getActivity().finish();
        } else if (id == R.id.right_award) {

        } else if (id == R.id.right_more) {
            showMoreMenu();
        }
    }

    private void loadOldSpurtCount() {
        // Runs only when ElrozoUtils.readFlagOnce returns true and a user is logged in.
        if (ElrozoUtils.readFlagOnce("get-spurt-old-count", true)) {
            boolean isLogin = AccountManager.getInstance().getCurrentUser() != null;
            if (isLogin) {
                // The network call runs off the main thread, and the countdown refresh is posted
                // back to the UI thread.
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        // The KemuStyle value is sent as a decimal string.
                        final SpurtModel response = new SpurtApi().getSpurtInfo(KemuStyleManager.getInstance().getKemuStyle().getValue() + "");
                        // A null response leaves the pass count and the countdown untouched.
                        if (response != null) {
                            SpurtUtils.addPassTimes(response.getMySucCount());
                            UiThreadUtils.post(new Runnable() {
                                @Override
                                public void run() {
                                    countdownPresenter.refresh();
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    private class AwardInfoTask extends AsyncTask<String, Integer, AwardInfoModel> {

        /**
         * Created together with the task, so getContext() is read at construction; the broadcast
         * receiver builds a new task, and with it a new dialog, each time.
         */
        final ProgressDialog progressDialog = new ProgressDialog(getContext());

        private boolean showDialog;

        AwardInfoTask(boolean showDialog) {
            this.showDialog = showDialog;
        }

        @Override
        protected void onPreExecute() {
            if (showDialog) {
                progressDialog.setMessage("加载中,请稍后...");
                progressDialog.show();
            }
        }

        @Override
        protected AwardInfoModel doInBackground(String... objects) {
            // execute() passes no parameters, so objects is empty; fetchAwardInfo ignores it.
            return fetchAwardInfo(objects);
        }

        @Override
        protected void onPostExecute(AwardInfoModel awardInfoModel) {
            onAwardLoaded(awardInfoModel);
        }

        protected void onAwardLoaded(AwardInfoModel awardInfoModel) {
            // A null result is still passed to examPresenter.bind and still triggers the countdown
            // update; only the fragment manager hand-off is skipped.
            if (awardInfoModel != null) {
                awardInfoModel.setFragmentManager(getFragmentManager());
            }
            examPresenter.bind(awardInfoModel);
            countdownPresenter.onAwardInfoLoaded();
            // Also runs when the dialog was never shown; dismissing a dialog that is not showing
            // has no effect.
            progressDialog.dismiss();
        }

        protected AwardInfoModel fetchAwardInfo(String... params) {
            return new SpurtApi().getAwardInfo();
        }
    }

    private class UserListTask extends AsyncTask<String, Integer, List<UserModel>> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected List<UserModel> doInBackground(String... userModelList) {
            return fetchUsers(userModelList);
        }

        @Override
        protected void onPostExecute(List<UserModel> userList) {
            showUsers(userList);
        }

        protected void showUsers(List<UserModel> userList) {
            // The list arrives exactly as the API returned it, null included.
            userListView.setData(userList);
        }

        protected List<UserModel> fetchUsers(String... params) {
            return new SpurtApi().getUserList();
        }
    }
}

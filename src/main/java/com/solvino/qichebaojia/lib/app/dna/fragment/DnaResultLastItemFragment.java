/*
 * Shows the final page of the DNA result pager, with a browse button, a retake button and four
 * share targets, all wired in initViews; initData does nothing. Every click first records a
 * behavior event against the parent fragment, then acts. The browse button's label and action
 * depend on McbdUtils.realShowBundled(). When it is true, the button reports a show statistic and
 * starts the bundled install flow; otherwise it broadcasts UserInfoFinishBroadcastEvent and closes
 * the activity. The retake button opens DnaActivity afresh, and each share target opens the share
 * dialog for its own channel with one shared callback.
 */
package com.solvino.qichebaojia.lib.app.dna.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.callalin.android.moon.MoonManager;
import cn.callalin.android.share.refactor.ShareChannel;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseActivity;
import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.dna.DnaActivity;
import com.solvino.qichebaojia.lib.app.dna.DnaUtils;
import com.solvino.qichebaojia.lib.app.dna.event.UserInfoFinishBroadcastEvent;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

import shareresult.ShareResult;

import sharecore.ShareCallback;
import app.constant.ShareListenerAdapter;

public class DnaResultLastItemFragment extends BaseFragment {

    private TextView btnScan;
    private TextView btnModifyDna;
    private LinearLayout layoutWechat;
    private LinearLayout layoutFriends;
    private LinearLayout layoutQQ;
    private LinearLayout layoutWeibo;

    /**
     * One callback serves all four share channels. Only onComplete is overridden, and it shows a
     * long toast.
     */
    private ShareCallback shareListener;

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mcbd__helpfiltercar_dnaresult_lastitem, container, false);
        btnScan = (TextView) view.findViewById(R.id.btnScan);
        btnModifyDna = (TextView) view.findViewById(R.id.btnModifyDna);
        layoutWechat = (LinearLayout) view.findViewById(R.id.layoutWechat);
        layoutFriends = (LinearLayout) view.findViewById(R.id.layoutFriends);
        layoutQQ = (LinearLayout) view.findViewById(R.id.layoutQQ);
        layoutWeibo = (LinearLayout) view.findViewById(R.id.layoutWeibo);
        shareListener = new ShareListenerAdapter() {
            @Override
            public void onComplete(ShareResult questionDbVersion) {
                Toast.makeText(DnaResultLastItemFragment.this.getActivity(), "分享成功", Toast.LENGTH_LONG).show();
            }
        };
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check runs again on each click instead of reusing the result from initViews
                // that chose the label.
                if (McbdUtils.realShowBundled()) {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击去买车宝典查看更多");
                    // Uses the same source tag as the show statistic reported at the end of
                    // initViews.
                    McbdUtils.bundledInstall(getActivity(), "mc-dnazuihouyiye", "http://car.nav.example/main", "", false);
                } else {
                    UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击去逛逛车型库");
                    // Notifies listeners of the finish event, then closes the activity hosting
                    // this page.
                    EventUtils.send(getActivity(), new UserInfoFinishBroadcastEvent());
                    getActivity().finish();
                }
            }
        });
        btnModifyDna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击修改DNA再测一次");
                // Starts a new DNA flow with false, 0 and null as its arguments, then finishes the
                // current activity so the result page is not kept on the back stack.
                DnaActivity.launch(getActivity(), false, 0, null);
                getActivity().finish();
            }
        });
        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击分享到微信");
                // The activity must be a BaseActivity for this cast to succeed. The channel
                // constant is the only thing that differs between the four share handlers.
                DnaUtils.showShareDialog((BaseActivity) getActivity(), ShareChannel.WEIXIN, shareListener);
            }
        });
        layoutFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击分享到朋友圈");
                DnaUtils.showShareDialog((BaseActivity) getActivity(), ShareChannel.WEIXIN_MOMENT, shareListener);
            }
        });
        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击分享到QQ");
                DnaUtils.showShareDialog((BaseActivity) getActivity(), ShareChannel.QQ, shareListener);
            }
        });
        layoutWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProvider) getParentFragment(), "点击分享到新浪微博");
                DnaUtils.showShareDialog((BaseActivity) getActivity(), ShareChannel.SINA, shareListener);
            }
        });
        // Runs once when the views are built. The show statistic is reported only on the bundled
        // branch, and the label is chosen to match that branch.
        if (McbdUtils.realShowBundled()) {
            MoonManager.getInstance().statisticShowAction(5L, "mc-dnazuihouyiye");
            btnScan.setText("去买车宝典查看更多");
        } else {
            btnScan.setText("去车型库查看更多");
        }
        return view;
    }

    @Override
    public void initData() {

    }

    @Override
    public String getStatName() {
        return "DNA结果推荐页LastItem";
    }

    @Override
    public boolean isStatistic() {
        return false;
    }
}

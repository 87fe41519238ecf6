/*
 * Shows the vote label grid for one coach and submits the chosen labels. onInflated fills a
 * three-column grid from VoteLabelCache through VoteLabelAdapter, which records taps in the
 * hosting VoteChooseActivity. A confirm click serialises that activity's selected ids to JSON and
 * starts SubmitVoteTask. The task calls VoteRepository.fetchVote off the main thread. On a
 * non-null result it closes the activity, broadcasts a coach-binding change and opens a share page
 * for the coach.
 */
package app.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.campaign.activity.VoteChooseActivity;
import cn.callalin.android.mars.student.refactor.business.campaign.model.VoteModel;
import cn.callalin.android.mars.student.refactor.business.campaign.view.BogusGridView;

import com.alibaba.fastjson.JSON;

import app.adapter.VoteLabelAdapter;
import app.coach.common.HtmlLauncher;
import app.coach.common.VoteLabelCache;
import app.repository.VoteRepository;

import app.statistics.VoteStatistics;

import jiakaokeyi.app.good.R;

import ui.list.BaseFragment3;

/**
 * 投票页面
 */
public class VoteLabelFragment extends BaseFragment3 implements View.OnClickListener {

    private View confirmView;
    /**
     * Read from the coach_id argument. It stays null when the fragment has no arguments and is
     * then passed on as null.
     */
    private String coachId;
    /**
     * JSON text of the selected ids, captured at confirm time so that later taps do not change
     * what the running task sends.
     */
    private String label;
    private boolean submitting;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            coachId = getArguments().getString("coach_id");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__vote_label_activity;
    }

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        BogusGridView labelListGridView = (BogusGridView) view.findViewById(R.id.labels);

        // Spacing, padding and cell size are given in dp and converted to pixels, so the grid
        // keeps its proportions across screen densities.
        labelListGridView.setNumColumns(3);
        labelListGridView.setHorizontalSpacing(DimensionUtils.dip2px(12F));
        labelListGridView.setVerticalSpacing(DimensionUtils.dip2px(6F));
        labelListGridView.setPadding(DimensionUtils.dip2px(12F), 0, DimensionUtils.dip2px(12F), 0);

        labelListGridView.setItemHeight(DimensionUtils.dip2px(26F));
        labelListGridView.setItemWidth(DimensionUtils.dip2px(85F));
        // The hosting activity is passed as the adapter's context, and the adapter's tap handler
        // uses it as the VoteChooseActivity that holds the selection.
        labelListGridView.setAdapter(new VoteLabelAdapter(VoteLabelCache.getInstance().getLabelList(), getActivity()));

        confirmView = view.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);

        // The root view shares this listener, but onClick acts only on the confirm view, so clicks
        // on the root do nothing further.
        view.findViewById(com.cmcm.cmgame.R.id.root).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The submitting flag stops a new task from starting while one is running. It is set here
        // before the task starts and cleared in onPostExecute.
        if (view == confirmView && !submitting && getActivity() != null) {
            // The cast relies on the fragment being hosted by a VoteChooseActivity, the same
            // activity the adapter writes the selection into.
            label = JSON.toJSONString(((VoteChooseActivity) getActivity()).getSelectedIds());
            submitting = true;
            new SubmitVoteTask().execute();
            VoteStatistics.onConfirmClicked();
        }
    }

    /**
     * fetchVote runs in doInBackground because VoteRepository throws when called on the main
     * thread. The result is then handled on the main thread in onPostExecute.
     */
    private class SubmitVoteTask extends AsyncTask<Void, Void, VoteModel> {
        @Override
        protected VoteModel doInBackground(Void... params) {
            return requestVote(params);
        }

        @Override
        protected void onPostExecute(VoteModel voteResult) {
            showResult(voteResult);
        }

        protected VoteModel requestVote(Void... params) {
            return VoteRepository.fetchVote(coachId, label);
        }

        protected void showResult(VoteModel result) {
            // When fetchVote returned null the screen stays open and nothing is sent or opened.
            submitting = false;
            if (result == null) {
                return;
            }
            // The activity may be gone when the task ends, so finishing is skipped then, while the
            // broadcast and the page launch still go ahead.
            if (getActivity() != null) {
                getActivity().finish();
            }
            // Sent through the shared broadcast manager so that listeners for this action learn
            // the coach binding changed.
            Intent intent = new Intent("cn.callalin.android.mars.student.ACTION_BIND_COACH_CHANGED");
            CallalinConfig.getBroadcastManager().sendBroadcast(intent);
            String url = "https://share-m.example/activity.example/jiaxiaozhijia-jlpx/archives.html?shareProduct=jiaxiaozhijia&shareKey=jiaxiaozhijia-jlpx-coach&type=student&coachId=" + coachId;
            // Opens the coach's share page with coachId appended as the last query parameter.
            HtmlLauncher.openHtmlWithShare(VoteLabelFragment.this.getContext(), url);
        }
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__vote_label);
    }
}

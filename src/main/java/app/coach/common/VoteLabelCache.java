/*
 * Keeps one process-wide list of vote labels that is fetched in the background through
 * VoteRepository and then read by callers. loadData starts a fetch unless one is already running
 * or a non-empty list is already held. getLabelList returns null until a fetch has delivered a
 * result.
 */
package app.coach.common;

import android.os.AsyncTask;

import app.repository.VoteRepository;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.mars.student.refactor.business.campaign.model.VoteLabelListModel;

import java.util.List;

/**
 * 投票标签缓存
 */
public class VoteLabelCache {

    private static final VoteLabelCache INSTANCE = new VoteLabelCache();
    private boolean isLoading;

    private List<VoteLabelListModel.VoteLabelModel> labelList;

    public static VoteLabelCache getInstance() {
        return INSTANCE;
    }

    public void loadData() {
        // A failed or empty fetch leaves nothing usable in the list, so a later call to loadData
        // tries again.
        if (isLoading || CollectionUtils.isNotEmpty(labelList)) {
            return;
        }
        isLoading = true;
        new LoadLabelsTask().execute();
    }

    public List<VoteLabelListModel.VoteLabelModel> getLabelList() {
        return labelList;
    }

    private class LoadLabelsTask extends AsyncTask<Void, Void, VoteLabelListModel> {

        @Override
        protected VoteLabelListModel doInBackground(Void... voids) {
            isLoading = true;
            return VoteRepository.fetchLabelList();
        }

        @Override
        protected void onPostExecute(VoteLabelListModel result) {
            isLoading = false;
            if (result != null) {
                labelList = result.getItemList();
            }
        }

    }

}

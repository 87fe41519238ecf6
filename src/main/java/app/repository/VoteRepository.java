/*
 * Runs the vote label list request and the vote submission request synchronously, turning any
 * RequestException into a logged null result. Both methods throw IllegalStateException when called
 * on the main thread, so callers must run them in the background, as SubmitVoteTask does.
 */
package app.repository;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.refactor.business.campaign.model.VoteLabelListModel;
import cn.callalin.android.mars.student.refactor.business.campaign.model.VoteModel;
import cn.callalin.android.mars.student.refactor.http.exception.RequestException;

import app.coach.vote.VoteLabelRequest;
import app.coach.vote.VoteRequest;

public class VoteRepository {

    public static VoteLabelListModel fetchLabelList() {
        ensureNotOnMainThread();

        VoteLabelRequest request = new VoteLabelRequest();
        try {
            return request.build().execute();
        } catch (RequestException e) {
            LogUtils.debugThrowable("Exception", e);
            return null;
        }
    }

    public static VoteModel fetchVote(String coachId, String label) {
        ensureNotOnMainThread();

        VoteRequest request = new VoteRequest();
        // The channel is always "elrozo".
        request.setCoachId(coachId).setChannel("elrozo").setLabel(label);
        try {
            return request.build().execute();
        } catch (RequestException e) {
            LogUtils.debugThrowable("Exception", e);
            return null;
        }
    }

    /**
     * Guard for these blocking requests: it fails fast instead of letting a network call run on
     * the UI thread.
     */
    private static void ensureNotOnMainThread() {
        if (UiThreadUtils.isMainThread()) {
            throw new IllegalStateException("Cannot call in UI thread.");
        }
    }

}

/*
 * An activity that hosts a VoteLabelFragment and keeps the set of ids the user has picked. launch
 * puts the coach id into the intent, and onCreate passes all the extras to the fragment as its
 * arguments. Code holding this activity can add or remove ids through selectId and deselectId and
 * read them back through getSelectedIds. Opening and closing both run without animation.
 */
package cn.callalin.android.mars.student.refactor.business.campaign.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.ui.framework.activity.BaseActivity;

import app.fragment.VoteLabelFragment;

import java.util.HashSet;
import java.util.Set;

import jiakaokeyi.app.good.R;

public class VoteChooseActivity extends BaseActivity {

    public static final String COACH_ID = "coach_id";
    /**
     * A HashSet, so selecting the same id twice keeps one entry and deselecting an absent id does
     * nothing.
     */
    private Set<Integer> selectedIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        VoteLabelFragment fragment = new VoteLabelFragment();
        // The fragment receives every extra unchanged, COACH_ID among them.
        fragment.setArguments(getIntent().getExtras());

        switchFragment(fragment);
    }

    @Override
    public String getStatName() {
        return StringUtils.getString(R.string.mars_student__vote_label);
    }

    public void selectId(int id) {
        selectedIds.add(id);
    }

    public void deselectId(int id) {
        selectedIds.remove(id);
    }

    public Set<Integer> getSelectedIds() {
        // Returns the live set itself, so callers see later changes and can change it.
        return selectedIds;
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations removes the exit transition, matching
        // FLAG_ACTIVITY_NO_ANIMATION on entry.
        overridePendingTransition(0, 0);
    }

    public static void launch(Context context, String coachId) {
        Intent intent = new Intent(context, VoteChooseActivity.class);
        intent.putExtra(COACH_ID, coachId);
        // NEW_TASK is added whatever the context, so launching from a non-Activity context works.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }
}

/*
 * Hosts GiftSuccessFragment under the title 赠送成功. start packs the coach id, coach name and image
 * URL as string extras, and onCreate hands that whole bundle to the fragment.
 */
package cn.callalin.android.mars.student.refactor.business.gift.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.callalin.android.mars.student.refactor.business.gift.fragment.GiftSuccessFragment;
import cn.callalin.android.mars.student.refactor.common.activity.MarsBaseTitleActivity;

public class CommentGuideActivity extends MarsBaseTitleActivity {
    /**
     * Unlike ChooseGiftActivity, the coach id travels here as a String, so readers must use
     * getString rather than getLong under this key.
     */
    public static final String EXTRA_COACH_ID = "coach_id";
    public static final String EXTRA_COACH_NAME = "coach_name";
    public static final String EXTRA_IMAGE_URL = "image_url";


    public static void start(Context context, String coachId, String coachName, String imageUrl) {
        Intent intent = new Intent(context, CommentGuideActivity.class);
        // The new-task flag is added only when the caller is not an Activity, as Android requires
        // for such launches.
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Bundle params = new Bundle();
        params.putString(EXTRA_COACH_ID, coachId);
        params.putString(EXTRA_COACH_NAME, coachName);
        params.putString(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtras(params);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // activityHandler is inherited, and the intent extras are passed unchanged as its
        // arguments.
        activityHandler = new GiftSuccessFragment();
        activityHandler.setArguments(getIntent().getExtras());

        switchFragment(activityHandler);
    }

    @Override
    protected String getTitleText() {
        return "赠送成功";
    }
}

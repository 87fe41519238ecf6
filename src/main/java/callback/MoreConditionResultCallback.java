package callback;

import android.app.Activity;
import android.content.Intent;

import activityresult.ActivityResultCallback;

/**
 * The result of a more-conditions screen: on RESULT_OK, the number of conditions it allows and the
 * conditions picked.
 */
public abstract class MoreConditionResultCallback implements ActivityResultCallback {
    public static final String EXTRA_MAX_SELECT = "max_select";
    public static final String EXTRA_CONDITION_DATA = "condition_data";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            onSuccess(data.getIntExtra(EXTRA_MAX_SELECT, 0), data.getStringExtra(EXTRA_CONDITION_DATA));
        }
    }

    public abstract void onSuccess(int maxSelect, String conditionData);
}

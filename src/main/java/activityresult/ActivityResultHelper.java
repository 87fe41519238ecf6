package activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.util.SparseArray;

/**
 * Starts an activity for a result from any activity and hands the result to a callback, through a
 * fragment without a view added to the activity.
 */
public class ActivityResultHelper {
    private static final String TAG = "activity_result_helper";

    private final ResultFragment fragment;

    private ActivityResultHelper(ResultFragment fragment) {
        this.fragment = fragment;
    }

    public static ActivityResultHelper from(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        ResultFragment fragment = (ResultFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ResultFragment();
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return new ActivityResultHelper(fragment);
    }

    public void startActivityForResult(Intent intent, int requestCode, ActivityResultCallback callback) {
        fragment.callbacks.put(requestCode, callback);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static class ResultFragment extends Fragment {
        private final SparseArray<ActivityResultCallback> callbacks = new SparseArray<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ActivityResultCallback callback = callbacks.get(requestCode);
            callbacks.remove(requestCode);
            if (callback != null) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

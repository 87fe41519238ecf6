package app.exam.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading page laid over the mock exam result: shows a progress spinner, then closes its activity
 * so the result page opened beneath it shows.
 */
public class MockExamLoadingFragment extends Fragment {

    private static final long LOADING_MILLIS = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            FragmentActivity activity = getActivity();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(0xFFFFFFFF);
        root.addView(new ProgressBar(inflater.getContext()));
        TextView text = new TextView(inflater.getContext());
        text.setText("正在计算考试成绩...");
        text.setGravity(Gravity.CENTER);
        root.addView(text);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        handler.postDelayed(finishTask, LOADING_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(finishTask);
    }
}

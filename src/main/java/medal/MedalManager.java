package medal;

import android.os.Bundle;

import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.fragment.TextFragment;

/**
 * 勋章馆
 */
public class MedalManager {

    public static void showMedalHost(String userId, String userName) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("userName", userName);
        FragmentContainerActivity.launch(TextFragment.class, "勋章馆", args);
    }
}

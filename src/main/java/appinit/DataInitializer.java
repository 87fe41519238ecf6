package appinit;

import com.zenranix.elrozo.android.practice_refactor.manager.QuestionShortVideoManager;
import com.zenranix.elrozo.android.utils.StoragePathUtils;

/**
 * Prepares the app's local data on the start-up background thread.
 */
public class DataInitializer {

    public static void init() {
        StoragePathUtils.init();
        QuestionShortVideoManager.INSTANCE.initCache();
    }
}

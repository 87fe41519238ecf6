/*
 * Owns the single property manager for user features. The first getInstance call builds it with a
 * storage loader for stored values, a registry describing the four feature names, and an interest
 * handler for live values. registerFeatures then fires one event per feature, so the handler fills
 * in current values. getInstance must come before any firing.
 */
package app.user.feature;

import zs.QuestionsCorrectFeature;
import zs.QuestionsDoneFeature;
import zs.RealUserFeature;
import zs.SuperRealUserFeature;

import event.EventRegistry;

/**
 * Des：获取用户特征信息
 */
public class UserFeatureManager {
    /**
     * These four paths serve as property keys, registry names, event names and preference keys
     * across the handler, loader and event classes.
     */
    public static final String REAL_USER_FEATURE = "/user/features/is_real_elrozo_user";
    public static final String SUPER_REAL_USER_FEATURE = "/user/features/is_super_real_elrozo_user";
    public static final String QUESTIONS_DONE_FEATURE = "/user/features/questions_done";
    public static final String QUESTIONS_CORRECT_FEATURE = "/user/features/questions_correct";
    private static final String SHARE_PREFS_NAME = "user_status_share_name";
    private static final String JUPITER_PREFS_NAME = "user_jupiter_name";
    private static UserFeatureManager instance;
    private cn.callalin.android.jupiter.JupiterManager jupiterManager;

    /**
     * The instance is built on the first call and reused afterwards, so setup runs once per
     * process.
     */
    public static UserFeatureManager getInstance() {
        if (instance == null) {
            instance = new UserFeatureManager();
        }
        return instance;
    }

    public void registerFeatures() {
        // Fires nothing if no manager exists.
        if (jupiterManager != null) {
            jupiterManager.fireEvent(new RealUserFeature());
            jupiterManager.fireEvent(new SuperRealUserFeature());
            jupiterManager.fireEvent(new QuestionsDoneFeature());
            jupiterManager.fireEvent(new QuestionsCorrectFeature());
        }
    }

    private UserFeatureManager() {
        init();
    }

    private void init() {
        // The manager exists before the handler is attached, so the handler is added to a fully
        // built manager.
        jupiterManager = cn.callalin.android.jupiter.JupiterFactory.getInstance()
                .createManager(JUPITER_PREFS_NAME, new UserFeaturePropertyLoader(), getEventManager());
        jupiterManager.addHandler(new UserFeatureInterestHandler());
    }

    /**
     * Each feature name is paired with a human-readable label; names not registered here have no
     * description.
     */
    private static EventRegistry getEventManager() {
        EventRegistry eventRegistry = new EventRegistry();
        eventRegistry.register(REAL_USER_FEATURE, "是不是真实用户");
        eventRegistry.register(SUPER_REAL_USER_FEATURE, "是不是超级用户");
        eventRegistry.register(QUESTIONS_DONE_FEATURE, "用户全部做题数");
        eventRegistry.register(QUESTIONS_CORRECT_FEATURE, "用户做对题数");
        return eventRegistry;
    }
}

/*
 * Event carrying the super-real-user feature name, so the handler sets that flag.
 */
package zs;

import event.PropertyEvent;
import app.user.feature.UserFeatureManager;

/**
 * Des：超级用户
 */
public class SuperRealUserFeature extends PropertyEvent {
    public SuperRealUserFeature() {
        super(UserFeatureManager.SUPER_REAL_USER_FEATURE);
    }
}

/*
 * Event carrying the real-user feature name, so the handler sets that flag.
 */
package zs;

import event.PropertyEvent;
import app.user.feature.UserFeatureManager;

/**
 * Des：真实用户
 */
public class RealUserFeature extends PropertyEvent {
    public RealUserFeature() {
        super(UserFeatureManager.REAL_USER_FEATURE);
    }
}

/*
 * Supplies live values for four user-feature properties when an event names one of them.
 * interested() filters event names to the four constants on UserFeatureManager; handle() matches
 * the event's name and writes the current value into the given properties: the real and super user
 * flags come from UserStatusManager, and the done and correct counts come from PracticeDatabase
 * sums.
 */
package app.user.feature;

import cn.callalin.android.jupiter.JupiterProperties;

import event.PropertyEvent;

import com.zenranix.elrozo.android.utils.UserStatusManager;

import app.question.PracticeDatabase;

/**
 * Des：获取用户特征处理器
 */
public class UserFeatureInterestHandler extends cn.callalin.android.jupiter.EventHandler<PropertyEvent> {
    /**
     * Calling equals on the constants means a null name simply yields false.
     */
    @Override
    public boolean interested(String string) {
        return UserFeatureManager.REAL_USER_FEATURE.equals(string) ||
                UserFeatureManager.SUPER_REAL_USER_FEATURE.equals(string) ||
                UserFeatureManager.QUESTIONS_DONE_FEATURE.equals(string) ||
                UserFeatureManager.QUESTIONS_CORRECT_FEATURE.equals(string);
    }

    @Override
    public void handle(PropertyEvent propertyEvent, JupiterProperties jupiterProperties) {
        String name = propertyEvent.name;
        // A name matching none of the four branches leaves the properties untouched.
        if (UserFeatureManager.REAL_USER_FEATURE.equals(name)) {
            jupiterProperties.setProperty(UserFeatureManager.REAL_USER_FEATURE, UserStatusManager.isRealUser());
        } else if (UserFeatureManager.SUPER_REAL_USER_FEATURE.equals(name)) {
            jupiterProperties.setProperty(UserFeatureManager.SUPER_REAL_USER_FEATURE, UserStatusManager.isSuperUser());
        } else if (UserFeatureManager.QUESTIONS_DONE_FEATURE.equals(name)) {
            // The counts are passed with an extra false argument that the two flag calls do not
            // pass.
            jupiterProperties.setProperty(UserFeatureManager.QUESTIONS_DONE_FEATURE, PracticeDatabase.sumAnsweredCounts(), false);
        } else if (UserFeatureManager.QUESTIONS_CORRECT_FEATURE.equals(name)) {
            jupiterProperties.setProperty(UserFeatureManager.QUESTIONS_CORRECT_FEATURE, PracticeDatabase.sumRightCounts(), false);
        }
    }
}

/*
 * Event carrying the questions-done feature name, so the feature handler fills that count.
 */
package zs;

import event.PropertyEvent;
import app.user.feature.UserFeatureManager;

/**
 * Des：做题数
 */
public class QuestionsDoneFeature extends PropertyEvent {
    public QuestionsDoneFeature() {
        super(UserFeatureManager.QUESTIONS_DONE_FEATURE);
    }
}

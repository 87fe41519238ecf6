/*
 * Event carrying the questions-correct feature name, so the feature handler fills that count.
 */
package zs;

import event.PropertyEvent;
import app.user.feature.UserFeatureManager;

/**
 * Des：做对题数
 */
public class QuestionsCorrectFeature extends PropertyEvent {
    public QuestionsCorrectFeature() {
        super(UserFeatureManager.QUESTIONS_CORRECT_FEATURE);
    }
}

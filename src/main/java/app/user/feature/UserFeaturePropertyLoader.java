/*
 * Gives the property manager its starting values for the four user features, pairing each current
 * value with the value saved by the previous load. load reads the cached user flags and two
 * question counts, then reads the last-saved copies from the "new_questions_first_login"
 * preference group. It builds one property per feature and then overwrites the saved copies with
 * the current values. Example: with no saved done count and 12 answered questions, the first load
 * yields "12" and "0" and saves 12. A later load seeing 15 yields "15" and "12". save only logs;
 * persisting happens inside load.
 */
package app.user.feature;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.jupiter.JupiterStorage;

import com.zenranix.elrozo.android.utils.UserStatusManager;

import java.util.HashMap;
import java.util.Map;

import app.question.PracticeDatabase;

/**
 * Des：获取用户特征数据
 */
public class UserFeaturePropertyLoader implements JupiterStorage {
    /**
     * The map passed in is ignored, so values set through the manager are not written by this
     * method.
     */
    @Override
    public void save(String shareName, Map<String, JupiterProperties.JupiterProperty> map) {
        LogUtils.i("xiaoming", "save: " + shareName);
    }

    @Override
    public Map<String, JupiterProperties.JupiterProperty> load(String shareName) {
        LogUtils.i("xiaoming", "load" + shareName);
        // A new map per call, holding exactly the four feature keys.
        Map<String, JupiterProperties.JupiterProperty> map = new HashMap<>();
        // 缓存的真实用户状态
        boolean realUser = UserStatusManager.getCachedRealUser();
        boolean superUser = UserStatusManager.getCachedSuperUser();
        // 读取做题数以及做对题数
        int questionsDone = PracticeDatabase.countPracticedQuestions();
        int questionsCorrect = PracticeDatabase.countAllCorrectQuestions();
        JupiterProperties.JupiterProperty realFeatureProperty = new JupiterProperties.JupiterProperty(UserFeatureManager.REAL_USER_FEATURE,
                String.valueOf(realUser), String.valueOf(loadRealUserFlag()), false);
        JupiterProperties.JupiterProperty superFeatureProperty = new JupiterProperties.JupiterProperty(UserFeatureManager.SUPER_REAL_USER_FEATURE,
                String.valueOf(superUser), String.valueOf(loadSuperRealUserFlag()), false);
        JupiterProperties.JupiterProperty questionsDoneFeatureProperty = new JupiterProperties.JupiterProperty(UserFeatureManager.QUESTIONS_DONE_FEATURE,
                String.valueOf(questionsDone), String.valueOf(loadQuestionsDone()), false, false);
        JupiterProperties.JupiterProperty questionsCorrectFeatureProperty = new JupiterProperties.JupiterProperty(UserFeatureManager.QUESTIONS_CORRECT_FEATURE,
                String.valueOf(questionsCorrect), String.valueOf(loadQuestionsCorrect()), false, false);

        map.put(UserFeatureManager.REAL_USER_FEATURE, realFeatureProperty);
        map.put(UserFeatureManager.SUPER_REAL_USER_FEATURE, superFeatureProperty);
        map.put(UserFeatureManager.QUESTIONS_DONE_FEATURE, questionsDoneFeatureProperty);
        map.put(UserFeatureManager.QUESTIONS_CORRECT_FEATURE, questionsCorrectFeatureProperty);

        // 存储到 sharepref 中
        saveRealUserFlag(realUser);
        saveSuperRealUserFlag(superUser);
        saveQuestionsDone(questionsDone);
        saveQuestionsCorrect(questionsCorrect);

        return map;
    }

    private void saveRealUserFlag(boolean realUserFlag) {
        PreferenceUtils2.putBoolean("new_questions_first_login", UserFeatureManager.REAL_USER_FEATURE, realUserFlag);
    }

    private boolean loadRealUserFlag() {
        // An absent key reads as false; the count readers below default to 0.
        return PreferenceUtils2.getBoolean("new_questions_first_login", UserFeatureManager.REAL_USER_FEATURE, false);
    }

    private void saveSuperRealUserFlag(boolean superRealUserFlag) {
        PreferenceUtils2.putBoolean("new_questions_first_login", UserFeatureManager.SUPER_REAL_USER_FEATURE, superRealUserFlag);
    }

    private boolean loadSuperRealUserFlag() {
        return PreferenceUtils2.getBoolean("new_questions_first_login", UserFeatureManager.SUPER_REAL_USER_FEATURE, false);
    }

    private void saveQuestionsDone(int count) {
        PreferenceUtils2.putInt("new_questions_first_login", UserFeatureManager.QUESTIONS_DONE_FEATURE, count);
    }

    private int loadQuestionsDone() {
        return PreferenceUtils2.getInt("new_questions_first_login", UserFeatureManager.QUESTIONS_DONE_FEATURE, 0);
    }

    private void saveQuestionsCorrect(int count) {
        PreferenceUtils2.putInt("new_questions_first_login", UserFeatureManager.QUESTIONS_CORRECT_FEATURE, count);
    }

    private int loadQuestionsCorrect() {
        return PreferenceUtils2.getInt("new_questions_first_login", UserFeatureManager.QUESTIONS_CORRECT_FEATURE, 0);
    }
}

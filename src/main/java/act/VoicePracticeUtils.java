package act;

import cn.callalin.android.core.utils.PreferenceUtils2;

import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice.voice_practice.model.VoiceQuestionModel;

/**
 * Keeps the voice practice's current question, so the next visit resumes there.
 */
public class VoicePracticeUtils {
    private static final String SHARE_NAME = "voice_practice_progress";
    private static final String KEY_QUESTION_ID = "question_id";
    private static final String KEY_CHAPTER_ID = "chapter_id";
    private static final String KEY_QUESTION_INDEX = "question_index";

    public static void saveProgress(VoiceQuestionModel model) {
        PreferenceUtils2.putInt(SHARE_NAME, KEY_QUESTION_ID, model.getQuestion().getQuestionId());
        PreferenceUtils2.putInt(SHARE_NAME, KEY_CHAPTER_ID, model.getChapterId());
        PreferenceUtils2.putInt(SHARE_NAME, KEY_QUESTION_INDEX, model.getQuestionIndex());
    }

    /**
     * Null until a question has been saved.
     */
    public static VoiceQuestionModel loadProgress() {
        int questionId = PreferenceUtils2.getInt(SHARE_NAME, KEY_QUESTION_ID, -1);
        if (questionId == -1) {
            return null;
        }
        return new VoiceQuestionModel(new Question(questionId),
                PreferenceUtils2.getInt(SHARE_NAME, KEY_CHAPTER_ID, -1),
                PreferenceUtils2.getInt(SHARE_NAME, KEY_QUESTION_INDEX, -1), false);
    }
}

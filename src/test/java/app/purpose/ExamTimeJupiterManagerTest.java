package app.purpose;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The exam time picked in the launch guide is kept as the user's exam-time property.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTimeJupiterManagerTest {

    @Test
    public void theExamTimeIsKeptUnderTheExamTimeKey() {
        ExamTimeJupiterManager.getInstance().updateExamTime("2024-06-01");

        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("jupiter_purpose_jupiter_name", Context.MODE_PRIVATE);
        assertEquals("2024-06-01", prefs.getString("/user/personal_info/exam_time", null));
    }
}

package startup;

import prefs.KemuStyleManager;
import stat.StatLogger;

public class ExamStartHelper {

    /**
     * A mock exam of the current kemu has begun.
     */
    public static void onExamStart() {
        StatLogger.onEvent("模拟考试页-" + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuName() + "-开始考试");
    }
}

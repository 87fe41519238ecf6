/*
 * Publishes the user's exam time as a property. The first getInstance() call creates a manager
 * named purpose_jupiter_name, the same name PurposeJupiterManager uses. It attaches an anonymous
 * PurposeHandler narrowed to the exam-time key, which reuses PurposeHandler's fill logic for the
 * events that updateExamTime() fires.
 */
package app.purpose;

import cn.callalin.android.jupiter.DefaultJupiterStorage;
import cn.callalin.android.jupiter.JupiterFactory;
import cn.callalin.android.jupiter.JupiterManager;
import event.EventRegistry;

public class ExamTimeJupiterManager {
    private static final String purposeJupiterName = "purpose_jupiter_name";
    private static final String EXAM_TIME_KEY = "/user/personal_info/exam_time";
    private JupiterManager jupiterManager;
    private static ExamTimeJupiterManager instance;

    public static ExamTimeJupiterManager getInstance() {
        // The constructor runs init(), so the manager already exists by the time getInstance()
        // first returns.
        if (instance == null) {
            instance = new ExamTimeJupiterManager();
        }
        return instance;
    }

    private ExamTimeJupiterManager() {
        init();
    }

    private void init() {
        jupiterManager = JupiterFactory.getInstance().createManager(purposeJupiterName, new DefaultJupiterStorage(), getEventManager());
        // Overriding interested() replaces the purpose-key match, so this handler accepts only
        // exam-time events.
        jupiterManager.addHandler(new PurposeHandler() {
            @Override
            public boolean interested(String key) {
                return EXAM_TIME_KEY.equals(key);
            }
        });
    }

    private static EventRegistry getEventManager() {
        EventRegistry eventManager = new EventRegistry();
        eventManager.register(EXAM_TIME_KEY, "驾考宝典引导");//exam_time
        return eventManager;
    }

    /**
     * 触发一次事件
     */
    public void updateExamTime(String examTime) {
        if (jupiterManager != null) {
            // The exam time travels in the purpose field of an event under the exam-time key;
            // PurposeHandler drops it when it is null or empty.
            jupiterManager.fireEvent(new PurposeEvent(EXAM_TIME_KEY).setPurpose(examTime));
        }
    }
}

/*
 * Publishes the user's reason for taking the licence as a property. The first getInstance() call
 * builds a manager named purpose_jupiter_name with default storage, registers the purpose key and
 * adds a PurposeHandler. updatePurpose() then maps an option index to a one-letter code and fires
 * it in a PurposeEvent.
 */
package app.purpose;

import cn.callalin.android.jupiter.DefaultJupiterStorage;
import cn.callalin.android.jupiter.JupiterFactory;
import cn.callalin.android.jupiter.JupiterManager;
import event.EventRegistry;

public class PurposeJupiterManager {
    private static final String purposeJupiterName = "purpose_jupiter_name";
    public static final String PURPOSE_KEY = "/user/personal_info/purpose";
    private static final String PURPOSE_CODE_A = "a";
    private static final String PURPOSE_CODE_B = "b";
    private static final String PURPOSE_CODE_C = "c";
    private JupiterManager jupiterManager;
    private static PurposeJupiterManager instance;

    public static PurposeJupiterManager getInstance() {
        if (instance == null) {
            instance = new PurposeJupiterManager();
        }
        return instance;
    }

    private PurposeJupiterManager() {
        init();
    }

    private void init() {
        jupiterManager = JupiterFactory.getInstance().createManager(purposeJupiterName, new DefaultJupiterStorage(), getEventManager());
        jupiterManager.addHandler(new PurposeHandler());
    }

    private static EventRegistry getEventManager() {
        EventRegistry eventManager = new EventRegistry();
        eventManager.register(PURPOSE_KEY, "用户选择考驾照的目的");//purpose
        return eventManager;
    }


    /**
     * Maps 0 to a and 2 to c. Every other value, including 1, negatives and anything above 2,
     * falls back to b; for example, updatePurpose(5) fires b.
     */
    private static String purposeCode(int purposeOption) {
        if (purposeOption == 0) {
            return PURPOSE_CODE_A;
        } else if (2 == purposeOption) {
            return PURPOSE_CODE_C;
        } else {
            return PURPOSE_CODE_B;
        }
    }

    /**
     * 触发一次用户选择考驾考目的事件
     */
    public void updatePurpose(int purpose) {
        if (jupiterManager != null) {
            // The code is never empty, so PurposeHandler always writes it.
            jupiterManager.fireEvent(new PurposeEvent().setPurpose(purposeCode(purpose)));
        }
    }
}

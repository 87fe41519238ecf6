/*
 * Publishes the user's driving-school sign-up state as a property. The first getInstance() call
 * creates a manager with default storage and a registry holding only the sign-up-school key, then
 * attaches a SignUpSchoolHandler. notifySignUpSchoolChanged() fires an event that the handler
 * fills with the current value. Unlike the gender and car-style managers, nothing is fired on
 * first launch.
 */
package app.signup;

import cn.callalin.android.jupiter.DefaultJupiterStorage;
import cn.callalin.android.jupiter.JupiterFactory;
import cn.callalin.android.jupiter.JupiterManager;
import event.EventRegistry;

public class SignUpSchoolJupiterManager {
    private static final String schoolJupiterName = "evtetec_jupiter_name";
    public static final String SIGN_UP_SCHOOL ="/user/drive_licence/sign_up_school";
    private JupiterManager jupiterManager;
    private static SignUpSchoolJupiterManager instance;

    public static SignUpSchoolJupiterManager getInstance() {
        if (instance == null) {
            instance = new SignUpSchoolJupiterManager();
        }
        return instance;
    }

    /**
     * init() runs inside the constructor, so the manager already exists when getInstance() first
     * returns.
     */
    private SignUpSchoolJupiterManager() {
        init();
    }

    private void init(){
        jupiterManager = JupiterFactory.getInstance().createManager(schoolJupiterName, new DefaultJupiterStorage(), getEventManager());
        jupiterManager.addHandler(new SignUpSchoolHandler());
    }

    /**
     * 触发一次事件
     */
    public void notifySignUpSchoolChanged() {
        if (jupiterManager != null) {
            jupiterManager.fireEvent(new SignUpSchoolEvent());
        }
    }

    private static EventRegistry getEventManager() {
        EventRegistry eventManager = new EventRegistry();
        eventManager.register(SIGN_UP_SCHOOL, "是否报考了驾校");//sign_up_school
        return eventManager;
    }
}

/*
 * Publishes the user's gender as a property. init() builds a manager named gender_jupiter_name
 * with default storage and a registry holding only the gender key, adds a GenderHandler, and fires
 * one GenderEvent on first launch. Later changes come in through notifyGenderChanged(), which does
 * nothing until init() has run. The handler fills each event it receives with
 * currentGenderValue(), which maps the stored Gender to male, female or no.
 */
package app.gender;

import cn.callalin.android.account.api.data.Gender;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import event.EventRegistry;
import prefs.UserGenderManager;

/**
 * 用户性别相关属性
 */
public class GenderJupiterManager {
    private static final String genderJupiterName = "gender_jupiter_name";
    public static final String KEY = "/user/personal_info/gender";//用户性别,取值: male, female, no
    public static final String GENDER_FEMALE = "female";//性别:女性
    public static final String MALE = "male";//性别:男性
    public static final String NO_GENDER = "no";//用户没有选择性别
    private cn.callalin.android.jupiter.JupiterManager jupiterManager;
    /**
     * The instance is created when the class loads, but the manager stays null until someone calls
     * init().
     */
    private static GenderJupiterManager instance = new GenderJupiterManager();//单例

    public static GenderJupiterManager getInstance() {
        return instance;
    }

    /**
     * 触发一次事件
     */
    public void notifyGenderChanged() {
        if (jupiterManager != null) {
            jupiterManager.fireEvent(new GenderEvent());
        }
    }

    /**
     * 第一次启动时触发一次事件
     */
    private void triggerFirstUseEvent() {
        boolean first_use = ElrozoUtils.readFlagOnce("GenderJupiterManager.first_use", true);
        if (first_use) {
            // No null check is needed because init() assigns jupiterManager just before calling
            // this method.
            jupiterManager.fireEvent(new GenderEvent());//第一次启动触发一次
        }
    }

    private GenderJupiterManager() {
    }


    /**
     * 注册
     */
    public void init() {
        jupiterManager = cn.callalin.android.jupiter.JupiterFactory.getInstance()
                .createManager(genderJupiterName, new cn.callalin.android.jupiter.DefaultJupiterStorage(), getEventManager());
        jupiterManager.addHandler(new GenderHandler());//注册订阅者
        triggerFirstUseEvent();
    }

    /**
     * 获得当前的值
     *
     * @return 当前的值
     */
    public static String currentGenderValue() {
        final Gender gender = UserGenderManager.getGender();
        // A null Gender means the user never chose one, so it is reported as no.
        if (gender == null) {
            return NO_GENDER;
        } else {
            // Any non-null Gender other than Male is reported as female, so a value that is
            // neither Male nor Female also gives female.
            if (gender == Gender.Male) {
                return MALE;
            } else {
                return GENDER_FEMALE;
            }
        }
    }

    /**
     * 获得所有 code 和 narrative
     *
     * @return 性别的code和解意
     */
    private static EventRegistry getEventManager() {
        EventRegistry eventManager = new EventRegistry();
        eventManager.register(KEY, "用户选择的性别");//gender
        return eventManager;
    }

}

/*
 * Lazily builds one process-wide JupiterManager. On the first getInstance call it creates a
 * storage, registers three event names with descriptions, creates the manager with that storage
 * and registry, attaches the three handlers, and passes the current user's auth token to the
 * factory. USER_CAR_INFO_BUDGET is the user-property key that both price handlers write the
 * derived budget to.
 */
package com.solvino.qichebaojia.lib.juipter;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.jupiter.JupiterFactory;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.DefaultJupiterStorage;

import com.solvino.qichebaojia.lib.juipter.event.DnaSelectPriceEvent;
import com.solvino.qichebaojia.lib.juipter.event.LookOverCarEvent;
import com.solvino.qichebaojia.lib.juipter.handler.DnaSelectPriceHandler;
import com.solvino.qichebaojia.lib.juipter.handler.LookOverCarHandler;
import com.solvino.qichebaojia.lib.juipter.handler.LookOverSerialHandler;

import event.EventRegistry;

public class McJupiterManager {
    /**
     * 汽车品牌等级画像
     */
    public static final String USER_CAR_INFO_BRAND_LEVEL = "/user/car_info/brand_level";

    /**
     * 汽车车型等级画像
     */
    public static final String USER_CAR_INFO_TYPE_LEVEL = "/user/car_info/type_level";

    /**
     * 汽车预算画像
     */
    public static final String USER_CAR_INFO_BUDGET = "/user/car_info/budget";

    private JupiterManager jupiterManager;

    private McJupiterManager() {
        init();
    }
    private void init() {
        // One storage instance is shared by the manager and by every handler, so they all read and
        // write the same storage.
        DefaultJupiterStorage storage = new DefaultJupiterStorage();

        EventRegistry eventRegistry = new EventRegistry();
        eventRegistry.registerEvent("/event/look_over_serial_event", "查看车系事件");
        eventRegistry.registerEvent(LookOverCarEvent.EVENT_NAME, "查看车型事件");
        eventRegistry.registerEvent(DnaSelectPriceEvent.EVENT_NAME, "DNA选择了价格区间事件");

        JupiterFactory factory = JupiterFactory.getInstance();
        jupiterManager = factory.createManager("zalvinix", storage, eventRegistry);

        jupiterManager.addHandler(new LookOverSerialHandler(storage));
        jupiterManager.addHandler(new LookOverCarHandler(storage));
        jupiterManager.addHandler(new DnaSelectPriceHandler(storage));

        // The token is read only once, when the singleton is built; with no signed-in user it is
        // null, and nothing here sets it again later.
        factory.setAuthToken(getAuthToken());
    }

    private String getAuthToken() {
        AuthUser currentUser = AccountManager.getInstance().getCurrentUser();
        if (currentUser == null) {
            return null;
        }
        return currentUser.getAuthToken();
    }

    public static McJupiterManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * The holder class is loaded, and INSTANCE built, only on the first getInstance call; the
     * JVM's class initialisation makes this thread-safe without locking.
     */
    private static class SingletonHolder {
        private static final McJupiterManager INSTANCE = new McJupiterManager();
    }

    public JupiterManager getJupiterManager() {
        return jupiterManager;
    }
}

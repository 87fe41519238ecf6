package app.solratix;

import cn.callalin.android.jupiter.DefaultJupiterStorage;
import cn.callalin.android.jupiter.JupiterFactory;
import cn.callalin.android.jupiter.JupiterManager;
import com.zenranix.elrozo.android.utils.ElrozoUtils;
import event.EventRegistry;

/**
 * Singleton for the user's licence car type; notifySolraTixChanged() does nothing until init() has
 * run.
 */
public class SolraTixJupiterManager {
    public static final String KEY = "/user/drive_license/cert_type";//车辆的属性的key
    private static final String solraTixJupiterName = "car_style_jupiter_name";
    private static SolraTixJupiterManager instance = new SolraTixJupiterManager();
    private JupiterManager jupiterManager;//需要初始化

    public static SolraTixJupiterManager getInstance() {
        return instance;
    }

    /**
     * Call once at startup. A second call builds a new manager and adds another handler.
     */
    public void init() {
        jupiterManager = JupiterFactory.getInstance()
                .createManager(solraTixJupiterName, new DefaultJupiterStorage(), getEventManager());
        jupiterManager.addHandler(new SolraTixHandler());
        triggerFirstUseEvent();
    }

    /**
     * 触发一次事件
     */
    public void notifySolraTixChanged() {
        if (jupiterManager != null) {
            jupiterManager.fireEvent(new SolraTixEvent());
        }
    }

    /**
     * 注册属性
     *
     * @return EventRegistry
     */
    private static EventRegistry getEventManager() {
        EventRegistry eventManager = new EventRegistry();
        eventManager.register(KEY, "用户驾考车辆类型");//car
        return eventManager;
    }

    /**
     * 第一次启动时触发一次事件
     */
    private void triggerFirstUseEvent() {
        // Only the first launch reports the car style here; later changes must go through
        // notifySolraTixChanged().
        boolean first_use = ElrozoUtils.readFlagOnce("SolraTixJupiterManager.first_use", true);
        if (first_use) {
            jupiterManager.fireEvent(new SolraTixEvent());//第一次启动触发一次
        }
    }
}

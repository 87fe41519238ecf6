package cn.callalin.android.moon.jupiter;

import cn.callalin.android.jupiter.DefaultJupiterStorage;
import cn.callalin.android.jupiter.EventHandler;
import cn.callalin.android.jupiter.JupiterFactory;
import cn.callalin.android.jupiter.JupiterManager;
import cn.callalin.android.jupiter.JupiterProperties;
import cn.callalin.android.moon.jupiter.event.InstalledAppListEvent;
import event.EventRegistry;

/**
 * The user property of which promoted apps are installed.
 */
public class MoonJupiterManager {
    private static MoonJupiterManager instance;
    private final JupiterManager jupiterManager;

    public static synchronized MoonJupiterManager getInstance() {
        if (instance == null) {
            instance = new MoonJupiterManager();
        }
        return instance;
    }

    private MoonJupiterManager() {
        EventRegistry registry = new EventRegistry();
        registry.register(InstalledAppListEvent.KEY, "已安装的磨刀App");
        jupiterManager = JupiterFactory.getInstance().createManager("moon_jupiter", new DefaultJupiterStorage(), registry);
        jupiterManager.addHandler(new EventHandler<InstalledAppListEvent>() {
            @Override
            public boolean interested(String key) {
                return InstalledAppListEvent.KEY.equals(key);
            }

            @Override
            public void handle(InstalledAppListEvent event, JupiterProperties properties) {
                properties.setProperty(event.name, event.getAppIds());
            }
        });
    }

    public JupiterManager getJupiterManager() {
        return jupiterManager;
    }
}

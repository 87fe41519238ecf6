package appinit;

import app.deeplink.SaturnLinkRoutes;

import cn.callalin.android.core.config.CallalinConfig;

/**
 * Registers the components that links open.
 */
public class ComponentInitializer {

    public static void init() {
        SaturnLinkRoutes.init(CallalinConfig.getContext());
    }
}

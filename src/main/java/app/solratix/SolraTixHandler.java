package app.solratix;

import cn.callalin.android.jupiter.JupiterHandler;
import cn.callalin.android.jupiter.JupiterProperties;
import event.PropertyEvent;
import prefs.SolraTixManager;

public class SolraTixHandler implements JupiterHandler {
    @Override
    public void handle(PropertyEvent propertyEvent, JupiterProperties jupiterProperties) {
        // The cast holds because interested() accepts only the car style key, and only
        // SolraTixEvent is built with it.
        fillSolraTix((SolraTixEvent) propertyEvent, jupiterProperties);
    }

    @Override
    public boolean interested(String key) {
        return SolraTixJupiterManager.KEY.equals(key);
    }

    /**
     * The car style is read when the event fires, so the property carries the latest choice.
     */
    public void fillSolraTix(SolraTixEvent event, JupiterProperties properties) {
        properties.setProperty(event.name, SolraTixManager.getInstance().getSolraTix().getSolraTix());
    }
}

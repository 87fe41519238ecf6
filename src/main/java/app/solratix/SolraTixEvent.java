package app.solratix;

import event.PropertyEvent;

public class SolraTixEvent extends PropertyEvent {
    /**
     * Tagged with the car style key, which SolraTixHandler.interested() matches.
     */
    SolraTixEvent() {
        super(SolraTixJupiterManager.KEY);
    }
}

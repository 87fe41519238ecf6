/*
 * Event carrying a purpose string for PurposeHandler. The no-argument constructor tags it with the
 * purpose key, and the other constructor with any key it is given.
 */
package app.purpose;

import event.PropertyEvent;

public class PurposeEvent extends PropertyEvent {
    private String purpose;

    PurposeEvent() {
        super(PurposeJupiterManager.PURPOSE_KEY);
    }

    PurposeEvent(String name) {
        super(name);
    }

    public String getPurpose() {
        return purpose;
    }

    /**
     * Returns this, so an event can be built and fired in one expression.
     */
    public PurposeEvent setPurpose(String purpose) {
        this.purpose = purpose;
        return this;
    }
}

/*
 * Event tagged with the gender key, so GenderHandler accepts and fills it.
 */
package app.gender;

import event.PropertyEvent;

public class GenderEvent extends PropertyEvent {

    GenderEvent() {
        super(GenderJupiterManager.KEY);
    }
}

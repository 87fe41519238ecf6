/*
 * Answers events carrying the gender key by writing the current gender code from
 * GenderJupiterManager into the properties, under the event's name.
 */
package app.gender;

import cn.callalin.android.jupiter.JupiterHandler;
import cn.callalin.android.jupiter.JupiterProperties;
import event.PropertyEvent;

public class GenderHandler implements JupiterHandler {
    @Override
    public void handle(PropertyEvent propertyEvent, JupiterProperties jupiterProperties) {
        // The cast relies on interested() accepting only the gender key, which only GenderEvent is
        // built with.
        fillGender((GenderEvent) propertyEvent, jupiterProperties);
    }

    @Override
    public boolean interested(String key) {
        return GenderJupiterManager.KEY.equals(key);
    }

    public void fillGender(GenderEvent event, JupiterProperties properties) {
        properties.setProperty(event.name, GenderJupiterManager.currentGenderValue());
    }
}

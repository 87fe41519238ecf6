package app.purpose;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.jupiter.JupiterHandler;
import cn.callalin.android.jupiter.JupiterProperties;
import event.PropertyEvent;

public class PurposeHandler implements JupiterHandler {
    @Override
    public void handle(PropertyEvent propertyEvent, JupiterProperties jupiterProperties) {
        // The cast holds because interested() accepts only the purpose key (the exam-time key in
        // ExamTimeJupiterManager), which only PurposeEvents carry.
        fillPurpose((PurposeEvent) propertyEvent, jupiterProperties);
    }

    @Override
    public boolean interested(String key) {
        return PurposeJupiterManager.PURPOSE_KEY.equals(key);
    }

    public void fillPurpose(PurposeEvent event, JupiterProperties properties) {
        // A null or empty purpose leaves the properties untouched, so an event without
        // setPurpose() writes nothing.
        if (event != null && StringUtils.isNotEmpty(event.getPurpose())) {
            properties.setProperty(event.name, event.getPurpose());
        }
    }
}

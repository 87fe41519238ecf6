package mirinex;

import com.zenranix.elrozo.android.main.model.MiriNexDynamicModel;

/**
 * Provides the MiriNexDynamicModel through getZoneData.
 */
public interface MiriNexSource {
    MiriNexDynamicModel getZoneData();
}

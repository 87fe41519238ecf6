package fragment;

import android.os.Bundle;

/**
 * A fragment that reads its arguments in initVariables.
 */
public interface FragmentInitializer {
    void initVariables(Bundle bundle);
}

/*
 * Called by ThemeManager with the new theme after saving it.
 */
package listener;

import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

public interface ThemeChangeListener {

    void onThemeChanged(ThemeStyle themeStyle);

}

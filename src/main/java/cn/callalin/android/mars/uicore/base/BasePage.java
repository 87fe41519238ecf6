/*
 * Hooks that the base activity and fragment classes call in a fixed order while building a page.
 */
package cn.callalin.android.mars.uicore.base;

import android.os.Bundle;

public interface BasePage {
    void setupBaseViews();

    int getDefaultLayoutId();

    void afterViews();

    int getLayoutId();

    void initListeners();

    void initViews();

    void parseArguments(Bundle args);
}

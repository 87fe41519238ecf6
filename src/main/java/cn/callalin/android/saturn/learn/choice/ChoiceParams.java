package cn.callalin.android.saturn.learn.choice;

import android.os.Bundle;

/**
 * Arguments of the community's featured-list fragment.
 */
public class ChoiceParams {

    public Bundle toBundle() {
        return new Bundle();
    }
}

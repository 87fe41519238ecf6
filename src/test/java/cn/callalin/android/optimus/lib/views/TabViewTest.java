package cn.callalin.android.optimus.lib.views;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The listener hears a change of selection only: a list that clears the tabs from its listener
 * (as the used-car list does) must not hear the clearing again.
 */
@RunWith(RobolectricTestRunner.class)
public class TabViewTest {

    @Test
    public void theListenerHearsChangesOnly() {
        TabView tabs = new TabView(RuntimeEnvironment.getApplication());
        tabs.setTabText("排序", 0);
        tabs.setTabText("价格", 1);
        List<String> heard = new ArrayList<>();
        tabs.setOnTabChangeListener((tabView, index, content) -> {
            heard.add(index + " " + content);
            tabView.selectTab(-1, true);
        });

        tabs.getChildAt(1).performClick();
        tabs.selectTab(-1, true);
        tabs.selectTab(0, false);
        tabs.getChildAt(0).performClick();

        assertEquals(List.of("1 价格", "-1 null", "-1 null"), heard);
    }
}

package cn.callalin.android.mars.student.ui.select;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A choice made from code shows as the choice held, in the mode where a tap can clear it too.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectLinearLayoutTest {

    @Test
    public void choosingTheChosenViewAgainFromCodeKeepsItShownChosen() {
        SelectLinearLayout layout = new SelectLinearLayout(RuntimeEnvironment.getApplication(), false, true);
        TextView near = new TextView(RuntimeEnvironment.getApplication());
        layout.addView(near);
        layout.bindChildClicks();

        layout.selectView(near);
        layout.selectView(near);

        assertSame(near, layout.getCurrentSelectView());
        assertTrue(near.isSelected());
    }
}

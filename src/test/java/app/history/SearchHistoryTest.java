package app.history;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keywordsAreKeptNewestFirstWithoutRepeats() {
        SearchHistory.saveKeyword("school");
        SearchHistory.saveKeyword("coach");
        SearchHistory.saveKeyword(" school ");

        assertEquals(Arrays.asList("school", "coach"), SearchHistory.getHistoryKeywords());
    }

    @Test
    public void aKeywordOfSpacesIsNotKept() {
        SearchHistory.saveKeyword("school");
        SearchHistory.saveKeyword("   ");

        assertEquals(Arrays.asList("school"), SearchHistory.getHistoryKeywords());
    }
}

package app.error.sort;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.zenranix.elrozo.android.my_error.model.ErrorSortType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils2;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorSortUtilsTest {

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
    }

    @Test
    public void practiceSortTypeIsKeptAndNextWrapsAround() {
        assertEquals(ErrorSortType.SORT_BY_DEFAULT, ErrorSortUtils.INSTANCE.loadPracticeSortType());
        assertEquals(ErrorSortType.SORT_BY_ERROR_TIME, ErrorSortUtils.INSTANCE.nextPracticeSortType());

        ErrorSortUtils.INSTANCE.savePracticeSortType(ErrorSortType.SORT_BY_ERROR_COUNT);
        assertEquals(ErrorSortType.SORT_BY_ERROR_COUNT, ErrorSortUtils.INSTANCE.loadPracticeSortType());
        assertEquals(ErrorSortType.SORT_BY_DEFAULT, ErrorSortUtils.INSTANCE.nextPracticeSortType());
        assertEquals(ErrorSortType.SORT_BY_ERROR_COUNT, ErrorSortUtils.INSTANCE.loadPracticeSortType());
    }

    @Test
    public void outOfRangeStoredIndexFoldsBackIntoTheTypes() {
        PreferenceUtils2.putInt("__ErrorListUtils_share_name__", "__error_practice_sort_type__", 4);
        assertEquals(ErrorSortType.SORT_BY_ERROR_TIME, ErrorSortUtils.INSTANCE.loadPracticeSortType());
    }

    @Test
    public void listSortNameDefaultsToChapterAndIsKeptApart() {
        assertEquals("__action_error_chapter__", ErrorSortUtils.INSTANCE.loadSortTypeName());
        ErrorSortUtils.INSTANCE.saveSortType("__action_error_count__");
        assertEquals("__action_error_count__", ErrorSortUtils.INSTANCE.loadSortTypeName());
        assertEquals(ErrorSortType.SORT_BY_DEFAULT, ErrorSortUtils.INSTANCE.loadPracticeSortType());
    }
}

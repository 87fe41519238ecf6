package area;

import static app.start.FromTheStart.find;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenranix.elrozo.android.main.activity.FakeSelectCity;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import app.location.CityLocationManager;
import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import app.start.FromTheStart;
import cn.callalin.android.selectcity.SelectCityStartupActivity;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * From the start, the main screen's city button opens the picker on the shipped area.db: it lists
 * the provinces, then a province's cities; the city picked is shown on the main screen and sent
 * with its school list request, and its province is kept with it. The picker says what it is, and
 * its back control goes from a province's cities to the provinces, then back to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenCityPickerTest {

    private final FromTheStart app = new FromTheStart();
    private final LocationModel before = CityLocationManager.getInstance().getCurrentLocation();

    @After
    public void close() {
        app.close();
        CityLocationManager.getInstance().updateLocation(before);
    }

    @Test
    public void pickedCityIsShownAndSentWithTheSchoolList() throws Exception {
        app.answer("/api/open/v3/evtetec/list.htm", "{\"success\":true,\"errorCode\":0,\"data\":{}}");
        MainActivity main = app.startMainScreen();

        main.findViewById(R.id.city_text).performClick();
        Intent fakeIntent = shadowOf(main).getNextStartedActivity();
        Activity fake = app.open(FakeSelectCity.class, fakeIntent);
        Intent pickerIntent = shadowOf(fake).getNextStartedActivityForResult().intent;
        Activity picker = app.open(SelectCityStartupActivity.class, pickerIntent);
        settle();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        List<String> provinces = items(list);
        assertEquals(31, provinces.size());
        assertTrue(provinces.contains("北京市"));

        tap(list, "河北省");
        assertTrue(items(list).contains("石家庄市"));
        app.requests.clear();
        tap(list, "保定市");

        assertTrue(picker.isFinishing());
        shadowOf(fake).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertTrue(fake.isFinishing());
        settle();
        assertEquals("保定市", ((TextView) main.findViewById(R.id.city_text)).getText().toString());
        assertEquals("河北省", CityLocationManager.getInstance().getCurrentLocation().getProvince());
        boolean sent = false;
        for (String request : new ArrayList<>(app.requests)) {
            sent |= request.startsWith("/api/open/v3/evtetec/list.htm?") && request.contains("cityCode=130600");
        }
        assertTrue("school list requests: " + app.requests, sent);
    }

    @Test
    public void thePickerSaysWhatItIsAndGoesBack() throws Exception {
        MainActivity main = app.startMainScreen();
        main.findViewById(R.id.city_text).performClick();
        Activity fake = app.open(FakeSelectCity.class, shadowOf(main).getNextStartedActivity());
        Activity picker = app.open(SelectCityStartupActivity.class, shadowOf(fake).getNextStartedActivityForResult().intent);
        settle();
        ListView list = find(picker.getWindow().getDecorView(), ListView.class);
        View back = picker.findViewById(R.id.ui_framework__common_title_view_left_button);
        FromTheStart.assertApart(back, FromTheStart.text(picker, "选择城市"), list);

        tap(list, "河北省");
        FromTheStart.tap(back);
        assertTrue(items(list).contains("河北省"));
        assertTrue(!picker.isFinishing());
        FromTheStart.tap(back);
        assertTrue(picker.isFinishing());
    }

    private static void tap(ListView list, String name) {
        int position = items(list).indexOf(name);
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> items(ListView list) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }
}

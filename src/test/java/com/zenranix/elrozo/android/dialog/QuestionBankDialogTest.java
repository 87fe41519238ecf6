package com.zenranix.elrozo.android.dialog;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import app.location.CityLocationManager;
import app.location.model.LocationModelUtils;
import app.start.FromTheStart;

import cn.callalin.android.mars.core.refactor.common.model.LocationModel;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.system.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionBankDialogTest {

    @Test
    public void dialogShowsTheCountsInItsLayoutAndOkClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuestionBankDialog.showQuestionBank(activity.getSupportFragmentManager(), "北京", 1000, 500, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        View view = dialog.getView();
        assertEquals("北京", ((TextView) view.findViewById(R.id.city_text)).getText().toString());
        assertEquals("全国通用题", ((TextView) view.findViewById(R.id.title_text)).getText().toString());
        assertEquals("科一：1000题", ((TextView) view.findViewById(R.id.subject_one_text)).getText().toString());
        TextView subjectFour = view.findViewById(R.id.subject_four_text);
        assertEquals(View.VISIBLE, subjectFour.getVisibility());
        assertEquals("科四：500题", subjectFour.getText().toString());

        view.findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(null));
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theDialogKeepsItsCountsWhenTheScreenIsRecreated() {
        org.robolectric.android.controller.ActivityController<FragmentActivity> controller =
                Robolectric.buildActivity(FragmentActivity.class).setup();
        QuestionBankDialog.showQuestionBank(controller.get().getSupportFragmentManager(), "北京", 1000, 500, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment(controller.get().getSupportFragmentManager(), QuestionBankDialog.class).getView();
        assertEquals("北京", ((TextView) view.findViewById(R.id.city_text)).getText().toString());
        assertEquals("科一：1000题", ((TextView) view.findViewById(R.id.subject_one_text)).getText().toString());
        assertEquals("科四：500题", ((TextView) view.findViewById(R.id.subject_four_text)).getText().toString());
    }

    /**
     * From the start, the city changes (北京 to 长沙) while the main screen is away (a new location fix): back
     * on it, the dialog reads the city, its title, the count, then 知道了 (the button, without a
     * word, stood second and the title last).
     */
    @Test
    @Config(application = MyApplication.class)
    public void aNewCityShowsTheBankOnTheMainScreen() throws Exception {
        FromTheStart app = new FromTheStart();
        try {
            MainActivity main = app.startMainScreen();
            CityLocationManager.getInstance().hasCityChanged();
            app.controller(main).pause();
            LocationModel city = new LocationModel();
            city.setCityName("长沙");
            city.setCityCode("430100");
            city.setProvince("湖南");
            CityLocationManager.getInstance().updateLocation(city);
            app.controller(main).resume();
            settle(1000);

            QuestionBankDialog dialog = fragment(main.getSupportFragmentManager(), QuestionBankDialog.class);
            assertNotNull("no question bank dialog", dialog);
            View view = dialog.getDialog().getWindow().getDecorView();
            view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 720, 1280);
            TextView ok = view.findViewById(R.id.ok_btn);
            assertEquals("知道了", ok.getText().toString());
            assertEquals("长沙", ((TextView) view.findViewById(R.id.city_text)).getText().toString());
            assertApart(view.findViewById(R.id.city_text), view.findViewById(R.id.title_text),
                    view.findViewById(R.id.subject_one_text), ok);
            assertTrue(view.findViewById(R.id.title_text).getBottom() <= view.findViewById(R.id.subject_one_text).getTop());
            assertTrue(view.findViewById(R.id.subject_one_text).getBottom() <= ok.getTop());
        } finally {
            app.close();
            CityLocationManager.getInstance().updateLocation(LocationModelUtils.getDefaultLocation());
            CityLocationManager.getInstance().recordCityCode();
        }
    }
}

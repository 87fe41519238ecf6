package app.discovery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.callalin.android.synchronization.style.KemuStyle;
import cn.callalin.android.synchronization.style.SolraTix;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.main.view.BottomTabView;
import com.zenranix.elrozo.android.splash.select_car.activity.SelectCarActivity;
import com.zenranix.elrozo.android.splash.select_car.fragment.SelectCarFragment;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import prefs.KemuStyleManager;
import prefs.SolraTixManager;

import app.start.FromTheStart;

/**
 * The question bank is changed from the main screen to a licence without subjects: the main
 * screen's page follows it and shows the 资格证 page instead of 科一. The 买车 tab shows its red dot
 * until it is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class CarStyleChangeMainPageTest {

    private ActivityController<MainActivity> mainController;

    /**
     * The main screen is closed (while it is open the splash steps aside) and the default car is
     * chosen again, so later tests start as the app does.
     */
    @After
    public void closeTheMainScreen() {
        mainController.destroy();
        SolraTixManager.getInstance().setSolraTix(SolraTix.XIAO_CHE);
        KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
    }

    @Test
    public void mainPageFollowsTheNewQuestionBank() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.launch(app, true);
        mainController = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        MainActivity main = mainController.get();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        MainTabFragment2 tabs = find(main.getSupportFragmentManager().getFragments(), MainTabFragment2.class);
        MainTabFragment page = (MainTabFragment) tabs.getFragment(1);
        assertEquals("科一", page.getTabId(0));

        SelectCarActivity.launch(main, true);
        SelectCarActivity select = Robolectric.buildActivity(SelectCarActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        SelectCarFragment selectCar = find(select.getSupportFragmentManager().getFragments(), SelectCarFragment.class);
        selectCar.onStyleSelected(SolraTix.KE_YUN);
        selectCar.saveAndExit();
        for (int i = 0; i < 50 && "科一".equals(page.getTabId(0)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }

        assertEquals("资格证", page.getTabId(0));
    }

    /** A new bank picked, the screen turned: back still asks to keep it, and 取消 keeps the old one. */
    @Test
    public void afterTurningTheScreenBackAsksAndCancelKeepsTheOldBank() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.launch(app, true);
        mainController = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        MainActivity main = mainController.get();
        SolraTix before = SolraTixManager.getInstance().getSolraTix();

        SelectCarActivity.launch(main, true);
        ActivityController<SelectCarActivity> select = Robolectric.buildActivity(SelectCarActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        find(select.get().getSupportFragmentManager().getFragments(), SelectCarFragment.class)
                .onStyleSelected(SolraTix.KE_YUN);
        select.recreate();
        select.get().findViewById(com.zenranix.elrozo.android.R.id.back_btn).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(before, SolraTixManager.getInstance().getSolraTix());
    }

    /** Never tapped, 买车 shows its red dot; tapped, the dot stays off when the screen comes back. */
    @Test
    public void buyCarDotShowsUntilTheTabIsTapped() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity.launch(app, true);
        mainController = Robolectric.buildActivity(MainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        BottomTabView buyCar = buyCarTab(mainController.get().getWindow().getDecorView());
        assertEquals(View.VISIBLE, buyCar.getRedPoint().getVisibility());

        buyCar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        mainController.pause().resume();
        assertEquals(View.GONE, buyCar.getRedPoint().getVisibility());
    }

    private static BottomTabView buyCarTab(View view) {
        for (BottomTabView tab : FromTheStart.all(view, BottomTabView.class)) {
            if (tab.getViewType() == BottomTabView.ViewType.MAI_CHE) {
                return tab;
            }
        }
        return null;
    }

    private static <T> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}

package cn.callalin.android.saturn.owners.income.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.deeplink.SaturnLinkRoutes;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import navigation.UrlRouter;

/**
 * The withdraw link opens the small-change page, with the balance, an amount field and the
 * withdraw button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WithdrawPageOpensTest {

    @Test
    public void theWithdrawLinkOpensTheBalancePageWithItsWithdrawButton() {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        SaturnLinkRoutes.init(app);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        assertTrue(UrlRouter.navigate("http://community.routes.example/user/withdraw", false));

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), started.getComponent().getClassName());
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(page.findViewById(R.id.moneyEt));
        View withdraw = page.findViewById(R.id.withdrawBtn);
        assertNotNull(withdraw);
        assertEquals(View.VISIBLE, withdraw.getVisibility());
    }
}

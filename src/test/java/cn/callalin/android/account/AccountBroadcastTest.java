package cn.callalin.android.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.config.CallalinConfig;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountBroadcastTest {

    private final List<Intent> local = new ArrayList<>();
    private final List<Intent> system = new ArrayList<>();

    @Before
    public void setUp() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        IntentFilter filter = new IntentFilter("cn.callalin.android.account.ACTION_LOGINED");
        filter.addAction("cn.callalin.android.account.ACTION_LOGOUT");
        filter.addAction("cn.callalin.android.account.ACTION_PROFILE_UPDATE");
        CallalinConfig.getBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                local.add(intent);
            }
        }, filter);
        CallalinConfig.getContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                system.add(intent);
            }
        }, filter);
    }

    @Test
    public void loginCarriesTheCallersExtraDataAndLogoutIsAnnounced() {
        AuthUser user = new AuthUser();
        user.setAuthToken("token");
        AccountManager.getInstance().saveAuthUser(user, "7");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, local.size());
        assertEquals("7", local.get(0).getStringExtra("__account_login_extra_data__"));
        assertEquals(1, system.size());

        AccountManager.getInstance().logout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, local.size());
        assertEquals("cn.callalin.android.account.ACTION_LOGOUT", local.get(1).getAction());
        assertEquals(2, system.size());
        assertEquals("cn.callalin.android.account.ACTION_LOGOUT", system.get(1).getAction());
    }

    @Test
    public void quickLoginHandsBackTheLoginPagesExtraData() {
        AuthUser user = new AuthUser();
        user.setAuthToken("token");
        AccountUtils.fillLoginModel(user, new LoginSmsModel("一键登录").setExtraData("zalvinix"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, system.size());
        assertEquals("zalvinix", system.get(0).getStringExtra("__account_login_extra_data__"));
        AccountManager.getInstance().logout();
    }

    @Test
    public void aVerifiedRealNameIsAnnouncedAsAProfileUpdate() {
        AuthUser user = new AuthUser();
        user.setAuthToken("token");
        AccountManager.getInstance().saveAuthUser(user);
        AccountHelper.setRealNameVerified(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, local.size());
        assertEquals("cn.callalin.android.account.ACTION_PROFILE_UPDATE", local.get(1).getAction());
        AccountManager.getInstance().logout();
    }
}

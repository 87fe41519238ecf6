package cn.callalin.android.mars.student.refactor.business.wallet;

import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.start.FromTheStart;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * From the start on a phone-sized screen, signed in: 我的 → 我的钱包 shows the wallet server's
 * balance and the user's coins, each on a row that says what a tap on it opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MyWalletFromTheStartTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theWalletShowsTheBalanceAndCoins() throws Exception {
        app.answer("/api/open/wallet/info.htm", "{\"success\":true,\"errorCode\":0,\"data\":{\"account\":128.5}}")
                .answer("/api/open/user-jifen/get.htm", "{\"success\":true,\"errorCode\":0,\"data\":360}");
        AuthUser user = new AuthUser();
        user.setNickname("小明");
        user.setAuthToken("token-1");
        AccountManager.getInstance().saveAuthUser(user);

        MainActivity main = app.startMainScreen();
        RecyclerView list = MineTab.open(main);
        settle();
        View row = null;
        for (int i = 0; i < 10 && row == null; i++) {
            row = findText(main.getWindow().getDecorView(), "我的钱包");
            if (row == null) {
                list.scrollBy(0, 300);
                settle();
            }
        }
        tap(row);
        MyWalletActivity wallet = app.open(MyWalletActivity.class, shadowOf(main).getNextStartedActivity());
        settle();

        View screen = wallet.getWindow().getDecorView();
        View balance = findText(screen, "128.5");
        assertNotNull(balance);
        assertTrue(balance.getHeight() > 0);
        assertNotNull(findText((View) balance.getParent(), "钱包余额(元)"));
        View coins = findText(screen, "360金币");
        assertNotNull(coins);
        assertNotNull(findText((View) coins.getParent(), "我的金币"));
    }
}

package cn.callalin.android.saturn.owners.income.fragment;

import static app.start.FromTheStart.input;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.Arrays;
import java.util.List;

import navigation.UrlRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.start.FromTheStart;

/**
 * The withdraw link's page sends the amount; once accepted the withdrawal records open, each with
 * its amount and state, and a refused one shows its reason when 原因 is tapped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class WithdrawRecordsTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void anAcceptedWithdrawalOpensTheRecords() throws Exception {
        app.answer("/api/open/withdraw/query-balance.htm", success("{\"balance\":35.5,\"maxAmount\":30,\"allowance\":2}"))
                .answer("/api/open/withdraw/apply-for.htm", success("true"))
                .answer("/api/open/withdraw/logs.htm", success("{\"itemList\":["
                        + "{\"status\":0,\"createTime\":1700000000000,\"money\":\"20\"},"
                        + "{\"status\":2,\"createTime\":1690000000000,\"money\":\"50\",\"reason\":\"超过单次最多可提金额\"}],"
                        + "\"hasMore\":false}"));
        MainActivity main = app.startMainScreen();
        UrlRouter.navigate("http://community.routes.example/user/withdraw");
        Activity withdraw = app.follow(main);
        input(withdraw, 0).setText("20");
        tap(withdraw, "提现");
        settle(1000);
        assertEquals("[{money=20}]", app.forms("/api/open/withdraw/apply-for.htm").toString());

        Activity records = app.follow(withdraw);
        List<String> shown = texts(records);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("¥20", "审核中", "¥50", "未通过", "原因")));
        assertFalse(shown.contains("超过单次最多可提金额"));
        tap(records, "原因");
        settle(300);
        TextView reason = text(records.getWindow().getDecorView(), "超过单次最多可提金额");
        assertTrue(reason != null && reason.getHeight() > 0);
        assertEquals(1, app.forms("/api/open/withdraw/apply-for.htm").size());
    }
}

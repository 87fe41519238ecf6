package com.zenranix.elrozo.android.sync;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.question.QuestionDbFileManager;

import java.util.List;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.account.data.AuthUser;
import com.zenranix.elrozo.android.mine.MineTab;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start: 我的 -> 同步数据 shows its title and a way back, and its location line in Chinese, with both the city and the car
 * type its caller passes; with two bank patches on the server, 立即同步 asks for the bank update
 * first, and the update's dialogs show a title, their text and their buttons, and a patch that
 * does not fit the bank says so with its progress and place labelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class SyncScreenTextsTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theSyncLocationLineReadsInChinese() throws Exception {
        Activity sync = MineTab.openRow(app, app.startMainScreen(), "同步数据");
        FromTheStart.settle(300);

        assertEquals("当前题库：北京市 小车",
                ((android.widget.TextView) sync.findViewById(R.id.sync_location_text)).getText().toString());
    }

    @Test
    public void theSyncPageSaysWhatItIsAndLeadsBack() throws Exception {
        Activity sync = MineTab.openRow(app, app.startMainScreen(), "同步数据");

        View back = sync.findViewById(R.id.ui_framework__common_title_view_left_button);
        assertApart(back, text(sync, "同步数据"), sync.findViewById(R.id.sync_progress));
        tap(back);
        assertTrue(sync.isFinishing());
    }

    @Test
    public void theBankUpdateDialogsSayWhatTheyAsk() throws Exception {
        String patch = "{\"patchUrl\":\"" + app.base() + "/patch.zip\",\"patchSize\":4,\"fromMd5\":\"0\",\"toVersion\":2,\"remark\":\"新增2024年新规试题\"}";
        app.answer("/api/open/app-db/update.htm", success("[" + patch + "," + patch + "]"))
                .answer("/patch.zip", new byte[]{1, 2, 3, 4});
        ShadowStatFs.registerStats(QuestionDbFileManager.INSTANCE.getDbDir(), 100000, 100000, 100000);
        Activity sync = MineTab.openRow(app, app.startMainScreen(), "同步数据");
        tap(sync, "立即同步");

        View ask = shown("立即更新");
        assertApart(text(ask, "更新题库"), text(ask, "为了保证您考题数据能准确同步，使用云端功能之前，请先更新到最新题库。"),
                text(ask, "立即更新"));
        tap(ask, "立即更新");
        View confirm = shown("您正在使用非wifi网络，更新将产生流量费用，确定继续么?");
        assertApart(text(confirm, "题库更新"), text(confirm, "您正在使用非wifi网络，更新将产生流量费用，确定继续么?"),
                text(confirm, "关闭"));
        assertApart(text(confirm, "关闭"), text(confirm, "确定"));
        tap(confirm, "确定");
        settle(3000);

        View failed = shown("再试一次");
        assertApart(text(failed, "更新包"), text(failed, "1/2"));
        assertApart(text(failed, "更新失败，试题或网络出逃了···"), failed.findViewById(R.id.progress_bar),
                text(failed, "已完成"), text(failed, "关闭"));
        assertEquals("85", ((android.widget.TextView) failed.findViewById(R.id.progress)).getText().toString());
        assertApart(text(failed, "关闭"), text(failed, "再试一次"));
    }

    /**
     * Signed in, with the server saying another device synced since: 立即同步 asks which side to
     * keep, the last sync's source and time first, then 以本地为准 and 以云端为准 side by side.
     */
    @Test
    public void anotherDevicesSyncAsksWhichToKeep() throws Exception {
        app.answer("/api/open/app-db/update.htm", success("[]"))
                .answer("/api/open/sync/device-change.htm", success("{\"hasChange\":true,\"lastSyncPlatform\":\"华为P30\",\"lastSyncTime\":\"1700000000000\"}"));
        Activity sync = MineTab.openRow(app, app.startMainScreen(), "同步数据");
        AuthUser user = new AuthUser();
        user.setAuthToken("token-1");
        user.setCallalinId("user-1");
        AccountManager.getInstance().saveAuthUser(user);
        tap(sync, "立即同步");

        View ask = shown("以本地为准");
        View from = text(ask, "上次同步来源：华为P30");
        assertApart(from, ask.findViewById(R.id.sync_time), text(ask, "以本地为准"), text(ask, "以云端为准"));
        assertEquals("the buttons are not side by side", text(ask, "以本地为准").getTop(), text(ask, "以云端为准").getTop());
        assertTrue("the source is not first", from.getTop() < ask.findViewById(R.id.sync_time).getTop());
    }

    /** The same question with the screen turned while it asks: it still names the source, and 以云端为准 syncs. */
    @Test
    public void theChoiceOfSideOutlastsATurn() throws Exception {
        app.answer("/api/open/app-db/update.htm", success("[]"))
                .answer("/api/open/sync/device-change.htm", success("{\"hasChange\":true,\"lastSyncPlatform\":\"华为P30\",\"lastSyncTime\":\"1700000000000\"}"));
        Activity sync = MineTab.openRow(app, app.startMainScreen(), "同步数据");
        AuthUser user = new AuthUser();
        user.setAuthToken("token-1");
        user.setCallalinId("user-1");
        AccountManager.getInstance().saveAuthUser(user);
        tap(sync, "立即同步");
        shown("以本地为准");

        app.controller(sync).recreate();
        View ask = shown("以云端为准");
        text(ask, "上次同步来源：华为P30");
        tap(ask, "以云端为准");
        settle(2000);
        assertTrue("the sync was not sent", app.asked("/api/open/sync/submit.htm"));
    }

    /** The window of the dialog shown last that shows this text. */
    private static View shown(String text) {
        settle(1000);
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        StringBuilder shown = new StringBuilder();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View window = dialogs.get(i).getWindow().getDecorView();
            if (dialogs.get(i).isShowing() && findText(window, text) != null) {
                return window;
            }
            shown.append(FromTheStart.texts(window));
        }
        throw new AssertionError("no dialog shows " + text + ", only " + shown);
    }
}

package app.discovery;

import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.success;
import static app.start.FromTheStart.tap;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.withId;
import static org.junit.Assert.assertEquals;
import static cn.callalin.android.mars.student.SignUpTab.bounds;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.callalin.android.message.activity.MessageGroupActivity;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.mine.MineTab;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import navigation.UrlRouter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, the 发现 tab: its 社区 rows show each topic's author beside its reply count, and its
 * 消息 button says so over its tap area and opens the messages under a title with a way back; a link
 * to a tag's page lists that tag's topics; the links to a user's 学车日记, the 问答区, the signed-in
 * user's 回复列表, 车主认证 (with a car added from its page, opened by its list's link and by its add link, and a car's page showing only its
 * state until it loads) and 收入详情 show their own lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class DiscoveryTabTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void communityRowsShowTheirAuthors() throws Exception {
        app.answer("/api/open/search/recommend-open-wenda.htm", success("{\"itemList\":["
                + "{\"topicId\":1,\"title\":\"科目一怎么过\",\"content\":\"多做题\",\"commentCount\":3,\"author\":{\"name\":\"学员甲\"}},"
                + "{\"topicId\":2,\"title\":\"倒车入库\",\"content\":\"看点位\",\"commentCount\":5,\"author\":{\"name\":\"教练乙\"}}]}"));
        MainActivity main = app.startMainScreen();
        tap(main, "发现");
        tap(main, "社区");

        assertApart(text(main, "科目一怎么过"), text(main, "多做题"), text(main, "学员甲"), text(main, "倒车入库"));
        assertApart(text(main, "学员甲"), text(main, "3个回复"));
        assertApart(text(main, "教练乙"), text(main, "5个回复"));
    }

    @Test
    public void theMessagesButtonSaysSoAndItsPageLeadsBack() throws Exception {
        MainActivity main = app.startMainScreen();
        tap(main, "发现");
        View button = withId(main.getWindow().getDecorView(), R.id.main_top_more).get(0);
        assertTrue("消息 lies off its button", bounds(button).contains(bounds(text((View) button.getParent(), "消息"))));
        tap(button);

        Activity messages = app.follow(main);
        assertEquals(MessageGroupActivity.class, messages.getClass());
        assertApart(text(messages, "返回"), text(messages, "消息"), text(messages, "暂无消息"));
        tap(messages, "返回");
        assertTrue(messages.isFinishing());
    }

    @Test
    public void aTagsPageListsThatTagsTopics() throws Exception {
        app.news("车友会精华", "http://community.routes.example/tag/detail?tagId=501")
                .answer("/api/open/business/pingxingzhijia/list-jinghua.htm", "501", success("{\"itemList\":["
                        + "{\"topicId\":11,\"title\":\"倒车入库的点位\",\"content\":\"看后视镜\",\"commentCount\":2,\"author\":{\"name\":\"车友甲\"}},"
                        + "{\"topicId\":12,\"title\":\"科目三灯光\",\"content\":\"记口诀\",\"commentCount\":4,\"author\":{\"name\":\"车友乙\"}}],"
                        + "\"cursor\":\"c1\",\"hasMore\":false}"));
        Activity tag = app.openNews(app.startMainScreen(), "车友会精华");

        assertApart(text(tag, "标签详情"), text(tag, "倒车入库的点位"), text(tag, "车友甲"), text(tag, "科目三灯光"), text(tag, "车友乙"));
    }

    @Test
    public void aDiaryLinkListsThatUsersDailyTopicsAndPagesOn() throws Exception {
        app.answer("/api/open/elrozo/daily.htm", v -> !"u77".equals(v.get("callalinId")) ? null : v.get("cursor") == null
                ? success("{\"itemList\":[" + topics("日记", 1, 8) + "],\"cursor\":\"c2\",\"hasMore\":true}")
                : success("{\"itemList\":[" + topics("日记", 9, 10) + "],\"cursor\":\"c3\",\"hasMore\":false}"));
        Activity diary = openLink(app.startMainScreen(), "http://community.routes.example/diary?callalinId=u77");
        assertApart(text(diary, "学车日记"), text(diary, "日记1"), text(diary, "作者1"), text(diary, "日记2"), text(diary, "作者2"));

        RecyclerView list = FromTheStart.find(diary.getWindow().getDecorView(), RecyclerView.class);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        FromTheStart.settle(300);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        FromTheStart.settle(1500);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        FromTheStart.settle(300);
        assertApart(text(diary, "日记9"), text(diary, "日记10"));
    }

    @Test
    public void theAskZoneLinkListsTheAskTagsAsks() throws Exception {
        app.answer("/api/open/business/pingxingzhijia/list-jinghua-ask.htm", "-10001",
                success("{\"itemList\":[" + topics("怎么练倒车", 1, 2) + "],\"cursor\":\"a2\",\"hasMore\":false}"));
        Activity ask = openLink(app.startMainScreen(), "http://community.routes.example/club/ask_detail");

        assertApart(text(ask, "怎么练倒车1"), text(ask, "作者1"), text(ask, "怎么练倒车2"), text(ask, "作者2"));
    }

    @Test
    public void theReplyListLinkListsTheSignedInUsersReplies() throws Exception {
        app.answer("/api/open/user/list-video-reply.htm", v -> v.get("cursor") != null ? success("{\"itemList\":[]}")
                : !"t77".equals(v.get("authToken")) ? null : success("{\"itemList\":["
                + "{\"commentId\":1,\"content\":\"讲得很清楚\",\"publishTime\":1700000000000,\"video\":{\"id\":5,\"title\":\"倒车入库\"}},"
                + "{\"commentId\":2,\"content\":\"学会了\",\"publishTime\":1690000000000,\"video\":{\"id\":6,\"title\":\"侧方停车\"}}],\"cursor\":2}"));
        Activity replies = openLink(signInBySms(), "http://community.routes.example/user/replyList?userId=u77");

        TextView first = FromTheStart.findTextContaining(replies.getWindow().getDecorView(), "讲得很清楚");
        TextView second = FromTheStart.findTextContaining(replies.getWindow().getDecorView(), "学会了");
        assertTrue(FromTheStart.texts(replies).toString(), first != null && second != null);
        assertTrue(first.getText().toString().contains("倒车入库"));
        assertApart(text(replies, "回复列表"), first, second);
    }

    @Test
    public void carCertificatesAreListedEditedWithAScannedPlateAndDeleted() throws Exception {
        String langyi = "{\"id\":31,\"carSerialId\":\"501\",\"carSerialName\":\"大众 朗逸\",\"carNo\":\"京A12345\"}";
        String corolla = "{\"id\":32,\"carSerialId\":\"502\",\"carSerialName\":\"丰田 卡罗拉\",\"carNo\":\"京B67890\"}";
        app.answer("/api/open/car-certificate/list-all.htm", "u77", success("[" + langyi + "," + corolla + "]"))
                .answer("/api/open/car-certificate/view.htm", "31", success(langyi))
                .answer("/api/open/car-certificate/view.htm", "32", success(corolla))
                .answer("/api/open/car-certificate/update.htm", v -> v.get("carNo").length() < 7
                        ? "{\"success\":false,\"errorCode\":400,\"message\":\"车牌号格式不正确\"}" : success("true"))
                .answer("/api/open/car-certificate/delete.htm", success("true"))
                .answer("/api/open/driving-license/parse.htm", success("{\"carno\":\"京A99999\"}"));
        Activity list = openLink(signInBySms(), "http://community.routes.example/certification/list");
        assertApart(text(list, "大众 朗逸"), text(list, "京A12345"), text(list, "丰田 卡罗拉"), text(list, "京B67890"));

        tap(list, "大众 朗逸");
        Activity edit = app.follow(list);
        FromTheStart.input(edit, 0).setText("京A1");
        tap(edit, "提交");
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        tap(edit, "扫描行驶证");
        Intent scan = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity camera = app.follow(edit);
        tap(camera, "相册");
        File photo = File.createTempFile("license", ".jpg");
        Files.write(photo.toPath(), new byte[]{1});
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("image_selected", new ArrayList<>(Arrays.asList(photo.getPath()))));
        FromTheStart.settle(1500);
        shadowOf(edit).receiveResult(scan, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        tap(edit, "提交");
        assertEquals("京A99999", app.forms("/api/open/car-certificate/update.htm").get(1).get("scannedCarNo"));
        assertEquals("31", app.forms("/api/open/car-certificate/update.htm").get(1).get("id"));
        assertTrue(edit.isFinishing());

        app.controller(list).pause().resume();
        FromTheStart.settle(1000);
        tap(list, "丰田 卡罗拉");
        tap(app.follow(list), "删除");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        FromTheStart.find(dialog.getWindow().getDecorView(), EditText.class).setText("车已卖掉");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        FromTheStart.settle(1000);
        assertEquals("[{reason=车已卖掉, id=32}]", app.forms("/api/open/car-certificate/delete.htm").toString());
    }

    @Test
    public void aCarIsAddedWithAPickedSeriesAndAPlateTheServerTakes() throws Exception {
        String langyi = "{\"id\":31,\"carSerialId\":\"501\",\"carSerialName\":\"大众 朗逸\",\"carNo\":\"京A12345\"}";
        String bmw = "{\"id\":33,\"carSerialId\":\"2001\",\"carSerialName\":\"宝马 宝马3系\",\"carNo\":\"京C24680\"}";
        app.answer("/api/open/car-certificate/list-all.htm", v -> success("[" + langyi + (app.forms("/api/open/car-certificate/submit.htm")
                        .stream().anyMatch(f -> f.get("carNo").length() >= 7) ? "," + bmw : "") + "]"))
                .answer("/api/open/car-certificate/submit.htm", v -> v.get("carNo").length() < 7
                        ? "{\"success\":false,\"errorCode\":400,\"message\":\"车牌号格式不正确\"}" : success("true"))
                .answer("/api/open/v3/car-basic/get-grouped-brand-list.htm", success("[{\"groupName\":\"B\",\"brandList\":["
                        + "{\"id\":15,\"name\":\"宝马\"},{\"id\":8,\"name\":\"大众\"}]}]"))
                .answer("/api/open/v3/car-basic/get-serial-list-by-brand.htm", success("{\"groupList\":[{\"groupName\":\"华晨宝马\","
                        + "\"serialList\":[{\"id\":2001,\"name\":\"宝马3系\"},{\"id\":2002,\"name\":\"宝马5系\"}]}]}"));
        MainActivity main = signInBySms();
        Activity list = openLink(main, "http://community.routes.example/certification/list");
        tap(list, "添加车辆");
        Activity edit = app.follow(list);
        assertNull(edit.getIntent().getBundleExtra("__args__").getString("certificateId"));
        assertFalse(FromTheStart.shows(edit, "删除"));

        tap(edit.findViewById(R.id.certificationCarTv));
        Intent pick = shadowOf(edit).peekNextStartedActivityForResult().intent;
        Activity picker = app.follow(edit);
        tap(picker, "宝马");
        tap(picker, "宝马3系");
        shadowOf(edit).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        FromTheStart.input(edit, 0).setText("京C1");
        tap(edit, "提交");
        assertEquals("车牌号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        FromTheStart.input(edit, 0).setText("京C24680");
        tap(edit, "提交");
        assertEquals("[{carSerialId=2001, carNo=京C24680, driverImageList=[]}]",
                app.forms("/api/open/car-certificate/submit.htm").subList(1, 2).toString());
        assertTrue(edit.isFinishing());
        app.controller(list).pause().resume();
        FromTheStart.settle(1000);
        assertApart(text(list, "大众 朗逸"), text(list, "宝马 宝马3系"), text(list, "京C24680"));

        Activity add = openLink(main, "http://community.routes.example/certification/add");
        tap(add, "添加车辆");
        Activity addEdit = app.follow(add);
        assertNull(addEdit.getIntent().getBundleExtra("__args__").getString("certificateId"));
        assertApart(text(addEdit, "编辑车辆"), text(addEdit, "提交"));
    }

    @Test
    public void aCarsPageShowsOnlyItsStateWhileLoadingOrFailedAndItsFormOnceLoaded() throws Exception {
        AtomicInteger views = new AtomicInteger();
        app.answer("/api/open/car-certificate/view.htm", v -> views.incrementAndGet() == 1 ? null
                : success("{\"id\":31,\"carSerialId\":\"501\",\"carSerialName\":\"大众 朗逸\",\"carNo\":\"京A12345\"}"));
        Activity edit = openLink(signInBySms(), "http://community.routes.example/owners-certification-edit/view?certificateId=31");
        assertEquals("[编辑车辆, 加载失败，点击重试]", FromTheStart.texts(edit).toString());

        text(edit, "加载失败，点击重试").performClick();
        assertFalse(FromTheStart.shows(edit, "提交"));
        assertTrue(FromTheStart.shows(edit, "正在加载…"));
        FromTheStart.settle(1500);
        assertEquals("京A12345", FromTheStart.input(edit, 0).getText().toString());
        assertApart(text(edit, "大众 朗逸"), text(edit, "提交"), text(edit, "删除"));
        assertFalse(FromTheStart.shows(edit, "正在加载…"));
    }

    @Test
    public void incomeRecordsShowEachOnItsOwnRow() throws Exception {
        app.answer("/api/open/income/get-user-allowance-record.htm", v -> success(v.get("cursor") != null ? "{\"itemList\":[]}"
                : "{\"itemList\":[{\"description\":\"发帖被评为精华\",\"createTime\":1700000000000,\"allowance\":\"+5.00\"},"
                + "{\"description\":\"回答被采纳\",\"createTime\":1690000000000,\"allowance\":\"+2.50\"}],\"cursor\":\"i2\"}"));
        Activity income = openLink(app.startMainScreen(), "http://community.routes.example/user/show_income");

        TextView reason = text(income, "发帖被评为精华");
        TextView amount = text(income, "+5.00");
        assertApart(reason, amount, withId(income.getWindow().getDecorView(), R.id.allowanceTimeTv).get(0), text(income, "回答被采纳"),
                text(income, "+2.50"));
        assertTrue("the amount lies off its reason's row", bounds(amount).left >= bounds(reason).right
                && bounds(amount).top < bounds(reason).bottom && bounds(amount).bottom > bounds(reason).top);
    }

    /** Taps 发现 and opens the link from the started app; the screen it opens. */
    private Activity openLink(MainActivity main, String url) {
        tap(main, "发现");
        UrlRouter.navigate(main, url);
        return app.follow(main);
    }

    /** From 我的's 马上登录, signs in by SMS as user u77; the main screen. */
    private MainActivity signInBySms() throws Exception {
        app.answer("/api/open/v3/sms/send-code.htm", success("{\"smsId\":\"s1\",\"restSeconds\":60}"))
                .answer("/api/open/v3/login/sms-code.htm", success("{\"nickname\":\"小明\",\"authToken\":\"t77\",\"callalinId\":\"u77\"}"));
        MainActivity main = app.startMainScreen();
        MineTab.open(main);
        tap(main, "马上登录");
        Activity login = app.follow(main);
        ((EditText) login.findViewById(R.id.username_input)).setText("13800000000");
        tap(login, "获取验证码");
        ((EditText) login.findViewById(R.id.code_input)).setText("123456");
        tap(login, "登录");
        FromTheStart.settle(1000);
        assertTrue(login.isFinishing());
        return main;
    }

    /** Topics numbered from first to last, each with its author. */
    private static String topics(String title, int first, int last) {
        StringBuilder items = new StringBuilder();
        for (int i = first; i <= last; i++) {
            items.append(i == first ? "" : ",").append("{\"topicId\":").append(i).append(",\"title\":\"").append(title).append(i)
                    .append("\",\"content\":\"内容\",\"commentCount\":1,\"author\":{\"name\":\"作者").append(i).append("\"}}");
        }
        return items.toString();
    }
}

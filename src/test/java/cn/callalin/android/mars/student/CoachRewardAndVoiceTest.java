package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.dialog.MessageDialog;
import app.start.FromTheStart;

import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachVoiceExamDetailActivity;
import cn.callalin.android.mars.student.refactor.business.coach.dialog.BeltaNixDetailDialog;
import cn.callalin.android.mars.student.refactor.business.coach.dialog.PayDialogFragment;
import cn.callalin.android.mars.student.refactor.business.coach.view.BeltaNixDetailItemView;
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3RouteVoiceItemView;
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3VoiceItemView;
import cn.callalin.android.ui.widget.pulltorefresh.PullToRefreshGridView;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A coach's 打赏 and 语音 pages, reached from the coach's detail: a gift from the server's templates
 * is chosen and paid for (the pay stand-in answers unpaid), the records listed; the voice page's
 * entries open the coach's exam routes and a route, whose back icon sits at the top left and whose
 * instructions each show the title on their icon and beside it, and the manual clips, each with its
 * short title on its icon; the coach's 教学环境 opens a page titled so, its two pictures side by side,
 * and a photo opened from there after two pages of pictures goes on with the third.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class CoachRewardAndVoiceTest {

    private static final String SEND = "/api/open/v3/gift-reward/send.htm";

    private final FromTheStart app = new FromTheStart();

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aChosenGiftReachesThePayStandInUnpaid() throws Exception {
        SignUpTab.answerSchoolAndCoaches(app);
        app.answer("/api/open/v3/gift-reward/list-template.htm", FromTheStart.success("{\"imageUrl\":\"\",\"itemList\":["
                        + "{\"id\":1,\"name\":\"玫瑰\",\"money\":0,\"charge\":false},{\"id\":2,\"name\":\"保温杯\",\"money\":6,\"charge\":true}]}"))
                .answer("/api/open/v3/gift-reward/list-recent.htm", FromTheStart.success("[]"))
                .answer(SEND, FromTheStart.success("{\"score\":5,\"orderNumber\":\"o1\",\"content\":\"order=o1\"}"))
                .answer("/api/open/v3/gift-reward/list-sent.htm", FromTheStart.success("[{\"createTime\":1700000000000,\"charge\":true,"
                        + "\"money\":6,\"templateName\":\"保温杯\",\"coachName\":\"王\",\"replyMessage\":\"谢谢\"},"
                        + "{\"createTime\":1700100000000,\"templateName\":\"玫瑰\",\"coachName\":\"王\"}]"));
        MainActivity main = SignUpTab.start(app);
        SignUpTab.signIn("小明", "13900000000");
        Activity coach = SignUpTab.openCoach(app, main);
        FromTheStart.tap(coach, "暂无人打赏");
        FragmentActivity reward = (FragmentActivity) app.follow(coach);

        FromTheStart.tap(reward, "打赏");
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
        FromTheStart.tap(reward, "保温杯");
        FromTheStart.tap(reward, "打赏");
        View pay = FromTheStart.fragment(reward.getSupportFragmentManager(), PayDialogFragment.class).getDialog().getWindow().getDecorView();
        SignUpTab.textsApart(pay);
        FromTheStart.tap(pay, "去支付");
        assertTrue(app.requests.toString(), app.requests.stream().anyMatch(r -> r.startsWith(SEND) && r.contains("templateId=2")));
        DialogFragment unpaid = FromTheStart.fragment(reward.getSupportFragmentManager(), MessageDialog.class);
        assertTrue(FromTheStart.findText(unpaid.getDialog().getWindow().getDecorView(), "请确认支付是否已完成") != null);
        assertFalse(ShadowToast.showedToast("支付成功！"));

        FromTheStart.tap(reward, "打赏记录");
        Activity records = app.follow(reward);
        List<String> listed = FromTheStart.texts(records);
        assertTrue(listed.toString(), listed.contains("保温杯x1") && listed.contains("玫瑰x1") && listed.contains("教练答谢：谢谢"));
        SignUpTab.textsApart(records.getWindow().getDecorView());
    }

    @Test
    public void theVoicePageOpensTheCoachsExamRoutes() throws Exception {
        SignUpTab.answerSchoolAndCoaches(app);
        app.answer("/api/open/v3/student-voice-broadcast/list-type.htm", FromTheStart.success("{\"voiceTypeList\":[{\"subject\":\"kemu3\",\"type\":11}]}"))
                .answer("/api/open/v3/voice-broadcast-route-student/coach-route-list.htm", "3", FromTheStart.success("["
                        + "{\"id\":71,\"routeName\":\"东门一号线\",\"routeDistance\":3200,\"instructionCount\":12,\"routeUseCount\":35},"
                        + "{\"id\":72,\"routeName\":\"西门二号线\",\"routeDistance\":4100,\"instructionCount\":15,\"routeUseCount\":8}]"))
                .answer("/api/open/v3/voice-broadcast-route-student/view.htm", "72", FromTheStart.success("{\"routeName\":\"西门二号线\","
                        + "\"subject\":3,\"instructionList\":[{\"title\":\"起步\",\"content\":\"请起步\",\"longitude\":116.35,\"latitude\":39.98},"
                        + "{\"title\":\"直行\",\"content\":\"请直行\",\"longitude\":116.36,\"latitude\":39.99}]}"));
        Activity coach = SignUpTab.openCoach(app, SignUpTab.start(app));
        FromTheStart.tap(coach, "语音");
        Activity voice = app.follow(coach);
        SignUpTab.textsApart(voice.getWindow().getDecorView());
        FromTheStart.tap(voice, "科三模拟考试");
        Activity routes = app.follow(voice);
        List<String> listed = FromTheStart.texts(routes);
        assertTrue(listed.toString(), listed.contains("东门一号线") && listed.contains("12条指令") && listed.contains("西门二号线"));
        SignUpTab.textsApart(routes.getWindow().getDecorView());
        FromTheStart.tap(routes, "西门二号线");
        Activity route = app.follow(routes);
        assertEquals(CoachVoiceExamDetailActivity.class, route.getClass());
        assertTrue(FromTheStart.texts(route).toString(), FromTheStart.shows(route, "西门二号线"));
        List<Ke3RouteVoiceItemView> rows = FromTheStart.all(route.getWindow().getDecorView(), Ke3RouteVoiceItemView.class);
        assertEquals(2, rows.size());
        for (Ke3RouteVoiceItemView row : rows) {
            Rect icon = SignUpTab.bounds(row.getIvVoice());
            assertTrue(row.getTvTop().getText() + " is not on its icon " + icon, icon.contains(SignUpTab.bounds(row.getTvTop())));
            FromTheStart.assertApart(row.getIvVoice(), row.getTvVoice());
        }
        SignUpTab.textsApart(route.getWindow().getDecorView());
        ImageView back = route.findViewById(R.id.top_back);
        Rect at = SignUpTab.bounds(back);
        assertTrue("the back icon is at " + at, back.getDrawable() != null && !at.isEmpty() && at.right < 200 && at.bottom < 300);
        FromTheStart.tap(back);
        MessageDialog leave = FromTheStart.fragment(((FragmentActivity) route).getSupportFragmentManager(), MessageDialog.class);
        FromTheStart.tap(leave.getDialog().getWindow().getDecorView(), "确定");
        assertTrue(route.isFinishing());
    }

    @Test
    public void aManualClipShowsItsShortTitleOnItsIcon() throws Exception {
        SignUpTab.answerSchoolAndCoaches(app);
        app.answer("/api/open/v3/student-voice-broadcast/list-type.htm", FromTheStart.success("{\"voiceTypeList\":[{\"subject\":\"kemu3\",\"type\":11}]}"))
                .answer("/api/open/v3/student-voice-broadcast/list.htm", "11", FromTheStart.success("["
                        + "{\"voiceId\":1,\"title\":\"前方路口左转\",\"content\":\"请在前方路口左转\"},"
                        + "{\"voiceId\":2,\"title\":\"靠边停车\",\"content\":\"请靠边停车\"}]"));
        Activity coach = SignUpTab.openCoach(app, SignUpTab.start(app));
        FromTheStart.tap(coach, "语音");
        Activity voice = app.follow(coach);
        FromTheStart.tap(voice, "科三手动播报");
        Activity clips = app.follow(voice);
        Ke3VoiceItemView clip = FromTheStart.find(clips.getWindow().getDecorView(), Ke3VoiceItemView.class);
        assertEquals("路口左转", clip.getTvContent().getText().toString());
        Rect icon = SignUpTab.bounds(clip.getIv());
        assertTrue("路口左转 at " + SignUpTab.bounds(clip.getTvContent()) + " is not on its icon " + icon,
                icon.contains(SignUpTab.bounds(clip.getTvContent())));
        FromTheStart.assertApart(clip.getIv(), clip.getTv());
        SignUpTab.textsApart(clips.getWindow().getDecorView());
    }

    @Test
    public void aLightOpenedAgainReadsItsFollowOnOnce() throws Exception {
        SignUpTab.answerSchoolAndCoaches(app);
        app.answer("/api/open/v3/student-voice-broadcast/list-type.htm", FromTheStart.success("{\"voiceTypeList\":[{\"subject\":\"kemu3_light\",\"type\":21}]}"))
                .answer("/api/open/v3/student-voice-broadcast/list.htm", "21", FromTheStart.success("[{\"voiceId\":5,\"title\":\"夜间行驶\","
                        + "\"contentList\":[{\"content\":\"请开启前照灯\",\"pattern\":1},{\"content\":\"，路口直行\",\"pattern\":3}]}]"));
        Activity coach = SignUpTab.openCoach(app, SignUpTab.start(app));
        FromTheStart.tap(coach, "语音");
        Activity voice = app.follow(coach);
        FromTheStart.tap(voice, "科三灯光语音");
        FragmentActivity light = (FragmentActivity) app.follow(voice);
        FromTheStart.settle(1000);
        for (int open = 0; open < 2; open++) {
            FromTheStart.tap(FromTheStart.find(light.getWindow().getDecorView(), Ke3VoiceItemView.class));
            FromTheStart.settle(500);
            DialogFragment detail = FromTheStart.fragment(light.getSupportFragmentManager(), BeltaNixDetailDialog.class);
            View dialog = detail.getDialog().getWindow().getDecorView();
            assertEquals("1.请开启前照灯，路口直行", FromTheStart.find(dialog, BeltaNixDetailItemView.class).getTvTitle().getText().toString());
            FromTheStart.tap(dialog.findViewById(R.id.iv_close));
            FromTheStart.settle(500);
        }
    }

    @Test
    public void theCoachsTeachingPicturesPageSaysWhatItIs() throws Exception {
        SignUpTab.answerSchoolAndCoaches(app);
        String one = app.base() + "/field1_60x60.png";
        String two = app.base() + "/field2_60x60.png";
        app.answer("/api/open/v3/coach/view.htm", "201", SignUpTab.COACH_DETAIL.replace("\"images\":[]",
                        "\"images\":[{\"small\":\"" + one + "\"},{\"small\":\"" + two + "\"}],\"imageCount\":2"))
                .answer("/api/open/v3/coach-image/list.htm", FromTheStart.success("{\"itemList\":[{\"large\":\"" + one + "\"},{\"large\":\""
                        + two + "\"}],\"paging\":{\"page\":1,\"limit\":30,\"total\":2}}"));
        Activity coach = SignUpTab.openCoach(app, SignUpTab.start(app));
        FromTheStart.tap(coach, "教学环境(2)");
        Activity pictures = app.follow(coach);
        List<String> shown = FromTheStart.texts(pictures);
        assertTrue(shown.toString(), shown.contains("教学环境") && !shown.contains("驾考科一"));
        app.draw(pictures);
        FromTheStart.settle(1000);
        app.draw(pictures);
        List<ImageView> grid = FromTheStart.all(pictures.findViewById(android.R.id.list), ImageView.class);
        assertEquals(2, grid.size());
        assertTrue(grid.get(0).getDrawable() != null && grid.get(1).getDrawable() != null);
        assertEquals("the two pictures side by side", grid.get(0).getTop(), grid.get(1).getTop());
        FromTheStart.assertApart(grid.get(0), grid.get(1));
    }

    @Test
    public void aPhotoOpenedAfterTwoPagesOfPicturesAsksForTheThirdPage() throws Exception {
        SignUpTab.answerSchoolAndCoaches(app);
        String base = app.base();
        app.answer("/api/open/v3/coach/view.htm", "201", SignUpTab.COACH_DETAIL.replace("\"images\":[]",
                        "\"images\":[{\"small\":\"" + base + "/field1_60x60.png\"}],\"imageCount\":100"))
                .answer("/api/open/v3/coach-image/list.htm", values -> {
                    String page = values.get("page");
                    StringBuilder items = new StringBuilder();
                    for (int i = 0; i < 30; i++) {
                        items.append(i == 0 ? "" : ",").append("{\"large\":\"").append(base).append("/p").append(page)
                                .append("_").append(i).append("_60x60.png\"}");
                    }
                    return FromTheStart.success("{\"itemList\":[" + items + "],\"paging\":{\"page\":" + page
                            + ",\"limit\":30,\"total\":100}}");
                });
        Activity coach = SignUpTab.openCoach(app, SignUpTab.start(app));
        FromTheStart.tap(coach, "教学环境(100)");
        Activity pictures = app.follow(coach);
        app.draw(pictures);
        GridView grid = ((PullToRefreshGridView) pictures.findViewById(R.id.pull_to_refresh_grid_view)).getRefreshableView();
        grid.smoothScrollToPosition(29);
        FromTheStart.settle(1500);
        assertEquals(60, grid.getCount());

        grid.performItemClick(null, 58, 58);
        app.follow(pictures);
        List<String> pages = new ArrayList<>();
        for (String request : app.requests) {
            if (request.startsWith("/api/open/v3/coach-image/list.htm?")) {
                pages.add(Uri.parse(request).getQueryParameter("page"));
            }
        }
        assertEquals("[1, 2, 3]", pages.toString());
    }
}

package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.apply.dialog.InquiryDialogFragment;
import cn.callalin.android.mars.student.refactor.business.gift.activity.ChooseRewardCoachActivity;
import cn.callalin.android.mars.student.refactor.business.pay.activity.NoPayActivity;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.start.FromTheStart;

import navigation.UrlRouter;

/**
 * Pages that the server's links on 驾考指南 open: 报名 (an order not yet paid, then 我的订单 and the
 * order; or an order to create and its 确认信息), 去评价, 留言, 学长推荐's 学车咨询 dialog, and the gift
 * pages (a coach, a gift, 发红包); each shows its title first, its amounts and inputs with their
 * labels, and its button after them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class GuideLinksTest {

    private static final String NAV = "http://evtetec.nav.callalin.cn/student/";
    private static final String GOODS = "{\"id\":9,\"title\":\"C1普通班报名\",\"desc\":\"含科目一至科目四培训\",\"payPrice\":200,\"totalPrice\":4800}";

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws IOException {
        String school = "{\"evtetecId\":%d,\"name\":\"%s\",\"score\":4.6,\"countyName\":\"海淀区\"}";
        SignUpTab.answerSchoolAndCoaches(app);
        app.answer("/api/open/v3/advert-sdk/get.htm", "210", SignUpTab.rankGrid(app.base()))
                .answer("/api/open/v3/evtetec/city-has-passing-rate.htm", "{\"success\":true,\"data\":{\"hasPassingRate\":false}}")
                .answer("/api/open/v3/evtetec/recommend-type-list.htm", "{\"success\":true,\"data\":{\"evtetecList\":["
                    + String.format(school, 101, "红星驾校") + "," + String.format(school, 102, "蓝天驾校") + "],\"itemList\":["
                    + "{\"name\":\"学车报名\",\"desc\":\"在线报名\",\"url\":\"" + NAV + "pay/apply-confirm?goodsId=9\"},"
                    + "{\"name\":\"去评价\",\"desc\":\"评价你的驾校\",\"url\":\"" + NAV + "before-comment/view?type=school&id=101\"},"
                    + "{\"name\":\"给驾校留言\",\"desc\":\"有问题问驾校\",\"url\":\"" + NAV + "leave-message/view?type=school&id=101\"},"
                    + "{\"name\":\"学长推荐\",\"desc\":\"学长学姐推荐的驾校\",\"url\":\"" + NAV + "others_recommend/view\"},"
                    + "{\"name\":\"送教练礼物\",\"desc\":\"谢谢教练\",\"url\":\"" + NAV.replace("http:", "https:") + "gift/reward-coach\"}]}}")
                .answer("/api/open/v3/evtetec/senior-schoolmate-recommend-list.htm", "{\"success\":true,\"data\":[{\"evtetecInfo\":"
                    + String.format(school, 101, "红星驾校") + ",\"dianpingCount\":2,\"dianpingList\":["
                    + "{\"id\":1,\"content\":\"教练很耐心\",\"avgScore\":4.5,\"author\":{\"nickname\":\"学员甲\"}},"
                    + "{\"id\":2,\"content\":\"场地离家近\",\"avgScore\":5,\"author\":{\"nickname\":\"学员乙\"}}]}]}")
                .answer("/api/open/v3/order/should-create.htm", FromTheStart.success("{\"shouldCreate\":false,\"order\":" + order("A1", 0)
                    + ",\"goods\":" + GOODS + "}"))
                .answer("/api/open/v3/order/list.htm", FromTheStart.success("{\"itemList\":[" + payInfo("A1", 0) + "," + payInfo("A2", 1) + "]}"))
                .answer("/api/open/v3/order/view.htm", "A1", FromTheStart.success(payInfo("A1", 0)));
    }

    private static String order(String number, int status) {
        return "{\"orderNumber\":\"" + number + "\",\"status\":" + status + ",\"totalPrice\":4800,\"createTime\":1700000000000}";
    }

    private static String payInfo(String number, int status) {
        return "{\"order\":" + order(number, status) + ",\"goods\":" + GOODS + ",\"tips\":\"请在24小时内完成支付\"}";
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void anUnpaidOrderShowsItsGoodsThenItsLabelledAmountsThenItsButtons() throws Exception {
        Activity guide = openGuide();
        FromTheStart.tap(guide, "学车报名");
        Activity confirm = app.follow(guide);
        FromTheStart.settle(1500);
        SignUpTab.apart(confirm.getWindow().getDecorView(), "待支付", "订单还未支付，请尽快完成支付", "我的订单");
        FromTheStart.tap(confirm, "我的订单");
        Activity orders = app.follow(confirm);
        FromTheStart.settle(1500);
        FromTheStart.tap(((ListView) orders.findViewById(R.id.list)).getChildAt(0));
        Activity unpaid = app.follow(orders);
        FromTheStart.settle(1500);
        assertEquals(NoPayActivity.class, unpaid.getClass());
        View page = unpaid.getWindow().getDecorView();
        SignUpTab.apart(page, "C1普通班报名", "订单号", "A1", "总价", "¥4800", "请在24小时内完成支付", "立即支付", "客服热线");
        assertBelow(page, "C1普通班报名", "订单号", "请在24小时内完成支付", "立即支付");
    }

    @Test
    public void aPaidOrderShowsItsPaidAmountInWholeYuan() throws Exception {
        Activity guide = openGuide();
        FromTheStart.tap(guide, "学车报名");
        Activity confirm = app.follow(guide);
        FromTheStart.settle(1500);
        FromTheStart.tap(confirm, "我的订单");
        Activity orders = app.follow(confirm);
        FromTheStart.settle(1500);
        FromTheStart.tap(((ListView) orders.findViewById(R.id.list)).getChildAt(1));
        Activity paid = app.follow(orders);
        assertEquals("¥200", ((TextView) paid.findViewById(R.id.pay_price)).getText().toString());
    }

    @Test
    public void theReviewAndMessagePagesShowTheirTextsBeforeTheirButtons() throws Exception {
        Activity guide = openGuide();
        FromTheStart.tap(guide, "去评价");
        Activity review = app.follow(guide);
        FromTheStart.settle(1500);
        View page = review.getWindow().getDecorView();
        SignUpTab.apart(page, "已有上百万学员评价了驾校", "红星驾校");
        assertBelow(page, "已有上百万学员评价了驾校", "红星驾校");
        assertTrue(SignUpTab.bounds(review.findViewById(R.id.submit_btn)).top >= SignUpTab.bounds(FromTheStart.text(page, "红星驾校")).bottom);

        FromTheStart.tap(guide, "给驾校留言");
        Activity message = app.follow(guide);
        page = message.getWindow().getDecorView();
        EditText text = message.findViewById(R.id.message);
        assertEquals("请输入留言内容", String.valueOf(text.getHint()));
        SignUpTab.apart(page, "姓名", "手机号", "(0/100)", "提交");
        assertBelow(page, "姓名", "手机号", "(0/100)", "提交");
        assertTrue(SignUpTab.bounds(text).top >= SignUpTab.bounds(FromTheStart.text(page, "手机号")).bottom);

        app.answer("/api/open/v3/leave-message/create.htm", FromTheStart.success("{}"));
        ((EditText) message.findViewById(R.id.name)).setText("小红");
        ((EditText) message.findViewById(R.id.phone)).setText("13800000000");
        text.setText("周末能练车吗");
        FromTheStart.tap(message, "提交");
        FromTheStart.settle(1500);
        Map<String, String> sent = app.forms("/api/open/v3/leave-message/create.htm").get(0);
        assertEquals("13800000000", sent.get("mobile"));
        assertEquals("小红", sent.get("name"));
    }

    @Test
    public void aMessageSignedOutNeedsAPhoneAndSendsNoPlaceholderNameAndSignedInSendsTheNickname() throws Exception {
        app.answer("/api/open/v3/leave-message/create.htm", FromTheStart.success("{}"));
        MainActivity main = SignUpTab.start(app);
        UrlRouter.navigate(main, NAV + "leave-message/view?type=school&id=101");
        Activity message = app.follow(main);
        ((EditText) message.findViewById(R.id.message)).setText("周末能练车吗");
        FromTheStart.tap(message, "提交");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(app.asked("/api/open/v3/leave-message/create.htm"));
        ((EditText) message.findViewById(R.id.phone)).setText("13800000000");
        FromTheStart.tap(message, "提交");
        FromTheStart.settle(1000);
        assertEquals("", app.forms("/api/open/v3/leave-message/create.htm").get(0).get("name"));

        SignUpTab.signIn("小明", "13900000000");
        UrlRouter.navigate(main, NAV + "leave-message/view?type=school&id=101");
        Activity signedIn = app.follow(main);
        FromTheStart.tap(signedIn, "提交");
        FromTheStart.settle(1000);
        assertEquals("小明", app.forms("/api/open/v3/leave-message/create.htm").get(1).get("name"));
    }

    @Test
    public void aPhotosSaveAMapsLocateAndASchoolsReplyShow() throws Exception {
        app.answer("/api/open/dianping/view.htm", FromTheStart.success("{\"id\":5,\"content\":\"教练很耐心\",\"placeToken\":\"school\",\"createTime\":1700000000000,"
                + "\"extraData\":\"{\\\"reply\\\":\\\"谢谢支持\\\",\\\"replyTime\\\":1700000000000}\",\"author\":{\"nickname\":\"学员甲\"}}"));
        MainActivity main = SignUpTab.start(app);
        UrlRouter.navigate(main, NAV + "photo/view?position=0&photoList=" + Uri.encode("[\"" + app.base() + "/a.png\",\"" + app.base() + "/b.png\"]"));
        Activity photos = app.follow(main);
        FromTheStart.assertApart(FromTheStart.text(photos, "查看图片"), photos.findViewById(R.id.iv_save));
        assertTrue(photos.findViewById(R.id.iv_save).hasOnClickListeners());
        UrlRouter.navigate(main, NAV + "map/view?longitude=116.3&latitude=39.9&address=" + Uri.encode("学院路1号"));
        Activity map = app.follow(main);
        assertTrue(SignUpTab.bounds(map.findViewById(R.id.baidu_mapview)).contains(SignUpTab.bounds(map.findViewById(R.id.img_my_location))));
        FromTheStart.tap(map.findViewById(R.id.img_my_location));
        UrlRouter.navigate(main, NAV + "comment/view?id=5");
        Activity comment = app.follow(main);
        assertTrue(FromTheStart.texts(comment).toString(), FromTheStart.findTextContaining(comment.getWindow().getDecorView(), "\n驾校回复：谢谢支持") != null);
    }

    @Test
    public void aCommentAnsweredLateShowsAndOneFailingAfterItsPageIsClosedIsDropped() throws Exception {
        CountDownLatch late = new CountDownLatch(1);
        app.answer("/api/open/dianping/view.htm", values -> {
            try {
                late.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return "5".equals(values.get("id")) ? FromTheStart.success("{\"id\":5,\"content\":\"教练很耐心\",\"placeToken\":\"school\","
                    + "\"createTime\":1700000000000,\"author\":{\"nickname\":\"学员甲\"}}") : "{\"success\":false,\"errorCode\":1,\"message\":\"点评不存在\"}";
        });
        MainActivity main = SignUpTab.start(app);
        UrlRouter.navigate(main, NAV + "comment/view?id=5");
        Activity comment = app.follow(main);
        UrlRouter.navigate(main, NAV + "comment/view?id=6");
        Activity failing = app.follow(main);
        failing.onBackPressed();
        // The loaders hold their pages' managers weakly: a collection while the answers are on their way.
        for (int i = 0; i < 3; i++) {
            System.gc();
        }
        late.countDown();
        FromTheStart.settle(1500);
        assertTrue(FromTheStart.texts(comment).toString(), FromTheStart.shows(comment, "学员甲\n教练很耐心"));
    }

    @Test
    public void theTrainingPagesListItemsThatStartAndStopAndTheItemsRecords() throws Exception {
        String record = "{\"itemCode\":%d,\"startTime\":%d,\"endTime\":%d}";
        app.answer("/api/open/v3/student-train/view-train-items.htm", FromTheStart.success("{\"itemList\":[{\"itemCode\":1,\"training\":false},"
                    + "{\"itemCode\":2,\"training\":true}]}"))
                .answer("/api/open/v3/student-train/start-training.htm", FromTheStart.success("true"))
                .answer("/api/open/v3/student-train/stop-training.htm", FromTheStart.success("true"))
                .answer("/api/open/v3/coach-student/view-coach-student-train-summary.htm", FromTheStart.success("{\"trainCount\":3,\"trainMinutes\":150}"))
                .answer("/api/open/v3/train-record/list-coach-train-records.htm", FromTheStart.success("{\"itemList\":["
                    + String.format(record, 1, 1700000000000L, 1700003600000L) + "," + String.format(record, 2, 1700086400000L, 1700088200000L) + ","
                    + String.format(record, 1, 1700172800000L, 1700178200000L) + "]}"));
        MainActivity main = SignUpTab.start(app);
        SignUpTab.signIn("小明", "13900000000");
        UrlRouter.navigate(main, NAV + "train/i_want?coachStudentId=7");
        Activity items = app.follow(main);
        View page = items.getWindow().getDecorView();
        SignUpTab.apart(page, "倒车入库", "开始训练", "侧方停车", "结束训练");
        assertBelow(page, "倒车入库", "侧方停车");
        FromTheStart.tap(items, "开始训练");
        FromTheStart.settle(1000);
        assertEquals("7", app.forms("/api/open/v3/student-train/start-training.htm").get(0).get("id"));
        assertEquals("1", app.forms("/api/open/v3/student-train/start-training.htm").get(0).get("itemCode"));
        FromTheStart.tap(FromTheStart.withId(page, R.id.train_row_action).get(0));
        FromTheStart.settle(1000);
        assertEquals("1", app.forms("/api/open/v3/student-train/stop-training.htm").get(0).get("itemCode"));
        assertEquals("开始训练", ((TextView) FromTheStart.withId(page, R.id.train_row_action).get(0)).getText().toString());

        UrlRouter.navigate(main, NAV + "train/record_for_project?coachStudentId=7&itemCode=1");
        page = app.follow(main).getWindow().getDecorView();
        TextView first = FromTheStart.findTextContaining(page, "（60分钟）");
        TextView second = FromTheStart.findTextContaining(page, "（90分钟）");
        FromTheStart.assertApart(FromTheStart.text(page, "全部项目共训练3次，累计150分钟"), first, second);
        assertTrue(SignUpTab.bounds(second).top >= SignUpTab.bounds(first).bottom);
        assertEquals(null, FromTheStart.findText(page, "侧方停车"));
    }

    @Test
    public void anOrderToCreateAsksForTheNameUnderTheGoodsAndAboveItsButton() throws Exception {
        app.answer("/api/open/v3/order/should-create.htm", FromTheStart.success("{\"shouldCreate\":true,\"goods\":" + GOODS + "}"));
        Activity guide = openGuide();
        FromTheStart.tap(guide, "学车报名");
        Activity confirm = app.follow(guide);
        FromTheStart.settle(1500);
        TextView apply = confirm.findViewById(R.id.apply_btn);
        assertEquals("确认报名", apply.getText().toString());
        int[] column = {R.id.title, R.id.description, R.id.total_price, R.id.need_pay, R.id.apply_btn};
        for (int i = 1; i < column.length; i++) {
            assertTrue(SignUpTab.bounds(confirm.findViewById(column[i])).top >= SignUpTab.bounds(confirm.findViewById(column[i - 1])).bottom);
        }
        FromTheStart.tap(apply);
        View page = app.follow(confirm).getWindow().getDecorView();
        SignUpTab.apart(page, "C1普通班报名", "总价¥4800", "姓名", "小明", "手机号码", "13900000000", "提交订单");
        assertBelow(page, "C1普通班报名", "总价¥4800", "姓名", "手机号码", "提交订单");
    }

    @Test
    public void theInquiryDialogOfARecommendedSchoolAsksForThePhoneAndAddressAboveItsButton() throws Exception {
        Activity guide = openGuide();
        FromTheStart.tap(guide, "学长推荐");
        Activity praised = app.follow(guide);
        FromTheStart.settle(2000);
        FromTheStart.tap(praised, "学车咨询");
        DialogFragment dialog = FromTheStart.fragment(((FragmentActivity) praised).getSupportFragmentManager(), InquiryDialogFragment.class);
        View form = dialog.getDialog().getWindow().getDecorView();
        assertEquals("13900000000", ((EditText) form.findViewById(R.id.edt_phone)).getText().toString());
        assertEquals("请选择上车地址", String.valueOf(((TextView) form.findViewById(R.id.tv_address)).getHint()));
        SignUpTab.apart(form, "免费咨询驾校", "手机号码", "13900000000", "上车地址", "免费咨询");
        assertBelow(form, "免费咨询驾校", "手机号码", "13900000000", "上车地址", "免费咨询");
    }

    @Test
    public void theGiftPagesListTheRecentGiftsInRowsAndAskForTheLuckyMoneysNameAboveItsButton() throws Exception {
        String coach = "{\"coachId\":%d,\"callalinId\":\"u%d\",\"name\":\"%s\",\"evtetec\":\"红星驾校\",\"score\":4.8,\"teachAge\":8,\"studentCount\":120}";
        String recent = "{\"studentName\":\"%s\",\"coachName\":\"王\",\"giftTypeName\":\"%s\",\"createTime\":1700000000000}";
        app.answer("/api/open/v3/coach-student/coach-list.htm", FromTheStart.success("[" + String.format(coach, 201, 201, "王教练") + ","
                    + String.format(coach, 202, 202, "李教练") + "]"))
                .answer("/api/open/v3/gift/list-type.htm", FromTheStart.success("[{\"giftType\":0,\"giftTypeName\":\"红包\"},"
                    + "{\"giftType\":1,\"giftTypeName\":\"鲜花\"},{\"giftType\":2,\"giftTypeName\":\"咖啡\"},{\"giftType\":3,\"giftTypeName\":\"锦旗\"}]"))
                .answer("/api/open/v3/gift/list-recent.htm", FromTheStart.success("[" + String.format(recent, "小红", "鲜花") + ","
                    + String.format(recent, "小刚", "咖啡") + "]"));
        Activity guide = openGuide();
        FromTheStart.tap(guide, "送教练礼物");
        Activity chooser = app.follow(guide);
        FromTheStart.tap(chooser.findViewById(R.id.reward_btn));
        Activity coaches = app.follow(chooser);
        SignUpTab.apart(coaches.getWindow().getDecorView(), "王教练", "4.8分", "李教练", "绑定教练");
        FromTheStart.tap(FromTheStart.withId(coaches.getWindow().getDecorView(), R.id.reward_btn).get(0));
        Activity gifts = app.follow(coaches);
        FromTheStart.settle(1500);
        View page = gifts.getWindow().getDecorView();
        SignUpTab.apart(page, "换一批", "学员小红", "送给王教练一个鲜花", "学员小刚", "送给王教练一个咖啡");
        assertBelow(page, "换一批", "学员小红", "送给王教练一个鲜花", "学员小刚");
        FromTheStart.tap(gifts.findViewById(R.id.gift1));
        View lucky = app.follow(gifts).getWindow().getDecorView();
        SignUpTab.apart(lucky, "其他金额", "您的名字", "留言");
        assertBelow(lucky, "其他金额", "您的名字", "留言");
        assertTrue(SignUpTab.bounds(lucky.findViewById(R.id.send_button)).top >= SignUpTab.bounds(FromTheStart.text(lucky, "留言")).bottom);
    }

    @Test
    public void theGiftLinkNamingNoCoachOpensTheCoachChooser() throws Exception {
        app.answer("/api/open/v3/evtetec/recommend-type-list.htm", "{\"success\":true,\"data\":{\"evtetecList\":[],\"itemList\":["
                + "{\"name\":\"送教练礼物\",\"desc\":\"谢谢教练\",\"url\":\"" + NAV + "gift/reward-coach\"}]}}");
        Activity guide = openGuide();
        FromTheStart.tap(guide, "送教练礼物");
        assertEquals(ChooseRewardCoachActivity.class, app.follow(guide).getClass());
    }

    /** Signed in, from the 报名 tab: 驾考指南, the grid advert's entry. */
    private Activity openGuide() throws Exception {
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "驾考指南");
        Activity guide = app.follow(main);
        SignUpTab.signIn("小明", "13900000000");
        return guide;
    }

    /** Each text stands below the one before it. */
    private static void assertBelow(View root, String... texts) {
        for (int i = 1; i < texts.length; i++) {
            assertTrue(texts[i] + " is not below " + texts[i - 1],
                    SignUpTab.bounds(FromTheStart.text(root, texts[i])).top >= SignUpTab.bounds(FromTheStart.text(root, texts[i - 1])).bottom);
        }
    }
}

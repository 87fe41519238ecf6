package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;

import app.location.CityLocationManager;
import cn.callalin.android.core.location.LocationUtils;
import cn.callalin.android.mars.student.refactor.business.apply.activity.PriceActivity;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryActivity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.start.FromTheStart;

/**
 * 帮我找驾校: the learning-needs form refuses an empty name and an empty phone, asks a user not
 * signed in for the SMS check (its inputs, 获取验证码 and 确定 apart), then (the user signed in)
 * submits: enable check, phone check, insert; the price page, titled 报名咨询, lists the schools' quotes, each row's
 * texts apart and its call icon with room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class InquiryTest {

    private static final String INSERT = "/api/open/v3/user-inquiry/insert.htm";
    private static final String STATUS = "/api/open/v3/user-inquiry/get-baoming-status.htm";

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws IOException {
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer(STATUS, "{\"success\":true,\"data\":{\"status\":0}}")
                .answerAfter(INSERT, STATUS, "{\"success\":true,\"data\":{\"status\":1}}")
                .answer("/api/open/v3/user-inquiry/check-inquiry-enable.htm", "{\"success\":true,\"data\":{\"enableInquiry\":true}}")
                .answer("/api/open/v3/user-inquiry/check-phone-verify.htm", "{\"success\":true,\"data\":{\"verifyRequired\":false}}")
                .answer(INSERT, "{\"success\":true,\"data\":true}")
                .answer("/api/open/v3/user-offer/list-user-baoming.htm", "{\"success\":true,\"data\":["
                    + "{\"baomingId\":1,\"evtetecId\":101,\"evtetecName\":\"红星驾校\",\"evtetecPrice\":4800,\"offerUserName\":\"王教练\"},"
                    + "{\"baomingId\":2,\"evtetecId\":102,\"evtetecName\":\"蓝天驾校\",\"evtetecPrice\":5200,\"offerUserName\":\"李教练\"}]}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * A coach's 免费咨询, the device located in another city, asks first through the common dialog:
     * its title, its message, then 取消 and 确定 side by side.
     */
    @Test
    public void aCoachInAnotherCityAsksFirst() throws Exception {
        Field city = CityLocationManager.class.getDeclaredField("currentLocation");
        city.setAccessible(true);
        Object cityBefore = city.get(CityLocationManager.getInstance());
        RuntimeEnvironment.getApplication().getSharedPreferences("callalin_location", Context.MODE_PRIVATE).edit()
                .putString("last_location", "{\"cityCode\":\"130100\",\"cityName\":\"石家庄市\"}").commit();
        SignUpTab.answerSchoolAndCoaches(app);
        app.answer("/api/open/v3/coach/view.htm", "201",
                SignUpTab.COACH_DETAIL.replace("\"name\":\"王教练\",", "\"name\":\"王教练\",\"cityCode\":\"110000\",\"cityName\":\"北京市\","));
        Field located = LocationUtils.class.getDeclaredField("lastLocation");
        located.setAccessible(true);
        try {
            Activity coach = SignUpTab.openCoach(app, SignUpTab.start(app));
            FromTheStart.tap(coach, "免费咨询");
            View dialog = ((DialogFragment) ((FragmentActivity) coach).getSupportFragmentManager().findFragmentByTag("询价地址确定弹窗"))
                    .getDialog().getWindow().getDecorView();
            Rect title = SignUpTab.bounds(FromTheStart.text(dialog, "您当前定位石家庄市"));
            Rect message = SignUpTab.bounds(FromTheStart.text(dialog, "确定要咨询北京市的王教练吗"));
            Rect cancel = SignUpTab.bounds(FromTheStart.text(dialog, "取消"));
            Rect sure = SignUpTab.bounds(FromTheStart.text(dialog, "确定"));
            assertTrue(title.bottom <= message.top && message.bottom <= cancel.top);
            assertTrue(cancel.top == sure.top && cancel.right <= sure.left);
        } finally {
            // The device's place and the city are kept for the process; the next test starts as before.
            located.set(null, null);
            city.set(CityLocationManager.getInstance(), cityBefore);
        }
    }

    @Test
    public void theFormRefusesAnEmptyNameOrPhoneAndSubmitsToThePricePage() throws Exception {
        MainActivity main = SignUpTab.start(app);
        main.findViewById(R.id.ask_price).performClick();
        FromTheStart.settle(1500);
        Activity form = app.follow(main);
        assertEquals(InquiryActivity.class, form.getClass());
        EditText name = form.findViewById(R.id.edt_user_name);
        EditText phone = form.findViewById(R.id.edt_user_tel_number);
        // The place picker (a map search, a stand-in here) answers with the place chosen.
        form.findViewById(R.id.location_layout).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        PoiInfo place = new PoiInfo();
        place.name = "海淀区学院路";
        place.address = "海淀区学院路";
        place.location = new LatLng(39.98, 116.35);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("location_search_result", place));

        FromTheStart.tap(form, "免费咨询");
        assertEquals("请输入您的姓名", String.valueOf(name.getError()));
        name.setText("小明");
        FromTheStart.tap(form, "免费咨询");
        assertEquals("请填写手机号码！", ShadowToast.getTextOfLatestToast());
        assertFalse(app.asked(INSERT));

        phone.setText("13900000000");
        FromTheStart.tap(form, "免费咨询");
        DialogFragment check = (DialogFragment) ((FragmentActivity) form).getSupportFragmentManager().findFragmentByTag("询价登录");
        View sms = check.getDialog().getWindow().getDecorView();
        assertEquals("验证码", String.valueOf(((EditText) sms.findViewById(R.id.code_input)).getHint()));
        assertTrue(FromTheStart.texts(sms).toString(), FromTheStart.texts(sms).contains("确定"));
        SignUpTab.textsApart(sms);
        check.dismiss();
        SignUpTab.signIn("小明", "13900000000");
        FromTheStart.tap(form, "免费咨询");
        FromTheStart.settle(2000);
        assertTrue(app.asked(INSERT));
        Activity prices = app.follow(form);
        assertEquals(PriceActivity.class, prices.getClass());
        List<String> quotes = FromTheStart.texts(prices);
        assertTrue(quotes.toString(), quotes.contains("报名咨询") && quotes.contains("红星驾校") && quotes.contains("蓝天驾校"));
        SignUpTab.textsApart(prices.getWindow().getDecorView());
        assertTrue(FromTheStart.withId(prices.getWindow().getDecorView(), R.id.iv_phone).get(1).getWidth() > 0);
    }

    /**
     * A quote cancelled with a long press and 确定 leaves the other quote on the price page once.
     */
    @Test
    public void aQuoteCancelledLeavesTheOtherOnce() throws Exception {
        String cancelled = "/api/open/v3/user-offer/cancel-user-baoming.htm";
        app.answer(cancelled, "{\"success\":true,\"data\":true}")
                .answerAfter(cancelled, "/api/open/v3/user-offer/list-user-baoming.htm", "{\"success\":true,\"data\":["
                    + "{\"baomingId\":2,\"evtetecId\":102,\"evtetecName\":\"蓝天驾校\",\"evtetecPrice\":5200,\"offerUserName\":\"李教练\"}]}");
        MainActivity main = SignUpTab.start(app);
        main.findViewById(R.id.ask_price).performClick();
        FromTheStart.settle(1500);
        Activity form = app.follow(main);
        ((EditText) form.findViewById(R.id.edt_user_name)).setText("小明");
        ((EditText) form.findViewById(R.id.edt_user_tel_number)).setText("13900000000");
        form.findViewById(R.id.location_layout).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        PoiInfo place = new PoiInfo();
        place.name = "海淀区学院路";
        place.location = new LatLng(39.98, 116.35);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("location_search_result", place));
        SignUpTab.signIn("小明", "13900000000");
        FromTheStart.tap(form, "免费咨询");
        FromTheStart.settle(2000);
        Activity prices = app.follow(form);
        View row = FromTheStart.text(prices, "红星驾校");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        FromTheStart.settle(500);
        DialogFragment sure = (DialogFragment) ((FragmentActivity) prices).getSupportFragmentManager().findFragmentByTag("取消询价");
        FromTheStart.tap(sure.getDialog().getWindow().getDecorView(), "确定");
        FromTheStart.settle(2000);
        List<String> quotes = FromTheStart.texts(prices);
        assertFalse(quotes.toString(), quotes.contains("红星驾校"));
        assertEquals(quotes.toString(), 1, Collections.frequency(quotes, "蓝天驾校"));
    }

    /**
     * With no quote yet, the price page's 取消需求 opens the reasons, each with its word, under the
     * prompt and above the other-reason input (its hint shown); 已报名 and 提交 send reason 2.
     */
    @Test
    public void withNoQuoteTheNeedIsCancelledForAReasonChosen() throws Exception {
        app.answer("/api/open/v3/user-offer/list-user-baoming.htm", "{\"success\":true,\"data\":[]}")
                .answer("/api/open/v3/user-inquiry/cancel.htm", "{\"success\":true,\"data\":true}");
        MainActivity main = SignUpTab.start(app);
        main.findViewById(R.id.ask_price).performClick();
        FromTheStart.settle(1500);
        Activity form = app.follow(main);
        ((EditText) form.findViewById(R.id.edt_user_name)).setText("小明");
        ((EditText) form.findViewById(R.id.edt_user_tel_number)).setText("13900000000");
        form.findViewById(R.id.location_layout).performClick();
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        PoiInfo place = new PoiInfo();
        place.name = "海淀区学院路";
        place.location = new LatLng(39.98, 116.35);
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("location_search_result", place));
        SignUpTab.signIn("小明", "13900000000");
        FromTheStart.tap(form, "免费咨询");
        FromTheStart.settle(2000);
        Activity prices = app.follow(form);
        FromTheStart.tap(prices, "取消需求");
        Activity cancel = app.follow(prices);

        EditText other = cancel.findViewById(R.id.message);
        assertEquals("其他原因（选填）", String.valueOf(other.getHint()));
        View prompt = FromTheStart.text(cancel, "请选择您取消需求的原因");
        View reason = FromTheStart.text(cancel, "已报名");
        assertTrue(SignUpTab.bounds(prompt).bottom <= SignUpTab.bounds(reason).top
                && SignUpTab.bounds(reason).bottom <= SignUpTab.bounds(other).top);
        reason.performClick();
        FromTheStart.tap(cancel, "提交");
        FromTheStart.settle(1000);
        assertTrue(app.requests.toString(), app.requests.toString().contains("cancel.htm?cancelReason=2"));
    }
}

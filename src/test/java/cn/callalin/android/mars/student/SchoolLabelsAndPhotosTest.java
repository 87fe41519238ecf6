package cn.callalin.android.mars.student;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.mars.student.refactor.business.ranking.dialog.SchoolQrCodeDialog;
import cn.callalin.android.mars.student.refactor.business.school.activity.PicRecyclerViewActivity;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import evrelor.SchoolDetailLabelDialog;
import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * A school's page from the 报名 tab shows the server's labels, a tapped one opening the labels'
 * sheet; its logo opens the school's photos, with a tab for each upload type the server lists. The
 * photo counter, the offers' tiles and the learning steps (学车流程) show apart from each other; its
 * code (iv_code) shows the code with the school's name over 保存图片, which saves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1600dp")
public class SchoolLabelsAndPhotosTest {

    private final FromTheStart app = new FromTheStart();

    @Before
    public void answers() throws IOException {
        String base = app.base();
        app.answer("/api/open/v3/evtetec/list.htm", SignUpTab.SCHOOLS)
                .answer("/api/open/v3/evtetec/view-rank.htm", "101", SignUpTab.SCHOOL_DETAIL.replace("\"level1Labels\":[]",
                        "\"level1Labels\":[{\"label\":0,\"labelDetail\":\"口碑好\"},{\"label\":2,\"labelDetail\":\"拿证快\"}],"
                        + "\"passingRateNum\":\"通过率95%\",\"passingRateList\":[{\"type\":1,\"rate\":\"95%\"}],"
                        + "\"logo\":\"" + base + "/logo.png\",\"imageCount\":3"))
                .answer("/api/open/v3/evtetec-image/upload-type-list.htm", "{\"success\":true,\"data\":["
                        + "{\"code\":1,\"name\":\"驾校上传\"},{\"code\":3,\"name\":\"学员上传\"}]}")
                .answer("/api/open/v3/evtetec-image/image-list.htm", "{\"success\":true,\"data\":["
                        + "{\"imageId\":1,\"small\":\"" + base + "/p1.png\"},{\"imageId\":2,\"small\":\"" + base + "/p2.png\"}]}");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void theSchoolsLabelsShowAndATappedOneOpensTheirSheet() throws Exception {
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        View tags = school.findViewById(R.id.tags);
        assertTrue("the labels take no room", tags.getWidth() > 0 && tags.getHeight() > 0);
        Bitmap drawn = Bitmap.createBitmap(tags.getWidth(), tags.getHeight(), Bitmap.Config.ARGB_8888);
        tags.draw(new Canvas(drawn));
        assertTrue("the labels draw nothing", drawn.getPixel(tags.getWidth() / 8, tags.getHeight() / 2) != 0);

        long now = SystemClock.uptimeMillis();
        tags.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, tags.getHeight() / 2f, 0));
        tags.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, tags.getHeight() / 2f, 0));
        FromTheStart.settle(500);
        SchoolDetailLabelDialog sheet = FromTheStart.fragment(((FragmentActivity) school).getSupportFragmentManager(),
                SchoolDetailLabelDialog.class);
        assertNotNull(sheet);
        View sheetView = sheet.getDialog().getWindow().getDecorView();
        List<String> shown = FromTheStart.texts(sheetView);
        assertTrue(shown.toString(), shown.contains("通过率95%") && shown.contains("口碑好") && shown.contains("拿证快"));
        assertTrue("the labels' rows lie one under another", top(sheetView, "拿证快") > top(sheetView, "口碑好"));
    }

    private static int top(View root, String text) {
        int[] at = new int[2];
        FromTheStart.text(root, text).getLocationInWindow(at);
        return at[1];
    }

    @Test
    public void thePhotoCounterTheOffersAndTheLearningStepsLieApart() throws Exception {
        app.answer("/api/open/v3/evtetec/view-rank.htm", "101", SignUpTab.SCHOOL_DETAIL.replace("\"level1Labels\":[]",
                "\"level1Labels\":[],\"imageCount\":5,\"xuechejie\":true,\"marketingActivityList\":["
                + "{\"name\":\"报名立减\",\"shortPrivilege\":\"300\",\"activityType\":1},"
                + "{\"name\":\"限时特价\",\"shortPrivilege\":\"3999\",\"activityType\":3,\"originPrice\":4800}],"
                + "\"baomingProcedureDetail\":{\"comment\":\"共三步\",\"itemList\":[{\"title\":\"报名\",\"content\":\"带身份证报名\"},"
                + "{\"title\":\"体检\",\"content\":\"到医院体检\"},{\"title\":\"拿证\"}]}"));
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        View page = school.getWindow().getDecorView();
        assertFalse("the photo counter lies on the back icon", Rect.intersects(SignUpTab.bounds(FromTheStart.text(page, "1/5")),
                SignUpTab.bounds(school.findViewById(R.id.top_back))));
        SignUpTab.apart(page, "1/5", "报名立减", "300元", "限时特价", "3999元", "4800元");
        List<TextView> grab = new ArrayList<>();
        for (TextView each : FromTheStart.all(page, TextView.class)) {
            if ("立即抢".contentEquals(each.getText())) {
                grab.add(each);
            }
        }
        assertEquals(2, grab.size());
        assertFalse(Rect.intersects(SignUpTab.bounds(grab.get(0)), SignUpTab.bounds(grab.get(1))));

        FromTheStart.tap(school, "学车流程");
        Activity steps = app.follow(school);
        SignUpTab.apart(steps.getWindow().getDecorView(), "1", "报名", "带身份证报名", "2", "体检", "到医院体检", "3", "拿证", "去咨询");
    }

    @Test
    public void theLogoOpensTheSchoolsPhotosWithATabForEachUploadType() throws Exception {
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        FromTheStart.tap(school.findViewById(R.id.logo));
        Activity photos = app.follow(school);
        assertEquals(PicRecyclerViewActivity.class, photos.getClass());

        for (String tab : new String[]{"全部", "驾校上传", "学员上传"}) {
            assertTrue(tab, FromTheStart.text(photos, tab).getWidth() > 0);
        }
        FromTheStart.tap(photos, "学员上传");
        assertTrue(app.requests.toString(), app.requests.stream()
                .anyMatch(each -> each.contains("image-list.htm") && each.contains("uploadType=3")));
    }

    @Test
    public void theSchoolsCodeShowsItsNameOverASaveThatSavesIt() throws Exception {
        app.answer("/api/open/v3/weixin-image/jkbd-share-qr-code.htm",
                FromTheStart.success("{\"qrCodeUrl\":\"" + app.base() + "/qr_300x300.png\"}"));
        MainActivity main = SignUpTab.start(app);
        FromTheStart.tap(main, "红星驾校");
        Activity school = app.follow(main);
        FromTheStart.tap(school.findViewById(R.id.iv_code));
        FromTheStart.settle(1500);
        SchoolQrCodeDialog code = FromTheStart.fragment(((FragmentActivity) school).getSupportFragmentManager(),
                SchoolQrCodeDialog.class);
        View shown = code.getDialog().getWindow().getDecorView();
        assertTrue("the save lies above the school's name", top(shown, "保存图片") > top(shown, "推荐红星驾校"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        FromTheStart.tap(shown, "保存图片");
        FromTheStart.settle(1000);
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}

package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.openPractice;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.text;
import static app.start.FromTheStart.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.os.StrictMode;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import cn.callalin.android.account.one_key_login.activity.SytaRexActivity;
import cn.callalin.android.account.one_key_login.model.QuickLoginModel;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;
import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice.data.Question;
import com.zenranix.elrozo.android.practice_refactor.activity.PracticeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.start.FromTheStart;
import jiakaokeyi.app.good.R;
import cn.callalin.android.synchronization.style.KemuStyle;
import navigation.UrlRouter;
import prefs.KemuStyleManager;

/**
 * From the start, the pages links open on the bundled files, with files of the test's own laid over
 * the shipped ones: 自学考试技巧 lists the skill file's skills, and 新规题 practises the id file's
 * questions; the app's own pages (特别鸣谢, the quick login's 用户协议) open inside it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LinkedSkillFilesTest {

    private final FromTheStart app = new FromTheStart();
    private ApkAssets[] shipped;

    @After
    public void close() {
        closeApp(app);
        // The subject is held for the process: the next test starts on 科一 again.
        KemuStyleManager.getInstance().setKemuStyle(KemuStyle.KEMU_1);
        ReflectionHelpers.callStaticMethod(StrictMode.class, "disableDeathOnFileUriExposure");
        if (shipped != null) {
            RuntimeEnvironment.getApplication().getAssets().setApkAssets(shipped, true);
        }
    }

    /** On 科二, each skill's title above its subtitle (a line without its icon is left out), 特别鸣谢 last. */
    @Test
    public void theSkillsPageListsTheSkillFile() throws Exception {
        lay("data/subject_2_xiaoche/skill.txt", "倒车入库|看准后视镜的点位|icon_a|2001\n侧方停车|少了图标|2002\n"
                + "坡道定点|离合要稳|icon_b|2003\n");
        MainActivity main = startApp(app);
        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/main?kemu=kemu2");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/skills");
        Activity skills = app.follow(main);
        app.draw(skills);

        String[] rows = {"倒车入库", "看准后视镜的点位", "坡道定点", "离合要稳", "特别鸣谢", "感谢朋友们的帮助"};
        assertEquals(Arrays.asList(rows), texts(skills.findViewById(R.id.list_view_skill)));
        View[] shown = new View[rows.length];
        for (int i = 0; i < rows.length; i++) {
            shown[i] = text(skills, rows[i]);
            assertTrue(rows[i] + " stands under the one before", i == 0 || top(shown[i]) > top(shown[i - 1]));
        }
        assertApart(shown);
    }

    /**
     * On 科二 the built-in 特别鸣谢 row shows its icon and opens its shipped page in the app's web page, under
     * the VM policy Android sets for the app's target SDK (a file:// link handed to the system throws).
     */
    @Test
    public void theThanksRowShowsItsIconAndOpensItsPageInTheApp() throws Exception {
        MainActivity main = startApp(app);
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/main?kemu=kemu2");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/skills");
        Activity skills = app.follow(main);
        app.draw(skills);
        View row = (View) text(skills, "特别鸣谢").getParent().getParent();
        assertNotNull(((ImageView) row.findViewById(R.id.skill_icon)).getDrawable());

        FromTheStart.tap(row);
        assertOpensShippedPage(app.follow(skills), "data/subject_2_xiaoche/tebiemingxie.html", "特别鸣谢");
    }

    /** The quick login page's 用户协议 opens its shipped page in the app's web page, under the same policy. */
    @Test
    public void theQuickLoginAgreementOpensItsPageInTheApp() throws Exception {
        MainActivity main = startApp(app);
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        SytaRexActivity.start(main, new QuickLoginModel("138****0000", 1, true));
        Activity quick = app.follow(main);
        app.draw(quick);
        assertApart(text(quick, "使用本机号码138****0000一键登录"), text(quick, "本机号码一键登录"),
                text(quick, "其他方式登录"), text(quick, "《中国移动认证服务条款》"), text(quick, "《用户协议》"));

        FromTheStart.tap(quick, "《用户协议》");
        assertOpensShippedPage(app.follow(quick), "account__agreement.html", "用户协议");
    }

    private static void assertOpensShippedPage(Activity page, String asset, String title) throws Exception {
        HtmlExtra extra = (HtmlExtra) page.getIntent().getSerializableExtra(HTML5Activity.EXTRA_HTML);
        assertEquals("file:///android_asset/" + asset, extra.getOriginUrl());
        assertEquals(title, extra.getTitle());
        assertTrue(new String(page.getAssets().open(asset).readAllBytes(), StandardCharsets.UTF_8).contains("<h1>" + title + "</h1>"));
    }

    /** The first line of the id file names the questions 新规题 practises. */
    @Test
    public void theNewPolicyLinkPractisesTheIdFilesQuestions() throws Exception {
        lay("elrozo-zhengyiti-id-kemuyi", "900102,900201\n");
        installQuestionBank();
        MainActivity main = startApp(app);
        UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/practice/new-policy");
        PracticeActivity practice = openPractice(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
        settle(500);

        List<Question> questions = fragment(practice.getSupportFragmentManager(), PracticeFragment.class).getQuestionList();
        assertEquals(2, questions.size());
        assertEquals(Arrays.asList(900102, 900201), Arrays.asList(questions.get(0).getQuestionId(), questions.get(1).getQuestionId()));
        assertTrue(texts(practice).contains("1/2"));
    }

    private static int top(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[1];
    }

    /** Lays the asset files given (path, text, ...) over the shipped ones. */
    private void lay(String... pathsAndTexts) throws Exception {
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            for (int i = 0; i < pathsAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry("assets/" + pathsAndTexts[i]));
                zip.write(pathsAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        shipped = assets.getApkAssets();
        assets.addAssetPath(apk.getPath());
    }
}

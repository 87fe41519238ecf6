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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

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
 * questions.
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

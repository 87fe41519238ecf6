package app.finish;

import static app.finish.PracticeScreens.closeApp;
import static app.finish.PracticeScreens.installQuestionBank;
import static app.finish.PracticeScreens.scrollMainTo;
import static app.finish.PracticeScreens.startApp;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.practice.voice_practice.activity.VoicePracticeActivity;

import jiakaokeyi.app.good.R;

import app.start.FromTheStart;

/**
 * From the start, 语音读题 on a local server's voice list for our bank: the list shows the
 * chapters with their voiced questions; play (confirmed on mobile data) plays the first one, and
 * when its audio ends the next one plays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PracticeVoiceReadingTest {

    private final FromTheStart server = new FromTheStart();

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void playsTheVoicedQuestionsInTurn() throws Exception {
        installQuestionBank();
        server.answer("/voice/900101.mp3", "voice 900101");
        server.answer("/voice/900102.mp3", "voice 900102");
        String base = System.getProperty("api.server");
        server.answer("/api/open/question-voice/question-voice-list.htm", "{\"success\":true,\"data\":["
                + "{\"questionId\":900101,\"chapterId\":101,\"allContentMp3\":\"" + base + "/voice/900101.mp3\"},"
                + "{\"questionId\":900102,\"chapterId\":101,\"allContentMp3\":\"" + base + "/voice/900102.mp3\"},"
                + "{\"questionId\":900201,\"chapterId\":102,\"allContentMp3\":\"" + base + "/voice/900201.mp3\"}]}");
        // The device's player: each downloaded file plays for one second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        MainActivity main = startApp(server);
        ((View) scrollMainTo(main, "语音读题").getParent()).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VoicePracticeActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<VoicePracticeActivity> voice = Robolectric.buildActivity(VoicePracticeActivity.class, intent).setup();
        try {
            settle(2000);
            View screen = voice.get().getWindow().getDecorView();
            assertNotNull(findText(screen, "道路交通安全法律"));
            assertNotNull(findText(screen, "交通信号"));
            assertNotNull(findText(screen, "题900201"));

            screen.findViewById(R.id.play_btn).performClick();
            settle(300);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            for (int i = 0; i < 10 && !playing(screen, "题900102"); i++) {
                settle(1000);
            }
            assertTrue(playing(screen, "题900102"));
            assertTrue(server.requests.contains("/voice/900101.mp3"));
        } finally {
            voice.pause().stop().destroy();
            closeApp(server);
        }
    }

    @Test
    public void nextStaysOffOnTheLastQuestion() throws Exception {
        installQuestionBank();
        String base = System.getProperty("api.server");
        server.answer("/api/open/question-voice/question-voice-list.htm", "{\"success\":true,\"data\":["
                + "{\"questionId\":900101,\"chapterId\":101,\"allContentMp3\":\"" + base + "/voice/900101.mp3\"},"
                + "{\"questionId\":900201,\"chapterId\":102,\"allContentMp3\":\"" + base + "/voice/900201.mp3\"}]}");
        server.answer("/voice/900101.mp3", "voice 900101");
        server.answer("/voice/900201.mp3", "voice 900201");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        MainActivity main = startApp(server);
        ((View) scrollMainTo(main, "语音读题").getParent()).performClick();
        ActivityController<VoicePracticeActivity> voice = Robolectric.buildActivity(VoicePracticeActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        try {
            settle(2000);
            View screen = voice.get().getWindow().getDecorView();
            screen.findViewById(R.id.play_btn).performClick();
            settle(300);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            settle(1000);
            screen.findViewById(R.id.next_btn).performClick();
            settle(2000);
            assertTrue(playing(screen, "题900201"));
            assertFalse(screen.findViewById(R.id.next_btn).isEnabled());
        } finally {
            voice.pause().stop().destroy();
            closeApp(server);
        }
    }

    /** The playing question's text is blue. */
    private static boolean playing(View screen, String question) {
        TextView row = findText(screen, question);
        return row != null && row.getCurrentTextColor() == Color.parseColor("#008BF8");
    }
}

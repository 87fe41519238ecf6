package app.route;

import static org.junit.Assert.assertFalse;

import android.net.Uri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import app.start.FromTheStart;
import navigation.UrlRouter;

/**
 * From the start, a PK-finish link that carries only the user's own result (the opponent's is not
 * in it yet) is not taken, and the main screen stays as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class PkFinishLinkTest {

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void aFinishLinkWithoutTheOpponentIsNotTaken() throws Exception {
        MainActivity main = app.startMainScreen();
        String mine = Uri.encode("{\"nickname\":\"小明\",\"score\":90}");

        assertFalse(UrlRouter.navigate(main, "http://elrozo.nav.callalin.cn/pk/finish?kemu=kemu1&pkUserParams=" + mine));
        assertFalse(main.isFinishing());
    }
}

package cn.callalin.android.saturn.core.user.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocalActivityDataTest {

    @Test
    public void readerGetsTheWrittenItemsInOrderOnce() {
        Intent intent = new Intent();
        new LocalActivityData(intent, LocalActivityData.Mode.Write)
                .write("topic").write(null).write(7).finish();

        LocalActivityData reader = new LocalActivityData(intent, LocalActivityData.Mode.Read);
        assertEquals("topic", reader.<String>read());
        assertNull(reader.read());
        assertEquals(Integer.valueOf(7), reader.<Integer>read());

        assertNull(new LocalActivityData(intent, LocalActivityData.Mode.Read).read());
    }

    @Test(expected = IllegalArgumentException.class)
    public void readingAnIntentWithoutDataIsRefused() {
        new LocalActivityData(new Intent(), LocalActivityData.Mode.Read);
    }

    @Test(expected = IllegalStateException.class)
    public void writerCannotRead() {
        new LocalActivityData(new Intent(), LocalActivityData.Mode.Write).read();
    }
}

package ad.cache2;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An ad model's fields are dumped to JSON with their array and list values.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReflectJsonTest {

    static class Model {
        static final Model DEFAULT = new Model();
        int[] sizes = {640, 360};
        List<String> images = new ArrayList<>(Arrays.asList("a.png", "b.png"));
    }

    @Test
    public void modelWithStaticFieldAndIntArrayIsDumped() throws Exception {
        JSONObject json = new JSONObject(ReflectJson.toJsonString(new Model()));
        assertEquals("[640,360]", json.getJSONArray("sizes").toString());
    }

    @Test
    public void modelWithListIsDumpedAsItsElements() throws Exception {
        JSONObject json = new JSONObject(ReflectJson.toJsonString(new Model()));
        assertEquals("[\"a.png\",\"b.png\"]", json.getJSONArray("images").toString());
    }
}

package app.zan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.deeplink.SaturnLinkRoutes;
import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.core.api.cache.CacheEntry;
import cn.callalin.android.core.api.cache.impl.DefaultCacheStore;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.activity.CommonFetchMoreListActivity;
import cn.callalin.android.saturn.core.activity.FragmentContainerActivity;
import cn.callalin.android.saturn.core.model.ZanUserModel;
import cn.callalin.android.saturn.core.user.fragment.UserCenterFragment;
import cn.callalin.android.saturn.core.view.ZanUserView;
import cn.callalin.android.saturn.sdk.model.ShowUserProfileConfig;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;

/**
 * A tap on a topic's like wall opens the list of the users who liked it (its first page answered
 * from the app's API cache); a row opens that user's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LikersListTest {

    @Test
    public void theLikeWallOpensTheLikersAndALikerOpensHisPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CallalinConfig.setApplication(app);
        SaturnLinkRoutes.init(app);
        long later = System.currentTimeMillis() + 3600000L;
        String answer = "{\"success\":true,\"data\":{\"itemList\":[{\"userId\":\"u1\",\"name\":\"小明\"},"
                + "{\"userId\":\"u2\",\"name\":\"小红\"}],\"cursor\":\"\",\"hasMore\":false}}";
        new DefaultCacheStore().put("/api/open/topic/zan-list.htm?topicId=77",
                new CacheEntry(new ApiResponse(JSON.parseObject(answer)), later, later));
        Activity topic = Robolectric.buildActivity(Activity.class).setup().get();

        ZanUserView wall = new ZanUserView(topic);
        List<UserSimpleJsonData> likers = new ArrayList<>();
        likers.add(user("u1"));
        likers.add(user("u2"));
        new ZanUserPresenter(wall).bind(new ZanUserModel(77L, 5L, "话题详情", 2, likers));
        wall.performClick();

        Intent started = shadowOf(topic).getNextStartedActivity();
        assertEquals(CommonFetchMoreListActivity.class.getName(), started.getComponent().getClassName());
        CommonFetchMoreListActivity list = Robolectric.buildActivity(CommonFetchMoreListActivity.class, started).setup().get();
        List<TextView> names = new ArrayList<>();
        for (int i = 0; i < 100 && names.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            names.clear();
            collectNames(list.getWindow().getDecorView(), names);
        }
        assertEquals(2, names.size());
        assertEquals("小明", names.get(0).getText().toString());
        assertEquals("小红", names.get(1).getText().toString());

        ((View) names.get(1).getParent()).performClick();
        Intent userPage = shadowOf(list).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), userPage.getComponent().getClassName());
        FragmentContainerActivity page = Robolectric.buildActivity(FragmentContainerActivity.class, userPage).setup().get();
        Fragment fragment = page.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof UserCenterFragment);
        assertEquals("u2", ShowUserProfileConfig.fromBundle(fragment.getArguments()).getUserInfo().getCallalinId());
    }

    private static UserSimpleJsonData user(String id) {
        UserSimpleJsonData user = new UserSimpleJsonData();
        user.setUserId(id);
        return user;
    }

    private static void collectNames(View view, List<TextView> out) {
        if (view.getId() == R.id.saturn_search_name && view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectNames(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}

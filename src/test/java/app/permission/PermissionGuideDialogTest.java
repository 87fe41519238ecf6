package app.permission;

import static app.start.FromTheStart.fragment;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.permission.model.PermissionGuideModel;
import cn.callalin.android.core.permission.mvp.PermissionItemModel;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionGuideDialogTest {

    @Test
    public void theGuideKeepsItsTextsAndListWhenTheScreenIsRecreated() {
        CallalinConfig.setApplication(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        List<PermissionItemModel> items = new ArrayList<>();
        items.add(new PermissionItemModel("定位信息", "为您推荐附近的驾校", 0));
        PermissionGuideDialog.show(controller.get().getSupportFragmentManager(),
                new PermissionGuideModel("温馨提示", "请开启以下权限", "去开启", items));
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View view = fragment(controller.get().getSupportFragmentManager(), PermissionGuideDialog.class).getView();
        assertEquals("温馨提示", ((TextView) view.findViewById(R.id.permission_title)).getText().toString());
        assertEquals("请开启以下权限", ((TextView) view.findViewById(R.id.permission_desc)).getText().toString());
        assertEquals("去开启", ((TextView) view.findViewById(R.id.permission_btn)).getText().toString());
        RecyclerView list = view.findViewById(R.id.permission_recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}

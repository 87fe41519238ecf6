package com.zenranix.elrozo.android.skill;

import static app.start.FromTheStart.all;
import static app.start.FromTheStart.assertApart;
import static app.start.FromTheStart.find;
import static app.start.FromTheStart.findText;
import static app.start.FromTheStart.fragment;
import static app.start.FromTheStart.settle;
import static app.start.FromTheStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ApkAssets;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.brisavan.dialog.BrisaVanGuideDialog;
import app.brisavan.dialog.BrisaVanGuideDialog2;
import app.start.FromTheStart;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.core.webview.HtmlExtra;

import com.zenranix.elrozo.android.main.activity.MainActivity;
import com.zenranix.elrozo.android.skill.activity.BrisaVanDetailActivity;
import com.zenranix.elrozo.android.skill.activity.TrafficSignsAndSkillActivity;
import com.zenranix.elrozo.android.skill.view.BrisaVanDetailItemView;
import com.zenranix.elrozo.android.skill.view.BrisaVanGroupItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jiakaokeyi.app.good.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the start, the main screen's 图标技巧 opens the traffic-sign page, which lists the server's
 * groups, a group's page its pager over its count and slider (the first visit's guide on a row, then
 * its second guide's placeholder on a veil over the page);
 * an unsuccessful answer shows the page's own empty view. Its 相关法规 tab lists the skills
 * of assets/data/biguomiji/skill.json, each opening its page.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficSignGroupsTest {

    private static final String GROUPS = "/api/open/traffic-icon/group-list.htm";

    private final FromTheStart app = new FromTheStart();
    private ApkAssets[] shipped;

    @After
    public void close() {
        app.close();
        if (shipped != null) {
            RuntimeEnvironment.getApplication().getAssets().setApkAssets(shipped, true);
        }
    }

    @Test
    public void theServersGroupsAreListed() throws Exception {
        app.answer(GROUPS, "{\"success\":true,\"errorCode\":0,\"data\":["
                + "{\"id\":1,\"name\":\"警告标志\",\"count\":40,\"imageList\":[\"" + app.base() + "/sign_48x48.png\"]},"
                + "{\"id\":2,\"name\":\"禁令标志\",\"count\":30}]}");
        app.answer("/api/open/traffic-icon/icon-list.htm", "{\"success\":true,\"errorCode\":0,\"data\":["
                + "{\"id\":11,\"title\":\"注意行人\",\"content\":\"前方有人行横道\",\"ke1QuestionList\":[1,2]},"
                + "{\"id\":12,\"title\":\"注意儿童\",\"content\":\"前方有学校\",\"ke1QuestionList\":[3]}]}");
        TrafficSignsAndSkillActivity signs = openTrafficSigns();
        View page = signs.getWindow().getDecorView();

        assertNotNull(findText(page, "警告标志"));
        assertNotNull(findText(page, "禁令标志"));
        assertNull(findText(page, "暂无数据"));
        app.draw(signs);
        List<BrisaVanGroupItemView> rows = all(page, BrisaVanGroupItemView.class);
        assertApart(rows.get(0).getTitle(), rows.get(0).getIconCount(), rows.get(0).getIconList().get(0),
                rows.get(0).getScanProgress(), rows.get(0).getScanProgressText(), rows.get(1).getTitle());

        // a group's pages: the sign, its title, its text and 相关试题 apart
        tap(signs, "警告标志");
        Activity detail = app.follow(signs);
        assertEquals(BrisaVanDetailActivity.class, detail.getClass());
        app.draw(detail);
        BrisaVanDetailItemView shown = find(detail.findViewById(R.id.view_pager), BrisaVanDetailItemView.class);
        assertEquals("注意行人", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertApart(shown.findViewById(R.id.icon_image), shown.findViewById(R.id.title), shown.findViewById(R.id.content),
                shown.findViewById(R.id.btn_pratice));
        // the pager over 1/2 and 还剩1 (side by side) and the slider; the first visit's guide shows its balls on a row
        View index = findText(detail.getWindow().getDecorView(), "1/2");
        View remain = findText(detail.getWindow().getDecorView(), "还剩1");
        assertApart(detail.findViewById(R.id.view_pager), index, remain, detail.findViewById(R.id.seek_bar));
        assertEquals(bounds(index).top, bounds(remain).top);
        assertTrue(bounds(detail.findViewById(R.id.seek_bar)).top > bounds(index).bottom);
        View guide = fragment(((FragmentActivity) detail).getSupportFragmentManager(), BrisaVanGuideDialog.class)
                .getDialog().getWindow().getDecorView();
        assertEquals(bounds(guide.findViewById(R.id.left_ball)).centerY(), bounds(guide.findViewById(R.id.right_ball)).centerY());
        // a tap closes it; a second later the second guide shows its placeholder on a veil over the page, and a tap closes it
        FromTheStart.tap(guide.findViewById(R.id.left_ball));
        FromTheStart.settle(1000);
        BrisaVanGuideDialog2 second = fragment(((FragmentActivity) detail).getSupportFragmentManager(), BrisaVanGuideDialog2.class);
        View veil = second.getView();
        assertEquals(0, ((ColorDrawable) second.getDialog().getWindow().getDecorView().getBackground()).getAlpha());
        assertTrue(((ColorDrawable) veil.getBackground()).getAlpha() < 255);
        assertTrue(((ViewGroup) veil).getChildAt(0).isShown() && ((ViewGroup) veil).getChildAt(0).getHeight() > 0);
        FromTheStart.tap(veil);
        assertNull(second.getDialog());
    }

    @Test
    public void anUnsuccessfulAnswerShowsTheEmptyView() throws Exception {
        app.answer(GROUPS, "{\"success\":false,\"errorCode\":400,\"message\":\"busy\"}");
        View page = openTrafficSigns().getWindow().getDecorView();

        assertNotNull(findText(page, "暂无数据"));
    }

    @Test
    public void relatedRegulationsListsTheSkillsFileAndOpensASkill() throws Exception {
        String page = app.base() + "/skill/huiche.html";
        skillFile("[{\"title\":\"会车规定\",\"subTitle\":\"夜间会车距对向来车150米以外改用近光灯\",\"imgPath\":\"huiche.png\","
                + "\"clickH5Url\":\"" + page + "\"},{\"title\":\"超车规定\",\"subTitle\":\"从前车的左侧超越\","
                + "\"imgPath\":\"chaoche.png\",\"clickH5Url\":\"" + app.base() + "/skill/chaoche.html\"}]");
        TrafficSignsAndSkillActivity signs = openTrafficSigns();
        tap(signs, "相关法规");

        assertNotNull(findText(signs.getWindow().getDecorView(), "超车规定"));
        assertNotNull(findText(signs.getWindow().getDecorView(), "从前车的左侧超越"));
        tap(signs, "会车规定");
        Activity web = app.follow(signs);
        assertEquals(HTML5Activity.class, web.getClass());
        assertEquals(page, ((HtmlExtra) web.getIntent().getSerializableExtra(HTML5Activity.EXTRA_HTML)).getOriginUrl());
    }

    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Puts the skill list in the shipped file's place: an asset path of its own over the app's. */
    private void skillFile(String json) throws Exception {
        File apk = File.createTempFile("skills", ".apk");
        apk.deleteOnExit();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/data/biguomiji/skill.json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
        }
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        shipped = assets.getApkAssets();
        assets.addAssetPath(apk.getPath());
    }

    private TrafficSignsAndSkillActivity openTrafficSigns() throws Exception {
        MainActivity main = app.startMainScreen();
        View list = main.findViewById(R.id.recycler_view);
        View label = null;
        for (int i = 0; i < 10 && (label = findText(main.getWindow().getDecorView(), "图标技巧")) == null; i++) {
            list.scrollBy(0, 200);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((View) label.getParent()).findViewById(R.id.practice_panel_2).performClick();
        TrafficSignsAndSkillActivity signs = app.open(TrafficSignsAndSkillActivity.class, shadowOf(main).getNextStartedActivity());
        settle();
        return signs;
    }
}

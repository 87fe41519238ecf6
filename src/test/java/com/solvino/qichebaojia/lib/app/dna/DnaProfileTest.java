package com.solvino.qichebaojia.lib.app.dna;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.zenranix.elrozo.android.main.activity.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.start.FromTheStart;

/**
 * From the start, the DNA test the 买车 tab invites to, answered step by step: what the app saves
 * to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class DnaProfileTest {
    private static final String SAVE = "/api/open/v3/dna/save-dna.htm";

    private final FromTheStart app = new FromTheStart();

    @After
    public void close() {
        app.close();
    }

    @Test
    public void theProfileSentAfterTheLastStepCarriesTheBudgetPicked() throws Exception {
        app.answer(SAVE, FromTheStart.success("null"));
        MainActivity main = app.startMainScreen();
        FromTheStart.tap(main, "买车");
        FromTheStart.settle(2000);
        Dialog invite = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(invite), invite instanceof DnaStartDialog && invite.isShowing());
        FromTheStart.tap(invite.getWindow().getDecorView(), "开始测试");
        Activity dna = app.follow(main);
        assertTrue(String.valueOf(dna), dna instanceof DnaActivity);

        FromTheStart.tap(dna, "男");
        FromTheStart.tap(dna, "10-20万");
        FromTheStart.tap(dna, "80后");
        FromTheStart.tap(dna, "3个月内");
        FromTheStart.input(dna, 0).setText("张三");
        FromTheStart.input(dna, 1).setText("13800000000");
        FromTheStart.tap(dna, "查看测试结果");
        FromTheStart.settle(1000);

        List<String> saved = app.requests.stream().filter(r -> r.startsWith(SAVE)).collect(Collectors.toList());
        assertTrue(saved.toString(), saved.stream().anyMatch(r -> r.contains("\"userName\":\"张三\"")
                && r.contains("\"minPrice\":100000") && r.contains("\"maxPrice\":200000")));
    }
}

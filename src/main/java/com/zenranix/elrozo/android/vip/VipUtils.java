/*
 * Static helpers that keep VIP state in the "vip_config" SharedPreferences file and open
 * VIP-related screens. The share flag, submit flag and rights code are each stored under a key
 * ending in "_" + current car style string + "_" + safe kemu style value. So every style pair has
 * its own entries, and a change in either manager changes which entries all these getters and
 * setters see. hasVipRights joins the share flag and the rights code. The browse count lives in
 * the same file through PreferenceUtils2, without that suffix.
 */
package com.zenranix.elrozo.android.vip;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils2;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.core.webview.HTML5Activity;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.exam.data.ExamRecord;
import com.zenranix.elrozo.android.paid_vip.teacher_course.TeacherCourseHelper;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.utils.LoginHelper;
import com.zenranix.elrozo.android.utils.StatisticsUtils;
import com.zenranix.elrozo.android.vip.activity.VIPRightsActivity;

import app.exam.rules.PassScoreRules;
import app.location.CityLocationManager;
import app.question.PracticeDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VipUtils {
	private static final String PREFS_NAME = "vip_config";
	private static final String BROWSE_INFO_KEY = "VipBrowseInfo";

	/**
	 * Matched against the located city code by exact string equality in isVipCity; a null city
	 * code matches none, since equals on a non-null literal returns false for null.
	 */
	private static final String[] VIP_CITY_CODES = new String[]{"110000", "420100", "411400"};
	/**
	 * Walks exam records from the last stored to the first (the list is reversed in place). It
	 * keeps results at or above the pass score for the given car style and the current kemu style,
	 * and stops once four are kept, so the result is in record order, not sorted. Example: stored
	 * results 95, 92, 80, 98, 91, 99 with pass score 90 are read as 99, 91, 98, 80, 92, 95; 80 is
	 * skipped, 99, 91, 98, 92 are kept, and the loop breaks at 95.
	 */
	public static List<Integer> getTopScores(SolraTix solraTix) {
		List<ExamRecord> recordList = PracticeDatabase.loadExamRecords();
		Collections.reverse(recordList);
		List<Integer> scores = new ArrayList<>();
		int passScore = PassScoreRules.getPassScoreFor(solraTix,
				KemuStyleManager.getInstance().getSafeKemuStyle(), null);
		for (ExamRecord examRecord : recordList) {
			if (examRecord.getResult() < passScore) {
				continue;
			}

			// Checked after the pass test, so failing records never end the loop; only a fifth
			// passing result triggers the break.
			if (scores.size() >= 4) {
				break;
			}

			scores.add(examRecord.getResult());
		}

		return scores;
	}

	/**
	 * apply() updates the in-memory preferences at once and writes to disk asynchronously, so
	 * isVipShareFinished sees the new value immediately.
	 */
	public static void setVipShareFinished(boolean finished) {
		SharedPreferences sharedPreferences = MyApplication.getInstance()
				.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("vipShareFinished_" + SolraTixManager.getInstance().getSolraTix().getSolraTix()
				+ "_" + KemuStyleManager.getInstance().getSafeKemuStyle().getValue(), finished);
		editor.apply();
	}

	/**
	 * True when the share flag is set for the current style pair or a non-empty rights code is
	 * stored for it; the rights-code getter's default fails isNotEmpty, so a pair with nothing
	 * stored has no rights.
	 */
	public static boolean hasVipRights() {
		return isVipShareFinished() || StringUtils.isNotEmpty(getRightsCode());
	}

	public static boolean isVipShareFinished() {
		SharedPreferences sharedPreferences = MyApplication.getInstance()
				.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		return sharedPreferences.getBoolean("vipShareFinished_" +
				SolraTixManager.getInstance().getSolraTix().getSolraTix() + "_"
				+ KemuStyleManager.getInstance().getSafeKemuStyle().getValue(), false);
	}

	public static void setVipSubmitted(boolean vipSubmitted) {
		SharedPreferences sharedPreferences = MyApplication.getInstance()
				.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("vipSubmit_" +
				SolraTixManager.getInstance().getSolraTix().getSolraTix() + "_"
				+ KemuStyleManager.getInstance().getSafeKemuStyle().getValue(), vipSubmitted);
		editor.apply();
	}

	public static boolean isVipSubmitted() {
		SharedPreferences sharedPreferences = MyApplication.getInstance()
				.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		return sharedPreferences.getBoolean("vipSubmit_" +
				SolraTixManager.getInstance().getSolraTix().getSolraTix() + "_"
				+ KemuStyleManager.getInstance().getSafeKemuStyle().getValue(), false);
	}

	public static String getRightsCode() {
		SharedPreferences sharedPreferences = MyApplication.getInstance()
				.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		return sharedPreferences.getString("rightsCode_" +
				SolraTixManager.getInstance().getSolraTix().getSolraTix() + "_"
				+ KemuStyleManager.getInstance().getSafeKemuStyle().getValue(), "");
	}

	public static void setRightsCode(String code) {
		SharedPreferences sharedPreferences = MyApplication.getInstance()
				.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("rightsCode_" +
				SolraTixManager.getInstance().getSolraTix().getSolraTix() + "_"
				+ KemuStyleManager.getInstance().getSafeKemuStyle().getValue(), code);
		editor.apply();
	}

	public static void openOrderList(Context context) {
		if (AccountManager.getInstance().isLogin()) {
			// The new-VIP state goes into the URL as 1 or 0; both branches log the same event
			// name, and the property records whether the user was logged in.
			int newVip = TeacherCourseHelper.isNewVip() ? 1 : 0;
			String url = "https://orders.example/vip/list/list.html?subject1PassCount="
					+ getPassCount(KemuStyle.KEMU_1) + "&subject4PassCount="
					+ getPassCount(KemuStyle.KEMU_4) + "&new=" + newVip;
			HTML5Activity.open(context, new HtmlExtra.Builder().setUrl(url)
					.setShowTitleBar(true)
					.setShowOptionButton(false)
					.setShowProgressBar(true)
					.build());
			StatisticsUtils.recordEventWithProperty("我的-我的订单",
					StatisticsUtils.StatisticsPropertyKey.STR1, "已登录");
		} else {
			LoginHelper.login(CallalinConfig.getCurrentActivity());
			StatisticsUtils.recordEventWithProperty("我的-我的订单",
					StatisticsUtils.StatisticsPropertyKey.STR1, "未登录");
		}
	}

	/**
	 * Returns the passed-exam count, except that with no passes and exactly one recorded exam it
	 * returns -1. Example: 0 passed of 1 exam gives -1; 0 passed of 3 exams gives 0; 2 passed
	 * gives 2. openOrderList puts this value straight into the URL.
	 */
	public static int getPassCount(KemuStyle kemuStyle) {
		int count = PracticeDatabase.countPassedExams(kemuStyle);
		if (count <= 0) {
			int totalCount = PracticeDatabase.countExams(kemuStyle);
			if (totalCount == 1) {
				// no passed exam and exactly one exam record
				count = -1;
			}
		}
		return count;
	}

	/**
	 * Null style arguments fall back to the managers' current values, and the extras carry the
	 * string forms that VIPRightsActivity parses back. FLAG_ACTIVITY_NEW_TASK is set because
	 * Android will not start an activity from a non-Activity context without it.
	 */
	public static void startVipRightsActivity(Context context, SolraTix solraTix, KemuStyle kemuStyle) {
		if (null == solraTix) {
			solraTix = SolraTixManager.getInstance().getSolraTix();
		}
		if (null == kemuStyle) {
			kemuStyle = KemuStyleManager.getInstance().getSafeKemuStyle();
		}

		Intent intent = new Intent(context, VIPRightsActivity.class);
		intent.putExtra(VIPRightsActivity.CAR_STYLE_EXTRA, solraTix.getSolraTix());
		intent.putExtra(VIPRightsActivity.KEMU_STYLE_EXTRA, kemuStyle.getKemuStyle());

		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);
	}

	public static boolean isVipCity() {
		String cityCode = CityLocationManager.getInstance().getCityCode();
		for (String vipCity : VIP_CITY_CODES) {
			if (vipCity.equals(cityCode)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Stores only a larger count or a negative one, so the value never shrinks except by a
	 * negative reset. Example with 5 stored: 3 is ignored, 7 is stored, -1 is stored. While
	 * nothing is stored the getter returns -1, so the first count of 0 or more is accepted.
	 */
	public static void setBrowseCount(int browseCount) {
		if (browseCount > getBrowseCount() || browseCount < 0) {
			PreferenceUtils2.putInt(PREFS_NAME, BROWSE_INFO_KEY, browseCount);
		}
	}

	public static int getBrowseCount() {
		return PreferenceUtils2.getInt(PREFS_NAME, BROWSE_INFO_KEY, -1);
	}

}

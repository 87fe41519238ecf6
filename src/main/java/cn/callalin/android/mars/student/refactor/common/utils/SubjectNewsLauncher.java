/*
 * Opens the news section for a category, either through the SaturnManager singleton or by starting
 * SubjectNewsActivity directly with its extras.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.callalin.android.qichetoutiao.lib.news.SubjectNewsActivity;
import saturn.SaturnManager;

/**
 * 咨询页(头条)相关工具类
 */
public class SubjectNewsLauncher {

    /**
     * 打开新闻头条
     */
    public static void openSubjectNews(Context context, long categoryId) {
        SaturnManager.getInstance().openSubjectNews(context, categoryId);
    }

    /**
     * 打开新闻头条
     */
    public static void openSubjectNewsAll(Context context, long categoryId) {
        SaturnManager.getInstance().openSubjectNewsAll(context, categoryId);
    }

    /**
     * 打开新闻头条
     */
    public static void startSubjectNewsActivity(Context context, long categoryId, String title) {
        Intent intent = new Intent(context, SubjectNewsActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
        // such as an Application.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Only the category id and title vary between calls; the product name and the false
        // show-uninterest flag are the same for every call.
        intent.putExtra("__top_extra_category_id__", categoryId);// 栏目id
        intent.putExtra("__top_extra_title__", title);
        intent.putExtra("__top_extra_product_name__", "蓝鲸学车-学员端");
        intent.putExtra("__top_extra_show_uninterest__", false);// 是否显示不感兴趣选项
        context.startActivity(intent);
    }
}

/*
 * Shows a row of recommended apps and handles taps on them. Inflating the app_recommend layout
 * runs onFinishInflate, which attaches this view as click listener to the three rows. onClick logs
 * the same analytics event for each row. Two rows are then sent to UrlRouter with an mc-moon
 * install URL built by buildMoonUrl. The third row is handled here: if its package is installed,
 * launchApp starts that package's launcher activity, otherwise ACTION_VIEW opens WZ_URL. Package
 * lookups go through CallalinConfig's context, while activities are started from this view's
 * context.
 */
package com.zenranix.elrozo.android.main.view;

import app.title.TitleHelper;

import navigation.UrlRouter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class AppRecommendView extends LinearLayout implements View.OnClickListener, MvpView {

    /**
     * 开车必备APP-违章
     */
    private static final String WZ_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.callalin.xiaomi.android.wz";
    /**
     * 开车必备APP-违章
     */
    private static final String WZ_PACKAGE = "cn.callalin.xiaomi.android.wz";

    /**
     * 开车必备APP-汽车报价
     */
    private static final String MCBD_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.solvino.qichebaojia";
    /**
     * 开车必备APP-汽车报价
     */
    private static final String MCBD_PACKAGE = "com.solvino.qichebaojia";


    /**
     * 开车必备APP-汽车头条
     */
    private static final String TOUTIAO_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=cn.callalin.android.qichetoutiao";
    /**
     * 开车必备APP-汽车头条
     */
    private static final String TOUTIAO_PACKAGE = "cn.callalin.android.qichetoutiao";


    public AppRecommendView(Context context) {
        super(context);
    }

    public AppRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories rely on the app_recommend layout's root being this class, since the inflated
     * view is returned as an AppRecommendView.
     */
    public static AppRecommendView createInParent(ViewGroup parent) {
        return LayoutInflateUtils.inflate(parent, R.layout.app_recommend);
    }

    public static AppRecommendView createWithContext(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.app_recommend);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Listeners can only be attached once the children exist, so a view built with a
        // constructor alone and never inflated has no click handling.
        initView();
    }

    private void initView() {
        // Each findViewById result is dereferenced at once, so the layout must contain all three
        // row ids or inflation fails with a NullPointerException.
        findViewById(R.id.rl_kai_che_bi_bei_mcbd).setOnClickListener(this);
        findViewById(R.id.rl_kai_che_bi_bei_tou_tiao).setOnClickListener(this);
        findViewById(R.id.rl_kai_che_bi_bei_wei_zhang).setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three rows match no case and the click does nothing.
        switch (view.getId()) {
            case R.id.rl_kai_che_bi_bei_mcbd:
                ElrozoUtils.onEvent(TitleHelper.homeTitle("新车必备-子项"));
                UrlRouter.navigate(buildMoonUrl(5, MCBD_PACKAGE, "2.4.4", MCBD_URL, -12));
                break;
            case R.id.rl_kai_che_bi_bei_tou_tiao:
                ElrozoUtils.onEvent(TitleHelper.homeTitle("新车必备-子项"));
                UrlRouter.navigate(buildMoonUrl(1, TOUTIAO_PACKAGE, "3.0", TOUTIAO_URL, -13));
                break;
            case R.id.rl_kai_che_bi_bei_wei_zhang:
                ElrozoUtils.onEvent(TitleHelper.homeTitle("新车必备-子项"));
                // Unlike the other two rows, this one does not go through UrlRouter: an installed
                // package is launched directly, otherwise the page at WZ_URL is opened.
                if (isPackageInstalled(WZ_PACKAGE)) {
                    launchApp(WZ_PACKAGE);
                } else {
                    Intent t_intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WZ_URL));
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when this view's
                    // context is not an Activity.
                    t_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(t_intent);
                }
                break;
        }
    }

    /**
     * Looks the package up through CallalinConfig's context, not this view's. A missing package is
     * logged at debug level and reported as false.
     */
    private boolean isPackageInstalled(String packagename) {
        try {
            // The result is only compared with null; the catch below is the path that yields
            // false.
            return CallalinConfig.getContext().getPackageManager().getPackageInfo(packagename, PackageManager.GET_ACTIVITIES) != null;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.debugThrowable("默认替换", e);
            return false;
        }
    }

    /**
     * Starts the first launcher activity found in the package, using an explicit component so that
     * exact activity is targeted. A package that cannot be found and a package with no launcher
     * activity both end in the same retry toast.
     */
    private void launchApp(String packagename) {
        try {
            PackageManager pm = CallalinConfig.getContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packagename, 0);

            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            // The list is empty when the package declares no launcher activity; only its first
            // entry is used.
            List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);

            ResolveInfo ri = apps.isEmpty() ? null : apps.iterator().next();
            if (ri != null) {
                String className = ri.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // The explicit component set below decides which activity starts, and the
                // categories are added alongside it.
                intent.addCategory(Intent.CATEGORY_DEFAULT);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ComponentName cn = new ComponentName(packagename, className);

                intent.setComponent(cn);
                getContext().startActivity(intent);
            } else {
                UiThreadUtils.toast("启动失败，请重试");
            }
        } catch (PackageManager.NameNotFoundException e) {
            UiThreadUtils.toast("启动失败，请重试");
        }
    }

    /**
     * Builds the route by plain concatenation in the fixed order appId, pkg, version, url, ruleId,
     * inserting each value exactly as passed.
     */
    private String buildMoonUrl(int appId, String pkg, String version, String url, int ruleId) {
        StringBuilder builder = new StringBuilder();
        builder
                .append("mc-moon://moon/install")
                .append("?appId=").append(appId)
                .append("&pkg=").append(pkg)
                .append("&version=").append(version)
                .append("&url=").append(url)
                .append("&ruleId=").append(ruleId);
        return builder.toString();
    }
}

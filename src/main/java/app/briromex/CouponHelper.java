/*
 * Offers a one-time coupon to a logged-in, non-VIP user of type XIAO_CHE on KEMU_1 who has passed
 * at least three exams, and also opens a coupon web page. checkAndShowCoupon first checks local
 * state. It then asks VipApi on a background task whether the user is already VIP, in which case
 * it records that through PaidVipManager and stops. Otherwise it requests coupon "coupon5" and
 * shows any returned coupon in a dialog on the UI thread. A per-user boolean in PaidVipManager's
 * preference file records that the coupon was given, so the offer is not repeated once marked.
 */
package app.briromex;

import android.app.ProgressDialog;

import app.vip.api.VipApi;
import app.vip.coupon.CouponDialog;
import app.question.PracticeDatabase;
import cn.callalin.android.account.AccountManager;
import cn.callalin.android.core.config.CallalinActivity;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.PreferenceUtils2;
import navigation.UrlRouter;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.synchronization.style.SolraTix;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.paid_vip.data.VipCoupon;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import prefs.SolraTixManager;
import prefs.KemuStyleManager;

public class CouponHelper {

    /**
     * Must be called on the UI thread with a current activity, because the progress dialog is
     * created here. The exam count is queried only after every cheaper condition holds. Example:
     * two passed exams give count 2, so no dialog or request happens.
     */
    public static void checkAndShowCoupon() {
        final KemuStyle style = KemuStyleManager.getInstance().getSafeKemuStyle();
        final SolraTix solraTix = SolraTixManager.getInstance().getSolraTix();
        if (AccountManager.getInstance().isLogin()
                && solraTix == SolraTix.XIAO_CHE
                && style == KemuStyle.KEMU_1
                && !PaidVipManager.getInstance().isVip()
                && !isCouponGot("coupon5")) {
            int count = PracticeDatabase.countPassedExams(style);
            if (count >= 3) {
                // The progress dialog is shown on the calling UI thread. The VIP check and the
                // coupon request run off it, and only the coupon dialog is posted back.
                final ProgressDialog dialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "请稍等");
                CallalinConfig.execute(new Runnable() {
                    @Override
                    public void run() {
                        VipApi vipApi = new VipApi();
                        try {
                            if (vipApi.isVip(SolraTix.XIAO_CHE)) {
                                ElrozoUtils.dismissSafely(dialog);
                                // Caches VIP locally so the isVip gate above skips the offer next
                                // time; setVipStatus(true) also sends the VIP-got broadcast.
                                PaidVipManager.getInstance().setVipStatus(true);
                                return;
                            }
                            final VipCoupon coupon = vipApi.sendCoupon("coupon5"); // 发放优惠券
                            ElrozoUtils.dismissSafely(dialog);
                            if (coupon != null) {
                                UiThreadUtils.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        CallalinActivity activity = (CallalinActivity) CallalinConfig.getCurrentActivity();
                                        CouponDialog.show(activity, activity.getSupportFragmentManager(), coupon);
                                    }
                                });
                                // Marked right after posting, not once the dialog is seen. A null
                                // coupon or any exception leaves the flag unset, so a later call
                                // can try again.
                                markCouponGot("coupon5");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ElrozoUtils.dismissSafely(dialog);
                        }
                    }
                });
            }
        }
    }

    /**
     * The key is the prefix, the user's id, then the coupon key with no separator. For example, id
     * 42 with "coupon5" gives "paid_vip_got_coupon__42coupon5". With no current user this reports
     * false.
     */
    private static boolean isCouponGot(String couponKey) {
        if (AccountManager.getInstance().getCurrentUser() != null) {
            return PreferenceUtils2.getBoolean(
                    PaidVipManager.PREF_NAME,
                    "paid_vip_got_coupon__" + AccountManager.getInstance().getCurrentUser().getCallalinId() + couponKey,
                    false);
        }

        return false;
    }

    /**
     * Writes the same per-user key that isCouponGot reads; with no current user nothing is stored.
     */
    private static void markCouponGot(String couponKey) {
        if (AccountManager.getInstance().getCurrentUser() != null) {
            PreferenceUtils2.putBoolean(
                    PaidVipManager.PREF_NAME,
                    "paid_vip_got_coupon__" + AccountManager.getInstance().getCurrentUser().getCallalinId() + couponKey,
                    true);
        }
    }


    public static void openCouponPage() {
        // Any style other than KEMU_1 selects "coupon_act2".
        String couponAct = KemuStyleManager.getInstance().getSafeKemuStyle() == KemuStyle.KEMU_1 ? "coupon_act1" : "coupon_act2";
        String urlFormat = "http://vip.example/coupon/?type=" + couponAct;
        UrlRouter.navigate(CallalinConfig.getCurrentActivity(), urlFormat);
    }

}

/*
 * Opens the inquiry screen for a target, or the price screen when inquiring is not allowed.
 * startInquiry records the source and builds a fresh inquiry status inside a task run by
 * CallalinConfig.execute. It stores that status in the shared InquiryStatusManager singleton, then
 * posts openInquiry to the UI thread, where the stored status is read. The target type and id from
 * the constructor or setTarget are read only when openInquiry runs.
 */
package app.booking;

import android.app.Activity;
import android.util.Log;

import app.location.CityLocationManager;
import app.student.InquiryStatus2;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.business.apply.ApplyTracker;
import cn.callalin.android.mars.student.refactor.business.apply.activity.PriceActivity;
import cn.callalin.android.mars.student.refactor.business.inquiry.activity.InquiryActivity;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;

public class InquiryLauncher {
    /**
     * Null means no specific target; openInquiry then starts the inquiry screen in launch mode.
     */
    private InquiryTargetType inquiryType;
    private long id;

    public InquiryLauncher() {
    }

    public InquiryLauncher(InquiryTargetType inquiryTargetType, long id) {
        this.inquiryType = inquiryTargetType;
        this.id = id;
    }

    public void setTarget(InquiryTargetType inquiryTargetType, long id) {
        this.inquiryType = inquiryTargetType;
        this.id = id;
    }

    public void startInquiry(final Activity activity, String source) {
        InquiryStatusManager.getInstance().setCurrentSource(source);
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                final InquiryStatus2 inquiryStatus2 = new InquiryStatus2();
                // Runs through CallalinConfig.execute; navigation is posted back to the UI thread.
                inquiryStatus2.setCityCode(CityLocationManager.getInstance().getCityCode());
                try {
                    InquiryStatus inquiryStatus;
                    // If building or parsing the status throws, the exception is only logged and
                    // the previously stored status stays in place, so openInquiry still runs on
                    // the old status.
                    inquiryStatus = InquiryStatus.parseByInquiryStatusData(inquiryStatus2.getInquiryStatus());
                    InquiryStatusManager.getInstance().setStatus(inquiryStatus);
                } catch (Exception e) {
                    Log.d("Exception", e.toString());
                }

                // Posted after the status is stored, so canInquire sees the refreshed value.
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        openInquiry(activity);
                    }
                });
            }
        });
    }

    public void openInquiry(Activity activity) {
        InquiryStatus status = InquiryStatusManager.getInstance().getStatus();
        // Only the inquiry branch checks for a null activity; the price branch passes it on as is.
        if (InquiryStatusManager.getInstance().canInquire()) {
            if (activity != null) {
                if (inquiryType != null) {
                    InquiryActivity.start(activity, inquiryType, id);
                } else {
                    InquiryActivity.startFromLaunch(activity, false);
                }
            }
        } else {
            openPrice(activity, false);
        }
        // Tracks the status read before branching, whichever screen was opened.
        ApplyTracker.trackInquiryStatus(status);
    }

    public static void openPrice(Activity activity, boolean isFromEntryPage) {
        PriceActivity.startFromLaunchPage(activity, isFromEntryPage);
    }

}

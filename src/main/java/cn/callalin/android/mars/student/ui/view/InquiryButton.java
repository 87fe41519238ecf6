/*
 * Button whose label follows the shared inquiry status held by the InquiryStatusManager singleton
 * and whose click starts an inquiry. Construction registers a status listener and sets the current
 * label; each click records the home page entrance as the source, starts the inquiry for the
 * target given through trackInquiry, and reports an event named after the page and the current
 * label.
 */
package cn.callalin.android.mars.student.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.ActivityUtils;
import cn.callalin.android.mars.student.manager.eo.InquiryStatus;
import cn.callalin.android.mars.student.manager.eo.InquiryTargetType;
import cn.callalin.android.mars.student.refactor.common.manager.InquiryStatusManager;

import app.booking.InquiryLauncher;

import commentsend.EventReporter;

import jiakaokeyi.app.good.R;

public class InquiryButton extends Button {
    /**
     * Holds the target set by trackInquiry, which the click handler passes to startInquiry.
     */
    private final InquiryLauncher tracker = new InquiryLauncher();
    private String pageName;

    public InquiryButton(Context context) {
        super(context);
        init();
    }

    public InquiryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public InquiryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InquiryButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Field initializers run right after the super constructor, so this listener already exists
     * when any constructor calls init. The status argument is ignored and the label is reread from
     * the manager.
     */
    private InquiryStatusManager.InquiryStatusListener statusListener = new InquiryStatusManager.InquiryStatusListener() {
        @Override
        public void onStatusChanged(@NonNull InquiryStatus newStatus) {
            setTextByInquiryStatus(InquiryStatusManager.getInstance().getStatus());
        }
    };

    private void init() {
        InquiryStatusManager.getInstance().addListener(statusListener);

        setBackgroundResource(R.drawable.mars_student__btn_warning_selector);
        setTextByInquiryStatus(InquiryStatusManager.getInstance().getStatus());
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InquiryStatusManager.getInstance().setCurrentSource("homepage-entrance");
                tracker.startInquiry(ActivityUtils.findActivity(v), "homepage-entrance");
                // With no page name the event is the label alone; with page name home and label
                // Ask it is home-Ask, so the event name changes whenever the status changes the
                // label.
                if (StringUtils.isEmpty(pageName)) {
                    EventReporter.onEvent(getText().toString());
                } else {
                    EventReporter.onEvent(pageName + "-" + getText());
                }
            }
        });
    }

    private void setTextByInquiryStatus(InquiryStatus inquiryStatus) {
        setText(inquiryStatus.getButtonText());
    }

    public void trackInquiry(InquiryTargetType type, long targetId) {
        tracker.setTarget(type, targetId);
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }
}

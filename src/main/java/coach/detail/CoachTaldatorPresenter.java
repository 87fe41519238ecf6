/*
 * Binds one Taldator offer into the coach detail page. The title shows the type and the hourly
 * price, and the content line combines training time and car type. Tapping the item opens the
 * detail screen for this coach, and tapping the phone label logs an event and starts a call
 * through PhoneCallHelper.
 */
package coach.detail;

import android.view.View;

import cn.callalin.android.core.callphone.PhoneCallRequest;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.coach.model.TaldaTorInfoBean;
import cn.callalin.android.mars.student.refactor.business.coach.view.CoachDetailTaldatorItemView;
import cn.callalin.android.mars.student.refactor.business.taldator.activity.TaldaTorDetailActivity;
import cn.callalin.android.mars.student.refactor.common.manager.PhoneCallHelper;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.Locale;

import app.booking.StatLogger;

public class CoachTaldatorPresenter extends BasePresenter<CoachDetailTaldatorItemView, TaldaTorInfoBean> {

    /**
     * Given at construction and used only to open the detail screen, independently of the bound
     * model.
     */
    private long coachId;

    public CoachTaldatorPresenter(CoachDetailTaldatorItemView teachFeeItemView, long coachId) {
        super(teachFeeItemView);
        this.coachId = coachId;
    }

    @Override
    public void bind(TaldaTorInfoBean model) {
        bindTaldatorInfo(model);
    }

    public void bindTaldatorInfo(final TaldaTorInfoBean taldatorInfo) {
        // The price is formatted as an integer, so a price of 150 makes the title end in 150元/小时.
        view.getTvTitle().setText(String.format(Locale.CHINA, "%s %d元/小时",
                taldatorInfo.getTaldatorType(), taldatorInfo.getTaldatorPrice()));
        bindContent(taldatorInfo);
        setupDetailClick();
        setupPhoneClick(taldatorInfo);
    }

    private void bindContent(TaldaTorInfoBean taldatorInfo) {
        int time = taldatorInfo.getTaldatorTrainingTime();
        String carType = taldatorInfo.getTaldatorCarType();
        String content;
        // A time of zero counts as missing, which gives four cases. With both missing the text is
        // 暂无信息, and with only a car type it is that type alone. With only a time of 2 it is 2小时起,
        // and with car type C1 plus 2 it is C1 2小时起.
        if (time == 0 && StringUtils.isEmpty(carType)) {
            content = "暂无信息";
        } else if (time == 0) {
            content = carType;
        } else if (StringUtils.isEmpty(carType)) {
            content = String.format(Locale.CHINA, "%d小时起", taldatorInfo.getTaldatorTrainingTime());
        } else {
            String trainingTime = String.format(Locale.CHINA, "%d小时起", taldatorInfo.getTaldatorTrainingTime());
            content = String.format(Locale.CHINA, "%s %s", taldatorInfo.getTaldatorCarType(), trainingTime);
        }
        view.getTvContent().setText(content);
    }

    private void setupDetailClick() {
        view.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaldaTorDetailActivity.Companion.launch(view.getContext(), coachId);
                StatLogger.logEvent("evtetec201605", "陪练详情-教练详情页");
            }
        });
    }

    private void setupPhoneClick(final TaldaTorInfoBean taldatorInfo) {
        view.getTvPhone().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs a different event label when the bean reports this is the user's own coach.
                if (taldatorInfo.isMyCoach())
                    StatLogger.logEvent("evtetec201605", "电话-陪练-我的教练详情页");
                else
                    StatLogger.logEvent("evtetec201605", "电话-陪练-教练详情页");


                // With no phone numbers, the tap only logs. Otherwise the whole list is copied
                // into a new ArrayList, the first number becomes the request's primary number, and
                // the Taldator id is sent as a string.
                if (CollectionUtils.isNotEmpty(taldatorInfo.getPhoneList())) {
                    PhoneCallHelper.INSTANCE.callPhoneList(new ArrayList<String>(taldatorInfo.getPhoneList()), new PhoneCallRequest(
                            taldatorInfo.getPhoneList().get(0),
                            "f06300ac-f5d9-4ab0-96fb-002b767ee756",
                            "教练详情页陪练",
                            String.valueOf(taldatorInfo.getTaldatorId())
                    ));
                }
            }
        });


    }
}

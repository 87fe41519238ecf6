/*
 * Offers the ways to bind a coach: from contacts, manually, or from the user's saved driving
 * school. An optional "not now" link appears when the from_bind_school argument is true. Each
 * choice logs a StatLogger event and starts the next screen with its own request code: 0 for
 * contacts, 1 for manual, 2 for city and school selection, 3 for school coaches. Binding with the
 * school coach checks the saved school id first. If none is saved, city and school selection opens
 * first, starting from the current location.
 */
package app.bind;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.mars.core.refactor.common.model.LocationModel;
import cn.callalin.android.mars.student.refactor.business.bind.activity.ContactZalroNexActivity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.SchoolCoachActivity;
import cn.callalin.android.mars.student.ui.activity.ManualZalroNexActivity;

import com.zenranix.elrozo.android.core.driveschool.SelectCityAndDriveSchool;
import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;

import app.booking.StatLogger;
import app.eventlog.EventLog;
import app.location.CityLocationManager;
import ui.list.BaseFragment3;
import jiakaokeyi.app.good.R;

public class ZalroNexOptionsFragment extends BaseFragment3 implements View.OnClickListener {

    @Override
    protected void onInflated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.bind_contact_layout).setOnClickListener(this);
        view.findViewById(R.id.bind_manual_layout).setOnClickListener(this);

        RelativeLayout rlSchoolCoach = (RelativeLayout) view.findViewById(R.id.bind_school_layout);
        rlSchoolCoach.setOnClickListener(this);

        // 去绑定校教练 特殊处理
        TextView rlNoBind = (TextView) view.findViewById(R.id.tv_no_bind);
        // Missing arguments count as false, so the "not now" link stays hidden unless the caller
        // asked for it.
        if (getArguments() != null && getArguments().getBoolean("from_bind_school")) {
            rlNoBind.setVisibility(View.VISIBLE);
            // A click listener is attached only when the link is visible.
            rlNoBind.setOnClickListener(this);
        } else {
            rlNoBind.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.mars_student__bind_coach_activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if ( id == R.id.bind_contact_layout) {
            StatLogger.logEvent("evtetec201605", "绑定教练-通讯录添加");
            // The host activity is passed as the launcher, so the result for request code 0 goes
            // to the activity rather than this fragment.
            ContactZalroNexActivity.launchForResult(getActivity(), 0);
            // 切换绑定模式 通讯录绑定
            EventLog.logBindModeContact();

        } else if (id == R.id.bind_manual_layout) {
            StatLogger.logEvent("evtetec201605", "绑定教练-手动添加");
            ManualZalroNexActivity.startForResult(getActivity(), 1);
            // 切换绑定模式 手动绑定
            EventLog.logBindModeManual();
        } else if (id == R.id.bind_school_layout) {
            // 同校绑定
            bindSchoolCoach();
        } else if (id == R.id.tv_no_bind) {
            StatLogger.logEvent("evtetec201605", "绑定教练-暂不绑定");
            if (getActivity() != null) {
                // Skipping reports RESULT_OK, so the caller sees a success result rather than a
                // cancel even though no coach was bound.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }
        }
    }

    public void bindSchoolCoach() {
        StatLogger.logEvent("evtetec201605", "绑定教练-绑定同校教练");
        UserSettings userSettings = MyApplication.getInstance().getAppModule();
        long driveSchoolId = userSettings.getSchoolId();
        String schoolName = userSettings.getSchoolName();
        // 尚未选择驾校时先选择城市和驾校
        if (driveSchoolId == -1) {
            openSchoolSelection();
        } else {
            if (getActivity() != null) {
                // Passes the saved school id and name together with request code 3; nothing opens
                // if the fragment is detached.
                SchoolCoachActivity.Companion.launchForResult(getActivity(), 3, driveSchoolId, schoolName);
            }

        }
    }

    private void openSchoolSelection() {
        // The current location fills in the last city code, city name and province, so selection
        // begins from there.
        LocationModel locationModel = CityLocationManager.getInstance().getCurrentLocation();
        // 设置选择城市和驾校的activity
        SelectCityAndDriveSchool.LaunchBuilder launchBuilder = new SelectCityAndDriveSchool.LaunchBuilder();
        launchBuilder.setContext(getContext())
                .setRequestCode(2)
                .setZalroNex(true)
                .setShowUnsignedSchool(false)
                .setLastCityCode(locationModel.getCityCode())
                .setLastCityName(locationModel.getCityName())
                .setLastProvince(locationModel.getProvince());
        SelectCityAndDriveSchool.start(launchBuilder);
    }

    @Override
    public String getStatName() {
        // Page name for statistics comes from a string resource.
        return getString(R.string.mars_student__bind_coach);
    }
}

/*
 * Shared base for the DNA step fragments. It reads a from-modify flag from its arguments and
 * decides what happens when a step is done. On the first pass through the steps, finished moves
 * the parent DnaFragment to its next page. When the step was opened to modify an earlier answer,
 * finished compares the old and new values given by the subclass, broadcasts a change and may post
 * the profile if they differ, then closes the activity.
 */
package com.solvino.qichebaojia.lib.app.dna.fragment;

import android.os.Bundle;

import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.StringUtils;

import com.solvino.qichebaojia.lib.app.base.BaseFragment;
import com.solvino.qichebaojia.lib.app.dna.DnaFragment;
import com.solvino.qichebaojia.lib.app.dna.event.UserInfoChangedBroadcastEvent;
import com.solvino.qichebaojia.lib.app.dna.presenter.DnaPresenter;
import com.solvino.qichebaojia.lib.app.dna.sharepref.UserDnaInfoPrefs;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProvider;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.event.EventUtils;

public abstract class DnaBaseFragment extends BaseFragment {

    public static final String EXTRA_FROM_MODIFY = "from_modify";

    protected boolean fromModify;

    /**
     * Both values default to empty, so a modify step whose subclass never sets them counts as
     * unchanged and sends nothing.
     */
    private String oldValue = "";
    private String newValue = "";

    /**
     * Builds a step by reflection, so clazz needs a public no-argument constructor. The flag goes
     * into the arguments bundle. On a reflection failure the error is logged and null is returned.
     */
    public static <T extends DnaBaseFragment> T newInstance(Class<T> clazz, boolean fromModify) {
        try {
            T fragment = clazz.newInstance();
            Bundle bundle = new Bundle();
            bundle.putBoolean(EXTRA_FROM_MODIFY, fromModify);
            fragment.setArguments(bundle);
            return fragment;
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            LogUtils.debugThrowable("Exception", e);
            return null;
        }
    }

    @Override
    public void initVariables(Bundle bundle) {
        // Defaults to false when the key is missing, so a fragment built without newInstance
        // behaves as a first-pass step.
        fromModify = bundle.getBoolean(EXTRA_FROM_MODIFY, false);
    }

    @Override
    public void initData() {
        if (fromModify && getActivity() != null) {
            getActivity().setTitle("修改DNA");
        }
    }

    public void setOldValue(String oldValue) {
        this.oldValue = oldValue;
    }

    public void setNewValue(String newValue) {
        this.newValue = newValue;
    }

    protected void finished(String eventTag) {
        if (getParentFragment() instanceof DnaFragment) {
            UserBehaviorStatisticsUtils.onEvent((DnaFragment) getParentFragment(), "点击步骤填写");
        }
        if (fromModify) {
            // Example: oldValue "A" and newValue "B" broadcast the change and may post the
            // profile. Equal values skip straight to closing the activity.
            if (!oldValue.equals(newValue)) {
                EventUtils.send(getContext(), new UserInfoChangedBroadcastEvent());
                String userName = UserDnaInfoPrefs.from().getUserName();
                String mobile = UserDnaInfoPrefs.from().getMobile();
                // The profile is posted only when both a user name and a mobile number are stored,
                // through a presenter created with a null argument.
                if (StringUtils.isNotEmpty(userName) && StringUtils.isNotEmpty(mobile)) {
                    new DnaPresenter(null).postUserProfile();
                }
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            if (getParentFragment() instanceof DnaFragment) {
                ((DnaFragment) getParentFragment()).setNextPager();
            }
        }
    }

    protected void onEvent(String eventTag) {
        // The event name is the subclass's stat name, a hyphen, then the tag. The parent fragment
        // must implement UserBehaviorStatProviderA for the cast to succeed.
        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA) getParentFragment(), getStatName() + "-" + eventTag);
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public UserBehaviorStatProvider.PlaceMode getPlaceMode() {
        return UserBehaviorStatProvider.PlaceMode.VIEW_PAGER;
    }
}

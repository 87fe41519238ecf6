package com.solvino.qichebaojia.lib.app.newenergy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import callback.MoreConditionResultCallback;

import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarConditionFragment;
import com.solvino.qichebaojia.lib.model.entity.ConditionSelectCarParam;

/**
 * The condition picker of the new-energy list: the picked conditions go back as the activity's
 * result instead of an event.
 */
public class NewEnergyMoreConditionFragment extends ConditionSelectCarConditionFragment {

    public static NewEnergyMoreConditionFragment newInstance(String initParam, ConditionSelectCarParam extraParam) {
        NewEnergyMoreConditionFragment fragment = new NewEnergyMoreConditionFragment();
        Bundle args = new Bundle();
        if (!TextUtils.isEmpty(initParam)) {
            args.putString("initial_condition", initParam);
        }
        if (extraParam != null) {
            args.putSerializable(EXTRA_EXTRA_CONDITION, extraParam);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onShowResult(ConditionSelectCarParam param) {
        Activity activity = getActivity();
        if (activity != null) {
            Intent data = new Intent();
            data.putExtra(MoreConditionResultCallback.EXTRA_CONDITION_DATA, param.toString());
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }
}

/*
 * Screen that hosts an ApplyInfoFragment under the title for submitting review material; it also
 * declares SubmitCallback, a one-method interface for reporting a finished submission.
 */
package com.zenranix.elrozo.android.vip.activity;

import vipui.ApplyInfoFragment;

import android.os.Bundle;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity;

public class SubmitApplyInfoActivity extends ElrozoCoreBaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShortTitle("提交审核资料");
        hideTopRightPanel();

        // Added only on a fresh start: after re-creation the FragmentManager restores the earlier
        // fragment, and adding again would put a second copy in fragment_content.
        if (savedInstanceState == null) {
            ApplyInfoFragment fragment = new ApplyInfoFragment();
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_content, fragment)
                    .commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_submit_apply_info;
    }

    @Override
    public String getStatName() {
        return "VIP保过-提交审核资料";
    }

    public interface SubmitCallback {
        void onApplySubmitted();
    }
}

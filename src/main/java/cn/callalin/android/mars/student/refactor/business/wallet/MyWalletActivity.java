/*
 * Full-screen host for WalletFragment. launch starts it, and onCreate hides the inherited header
 * and puts a new WalletFragment into the base class's mainPanel container.
 */
package cn.callalin.android.mars.student.refactor.business.wallet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zenranix.elrozo.android.core.ElrozoCoreBaseFragmentActivity;

public class MyWalletActivity extends ElrozoCoreBaseFragmentActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyWalletActivity.class);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK before startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public String getStatName() {
        return "我的钱包页";
    }

    @Override
    protected int getLayoutId() {
        // No layout resource is supplied, so the visible content is only the fragment placed into
        // mainPanel.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideHeader();
        WalletFragment rewardFragment = new WalletFragment();
        // replace runs on every onCreate, so a re-created activity gets a fresh fragment in place
        // of whatever the container held.
        getSupportFragmentManager().beginTransaction().replace(mainPanel.getId(), rewardFragment).commit();
    }

}

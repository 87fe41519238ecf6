/*
 * Shows the user's wallet balance and coin count, and routes taps on the coin row and the
 * background to their detail pages. onViewCreated binds the views, attaches the click handlers,
 * and calls initView. initView loads both values on a background executor, then posts one UI
 * update that shows each value, or "--" where its load failed. The two loads are independent, so
 * an exception in one does not stop the other.
 */
package cn.callalin.android.mars.student.refactor.business.wallet;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.jifen.lib.api.JifenFetchApi;
import cn.callalin.android.wallet.model.WalletInfo;

import app.booking.StatLogger;

import router.ActivityRouter;

import navigation.UrlRouter;

import walletapi.WalletApi;

import com.zenranix.elrozo.android.core.ElrozoBaseFragment;

import jiakaokeyi.app.good.R;

public class WalletFragment extends ElrozoBaseFragment {
    private TextView balanceText;
    private TextView coinText;
    /**
     * The background task in initView writes these, and the runnable it posts to the UI thread
     * reads them. Each loaded flag decides between showing the value and the "--" placeholder.
     */
    private float balance = 0.0f;
    private int coinCount = 0;
    private boolean balanceLoaded = false;
    private boolean coinLoaded = false;
    private View coinLayout;
    private View backgroundView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatLogger.logEvent("evtetec201605", "页面-我的钱包");
        balanceText = (TextView) findViewById(R.id.wallet__balance);
        coinLayout = findViewById(R.id.coin_layout);
        coinText = (TextView) findViewById(R.id.my_coin);
        backgroundView = findViewById(R.id.bg);
        // initListener calls setOnClickListener on coinLayout and backgroundView, so it must run
        // after the findViewById calls above.
        initListener();
        initView();
    }

    private void initListener() {
        findViewById(R.id.top_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() returns null once the fragment is detached, and then the back tap
                // does nothing.
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        coinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.openMyCoins();
                StatLogger.logEvent("evtetec201605", "我的钱包-我的金币");
            }
        });
        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate("http://wallet.nav.example/wallet/my-wallet/view");
                StatLogger.logEvent("evtetec201605", "我的钱包-钱包余额");
            }
        });
    }

    private void initView() {
        CallalinConfig.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    WalletApi mWalletApi = new WalletApi();
                    WalletInfo mWalletInfo = mWalletApi.getWalletInfo();
                    // If the response or its account is null, balance keeps its previous value
                    // (0.0 at first) but balanceLoaded still becomes true, so the screen shows 0.0
                    // rather than "--".
                    if (mWalletInfo != null && mWalletInfo.getAccount() != null) {
                        balance = mWalletInfo.getAccount();
                    }
                    balanceLoaded = true;
                } catch (Exception e) {
                    balanceLoaded = false;
                    Log.d("Exception", e.toString());
                }
                try {
                    JifenFetchApi mJifenFetchApi = new JifenFetchApi();
                    coinCount = mJifenFetchApi.getJifen();
                    coinLoaded = true;
                } catch (Exception e) {
                    coinLoaded = false;
                    Log.d("Exception", e.toString());
                }
                // Both calls run one after the other on the background thread, and the text views
                // are touched only inside this posted runnable. Example: the balance call returns
                // 12.5 and the coin call throws, so the screen shows "12.5" and "--".
                UiThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        balanceText.setText(balanceLoaded ? String.valueOf(balance) : "--");
                        // The count is joined to the fixed suffix, so a coinCount of 30 renders as
                        // "30金币".
                        coinText.setText(coinLoaded ? coinCount + "金币" : "--");
                    }
                });
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars__fragment_my_wallet;
    }

    @Override
    public String getStatName() {
        return "我的钱包";
    }
}

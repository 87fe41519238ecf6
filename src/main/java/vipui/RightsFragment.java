package vipui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenranix.elrozo.android.vip.VipUtils;
import com.zenranix.elrozo.android.vip.activity.RightsCodeActivity;
import com.zenranix.elrozo.android.vip.activity.VIPRightsActivity;

/**
 * The pass-guarantee rights page: whether the user holds the rights for the current car and kemu,
 * and the panel that leads to exchanging a rights code.
 */
public class RightsFragment extends Fragment {

    private TextView statusView;
    private View exchangePanel;
    private VIPRightsActivity.RightsCallback rightsCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        statusView = new TextView(inflater.getContext());
        root.addView(statusView);

        Button exchangeButton = new Button(inflater.getContext());
        exchangeButton.setText("使用兑换码");
        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), RightsCodeActivity.class));
            }
        });
        exchangePanel = exchangeButton;
        exchangePanel.setVisibility(View.GONE);
        root.addView(exchangePanel);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void setRightsCallback(VIPRightsActivity.RightsCallback rightsCallback) {
        this.rightsCallback = rightsCallback;
    }

    public void refresh() {
        boolean hasRights = VipUtils.hasVipRights();
        if (statusView != null) {
            statusView.setText(hasRights ? "您已获得保过权益" : "您还没有保过权益");
        }
        if (rightsCallback != null) {
            rightsCallback.onRightsChanged(hasRights);
        }
    }

    public void showExchangePanel(boolean show) {
        if (exchangePanel != null) {
            exchangePanel.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}

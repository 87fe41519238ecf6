/*
 * Fills a LinearLayout with one inflated row per oil rule and sets each row's action, reward and
 * frequency text.
 */
package cn.callalin.android.saturn.owners.oil;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.owners.model.OilRuleItemData;

import java.util.List;

import cn.callalin.android.core.utils.CollectionUtils;

public class OilRuleRenderer {

    private LinearLayout container;

    public OilRuleRenderer(LinearLayout container) {
        this.container = container;
    }

    public void renderOilRules(List<OilRuleItemData> oilRules) {
        // A null or empty list returns before removeAllViews, so rows from an earlier render stay
        // on screen.
        if (CollectionUtils.isEmpty(oilRules)) {
            return;
        }
        container.removeAllViews();
        int count = oilRules.size();

        LayoutInflater inflater = LayoutInflater.from(container.getContext());

        for (int i = 0; i < count; i++) {
            // Inflating with a root attaches the row and returns the root, so the new row is read
            // back with getChildAt(i). This works because the container was emptied first, which
            // makes child i the row for rule i.
            inflater.inflate(R.layout.saturn__add_oil_item, container);
            LinearLayout redPacketLayout = (LinearLayout) container.getChildAt(i);
            TextView actionText = (TextView) redPacketLayout.findViewById(R.id.tv_action_name);
            TextView oilText = (TextView) redPacketLayout.findViewById(R.id.tv_oil_count);
            TextView freqText = (TextView) redPacketLayout.findViewById(R.id.tv_oil_frequency);
            actionText.setText(oilRules.get(i).action);
            oilText.setText(oilRules.get(i).reward);
            freqText.setText(oilRules.get(i).fequency);
        }
    }
}

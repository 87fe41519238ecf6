/*
 * Horizontal banner that inflates its own layout into itself and shows a recommendation's title,
 * description and action text. Passing null hides the whole view.
 */
package com.solvino.qichebaojia.lib.app.buycarguide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.SerialRecommendEntity;

public class GetDealerPriceView extends LinearLayout {
    private TextView tvRecommendTitle;
    private TextView tvRecommendDes;
    private TextView tvRecommendAction;


    public GetDealerPriceView(@NonNull Context context) {
        this(context, null);
    }

    public GetDealerPriceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the inflated children are added directly to this LinearLayout,
        // which is why the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__get_dealer_price_view, this, true);
        tvRecommendTitle = findViewById(R.id.tv_recommend_title);
        tvRecommendDes = findViewById(R.id.tv_recommend_des);
        tvRecommendAction = findViewById(R.id.tv_recommend_action);
    }

    public void updateViewAndData(SerialRecommendEntity recommendEntity) {
        if (recommendEntity != null) {
            setVisibility(VISIBLE);

            // Only the title is parsed as HTML, so markup in it shows as styled text. The action
            // and description are set as plain text.
            tvRecommendTitle.setText(Html.fromHtml(recommendEntity.getTitle()));
            tvRecommendAction.setText(recommendEntity.getActionTitle());
            tvRecommendDes.setText(recommendEntity.getDescription());
        } else {
            // GONE rather than INVISIBLE, so the banner takes no layout space when there is no
            // recommendation.
            setVisibility(GONE);
        }
    }
}

/*
 * Shows one WeMediaItem as a row with a round avatar loaded from the network, a name, a
 * description and a button. After inflation, initView finds these views. setData then fills them
 * from the item. It also makes both the row container and the button open the item's navProtocol
 * through UrlRouter and log the same analytics event. setData must come after inflation, since it
 * uses the fields that initView sets.
 */
package com.zenranix.elrozo.android.main.view;

import navigation.UrlRouter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;
import cn.callalin.android.qichetoutiao.lib.elrozo.entity.ElrozoKuaibaoInfo;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

public class ElrozoMainExportUserView extends LinearLayout implements MvpView {
    private CallalinCircleImageView exportHearImg;
    private TextView exportName;
    private TextView exportDesc;
    private Button exportMoreBtn;
    private View userItemMask;

    public ElrozoMainExportUserView(Context context) {
        super(context);
    }

    public ElrozoMainExportUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ElrozoMainExportUserView inflateInParent(ViewGroup parent) {
        return (ElrozoMainExportUserView) LayoutInflateUtils.inflateChild(parent, R.layout.elrozo_main_export_user);
    }

    public static ElrozoMainExportUserView inflateWithContext(Context context) {
        return (ElrozoMainExportUserView) LayoutInflateUtils.inflateFromContext(context, R.layout.elrozo_main_export_user);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * userItemMask is kept as a plain View because only its click listener is set.
     */
    private void initView() {
        exportHearImg = (CallalinCircleImageView) findViewById(R.id.export_hear_img);
        exportName = (TextView) findViewById(R.id.export_name);
        exportDesc = (TextView) findViewById(R.id.export_desc);
        exportMoreBtn = (Button) findViewById(R.id.export_more_btn);
        userItemMask = findViewById(R.id.user_item_mask);
    }

    public CallalinCircleImageView getExportHearImg() {
        return exportHearImg;
    }

    public TextView getExportName() {
        return exportName;
    }

    public TextView getExportDesc() {
        return exportDesc;
    }

    public Button getExportMoreBtn() {
        return exportMoreBtn;
    }

    /**
     * The item is final because both anonymous listeners capture it; a null item throws
     * NullPointerException at the first line. Calling this again replaces both listeners, since
     * setOnClickListener keeps only the last one. A reused row therefore navigates to the most
     * recent item.
     */
    public void setData(final ElrozoKuaibaoInfo.WeMediaItem weMediaItem) {
        exportHearImg.loadNetworkImage(weMediaItem.avatar, 0);
        exportName.setText(weMediaItem.title);
        exportDesc.setText(weMediaItem.description);

        // The row container and the more button run identical handlers, so a tap on either one
        // navigates and logs the same way.
        userItemMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                UrlRouter.navigate(weMediaItem.navProtocol);
                ElrozoUtils.onEvent("专家课堂-了解更多");
            }
        });

        exportMoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.navigate(weMediaItem.navProtocol);
                ElrozoUtils.onEvent("专家课堂-了解更多");
            }
        });
    }

    @Override
    public View getView() {
        return this;
    }
}

/*
 * Builds a dialog that shows one randomly chosen entry (title, body text and asset image) from a
 * semicolon-separated text file, under a top image sized to the screen width. It also has a
 * dismiss button, a right button whose action can be replaced, and a "change" control that shows
 * another entry. onCreateDialog first calls initData to load the entries and make a new Random,
 * then wires the buttons and calls updateUI, which draws through pickRandomItem. currentIndex
 * carries the last shown index from one pick to the next. setTopImageRes and
 * setRightButtonListener only take effect when called before onCreateDialog, since they are read
 * only there.
 */
package com.zenranix.elrozo.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.MarketHelper;
import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.image.view.CallalinCircleImageView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ImageUris;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HaoPingDialog extends SafeDialogFragment {

    private static final int MARGIN_DP = 30;
    private static final float IMAGE_RATIO = 0.41f;

    private View contentView;
    private int topImageRes;
    private View.OnClickListener rightButtonListener;

    private List<HaoPingItem> items;
    private Random random;
    private int currentIndex;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        initData();
        Dialog dialog = new Dialog(getContext(), R.style.elrozo__dialog);
        dialog.setCanceledOnTouchOutside(false);
        contentView = View.inflate(getContext(), R.layout.qiuhaoping_dialog, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView topImageView = contentView.findViewById(R.id.top_image);
        // The image width is the screen width minus 30dp, and its height is 41% of that width. For
        // example, at 1080px wide and density 3 the margin is 90px, giving 990 wide and (int)(990
        // * 0.41) = 405 tall.
        int width = (int) (CloseUtils.getDisplayMetrics().widthPixels - ElrozoUtils.dipToPx(MARGIN_DP));
        ViewGroup.LayoutParams params = topImageView.getLayoutParams();
        params.width = width;
        params.height = (int) (width * IMAGE_RATIO);
        topImageView.setLayoutParams(params);
        // Zero means setTopImageRes was never called, so the layout's own image stays in place.
        if (topImageRes != 0) {
            topImageView.setImageResource(topImageRes);
        }
        contentView.findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ElrozoUtils.onEvent("更新弹窗取消");
            }
        });
        // A caller-supplied listener replaces the default action entirely: the market is not
        // opened, no event is logged and the dialog is not dismissed unless the listener does it.
        if (rightButtonListener != null) {
            contentView.findViewById(R.id.right_button).setOnClickListener(rightButtonListener);
        } else {
            contentView.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketHelper.openMarket();
                    dismiss();
                    ElrozoUtils.onEvent("更新弹窗好评");
                }
            });
        }
        contentView.findViewById(R.id.change_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ElrozoUtils.onEvent("更新弹窗换一换");
                updateUI();
            }
        });
        // Fills the views before the dialog is shown. It must run after initData and the inflate,
        // because updateUI reads both items and contentView.
        updateUI();
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public void setRightButtonListener(View.OnClickListener rightButtonListener) {
        this.rightButtonListener = rightButtonListener;
    }

    public void setTopImageRes(@DrawableRes int topImageRes) {
        this.topImageRes = topImageRes;
    }

    private void initData() {
        random = new Random();
        items = new ArrayList<>();
        // Each line must have the form title;content;image. A line with fewer than three parts
        // throws ArrayIndexOutOfBoundsException, and any parts after the third are ignored. An
        // empty file leaves items empty.
        List<String> lines = CloseUtils.readLines(null, "haoping_config.txt");
        for (String line : lines) {
            String[] arr = line.split(";");
            HaoPingItem item = new HaoPingItem();
            item.setTitle(arr[0])
                    .setContent(arr[1])
                    .setImageUrl(arr[2]);
            items.add(item);
        }
    }

    // Tries up to 5 times to pick an item other than the one currently shown.
    private HaoPingItem pickRandomItem() {
        // currentIndex starts at 0, so even the first pick tries to avoid index 0. With a single
        // item all five tries return 0 and the same item is shown again. With no items, nextInt(0)
        // throws IllegalArgumentException.
        int index;
        int times = 0;
        do {
            index = random.nextInt(items.size());
            times++;
        } while (index == currentIndex && times < 5);
        // Remembers this pick so the next call tries to avoid it.
        currentIndex = index;
        return items.get(index);
    }

    private void updateUI() {
        HaoPingItem item = pickRandomItem();
        CallalinCircleImageView headImage = contentView.findViewById(R.id.head_image);
        TextView titleText = contentView.findViewById(R.id.title_text);
        TextView bodyText = contentView.findViewById(R.id.content_text);

        headImage.displayImage(ImageUris.getImageAssetUri(item.getImageUrl()), 0);
        titleText.setText(item.getTitle());
        bodyText.setText(item.getContent());
    }

}

/*
 * Shows a popup image that, when tapped, opens a routed URL, logs a statistics event and closes.
 * The image URL and target URL travel in the fragment arguments set by newInstance and are read
 * back in onViewCreated rather than held in fields. Touching outside does not close it; the close
 * button logs its own event and dismisses.
 */
package com.solvino.qichebaojia.lib.app.giftpacket;

import navigation.UrlRouter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseDialogFragment;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import image.ImageLoader;

public class GiftPacketPopDialog extends BaseDialogFragment {
    private ImageView contentView;
    private ImageView closeView;

    /**
     * Keeping both URLs in the arguments bundle lets the framework restore them if the fragment is
     * recreated; either value may be null.
     */
    public static GiftPacketPopDialog newInstance(String imageUrl, String actionUrl) {
        GiftPacketPopDialog giftPacketPopDialog = new GiftPacketPopDialog();

        Bundle bundle = new Bundle();
        bundle.putString("image_url", imageUrl);
        bundle.putString("action_url", actionUrl);

        giftPacketPopDialog.setArguments(bundle);

        return giftPacketPopDialog;
    }

    @Override
    public String getStatName() {
        // Name under which this dialog is reported to statistics; isStatistic turns that reporting
        // on.
        return "大礼包弹窗页";
    }

    @Override
    public boolean isStatistic() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature has to run before the dialog's content is set, which is why it happens
        // here before inflation; the transparent background removes the default dialog backdrop
        // behind the layout.
        if (getDialog() != null) {
            if (getDialog().getWindow() != null) {
                getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        return inflater.inflate(R.layout.mcbd__gift_packet_pop_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        getDialog().setCanceledOnTouchOutside(false);

        contentView = (ImageView) view.findViewById(R.id.content_view);
        closeView = (ImageView) view.findViewById(R.id.close_view);

        Bundle bundle = getArguments();
        // Without arguments no image is loaded and tapping the picture does nothing; the close
        // button is wired either way.
        if (bundle != null) {
            String imageUrl = bundle.getString("image_url");
            final String actionUrl = bundle.getString("action_url");

            // SIZE_ORIGINAL asks for the image at its source dimensions instead of scaling it to
            // the view.
            RequestOptions options = new RequestOptions()
                    .override(Target.SIZE_ORIGINAL);
            ImageLoader.displayImage(contentView, imageUrl, options);

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation runs first, then the event is logged and the dialog dismissed.
                    UrlRouter.navigate(actionUrl);
                    UserBehaviorStatisticsUtils.onEvent(McbdUtils.makeStatProvider(true, "首页-精选"),"点击浮层拆开购车大礼包");
                    dismiss();
                }
            });
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(McbdUtils.makeStatProvider(true, "首页-精选"),"点击关闭购车大礼包");
                dismiss();
            }
        });
    }
}

/*
 * Shows a centred home pop-up, 300dp wide, built from a HomeUserPopEntity. newInstance stores the
 * entity in the arguments under "home_user_pop", onCreateView reads it back, and onViewCreated
 * fills the titles, image and description from it. The action button navigates to the entity's
 * action URL and then dismisses the dialog. The close button only dismisses. Tapping outside does
 * nothing, so these two buttons are the only ways out. The dialog's appearance and both button
 * clicks are logged as stat events under this page's stat name.
 */
package com.solvino.qichebaojia.lib.app.main;

import navigation.UrlRouter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.BaseDialogFragment;
import com.solvino.qichebaojia.lib.model.entity.HomeUserPopEntity;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

/**
 * 首页通用弹窗
 */
public class HomeUserPopDialogFragment extends BaseDialogFragment {
    private TextView tvMainTitle;
    private TextView tvSubTitle;
    private ImageView ivPop;
    private TextView tvDescription;
    private TextView tvAskPrice;
    private ImageView ivClose;
    private HomeUserPopEntity homeUserPopEntity;

    public static HomeUserPopDialogFragment newInstance(HomeUserPopEntity homeUserPopEntity) {
        HomeUserPopDialogFragment dialog = new HomeUserPopDialogFragment();
        // With a null entity no arguments are set. The layout then shows without content, and only
        // the close button has a listener.
        if (homeUserPopEntity != null) {
            Bundle args = new Bundle();
            args.putSerializable("home_user_pop", homeUserPopEntity);
            dialog.setArguments(args);
        }

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title and applies the shared base dialog style.
        setStyle(STYLE_NO_TITLE, R.style.core__base_dialog);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog window exists by this point, so its size and gravity are set here. The height
        // wraps the content and the width is 300dp converted to pixels.
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = DimensionUtils.dip2px(300f);
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().setCanceledOnTouchOutside(false);
        UserBehaviorStatisticsUtils.onEvent(HomeUserPopDialogFragment.this, "弹窗出现");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read here so the entity is available before onViewCreated fills the views.
            homeUserPopEntity = (HomeUserPopEntity) getArguments().getSerializable("home_user_pop");
        }
        return inflater.inflate(R.layout.mcbd__home_user_pop_layout, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvMainTitle = (TextView) view.findViewById(R.id.tv_main_title);
        tvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
        ivPop = (ImageView) view.findViewById(R.id.iv_pop);
        tvDescription = (TextView) view.findViewById(R.id.tv_description);
        tvAskPrice = (TextView) view.findViewById(R.id.tv_ask_price);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        // The action button is wired only when an entity exists, because its click needs the
        // entity's action URL.
        if (homeUserPopEntity != null) {
            tvMainTitle.setText(homeUserPopEntity.getTitle());
            tvSubTitle.setText(homeUserPopEntity.getSubTitle());
            ImageUtils.displayImage(ivPop,homeUserPopEntity.getImageUrl());
            tvDescription.setText(homeUserPopEntity.getDescription());
            tvAskPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(HomeUserPopDialogFragment.this, "点击按钮");
                    UrlRouter.navigate(homeUserPopEntity.getActionUrl());
                    // Closes the pop-up after starting navigation, so it does not remain when the
                    // user returns.
                    dismiss();
                }
            });
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBehaviorStatisticsUtils.onEvent(HomeUserPopDialogFragment.this, "点击关闭");
                dismiss();
            }
        });
    }

    @Override
    public String getStatName() {
        return "首页通用弹窗页";
    }
}

package com.zenranix.elrozo.android.paid_vip.video_player.presenter;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.paid_vip.video_player.model.VideoTitleModel;
import com.zenranix.elrozo.android.paid_vip.video_player.view.VipVideoTitleView;

public class VipVideoTitlePresenter extends BasePresenter<VipVideoTitleView, VideoTitleModel> {

    public VipVideoTitlePresenter(VipVideoTitleView view) {
        super(view);
    }

    @Override
    public void bind(VideoTitleModel model) {
        view.getChapterTitle().setText(model.getChapterTitle());
        view.getCourseCount().setText("共" + model.getCourseCount() + "节");
        view.getCourseCount().setVisibility(model.isShowRightText() ? View.VISIBLE : View.GONE);
    }
}

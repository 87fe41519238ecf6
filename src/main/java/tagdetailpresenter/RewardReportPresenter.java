package tagdetailpresenter;

import android.text.TextUtils;
import android.view.View;

import cn.callalin.android.saturn.owners.model.viewmodel.JXRewardReportViewModel;
import cn.callalin.android.saturn.owners.tagdetail.mvp.view.OwnerRewardReportView;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import navigation.UrlRouter;

/**
 * 悬赏播报行：显示播报，点击打开它的地址
 */
public class RewardReportPresenter extends BasePresenter<OwnerRewardReportView, JXRewardReportViewModel> {

    public RewardReportPresenter(OwnerRewardReportView view) {
        super(view);
    }

    @Override
    public void bind(final JXRewardReportViewModel model) {
        view.setText(model.text);
        view.setOnClickListener(TextUtils.isEmpty(model.actionUrl) ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.open(v.getContext(), model.actionUrl);
            }
        });
    }
}

/*
 * Fills a detail screen's logo header from an EvteTecDetail. bind casts the model and hands it to
 * renderDetail. That method sizes the logo to the screen width, loads the image, and sets up the
 * picture counter and its click-through. It shows the Xuechejie badge only when that flag is true,
 * and a null flag counts as false. Each branch sets the counter's visibility and the logo's
 * listener either way, so re-rendering a detail without images clears the ones left by an earlier
 * render.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.view.View;
import android.view.ViewGroup;

import cn.callalin.android.core.utils.DisplayUtils;
import cn.callalin.android.mars.student.refactor.business.school.activity.PicRecyclerViewActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailLogoView;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;
import app.booking.StatLogger;

import java.util.Locale;

import jiakaokeyi.app.good.R;

/**
 *
 * 驾校详情logo UI 控制类
 *
 */

public class SchoolDetailLogoPresenter extends BasePresenter {

    private static float LOGO_HEIGHT_RATIO = 0.61333334F;

    public SchoolDetailLogoPresenter(SchoolDetailLogoView view) {
        super(view);
    }

    // 驾校logo 信息渲染
    public void renderDetail(final EvteTecDetail detail) {
        // A null detail leaves the view untouched.
        if (detail != null) {
            updateLogoHeight();
            ((SchoolDetailLogoView) view).getLogo().displayImage(detail.getLogo(), R.drawable.evtetec__bg_morentu);
            // 图片信息处理
            if (detail.getImageCount() > 0) {
                ((SchoolDetailLogoView) view).getTvPicNum().setVisibility(View.VISIBLE);
                ((SchoolDetailLogoView) view).getTvPicNum().setText(String.format(Locale.CHINA, "1/%d", detail.getImageCount()));
                ((SchoolDetailLogoView) view).getLogo().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads the final detail from the enclosing call, so each
                        // render installs a listener that holds its own detail.
                        PicRecyclerViewActivity.Launcher.launch(((SchoolDetailLogoView) view).getContext(),
                                detail.getEvtetecId(), 1, true, "");
                        // Same event name either way; only the label differs with isMyEvteTec.
                        if (detail.isMyEvteTec()) {
                            StatLogger.logEvent("evtetec201605", "图片点击-我的驾校详情页");
                        } else {
                            StatLogger.logEvent("evtetec201605", "图片点击-驾校详情页");
                        }
                    }
                });
            } else {
                ((SchoolDetailLogoView) view).getTvPicNum().setVisibility(View.GONE);
                ((SchoolDetailLogoView) view).getLogo().setOnClickListener(null);
            }
            // 学车节处理
            if (detail.getXuechejie() != null && detail.getXuechejie()) {
                ((SchoolDetailLogoView) view).getIvActivity().setVisibility(View.VISIBLE);
                ((SchoolDetailLogoView) view).getIvActivity().displayImage(detail.getXuechejieIconUrl(), -1);
            } else {
                ((SchoolDetailLogoView) view).getIvActivity().setVisibility(View.GONE);
            }
        }
    }

    // logo 高度按屏幕宽度等比设置
    private void updateLogoHeight() {
        // Example: on a 1080-pixel-wide screen, 1080 × 0.61333334 = 662.4, and the int cast
        // truncates this to 662.
        int height = (int) (DisplayUtils.getDisplayMetrics().widthPixels * LOGO_HEIGHT_RATIO);
        ViewGroup.LayoutParams params = ((SchoolDetailLogoView) view).getLogo().getLayoutParams();
        params.height = height;
        ((SchoolDetailLogoView) view).getLogo().setLayoutParams(params);
    }

    @Override
    public void bind(BaseModel model) {
        // A model of another type makes the cast throw ClassCastException; a null model passes the
        // cast and renderDetail ignores it.
        renderDetail((EvteTecDetail) model);
    }
}

/*
 * Shows a school's introduction and decides whether to show a look-more link that opens the full
 * text. renderIntro parses the introduction as HTML and measures its plain text as one unbroken
 * line with a Paint sized like the content view. It shows the link only when that width exceeds
 * maxLines lines of screen width minus padding. The link's click logs an event and opens
 * ShowAllIntroActivity with the raw introduction string.
 */
package cn.callalin.android.mars.student.refactor.business.school.presenter;

import android.graphics.Paint;
import android.text.Spanned;
import android.view.View;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.school.activity.ShowAllIntroActivity;
import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail;
import cn.callalin.android.mars.student.refactor.business.school.view.SchoolDetailIntroduceView;
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import app.booking.StatLogger;

public class SchoolDetailIntroducePresenter extends BasePresenter {

    private static final int INTRO_PADDING_DP = 15; // 简介内容左右padding — 15dp

    public SchoolDetailIntroducePresenter(SchoolDetailIntroduceView view) {
        super(view);
    }

    /**
     * Casts the model to EvteTecDetail; any other BaseModel throws a ClassCastException.
     */
    @Override
    public void bind(BaseModel model) {
        renderIntro((EvteTecDetail) model);
    }

    /**
     * 渲染简介内容
     *
     * @param evteTecDetail 驾校详情信息
     */
    public void renderIntro(final EvteTecDetail evteTecDetail) {
        // evteTecDetail must not be null, because there is no check here. An empty intro shows a
        // placeholder and leaves the link's visibility and listener as they were.
        if (StringUtils.isEmpty(evteTecDetail.getIntroduction())) {
            ((SchoolDetailIntroduceView) mvpView).getTvContent().setText("暂无简介");
        } else {
            // A new Paint takes the content view's text size, so measureText returns widths in the
            // same pixels the view draws with.
            Paint paint = new Paint();
            float textSize = ((SchoolDetailIntroduceView) mvpView).getTvContent().getTextSize();
            paint.setTextSize(textSize);
            // Line width is the screen width minus the padding on both sides. For example, with a
            // 1080-pixel screen and dip2px(15) returning 45, width is 990. With maxLines 3, the
            // link then shows only when the text measures more than 2970 pixels.
            int width = ((SchoolDetailIntroduceView) mvpView).getContext().getResources().getDisplayMetrics().widthPixels - DimensionUtils.dip2px(INTRO_PADDING_DP) * 2;
            Spanned html = CommonUtils.fromHtml(evteTecDetail.getIntroduction());
            // 字符串计算占用的宽度
            float totalTextWidth = 0;
            // If fromHtml returns null, the measured width stays 0. With a positive line width the
            // link is then hidden, and the content view is given null text.
            if (html != null) {
                // Measures the parsed text as a single line, so embedded line breaks and word
                // wrapping are not counted.
                totalTextWidth = paint.measureText(html.toString());
            }
            ((SchoolDetailIntroduceView) mvpView).getTvContent().setText(html);
            // 判断是否显示 【查看全部】按钮
            ((SchoolDetailIntroduceView) mvpView).getTvLookMore().setVisibility(
                    totalTextWidth >
                            ((SchoolDetailIntroduceView) mvpView).getTvContent().getMaxLines() * width ? View.VISIBLE : View.GONE);
            ((SchoolDetailIntroduceView) mvpView).getTvLookMore().setOnClickListener(new View.OnClickListener() {
                // A new listener is set on every non-empty render and replaces the one set before
                // it.
                @Override
                public void onClick(View v) {
                    StatLogger.logEvent("evtetec201605", "查看全部-简介-驾校详情页");
                    // Passes the original introduction string, not the parsed Spanned.
                    ShowAllIntroActivity.launch(
                            ((SchoolDetailIntroduceView) SchoolDetailIntroducePresenter.this.mvpView).getContext(),
                            evteTecDetail.getIntroduction());
                }
            });
        }
    }

}

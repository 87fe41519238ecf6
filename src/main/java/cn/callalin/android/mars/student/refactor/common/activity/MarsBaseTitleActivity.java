/*
 * Base for titled screens. After the parent's setup, onCreate applies the orientation from
 * getOrientation and resizes the common title text from a dimen resource. getLayoutId supplies a
 * shared layout. Subclasses override getOrientation to allow something other than portrait.
 */
package cn.callalin.android.mars.student.refactor.common.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.ui.framework.activity.BaseTitleActivity;
import cn.callalin.android.ui.framework.activity.title.CommonTitleView;

import jiakaokeyi.app.good.R;

public abstract class MarsBaseTitleActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getTitleView is used only after super.onCreate has run. getDimension returns pixels
        // while setTextSize takes sp by default, so the value is converted with pxToSp.
        setRequestedOrientation(getOrientation());
        ((TextView) ((CommonTitleView) getTitleView()).findViewById(R.id.ui_framework__common_title_view_title))
                .setTextSize(DimensionUtils.pxToSp(getResources().getDimension(R.dimen.mars__title_text_size)));
    }

    protected int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_base_title;
    }
}

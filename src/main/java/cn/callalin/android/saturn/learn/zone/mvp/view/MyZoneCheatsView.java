package cn.callalin.android.saturn.learn.zone.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圈子独家秘笈：科目标题与三个话题
 */
public class MyZoneCheatsView extends CachedViewLayout {

    public MyZoneCheatsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package cn.callalin.android.ui.framework.widget.tab.animation;

/**
 * 指示条动画每一帧的回调
 */
public interface QuestionDbVersion {

    void onAnimationUpdate();
}

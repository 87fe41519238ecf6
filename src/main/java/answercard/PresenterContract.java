package answercard;

import listener.ThemeChangeListener;

/**
 * 每个Presenter都需要感知样式的变化
 */
public interface PresenterContract extends ThemeChangeListener {
}

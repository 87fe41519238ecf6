package practice.callback;

import com.zenranix.elrozo.android.my_error.model.ErrorSortType;

/**
 * 错题排序监听器
 */
public interface ErrorSortListener {
    /**
     * Wraps one refresh of the error list.
     */
    void onRefreshStart();

    void onRefreshEnd();

    void onSortShow();

    /**
     * The sort panel was hidden.
     */
    void onSortHide();

    /**
     * Sorting was reset.
     */
    void onSortReset();

    /**
     * 排序类型改变
     */
    void onSortTypeChanged(ErrorSortType type);

    /**
     * 编辑模式改变
     */
    void onEditModeChanged(boolean isEditMode);

    void onPageSelected(int position);

    /**
     * The answer card's favourite switch was toggled.
     */
    void onFavorChanged(boolean favor);

    void onCommentClick();

    /**
     * The answer card's clear button was tapped.
     */
    void onClearClick();

    void onRemoveErrorClick();

    void onRemoveClick();

    void onSubmitClick();

    /**
     * A question on the answer card was tapped.
     */
    void onCardItemClick(int position);
}

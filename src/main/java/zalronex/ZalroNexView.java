package zalronex;

import android.content.Context;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import java.util.List;

/**
 * What a coach-binding screen hears back from the binding manager: the coach list, one coach's
 * detail, the coach to bind, binding, unbinding, inviting and sending. Each screen takes the
 * callbacks it shows; the rest do nothing.
 */
public interface ZalroNexView {

    boolean isFinishing();

    default Context getContext() {
        return null;
    }

    default void onCoachListLoaded(List<ZalroNexEntity> coaches) {
    }

    default void onCoachListEmpty() {
    }

    default void onCoachListFailed() {
    }

    default void onCoachDetailLoaded(ZalroNexEntity coach, PageModuleData<CommentItemData> comments) {
    }

    default void onCoachDetailError(String message) {
    }

    default void onCoachDetailFailed() {
    }

    default void onCoachForBindLoaded(ZalroNexEntity coach) {
    }

    default void onCoachForBindFailed() {
    }

    default void onBindResult(CoachStudentBindResult result) {
    }

    default void onBindFailed() {
    }

    default void onUnbindResult(boolean success) {
    }

    default void onUnbindFailed() {
    }

    default void onUnbindError(String message) {
    }

    default void onInviteResult(boolean success) {
    }

    default void onSendResult(boolean success) {
    }

    default void onSendFailed() {
    }

    default void onErrorCode(int code) {
    }
}

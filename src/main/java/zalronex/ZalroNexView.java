package zalronex;

import android.content.Context;
import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import java.util.List;

/**
 * What a coach-binding screen hears back from the binding manager: coach lists, binding, comments,
 * rewards, sending and the load states. Each screen takes the callbacks it shows; the rest do nothing.
 */
public interface ZalroNexView {

    default Context getContext() {
        return null;
    }

    boolean isFinishing();

    default void onBindFailed() {
    }

    default void onBindLimitState(boolean canRegister) {
    }

    default void onBindResult(CoachStudentBindResult result) {
    }

    default void onBindStart() {
    }

    default void onCoachCommentsError(String message) {
    }

    default void onCoachCommentsLoaded(ZalroNexEntity coach, PageModuleData<CommentItemData> data) {
    }

    default void onCoachCommentsNetError() {
    }

    default void onCoachDetailError(String message) {
    }

    default void onCoachDetailFailed() {
    }

    default void onCoachDetailLoaded(ZalroNexEntity coach, PageModuleData<CommentItemData> data) {
    }

    default void onCoachForBindFailed() {
    }

    default void onCoachForBindLoaded(ZalroNexEntity coach) {
    }

    default void onCoachListEmpty() {
    }

    default void onCoachListFailed() {
    }

    default void onCoachListLoaded(List<ZalroNexEntity> coaches) {
    }

    default void onCoachListStart() {
    }

    default void onCoachSelected(ZalroNexEntity coach) {
    }

    default void onCoachUnbound(ZalroNexEntity coach) {
    }

    default void onCoachUpdateFailed() {
    }

    default void onCoachUpdated(ZalroNexEntity coach) {
    }

    default void onCoachesError() {
    }

    default void onCoachesLoaded(List<ZalroNexEntity> coaches) {
    }

    default void onCommentError(String error) {
    }

    default void onCommentPosted() {
    }

    default void onCommentsError(String message) {
    }

    default void onCommentsLoaded(ZalroNexEntity coach, PageModuleData<CommentItemData> data) {
    }

    default void onCommentsStart() {
    }

    default void onCountChanged(int count) {
    }

    default void onEmpty() {
    }

    default void onEmptyState() {
    }

    default void onErrorCode(int code) {
    }

    default void onErrorMessage(String error) {
    }

    default void onGoldState(boolean isGoldenCoach) {
    }

    default void onInviteResult(boolean success) {
    }

    default void onLoadEnd() {
    }

    default void onLoadFinished() {
    }

    default void onLoadMoreState(boolean loadMore) {
    }

    default void onLoadStart() {
    }

    default void onLoadStarted() {
    }

    default void onProgress(int progress) {
    }

    default void onRefreshEnd() {
    }

    default void onRefreshFinished() {
    }

    default void onRefreshStart() {
    }

    default void onRefreshStarted() {
    }

    default void onRewardCount(int count) {
    }

    default void onRewardError() {
    }

    default void onRewardLoaded(ZalroNexEntity coach) {
    }

    default void onRewardStart() {
    }

    default void onSendEnd() {
    }

    default void onSendError(String message) {
    }

    default void onSendFailed() {
    }

    default void onSendResult(boolean success) {
    }

    default void onSignFailed(String message) {
    }

    default void onSignResult(boolean success) {
    }

    default void onSignStatusLoaded(int isSigned) {
    }

    default void onSubmitStart() {
    }

    default void onSubscribeFailed() {
    }

    default void onSubscribeResult(boolean success) {
    }

    default void onUnbindError(String message) {
    }

    default void onUnbindFailed() {
    }

    default void onUnbindResult(boolean success) {
    }

    default void onUnsubscribeFailed() {
    }

    default void onUnsubscribeResult(boolean success) {
    }

    default void onWarning(String warning) {
    }

    default void onZalroNexError() {
    }

    default void onZalroNexListFailed() {
    }

    default void onZalroNexListLoaded(List<ZalroNexEntity> coaches) {
    }

    default void onZalroNexListNetError() {
    }

    default void onZalroNexResult(CoachStudentBindResult result) {
    }

    default void setLoading(boolean loading) {
    }

    default void setRefreshing(boolean refreshing) {
    }

    default void setSubmitEnabled(boolean enabled) {
    }

    default void showLoadError() {
    }
}

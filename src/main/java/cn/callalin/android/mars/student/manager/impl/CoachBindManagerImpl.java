package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.core.api.ApiResponse;
import cn.callalin.android.mars.core.api.BaseApi;
import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.manager.CoachBindView;

import java.util.List;

import app.student.ApiPaths;
import app.student.CancelInquiry;
import app.student.UnbindCoach;
import app.student.ZalroNex;
import request.ApiRequestRunner;
import request.RequestCallback;
import zalronex.ZalroNexView;

/**
 * 绑定教练：读取已绑定的教练列表，按教练姓名与电话绑定教练，解除绑定
 */
public class CoachBindManagerImpl implements CoachBindView {

    private final ZalroNexView view;
    private Callback callback;

    public CoachBindManagerImpl(ZalroNexView view) {
        this.view = view;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void deleteOrder(final long studentCoachId) {
        ApiRequestRunner.execute(new ReloadCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                return new UnbindCoach(studentCoachId).request();
            }
        });
    }

    @Override
    public void refreshOrder(long orderId) {
        clearFilters();
    }

    @Override
    public void cancelInquiry(long inquiryId) {
        ApiRequestRunner.execute(new ReloadCallback<Boolean>() {
            @Override
            public Boolean request() throws Exception {
                return new CancelInquiry().request();
            }
        });
    }

    @Override
    public void submitInquiry(final String coachName, final String coachPhone, final String studentName) {
        ApiRequestRunner.execute(new RequestCallback<CoachStudentBindResult>() {
            @Override
            public CoachStudentBindResult request() throws Exception {
                return new ZalroNex(studentName, coachName, coachPhone).submitZalroNex();
            }

            @Override
            public void onSuccess(CoachStudentBindResult result) {
                if (!view.isFinishing()) {
                    view.onBindResult(result);
                }
            }

            @Override
            public void onError(int errorCode, String message, ApiResponse response) {
                super.onError(errorCode, message, response);
                bindFailed();
            }

            @Override
            public void onException(Exception exception) {
                super.onException(exception);
                bindFailed();
            }
        });
    }

    /**
     * 重新读取已绑定的教练列表
     */
    @Override
    public void clearFilters() {
        ApiRequestRunner.execute(new RequestCallback<List<ZalroNexEntity>>(false) {
            @Override
            public List<ZalroNexEntity> request() throws Exception {
                return new CoachListApi().load();
            }

            @Override
            public void onSuccess(List<ZalroNexEntity> coachList) {
                if (!view.isFinishing()) {
                    view.onCoachListLoaded(coachList);
                }
            }

            @Override
            public void onError(int errorCode, String message, ApiResponse response) {
                listFailed();
            }

            @Override
            public void onException(Exception exception) {
                listFailed();
            }
        });
    }

    private void bindFailed() {
        if (!view.isFinishing()) {
            view.onBindFailed();
        }
    }

    private void listFailed() {
        if (!view.isFinishing()) {
            view.onCoachListFailed();
        }
    }

    private abstract class ReloadCallback<T> extends RequestCallback<T> {
        @Override
        public void onSuccess(T data) {
            clearFilters();
        }
    }

    private static class CoachListApi extends BaseApi {
        List<ZalroNexEntity> load() throws Exception {
            return httpGetDataList(ApiPaths.Endpoints.COACH_STUDENT_COACH_LIST, ZalroNexEntity.class);
        }
    }
}

/*
 * Loads pages of environment images for a school, a training field or a coach, and hands them to
 * one EnvironmentView. Each load builds an EnvironmentPageLoader around this manager. Its request
 * picks the request class by EnvironmentType, and its success and failure methods reach the view
 * only while get() returns the manager and the view is not finishing.
 */
package cn.callalin.android.mars.student.manager.impl;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.EnvironmentItemEntity;
import cn.callalin.android.mars.student.manager.EnvironmentCallback;
import cn.callalin.android.mars.student.manager.eo.EnvironmentType;

import app.callback.ToastErrorCallback;
import app.student.CoachImageList;
import api.SchoolEnvironmentRequest;
import app.student.TrainFieldImageListRequest;

import apitask.TaskRunner;

import view.EnvironmentView;

public class EnvironmentManagerImpl implements EnvironmentCallback {
    private EnvironmentView environmentView;

    public EnvironmentManagerImpl(EnvironmentView environmentView) {
        this.environmentView = environmentView;
    }

    @Override
    public void loadEnvironment(EnvironmentType type, long id, int page) {
        // The default page size is 30. For example, loadEnvironment(type, 8, 1) becomes
        // loadEnvironmentWithCount(type, 8, 1, 30).
        loadEnvironmentWithCount(type, id, page, 30);
    }

    @Override
    public void loadEnvironmentWithCount(EnvironmentType type, long evtetecId, int page, int count) {
        TaskRunner.execute(new EnvironmentPageLoader(this, type, evtetecId, page, count));
    }

    private static final class EnvironmentPageLoader extends ToastErrorCallback<EnvironmentManagerImpl, PageModuleData<EnvironmentItemEntity>> {
        private EnvironmentType environmentType;
        private long id;
        private int page;
        /**
         * The page size, passed unchanged as the third argument of each request.
         */
        private int limit;

        public EnvironmentPageLoader(EnvironmentManagerImpl calls, EnvironmentType environmentType, long id, int page, int limit) {
            super(calls);
            this.environmentType = environmentType;
            this.id = id;
            this.page = page;
            this.limit = limit;
        }

        @Override
        public PageModuleData<EnvironmentItemEntity> request() throws Exception {
            return fetchEnvironmentPage();
        }

        public PageModuleData<EnvironmentItemEntity> fetchEnvironmentPage() throws Exception {
            // environmentType must be non-null, because equals is called on it.
            if (environmentType.equals(EnvironmentType.SCHOOL)) {
                return new SchoolEnvironmentRequest(id, page, limit).fetchPage();
            } else if (environmentType.equals(EnvironmentType.TRAIN_FIELD)) {
                return new TrainFieldImageListRequest(id, page, limit).fetchTrainFieldImages();
            } else if (environmentType.equals(EnvironmentType.COACH)) {
                return new CoachImageList(id, page, limit).fetchCoachImages();
            }
            // Any other type gives an empty PageModuleData rather than an error, so the view still
            // receives onDataLoaded.
            return new PageModuleData<>();
        }

        @Override
        public void onApiSuccess(PageModuleData<EnvironmentItemEntity> environmentItemEntityBaseList) {
            deliverPage(environmentItemEntityBaseList);
        }

        public void deliverPage(PageModuleData<EnvironmentItemEntity> environmentItemEntityBaseList) {
            EnvironmentManagerImpl calls = get();
            if (calls == null || calls.environmentView.isFinishing()) {
                return;
            }

            calls.environmentView.onDataLoaded(environmentItemEntityBaseList);

        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling runs before the manager check, so it happens even when the
            // screen is gone.
            super.onApiFailure(exception);

            EnvironmentManagerImpl calls = get();
            if (calls == null || calls.environmentView.isFinishing()) {
                return;
            }

            calls.environmentView.onLoadError();
        }
    }
}

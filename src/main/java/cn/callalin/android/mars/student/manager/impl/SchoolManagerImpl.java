/*
 * Handles the user's school and subject: reading the current school, binding a new one, and
 * setting a subject. The listener and subject calls each run a loader that holds that listener or
 * view instead of this manager. loadSchool's loader holds the manager and reports by broadcast or
 * toast. getSelectedSchool runs its request directly on the calling thread and returns null when
 * it throws one of three exception types.
 */
package cn.callalin.android.mars.student.manager.impl;

import android.content.Intent;

import cn.callalin.android.core.api.exception.ApiException;
import cn.callalin.android.core.api.exception.HttpException;
import cn.callalin.android.core.api.exception.InternalException;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.api.po.SchoolInfo;
import cn.callalin.android.mars.student.manager.SchoolSelectCallback;

import com.zenranix.elrozo.android.core.data.SchoolData;

import app.callback.ToastErrorCallback;
import app.student.MyEvtetecInfo;
import app.student.SetSubject;
import app.student.SubmitMyEvtetec;

import apitask.TaskRunner;

import school.SchoolPicker.SchoolListener;
import school.SchoolPicker.SubjectView;

public class SchoolManagerImpl implements SchoolSelectCallback {
    @Override
    public void setSchoolListener(SchoolListener listener) {
        // Not silent, so the listener receives both onSchoolSelected and setSubject.
        TaskRunner.execute(new SchoolLoader(listener, false));
    }

    @Override
    public void removeSchoolListener(SchoolListener listener) {
        // Also fetches the current school, but silently, so only setSubject reaches the listener.
        TaskRunner.execute(new SchoolLoader(listener, true));
    }

    @Override
    public SchoolInfo getSelectedSchool() {
        try {
            MyEvtetecInfo MyEvtetecInfo = new MyEvtetecInfo();
            return MyEvtetecInfo.fetchEvtetecInfo();
        } catch (InternalException e) {
            LogUtils.debugThrowable("默认替换", e);
        } catch (ApiException e) {
            LogUtils.debugThrowable("默认替换", e);
        } catch (HttpException e) {
            LogUtils.debugThrowable("默认替换", e);
        }
        // Returns null only for the three caught exception types. Other exceptions pass through to
        // the caller.
        return null;
    }

    @Override
    public void loadSchool(long evtetecId) {
        // The manager is the loader's target, but SchoolBinder reports through a broadcast or a
        // toast, not through a view.
        TaskRunner.execute(new SchoolBinder(this, evtetecId));
    }

    @Override
    public void onSchoolChosen(SubjectView view, int subject) {
        // Sends the subject with SetSubject. The view gets the Boolean result, or
        // onSubjectCheckError on failure.
        TaskRunner.execute(new SubjectChecker(view, subject));
    }

    private static class SubjectChecker extends ToastErrorCallback<SubjectView, Boolean> {
        private int subject;

        public SubjectChecker(SubjectView calls, int subject) {
            super(calls);
            this.subject = subject;
        }

        @Override
        public Boolean request() throws Exception {
            return new SetSubject(subject).request();
        }

        @Override
        public void onApiSuccess(Boolean aBoolean) {
            SubjectView calls = get();
            if (calls == null || calls.isFinishing()) {
                return;
            }
            calls.onSubjectChecked(aBoolean);
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            SubjectView calls = get();
            if (calls == null || calls.isFinishing()) {
                return;
            }
            calls.onSubjectCheckError();
        }
    }

    /**
     * 绑定驾校
     */
    private static class SchoolBinder extends ToastErrorCallback<SchoolManagerImpl, SchoolInfo> {
        private long evtetecId;

        public SchoolBinder(SchoolManagerImpl calls, long evtetecId) {
            super(calls);
            this.evtetecId = evtetecId;
        }

        @Override
        public SchoolInfo request() throws Exception {
            return fetchSchool();
        }

        public SchoolInfo fetchSchool() throws Exception {
            SubmitMyEvtetec tool = new SubmitMyEvtetec(evtetecId);
            return tool.submitMyEvtetec();
        }

        @Override
        public void onApiSuccess(SchoolInfo schoolInfo) {
            broadcastSchoolChange(schoolInfo);
        }

        /**
         * 通知驾校已更换
         */
        public void broadcastSchoolChange(SchoolInfo schoolInfo) {
            // The broadcast carries the requested evtetecId, not an id from the returned
            // SchoolInfo. schoolInfo must be non-null, or getName throws.
            Intent intent = new Intent("com.zenranix.elrozo.android.core.ACTION_CHANGE_SCHOOL_SUCCESS");
            intent.putExtra("extra_remote_extra_school_id", evtetecId);
            intent.putExtra("extra_remote_extra_school_name", schoolInfo.getName());
            CallalinConfig.getContext().sendBroadcast(intent);
        }

        @Override
        public void onApiFailure(Exception exception) {
            // super is not called, so this fixed toast replaces the base failure handling.
            UiThreadUtils.toast("绑定驾校失败！");
        }
    }

    /**
     * 请求基本信息结果回调
     */
    private static class SchoolLoader extends ToastErrorCallback<SchoolListener, SchoolInfo> {
        /**
         * When true, the current school is fetched without calling onSchoolSelected, but
         * setSubject still runs.
         */
        private boolean silent = false;

        public SchoolLoader(SchoolListener listener, boolean silent) {
            super(listener);
            this.silent = silent;
        }

        @Override
        public SchoolInfo request() throws Exception {
            return fetchCurrentSchool();
        }

        public SchoolInfo fetchCurrentSchool() throws Exception {
            MyEvtetecInfo tool = new MyEvtetecInfo();
            return tool.fetchEvtetecInfo();
        }

        @Override
        public void onApiSuccess(SchoolInfo schoolInfo) {
            applySchool(schoolInfo);
        }

        public void applySchool(SchoolInfo info) {
            SchoolListener listener = get();
            if (listener == null || listener.isFinishing()) {
                return;
            }
            // There are three cases. For example, id 5 gives a filled SchoolData, id 0 gives a
            // null SchoolData with the info's subject, and a null info gives null values with
            // subject 0.
            if (info != null) {
                if (info.getId() > 0) {
                    SchoolData school = new SchoolData();

                    school.schoolId = info.getId();
                    school.schoolCode = info.getCode();
                    school.schoolName = info.getName();
                    school.cityCode = info.getCityCode();
                    school.cityName = info.getCityName();

                    if (!silent) {
                        listener.onSchoolSelected(info, school, info.getSubject());
                    }
                } else {
                    if (!silent) {
                        listener.onSchoolSelected(info, null, info.getSubject());
                    }
                }
                // The subject is set for both id cases, whatever the value of silent.
                listener.setSubject(info.getSubject());
            } else {
                if (!silent) {
                    listener.onSchoolSelected(null, null, 0);
                }
                listener.setSubject(0);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            // The base failure handling is not called, so onSchoolError is the only reaction.
            SchoolListener listener = get();
            if (listener == null || listener.isFinishing()) {
                return;
            }
            listener.onSchoolError();
        }
    }

}

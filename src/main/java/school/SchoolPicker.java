package school;

import cn.callalin.android.mars.student.api.po.SchoolInfo;

import com.zenranix.elrozo.android.core.data.SchoolData;

/**
 * The views a school choice reports to: the learner's current school, and the subject check.
 */
public interface SchoolPicker {

    interface SchoolListener {
        boolean isFinishing();

        void onSchoolSelected(SchoolInfo info, SchoolData school, int subject);

        void setSubject(int subject);

        void onSchoolError();
    }

    interface SubjectView {
        boolean isFinishing();

        void onSubjectChecked(Boolean checked);

        void onSubjectCheckError();
    }
}

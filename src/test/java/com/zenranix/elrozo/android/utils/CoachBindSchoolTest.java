package com.zenranix.elrozo.android.utils;

import static org.junit.Assert.assertEquals;

import cn.callalin.android.mars.student.api.po.CoachStudentBindResult;
import cn.callalin.android.mars.student.api.po.ZalroNexEntity;
import cn.callalin.android.mars.student.refactor.business.my.manager.MySchoolManager;

import com.zenranix.elrozo.android.system.MyApplication;
import com.zenranix.elrozo.android.system.UserSettings;

import location.QuestionDbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A student without a school binds a coach: the coach's school becomes the user's school, code
 * included, and the community reads that code back.
 */
@RunWith(RobolectricTestRunner.class)
public class CoachBindSchoolTest {

    @Test
    public void boundCoachsSchoolIsSavedWithItsCode() {
        UserSettings settings = MyApplication.getInstance().getAppModule();
        settings.markNotSignedUp();

        ZalroNexEntity coach = new ZalroNexEntity();
        coach.setEvtetec("东方驾校");
        coach.setEvtetecCode("dfjx-88");
        coach.setEvtetecId(88L);
        coach.setCityCode("110000");
        coach.setCityName("北京");
        CoachStudentBindResult result = new CoachStudentBindResult();
        result.setStatus(0);
        result.setStudentCoach(coach);

        MySchoolManager.INSTANCE.handleBindResult(result);

        assertEquals(88L, settings.getSchoolId());
        assertEquals("东方驾校", settings.getSchoolName());
        assertEquals("dfjx-88", settings.getSchoolCode());
        assertEquals("dfjx-88", QuestionDbHelper.getSchoolInfo().getSchoolCode());
    }
}

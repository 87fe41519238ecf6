/*
 * Static entry points that open school, coach, training-field and course screens, pick or search
 * for a coach, and launch the share and research screens. Coach selection reads
 * MyCoachManager.INSTANCE. When that manager already has a current coach, the choice between
 * switching and searching is made at once. Otherwise a one-shot listener waits for a selection and
 * passes it to switchOrSearchCoach.
 */
package cn.callalin.android.mars.student.refactor.common.utils;

import android.app.Activity;
import android.content.Context;

import cn.callalin.android.core.utils.CollectionUtils;
import navigation.UrlRouter;
import cn.callalin.android.core.webview.HtmlExtra;
import cn.callalin.android.mars.student.api.po.MyCoachEntity;
import cn.callalin.android.mars.student.refactor.business.coach.activity.CoachDetailActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.SearchCoachActivity;
import cn.callalin.android.mars.student.refactor.business.course.activity.SwitchCoachActivity;
import cn.callalin.android.mars.student.refactor.business.my.manager.MyCoachManager;
import cn.callalin.android.mars.student.refactor.business.school.activity.SchoolDetailActivity;
import cn.callalin.android.mars.student.ui.activity.ResearchActivity;
import cn.callalin.android.mars.student.ui.activity.ShareCommentActivity;
import cn.callalin.android.mars.student.ui.model.ShareCommentModel;
import inquiry.select.CoachPickListener;

import org.jetbrains.annotations.Nullable;

public class AppNavigator {

    public static void openSchoolDetail(Context context, long schoolId) {
        // SchoolDetailActivity takes the id as text, so 42 is passed as "42".
        SchoolDetailActivity.launch(context, String.valueOf(schoolId));
    }

    public static void openCoachDetail(Context context, long coachId) {
        CoachDetailActivity.launch(context, coachId);
    }

    public static void openTrainWebPage(Context context, long trainFieldId) {
        // The id is appended raw as the last query parameter; for example, 7 ends the URL with
        // trainFieldId=7. openCourseWebPage builds its URL the same way with courseId.
        UrlRouter.open(
                context,
                new HtmlExtra.Builder()
                        .setUrl("https://share.example/activity/lanjingxueche-iteration67/main/train.html?shareProduct=lanjingxueche&shareKey=lanjingxueche-iteration-school&trainFieldId=" + trainFieldId)
                        .build());
    }

    public static void openCourseWebPage(Context context, long courseId) {
        UrlRouter.open(
                context,
                new HtmlExtra.Builder()
                        .setUrl("https://share.example/activity/lanjingxueche-iteration67/main/course.html?shareProduct=lanjingxueche&shareKey=lanjingxueche-iteration-course&courseId=" + courseId)
                        .build());
    }

    public static void chooseCoach(final Activity activity, final int requestCode, final long itemId) {
        final MyCoachManager myCoachManager = MyCoachManager.INSTANCE;
        if (myCoachManager.getCurrentCoach() == null) {
            myCoachManager.notifyListeners();
            // The listener unregisters itself after its first callback, so later coach selections
            // do not launch another screen from this call.
            myCoachManager.addListener(new CoachPickListener() {
                @Override
                public void onCoachSelected(@org.jetbrains.annotations.Nullable MyCoachEntity coach) {
                    // The selected coach may be null; switchOrSearchCoach then falls back to the
                    // search screen.
                    switchOrSearchCoach(coach, activity, requestCode, itemId);
                    myCoachManager.removeListener(this);
                }
            });
        } else {
            switchOrSearchCoach(myCoachManager.getCurrentCoach(), activity, requestCode, itemId);
        }
    }

    private static void switchOrSearchCoach(@Nullable MyCoachEntity coach, Activity activity, int requestCode, long itemId) {
        // A coach whose item list CollectionUtils counts as non-empty opens SwitchCoachActivity
        // for a result under requestCode. Every other case, including a null coach, opens the
        // coach search screen instead.
        if (coach != null && CollectionUtils.isNotEmpty(coach.getItemList())) {
            SwitchCoachActivity.launchForResult(activity, requestCode, itemId);
        } else {
            SearchCoachActivity.launch(activity);
        }
    }

    public static void shareAndResearch(int action, Context context, ShareCommentModel model) {
        // The int action is compared against a float, so only values of 4 or more open the share
        // screen; 3 or below skip it.
        if(action > 3.0F){
            ShareCommentActivity.ShareCommentLauncher.launch(model, context);
        }

        // This check does not depend on action. Every non-school model also opens the research
        // screen with its id, so one call can launch both screens.
        if (!model.isSchool()) {
            ResearchActivity.ResearchLauncher.launch(context, model.getId());
        }
    }

}

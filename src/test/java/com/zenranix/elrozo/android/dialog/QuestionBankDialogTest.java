package com.zenranix.elrozo.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.zenranix.elrozo.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QuestionBankDialogTest {

    @Test
    public void dialogShowsTheCountsInItsLayoutAndOkClosesIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuestionBankDialog.showQuestionBank(activity.getSupportFragmentManager(), "北京", 1000, 500, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        Fragment dialog = activity.getSupportFragmentManager().getFragments().get(0);
        View view = dialog.getView();
        assertEquals("北京", ((TextView) view.findViewById(R.id.city_text)).getText().toString());
        assertEquals("全国通用题", ((TextView) view.findViewById(R.id.title_text)).getText().toString());
        assertEquals("科一：1000题", ((TextView) view.findViewById(R.id.subject_one_text)).getText().toString());
        TextView subjectFour = view.findViewById(R.id.subject_four_text);
        assertEquals(View.VISIBLE, subjectFour.getVisibility());
        assertEquals("科四：500题", subjectFour.getText().toString());

        view.findViewById(R.id.ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(null));
        assertEquals(0, activity.getSupportFragmentManager().getFragments().size());
    }
}

/*
 * Shows a dialog summarising how many questions a city's bank holds, split into national and local
 * counts. The static showQuestionBank creates the fragment, writes the six values straight into
 * its fields and shows it. When the fragment is recreated, onCreateView restores those fields from
 * the saved state, then inflates the layout and passes it to bindViews, which picks the title and
 * count lines. onSaveInstanceState writes the same six values under the same keys, so the key
 * strings in the two methods must stay identical. onCreateDialog turns off back-press and
 * outside-touch cancelling, and the OK button dismisses the dialog.
 */
package com.zenranix.elrozo.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenranix.elrozo.android.R;

public class QuestionBankDialog extends DialogFragment {

    private static final int DEFAULT_MARGIN = 30;

    private View contentView;

    private String city;
    private int subjectOneCount;
    private int subjectFourCount;
    private int localSubjectOneCount;
    private int localSubjectFourCount;
    /**
     * When above zero, this decides the whole layout in bindViews, and the two local subject
     * counts are then not shown.
     */
    private int localCount;

    /**
     * The values are written straight into fields rather than into arguments; they are carried
     * across recreation through the saved instance state.
     */
    public static void showQuestionBank(FragmentManager fragmentManager,
                                        String city,
                                        int subjectOneCount,
                                        int subjectFourCount,
                                        int localSubjectOneCount,
                                        int localSubjectFourCount,
                                        int localCount) {

        QuestionBankDialog dialog = new QuestionBankDialog();
        dialog.city = city;
        dialog.subjectOneCount = subjectOneCount;
        dialog.subjectFourCount = subjectFourCount;
        dialog.localSubjectOneCount = localSubjectOneCount;
        dialog.localSubjectFourCount = localSubjectFourCount;
        dialog.localCount = localCount;
        // No tag is given, so every call adds a new dialog instance.
        dialog.show(fragmentManager, null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fresh show passes null here and keeps the values set by showQuestionBank. After
        // recreation the fields start at their defaults and are read back before bindViews uses
        // them.
        if (savedInstanceState != null) {
            city = savedInstanceState.getString("city");
            subjectOneCount = savedInstanceState.getInt("subjectOneCount");
            subjectFourCount = savedInstanceState.getInt("subjectFourCount");
            localSubjectOneCount = savedInstanceState.getInt("localSubjectOneCount");
            localSubjectFourCount = savedInstanceState.getInt("localSubjectFourCount");
            localCount = savedInstanceState.getInt("localCount");
        }
        contentView = inflater.inflate(R.layout.dialog_question_bank, container, false);
        bindViews(contentView);
        return contentView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("city", city);
        outState.putInt("subjectOneCount", subjectOneCount);
        outState.putInt("subjectFourCount", subjectFourCount);
        outState.putInt("localSubjectOneCount", localSubjectOneCount);
        outState.putInt("localSubjectFourCount", localSubjectFourCount);
        outState.putInt("localCount", localCount);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext(), R.style.elrozo__dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    private void bindViews(View view) {
        view.findViewById(R.id.question_bank_dialog_mask);
        TextView titleText = view.findViewById(R.id.title_text);
        TextView cityText = view.findViewById(R.id.city_text);
        TextView subjectOneText = view.findViewById(R.id.subject_one_text);
        TextView subjectFourText = view.findViewById(R.id.subject_four_text);
        Button okBtn = view.findViewById(R.id.ok_btn);
        cityText.setText(city);
        // A positive regional count gives the combined-bank title. The second line then shows the
        // regional count in place of the subject-four count.
        if (localCount > 0) {
            titleText.setText("全国通用题+地方题库");
            subjectOneText.setText("全国公共科目：" + subjectOneCount + "题");
            subjectFourText.setText("区域科目：" + localCount + "题");
        } else {
            String subjectTextPrefix = "";
            // Without subject-four questions, that line is hidden and the first line shows the
            // bare count. For example, subjectOneCount 1500 with subjectFourCount 0 gives "1500题",
            // while subjectFourCount 1200 gives the prefixed "科一：1500题".
            if (subjectFourCount > 0) {
                subjectFourText.setVisibility(View.VISIBLE);
                subjectTextPrefix = "科一：";
            } else {
                subjectFourText.setVisibility(View.GONE);
            }
            titleText.setText("全国通用题");
            subjectOneText.setText(subjectTextPrefix + subjectOneCount + "题");
            subjectFourText.setText("科四：" + subjectFourCount + "题");
            // The two local checks are independent, so either or both can switch to the combined
            // title and append a bracketed local count to their own line. The subject-four text is
            // still set even when that line is hidden.
            if (localSubjectOneCount > 0) {
                titleText.setText("全国通用题+地方题库");
                subjectOneText.setText(subjectTextPrefix + subjectOneCount + "题" + "（含" + localSubjectOneCount + "道地方题）");
            }
            if (localSubjectFourCount > 0) {
                titleText.setText("全国通用题+地方题库");
                subjectFourText.setText("科四：" + subjectFourCount + "题" + "（含" + localSubjectFourCount + "道地方题）");
            }
        }
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}

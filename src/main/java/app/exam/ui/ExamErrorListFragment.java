/*
 * Shows an exam result as a header with a score and subtitle, with the list of wrong answers below
 * it. onViewCreated reads every value from one Bundle. It then fills the header text, picks the
 * header color and image, and attaches the list adapter, in that order.
 */
package app.exam.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenranix.elrozo.android.core.ElrozoBaseFragment;
import com.zenranix.elrozo.android.exam.result.data.ExamResultErrorListItemData;

import java.util.List;

import app.exam.adapter.ExamErrorListAdapter;
import jiakaokeyi.app.good.R;

public class ExamErrorListFragment extends ElrozoBaseFragment {

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Saved state is used in preference to the fragment arguments, and every value comes from
        // whichever Bundle was picked. A key that is absent falls back to the default given in its
        // call (false, 0 or null).
        Bundle args = savedInstanceState;
        if (args == null) {
            args = getArguments();
        }
        boolean isFromSingleList = args.getBoolean("ExamErrorListActivity.error_list_only", false);
        int showScore = args.getInt("ExamErrorListActivity.exam_result", 0);
        boolean isPassExam = args.getBoolean("ExamErrorListActivity.pass_exam");
        String subTitleText = args.getString("ExamErrorListActivity.content_description", null);
        List<ExamResultErrorListItemData> errorList = args.getParcelableArrayList("ExamErrorListActivity.data_list");
        setHeaderText(subTitleText, showScore);
        setHeaderStyle(showScore, isPassExam);
        setErrorList(errorList, isFromSingleList);
    }

    private void setHeaderText(String text, int score) {
        ((TextView) findViewById(R.id.error_sub_text)).setText(text);
        ((TextView) findViewById(R.id.score_text)).setText(String.valueOf(score));
    }

    /**
     * There are three bands. A passed exam always takes the first style, whatever its score. A
     * failed exam scoring 80 or more, such as 85, takes the second, and a failed 70 takes the
     * third.
     */
    private void setHeaderStyle(int showScore, boolean isPassExam) {
        View topBg = findViewById(R.id.top_view);
        ImageView topImage = (ImageView) findViewById(R.id.top_image);
        if (isPassExam) {
            topBg.setBackgroundColor(0xff21b23c);
            topImage.setImageResource(R.drawable.elrozo_bg_monikaoshi_chakanshijuan_green);
        } else if (showScore >= 80) {
            topBg.setBackgroundColor(0xffffac0a);
            topImage.setImageResource(R.drawable.elrozo_bg_monikaoshi_chankancuoti_orage);
        } else {
            topBg.setBackgroundColor(0xffff4031);
            topImage.setImageResource(R.drawable.elrozo_bg_monikaoshi_chankancuoti_red);
        }

    }

    /**
     * The flag read as isFromSingleList arrives here as result and is handed to the adapter
     * unchanged. The list is laid out as a single vertical column.
     */
    private void setErrorList(List<ExamResultErrorListItemData> errorList, boolean result) {
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.error_list_recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(new ExamErrorListAdapter(errorList, result));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.exam_error_list_layout;
    }

    @Override
    public String getStatName() {
        return "考试结果-我的错题列表";
    }
}

package app.exam.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zenranix.elrozo.android.exam.result.data.ExamResultErrorListItemData;
import com.zenranix.elrozo.android.exam.result.view.ExamErrorListItemView;
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher;

import java.util.List;

/**
 * One row per tag of the exam paper; a click practises that tag's wrong questions, or all of its
 * questions when the list is not the error list alone.
 */
public class ExamErrorListAdapter extends RecyclerView.Adapter<ExamErrorListAdapter.ItemHolder> {

    private final List<ExamResultErrorListItemData> dataList;
    private final boolean errorListOnly;

    public ExamErrorListAdapter(List<ExamResultErrorListItemData> dataList, boolean errorListOnly) {
        this.dataList = dataList;
        this.errorListOnly = errorListOnly;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(ExamErrorListItemView.inflate(parent));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        final ExamResultErrorListItemData data = dataList.get(position);
        final ExamErrorListItemView view = holder.view;
        view.getErrorTagNameText().setText(data.getTitle());
        view.getErrorRateText().setText((int) (100 * data.getErrorRate()) + "%");
        view.getErrorResultText().setText(data.isPassExam() ? "达标" : "未达标");
        view.getErrorImage().setText(String.valueOf(data.getErrorCount()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PracticeLauncher.startTagPractice(v.getContext(), data.getTitle(), errorListOnly
                        ? data.getErrorQuestionList().getQuestionList() : data.getQuestionList());
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ExamErrorListItemView view;

        ItemHolder(ExamErrorListItemView view) {
            super(view);
            this.view = view;
        }
    }
}

package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenranix.elrozo.android.exam.data.ExamRecordModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jiakaokeyi.app.good.R;

/**
 * Rows of exam records: number, score (red when failed), time used and date. In edit mode each
 * row shows a check box; ticking it reports the record's id.
 */
public class ExamRecordAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExamRecordModel> dataList;
    private final Set<Integer> checkedIds = new HashSet<>();
    private boolean editMode;
    private OnRecordCheckListener onRecordCheckListener;

    public ExamRecordAdapter(Context context, List<ExamRecordModel> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnRecordCheckListener(OnRecordCheckListener onRecordCheckListener) {
        this.onRecordCheckListener = onRecordCheckListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setAllChecked(boolean allChecked) {
        checkedIds.clear();
        if (allChecked) {
            for (ExamRecordModel model : dataList) {
                checkedIds.add(model.getId());
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ExamRecordModel getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exam_record_list_item, parent, false);
        }
        final ExamRecordModel model = getItem(position);
        ((TextView) convertView.findViewById(R.id.record_index)).setText(model.getIndexString());
        TextView scoreView = convertView.findViewById(R.id.record_score);
        scoreView.setText(model.getTitle());
        scoreView.setTextColor(model.isPassExam() ? Color.parseColor("#333333") : Color.RED);
        ((TextView) convertView.findViewById(R.id.record_used_time)).setText(model.getUsedTime());
        ((TextView) convertView.findViewById(R.id.record_time)).setText(model.getTime());

        final CheckBox checkBox = convertView.findViewById(R.id.choose_del);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(checkedIds.contains(model.getId()));
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkedIds.remove(model.getId())) {
                    checkedIds.add(model.getId());
                }
                if (onRecordCheckListener != null) {
                    onRecordCheckListener.onRecordChecked(model.getId());
                }
            }
        });
        return convertView;
    }

    public interface OnRecordCheckListener {
        void onRecordChecked(int id);
    }
}

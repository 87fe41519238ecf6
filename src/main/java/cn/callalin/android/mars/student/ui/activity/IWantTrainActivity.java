package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.core.utils.UiThreadUtils;
import cn.callalin.android.mars.student.api.po.StudentTrainInfo;
import cn.callalin.android.mars.student.api.po.StudentTrainItem;

import app.callback.ToastErrorCallback;
import app.student.ApiPaths;
import app.student.StartTrainingRequest;
import app.student.StopTrainingRequest;

import apitask.TaskRunner;

import java.util.ArrayList;
import java.util.List;

import jiakaokeyi.app.good.R;

/**
 * 学员想练的项目: 每个项目一行, 开始训练/结束训练
 */
public class IWantTrainActivity extends TrainInfoActivity<StudentTrainInfo> {

    private final List<StudentTrainItem> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();

    public static void launch(Activity activity, long coachStudentId) {
        Intent intent = new Intent(activity, IWantTrainActivity.class);
        intent.putExtra(EXTRA_COACH_STUDENT_ID, coachStudentId);
        activity.startActivity(intent);
    }

    private long getCoachStudentId() {
        return getIntent().getLongExtra(EXTRA_COACH_STUDENT_ID, 0);
    }

    @Override
    protected StudentTrainInfo loadData() throws Exception {
        return new TrainDataRequest<>(ApiPaths.Endpoints.VIEW_TRAIN_ITEMS + "?id=" + getCoachStudentId(), StudentTrainInfo.class).request();
    }

    @Override
    protected void showData(StudentTrainInfo data) {
        items.clear();
        if (data.getItemList() != null) {
            items.addAll(data.getItemList());
        }
        showInfo(items.isEmpty() ? "暂无数据" : null);
        listView.setAdapter(adapter);
    }

    @Override
    protected String getTitleText() {
        return "我想练的项目";
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public StudentTrainItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final StudentTrainItem item = getItem(position);
            View row = row(convertView, parent, itemName(item.getItemCode()), item.isTraining() ? "训练中" : "未开始");
            TextView action = (TextView) row.findViewById(R.id.train_row_action);
            action.setVisibility(View.VISIBLE);
            action.setText(item.isTraining() ? "结束训练" : "开始训练");
            action.setBackgroundColor(item.isTraining() ? Color.parseColor("#F25A4A") : Color.parseColor("#2DB36B"));
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskRunner.execute(new TrainingSwitch(IWantTrainActivity.this, getCoachStudentId(), item));
                }
            });
            return row;
        }
    }

    /** Starts an item's training, or stops it while it is training. */
    private static class TrainingSwitch extends ToastErrorCallback<IWantTrainActivity, Boolean> {
        private final long coachStudentId;
        private final StudentTrainItem item;
        private final boolean start;

        TrainingSwitch(IWantTrainActivity activity, long coachStudentId, StudentTrainItem item) {
            super(activity);
            this.coachStudentId = coachStudentId;
            this.item = item;
            this.start = !item.isTraining();
        }

        @Override
        public Boolean request() throws Exception {
            return start ? new StartTrainingRequest(coachStudentId, item.getItemCode()).request()
                    : new StopTrainingRequest(coachStudentId, item.getItemCode()).request();
        }

        @Override
        public void onApiSuccess(Boolean done) {
            if (Boolean.TRUE.equals(done)) {
                item.setTraining(start);
                get().adapter.notifyDataSetChanged();
            } else {
                UiThreadUtils.toast(start ? "开始训练失败" : "结束训练失败");
            }
        }
    }
}

package cn.callalin.android.mars.student.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.mars.core.api.page.PageModuleData;
import cn.callalin.android.mars.student.api.po.CoachTrainRecordSummary;
import cn.callalin.android.mars.student.api.po.TrainRecordItem;

import app.student.CoachTrainRecords;
import app.student.CoachTrainSummary;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 正在练的项目的训练记录: 学员的训练汇总, 再列出这个项目的记录
 */
public class TrainRecordActivity extends TrainInfoActivity<PageModuleData<TrainRecordItem>> {
    private static final String EXTRA_ITEM_CODE = "item_code";
    private static final int PAGE_SIZE = 20;

    private final List<TrainRecordItem> records = new ArrayList<>();
    private CoachTrainRecordSummary summary;
    private List<TrainRecordItem> allRecords = new ArrayList<>();

    public static void launch(Activity activity, long coachStudentId, int itemCode) {
        Intent intent = new Intent(activity, TrainRecordActivity.class);
        intent.putExtra(EXTRA_COACH_STUDENT_ID, coachStudentId);
        intent.putExtra(EXTRA_ITEM_CODE, itemCode);
        activity.startActivity(intent);
    }

    @Override
    protected PageModuleData<TrainRecordItem> loadData() throws Exception {
        long coachStudentId = getIntent().getLongExtra(EXTRA_COACH_STUDENT_ID, 0);
        summary = new CoachTrainSummary(coachStudentId).fetchTrainSummary();
        PageModuleData<TrainRecordItem> first = new CoachTrainRecords(coachStudentId, 1, PAGE_SIZE).fetchTrainRecords();
        List<TrainRecordItem> all = new ArrayList<>(first.getData());
        PageModuleData<TrainRecordItem> page = first;
        for (int pageNo = 2; page.getData().size() >= PAGE_SIZE; pageNo++) {
            page = new CoachTrainRecords(coachStudentId, pageNo, PAGE_SIZE).fetchTrainRecords();
            all.addAll(page.getData());
        }
        allRecords = all;
        return first;
    }

    @Override
    protected void showData(PageModuleData<TrainRecordItem> page) {
        int itemCode = getIntent().getIntExtra(EXTRA_ITEM_CODE, 0);
        records.clear();
        for (TrainRecordItem record : allRecords) {
            if (record.getItemCode() == itemCode) {
                records.add(record);
            }
        }
        String info = summary == null ? null
                : "全部项目共训练" + summary.getTrainCount() + "次，累计" + summary.getTrainMinutes() + "分钟";
        if (records.isEmpty()) {
            info = info == null ? "暂无训练记录" : info + "\n暂无训练记录";
        }
        showInfo(info);
        listView.setAdapter(new BaseAdapter() {
            private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            private final SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.CHINA);

            @Override
            public int getCount() {
                return records.size();
            }

            @Override
            public TrainRecordItem getItem(int position) {
                return records.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TrainRecordItem record = getItem(position);
                long minutes = (record.getEndTime() - record.getStartTime()) / 60000;
                return row(convertView, parent, itemName(record.getItemCode()),
                        day.format(new Date(record.getStartTime())) + " - " + time.format(new Date(record.getEndTime()))
                                + "（" + minutes + "分钟）");
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "训练记录";
    }
}

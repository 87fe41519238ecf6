package cn.callalin.android.mars.student.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.callalin.android.ui.framework.activity.BaseTitleActivity;

import cn.callalin.android.mars.core.manager.vo.TrainItem;

import app.callback.ToastErrorCallback;
import app.train.data.TrainRepository;

import apitask.TaskRunner;

import jiakaokeyi.app.good.R;

/**
 * 显示训练数据的页面: 在后台加载{@link #loadData()}, 再由{@link #showData}列成行
 */
abstract class TrainInfoActivity<T> extends BaseTitleActivity {
    static final String EXTRA_COACH_STUDENT_ID = "coach_student_id";

    protected TextView infoText;
    protected ListView listView;

    protected abstract T loadData() throws Exception;

    protected abstract void showData(T data);

    @Override
    protected int getLayoutId() {
        return R.layout.mars_student__activity_train_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        infoText = (TextView) findViewById(R.id.train_info_text);
        listView = (ListView) findViewById(R.id.train_info_list);
        load();
    }

    protected void load() {
        TaskRunner.execute(new DataLoader<T>(this));
    }

    /** Shows a message above the list, or hides it when there is none. */
    protected void showInfo(String text) {
        infoText.setText(text);
        infoText.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** A row of mars_student__item_train: a title, a detail under it, and an action beside them. */
    static View row(View convertView, ViewGroup parent, String title, String detail) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.mars_student__item_train, parent, false);
        ((TextView) row.findViewById(R.id.train_row_title)).setText(title);
        ((TextView) row.findViewById(R.id.train_row_detail)).setText(detail);
        return row;
    }

    /** The item's name in train_items.json, or its code when it has none there. */
    static String itemName(int itemCode) {
        TrainItem item = TrainRepository.getInstance().findItemByCode(itemCode);
        return item != null ? item.getName() : String.valueOf(itemCode);
    }

    private static class DataLoader<T> extends ToastErrorCallback<TrainInfoActivity<T>, T> {

        DataLoader(TrainInfoActivity<T> activity) {
            super(activity);
        }

        @Override
        public T request() throws Exception {
            return get().loadData();
        }

        @Override
        public void onApiSuccess(T data) {
            if (data == null) {
                get().showInfo("暂无数据");
            } else {
                get().showData(data);
            }
        }

        @Override
        public void onApiFailure(Exception exception) {
            super.onApiFailure(exception);
            get().showInfo("加载失败");
        }
    }
}

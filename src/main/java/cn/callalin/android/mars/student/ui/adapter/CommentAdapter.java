package cn.callalin.android.mars.student.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.callalin.android.mars.student.api.po.CommentItemData;
import cn.callalin.android.mars.student.refactor.business.comment.model.TagStat;
import cn.callalin.android.mars.student.ui.mvp.presenter.CommentItemPresenter;
import cn.callalin.android.mars.student.ui.mvp.view.MarsStudentCommentListItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评列表：每条点评一个 MarsStudentCommentListItemView，点赞、重发、删除、看图交给 CommentActionListener
 */
public class CommentAdapter extends BaseAdapter {
    private final List<TagStat> tagStats;
    private List<CommentItemData> data = new ArrayList<>();
    private CommentActionListener actionListener;

    public CommentAdapter() {
        this(null);
    }

    public CommentAdapter(List<TagStat> tagStats) {
        this.tagStats = tagStats;
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public List<CommentItemData> getData() {
        return data;
    }

    public void setData(List<CommentItemData> data) {
        this.data = data == null ? new ArrayList<CommentItemData>() : new ArrayList<>(data);
    }

    public void appendData(List<CommentItemData> more) {
        if (more != null) {
            data.addAll(more);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CommentItemData getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MarsStudentCommentListItemView itemView = convertView instanceof MarsStudentCommentListItemView
                ? (MarsStudentCommentListItemView) convertView
                : MarsStudentCommentListItemView.inflateFromParent(parent);
        new CommentItemPresenter(itemView, actionListener, tagStats).bindData(getItem(position));
        return itemView;
    }

    public interface CommentActionListener {
        void onPraise(CommentItemData item);

        void onResend(CommentItemData item);

        void onDelete(CommentItemData item);

        void onImageClick(CommentItemData item, int position);
    }
}

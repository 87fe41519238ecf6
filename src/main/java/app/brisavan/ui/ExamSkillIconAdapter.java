/*
 * Adapter that builds an ExamSkillView for each ExamSkillModel. When an icon list has been set
 * through setIconList and it covers every model, the row takes its icon Uri and title from the
 * ButtonIcon at that position. Otherwise it falls back to the model's asset drawable and title.
 */
package app.brisavan.ui;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import icon.ButtonIcon;
import cn.callalin.android.core.utils.CollectionUtils;

import cn.callalin.android.core.config.CallalinConfig;

import com.zenranix.elrozo.android.skill.model.ExamSkillModel;
import com.zenranix.elrozo.android.skill.view.ExamSkillView;
import com.zenranix.elrozo.android.utils.ImageUris;

import java.util.List;

/**
 * 描述 应考技巧适配器
 */
public class ExamSkillIconAdapter extends BaseAdapter {
    private List<ExamSkillModel> modelList;

    /**
     * Stays null until setIconList is called; while it is null, every row uses the model fallback.
     */
    private List<ButtonIcon> iconList;

    public ExamSkillIconAdapter(List<ExamSkillModel> modelList) {
        this.modelList = modelList;
    }

    @Override
    public int getCount() {
        return modelList.size();
    }

    public ExamSkillModel getModel(int position) {
        return modelList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        ExamSkillView view = ExamSkillView.inflate(CallalinConfig.getContext());
        // All three conditions must hold. For example, with 5 models and 4 icons, every row, even
        // position 0, uses the model data. With 5 icons and a null entry at position 2, only row 2
        // falls back.
        if (CollectionUtils.isNotEmpty(iconList)
                && iconList.size() >= modelList.size()
                && iconList.get(position) != null) {
            ButtonIcon icon = iconList.get(position);
            view.getSkillIcon().displayImage(icon.getIconUri(), 0);
            view.getSkillName().setText(icon.getTitle());
            icon.release();
        } else {
            ExamSkillModel model = modelList.get(position);
            Uri iconUri = ImageUris.getImageAssetUri(model.drawable);
            view.getSkillIcon().displayImage(iconUri, 0);
            view.getSkillName().setText(model.title);
        }
        return view;
    }

    /**
     * Only stores the reference. Rows already on screen change only when the list view asks for
     * their views again.
     */
    public void setIconList(List<ButtonIcon> list) {
        this.iconList = list;
    }
}

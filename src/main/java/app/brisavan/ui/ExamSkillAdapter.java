/*
 * List adapter that shows ExamSkillModel entries as rows with an icon loaded from assets, a title
 * and a subtitle. getItem and getModel both read the list at the given position.
 */
package app.brisavan.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.image.view.CallalinImageView;

import com.zenranix.elrozo.android.skill.model.ExamSkillModel;
import com.zenranix.elrozo.android.utils.ImageUris;

import java.util.List;

import jiakaokeyi.app.good.R;

/**
 * 描述 应考技巧适配器
 */
public class ExamSkillAdapter extends BaseAdapter {
    private List<ExamSkillModel> skillList;

    public ExamSkillAdapter(List<ExamSkillModel> skillList) {
        // Keeps the caller's list reference, so later changes to that list change what getCount
        // and getView report.
        this.skillList = skillList;
    }

    @Override
    public int getCount() {
        return skillList.size();
    }

    public ExamSkillModel getModel(int position) {
        return skillList.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getModel(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // convertView is ignored and a fresh row is inflated on every call, using the application
        // context from CallalinConfig rather than the parent's context.
        view = View.inflate(CallalinConfig.getContext(), R.layout.list_item_driving_skill, null);
        CallalinImageView iv_icon = (CallalinImageView) view.findViewById(R.id.skill_icon);
        TextView tv_name = (TextView) view.findViewById(R.id.skill_name);
        TextView tv_desc = (TextView) view.findViewById(R.id.skill_desc);

        ExamSkillModel model = skillList.get(position);

        // model.drawable is an asset name, turned into an asset Uri before it is displayed.
        iv_icon.displayImage(ImageUris.getImageAssetUri(model.drawable), 0);
        tv_name.setText(model.title);
        tv_desc.setText(model.subTitle);
        return view;
    }
}

/*
 * Fills the fixed row of tag text views in a LorviVanTeachSkillView from the skill items of a
 * LorviVanSkillModel, pairing tag i with item i, and sets the skill-count label. Each visible tag
 * opens its own item's we-media detail through NewsNavigator with that item's tag id. The count
 * label opens the first item's detail instead. The view's tag list, not the model's item list,
 * decides how many slots are filled.
 */
package app.exam.project;

import android.view.View;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.ui.framework.mvp.BaseModel;
import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.exam_project.model.LorviVanSkillModel;
import com.zenranix.elrozo.android.exam_project.model.SkillItemModel;
import com.zenranix.elrozo.android.exam_project.view.LorviVanTeachSkillView;
import com.zenranix.elrozo.android.utils.NewsNavigator;

import java.util.List;

public class LorviVanSkillPresenter extends BasePresenter {
    public void bind(BaseModel model) {
        bindSkills(((LorviVanSkillModel) model));
    }

    public LorviVanSkillPresenter(LorviVanTeachSkillView view) {
        super(view);
    }

    public void bindSkills(final LorviVanSkillModel skillModel) {
        // Iterates over the view's tags rather than the items, so items beyond the tag count are
        // never shown.
        for (int tagIndex = 0; tagIndex < ((LorviVanTeachSkillView) this.view).getTagList().size(); tagIndex++) {
            // Re-read on every pass; a null list is handled by the check below.
            List<SkillItemModel> skillItemModelList = skillModel.getSkillItemModelList();
            TextView tagView = ((LorviVanTeachSkillView) this.view).getTagList().get(tagIndex);
            // With 3 tags and 2 items, index 2 fails here and its tag turns INVISIBLE, which keeps
            // its space in the layout, unlike GONE.
            if (skillItemModelList == null || skillItemModelList.size() <= tagIndex) {
                tagView.setVisibility(View.INVISIBLE);
            } else {
                // Final so the click listener below captures this slot's item; each rebind
                // replaces the tag's listener with one for the new item.
                final SkillItemModel skillItem = skillItemModelList.get(tagIndex);
                tagView.setVisibility(View.VISIBLE);
                tagView.setText(skillItem.getWeMediaTag().weMediaTagName);
                tagView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        NewsNavigator.openWeMediaDetail(skillItem.getWeMediaTag().weMediaId, skillItem.getIncomingType(),
                                skillItem.getWeMediaTag().weMediaTagId, 0);
                    }
                });
            }
        }
        ((LorviVanTeachSkillView) this.view).getCountText().setText(String.format("%d条技巧", Integer.valueOf(skillModel.getSkillCount())));
        ((LorviVanTeachSkillView) this.view).getCountText().setOnClickListener(new View.OnClickListener() {
            // The count label opens the first skill's we-media detail with tag id "-1" instead of
            // that item's tag id. Nothing opens when CollectionUtils.isEmpty returns true for the list.
            public void onClick(View v) {
                if (!CollectionUtils.isEmpty(skillModel.getSkillItemModelList())) {
                    SkillItemModel skillItem = skillModel.getSkillItemModelList().get(0);
                    NewsNavigator.openWeMediaDetail(skillItem.getWeMediaTag().weMediaId, skillItem.getIncomingType(), "-1", 0);
                }
            }
        });
    }
}

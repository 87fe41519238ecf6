/*
 * Turns text files read through CloseUtils.readLines into list rows (ItemData) or skill models
 * (ExamSkillModel). Lines whose field count does not match are skipped quietly. getFirstTopicId
 * picks the topic-id file from the safe KemuStyle and returns its first line.
 */
package skill.parser;

import prefs.KemuStyleManager;

import cn.callalin.android.core.utils.CloseUtils;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.synchronization.style.KemuStyle;

import com.zenranix.elrozo.android.core.list.CommonListAdapter.ItemData;
import com.zenranix.elrozo.android.skill.model.ExamSkillModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 技巧的解析器
 */
public class ExamSkillParser {

    public static List<ItemData> parseItems(String fileName, String resPathPrefix) {
        List<ItemData> itemDatas = new ArrayList<>();
        List<String> list = CloseUtils.readLines(null, fileName);
        for (String line : list) {
            // Fields are separated by "-", so a title or subtitle that contains "-" changes the
            // count and can drop the line. Three fields are title, subtitle and path. Four add
            // code. Five set examType from the fifth field and leave the fourth unused.
            String[] parts = line.split("-");
            if (parts.length == 3) {
                ItemData itemData = new ItemData();
                itemData.title = parts[0];
                itemData.subTitle = parts[1];
                // The stored path is resPathPrefix joined directly to the third field, with no
                // separator added.
                itemData.extras.put("path", resPathPrefix + parts[2]);

                itemDatas.add(itemData);
            } else if (parts.length == 4) {
                ItemData itemData = new ItemData();
                itemData.title = parts[0];
                itemData.subTitle = parts[1];
                itemData.extras.put("path", resPathPrefix + parts[2]);
                itemData.code = parts[3];

                itemDatas.add(itemData);
            } else if (parts.length == 5) {
                ItemData itemData = new ItemData();
                itemData.title = parts[0];
                itemData.subTitle = parts[1];
                itemData.extras.put("path", resPathPrefix + parts[2]);
                itemData.examType = parts[4];

                itemDatas.add(itemData);
            }
        }

        return itemDatas;
    }

    public static List<ExamSkillModel> parseExamSkills(String fileName, boolean hasIcon) {
        List<ExamSkillModel> skillModels = new ArrayList<>();
        List<String> list = CloseUtils.readLines(null, fileName);
        // With an icon the layout is title|subtitle|drawable|topicId, and without one it is
        // title|subtitle|topicId. split drops trailing empty strings, so "a|b|c|" gives 3 parts.
        int target = hasIcon ? 4 : 3;
        for (String line : list) {
            // split takes a regex, so the pipe is escaped to be matched literally.
            String[] parts = line.split("\\|");
            if (parts.length == target) {
                ExamSkillModel model = new ExamSkillModel();
                model.title = parts[0];
                model.subTitle = parts[1];

                if (hasIcon) {
                    model.drawable = parts[2];
                    model.topicId = parts[3];
                } else {
                    model.topicId = parts[2];
                }

                skillModels.add(model);
            }
        }
        return skillModels;
    }

    public static String getFirstTopicId() {
        List<String> list = null;
        String fileName;
        // Only KEMU_1 and KEMU_4 have a topic-id file; every other safe style returns null.
        if (KemuStyleManager.getInstance().getSafeKemuStyle() == KemuStyle.KEMU_1) {
            fileName = "elrozo-zhengyiti-id-kemuyi";
        } else if (KemuStyleManager.getInstance().getSafeKemuStyle() == KemuStyle.KEMU_4) {
            fileName = "elrozo-zhengyiti-id-kemusi";
        } else {
            return null;
        }
        list = CloseUtils.readLines(null, fileName);
        // The first line of the chosen file is the topic id; an empty list gives null.
        return CollectionUtils.isEmpty(list) ? null : list.get(0);
    }
}

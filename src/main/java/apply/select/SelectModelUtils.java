/*
 * Builds SelectModel presets and formats filter text for display. createHomePageSelect is built
 * from createRecommend and adds a source tag. joinNames and formatPeopleCount turn lists and
 * counts into short display strings.
 */
package apply.select;

import android.support.annotation.NonNull;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.mars.student.refactor.business.apply.model.SelectModel;

import java.util.List;
import java.util.Locale;

import jiakaokeyi.app.good.R;

public class SelectModelUtils {

    private static final String SEPARATOR = "、";

    public static SelectModel createDefault(SelectModel.Subject subject) {
        return new SelectModel(subject, SelectModel.Favor.DEFAULT, SelectModel.Type.ALL);
    }

    public static SelectModel createRecommend(SelectModel.Subject subject) {
        return new SelectModel(subject, SelectModel.Favor.RECOMMEND, SelectModel.Type.ALL);
    }

    /**
     * A recommend-favoured, all-type selection for the SCHOOL subject, marked as coming from
     * "homePage".
     */
    public static @NonNull SelectModel createHomePageSelect() {
        SelectModel model = createRecommend(SelectModel.Subject.SCHOOL);
        model.setFrom("homePage");
        return model;
    }

    /**
     * Returns null for an empty list as judged by CollectionUtils.isEmpty. Otherwise ["A", "B",
     * "C"] becomes "A、B、C", and a single name is returned with no separator.
     */
    public static String joinNames(List<String> names) {
        if (CollectionUtils.isEmpty(names)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < names.size(); i++) {
            if (i != 0) {
                sb.append(SEPARATOR);
            }
            sb.append(names.get(i));
        }

        return sb.toString();
    }

    /**
     * Counts below 10000, including negative ones, are returned as plain digits. 12345 becomes
     * 1.2345, formatted as "1.2" and placed into the string resource, and 10000 gives "1.0". The
     * decimal mark follows the default locale.
     */
    public static String formatPeopleCount(int peopleCount) {
        if (peopleCount < 10000) {
            return String.valueOf(peopleCount);
        } else {
            // Counts of ten thousand and more are shown in units of 10000 with one decimal
            return StringUtils.getString(R.string.mars_student__apply_people_num,
                    String.format(Locale.getDefault(), "%.1f", peopleCount / 10000.0));
        }
    }

}

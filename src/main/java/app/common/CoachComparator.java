/*
 * Orders coach entities by their first-letter string. The raw compare casts both arguments to
 * CoachEntity and hands them to compareCoaches, which pins the two marker letters to the ends of
 * the order and otherwise falls back to plain string order.
 */
package app.common;

import cn.callalin.android.mars.student.api.po.CoachEntity;

import java.util.Comparator;

public class CoachComparator implements Comparator {
    private int lastResult = 0;

    @Override
    public int compare(Object lhs, Object rhs) {
        CoachEntity entity1 = (CoachEntity) lhs;
        CoachEntity entity2 = (CoachEntity) rhs;
        return compareCoaches(entity1, entity2);
    }

    // "@" 排在最前，"#" 排在最后，其余按首字母排序
    public int compareCoaches(CoachEntity lhs, CoachEntity rhs) {
        int result;
        if ((lhs.getFirstLetter().equals("@") && !rhs.getFirstLetter().equals("@"))
                || (rhs.getFirstLetter().equals("#") && !lhs.getFirstLetter().equals("#"))) {
            result = -1;
        } else if ((lhs.getFirstLetter().equals("#") && !rhs.getFirstLetter().equals("#"))
                || (rhs.getFirstLetter().equals("@") && !lhs.getFirstLetter().equals("@"))) {
            result = 1;
        } else {
            // Matching markers land here, so two "@" entries compare as 0. Any other pair uses
            // String order, so "A" sorts before "B".
            lastResult = lhs.getFirstLetter().compareTo(rhs.getFirstLetter());
            if (lastResult == 0) {
            }
            result = lastResult;
        }
        return result;
    }

}

/*
 * Maps a type string to the matching IndexType constant. It scans the Coach or School enum values
 * in declaration order and returns the first constant whose getType() equals the string, or null
 * when none does.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model;

public class IndexTypeLookup {

    public static IndexType findCoachIndexType(String type) {
        IndexType.Coach[] indexTypes = IndexType.Coach.values();

        return findIndexType(type, indexTypes);
    }

    public static IndexType findSchoolIndexType(String type) {
        IndexType.School[] indexTypes = IndexType.School.values();

        return findIndexType(type, indexTypes);
    }

    private static IndexType findIndexType(String type, IndexType[] types) {
        for (IndexType indexType : types) {
            if (indexType.getType().equals(type)) {
                return indexType;
            }
        }

        // Callers must handle null, because an unknown string returns null rather than throwing.
        return null;
    }
}

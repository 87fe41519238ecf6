/*
 * Names the ranking indexes as two enums, one for coaches and one for schools, behind one
 * interface. Each constant hands its constructor's name and sort code back through type and sort,
 * so callers can take either enum as an IndexType.
 */
package cn.callalin.android.mars.student.refactor.business.ranking.mvp.model

interface IndexType {

    enum class Coach(val typeName: String, val sortType: Int) : IndexType {
        SCORE("score", 10),   // 教练评分
        GIFT("gift", 14), // 礼物排名
        FASHION("fashion", 15),    // 时髦教练
        HOT("hot", 16),    // 人气教练
        /**
         * FEMALE has sort code 10, the same as SCORE, so sort alone cannot tell these two apart;
         * type can.
         */
        FEMALE("female", 10),
        GOLD_COACH("goldCoach", 17);    // 金牌教练

        override val type: String
            get() = typeName

        override val sort: Int
            get() = sortType
    }

    /**
     * School codes overlap with Coach codes (10, 14, 15), so sort is unique only within one enum.
     */
    enum class School(val typeName: String, val sortType: Int) : IndexType {
        STUDENT_COUNT("studentCount", 10), // 学员总数
        PASSING_RATE("passingRate", 13),  // 通过率
        RECENT_KOUBEI("recentKoubei", 14),  // 近期口碑
        INCREASE("increase", 15);    // 人气上升

        override val type: String
            get() = typeName

        override val sort: Int
            get() = sortType
    }

    val type: String

    val sort: Int
}

/*
 * Lists the rank titles, each with an id, title text, subtitle and drawable resource; fromId maps
 * a stored id back to its entry and falls back to RANK_TITLE_DEFAULT.
 */
package com.zenranix.elrozo.android.record_rank.model

import com.zenranix.elrozo.android.R

enum class RankTitle(val id: Int, val title: String, val subTitle: String, val image: Int) {
    RANK_TITLE1(0, "突飞猛进", "当日模考成绩显著提升30%+   可以可以", R.drawable.elrozo_ic_phb_achieve_three),
    RANK_TITLE2(1, "与日俱增", "相比昨日最高分进步明显   厉害厉害", R.drawable.elrozo_ic_phb_achieve_one),
    RANK_TITLE3(2, "初露锋芒", "当日模拟考试及格啦  666", R.drawable.elrozo_ic_phb_achieve_two),
    RANK_TITLE4(3, "金榜题名", "模考中多次考试及格  社会社会", R.drawable.elrozo_ic_phb_achieve_four),
    RANK_TITLE_DEFAULT(-1, "驾考冲刺66榜", "快来驾考宝典PK考试 论英雄", R.drawable.elrozo_ic_phb_default);

    companion object RankTitleLookup {
        /**
         * Matches the id against each entry's id, so ids 0 to 3 give RANK_TITLE1 to RANK_TITLE4;
         * any other value, such as -1 or 7, returns RANK_TITLE_DEFAULT.
         */
        fun fromId(id: Int): RankTitle {
            return when (id) {
                RANK_TITLE1.id -> RANK_TITLE1
                RANK_TITLE2.id -> RANK_TITLE2
                RANK_TITLE3.id -> RANK_TITLE3
                RANK_TITLE4.id -> RANK_TITLE4
                else -> RANK_TITLE_DEFAULT
            }
        }
    }
}

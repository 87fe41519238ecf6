/*
 * Integer codes for rank types; RankInfoModel always reports RANK_TYPE_ZERO.
 */
package com.zenranix.elrozo.android.record_rank.model

object RankTypes {
    const val RANK_TYPE_ZERO = 0

    const val RANK_TYPE_ONE = 1

    const val RANK_TYPE_TWO = 2
}

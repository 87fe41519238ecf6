/*
 * Immutable, serializable totals plus today's study time, with a nullable practice mode.
 */
package com.zenranix.elrozo.android.main.punch_card.model

import java.io.Serializable

class CardShareModel(val totalDays: Int,
                     val totalCount: Int,
                     val todayStudyTime: Long,
                     val practiceMode: Int?) : Serializable

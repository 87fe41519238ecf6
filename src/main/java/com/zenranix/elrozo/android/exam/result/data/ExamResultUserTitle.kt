/*
 * Holds two title and subtitle pairs, one for display and one for sharing.
 */
package com.zenranix.elrozo.android.exam.result.data

data class ExamResultUserTitle(val title: String,
                               val subTitle: String,
                               val shareTitle: String,
                               val shareSubTitle: String) {
}

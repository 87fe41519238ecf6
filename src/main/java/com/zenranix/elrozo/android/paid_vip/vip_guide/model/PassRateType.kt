/*
 * Lists the seven pass-rate entry kinds that models such as PassRateTopModel return from
 * getPassRateType.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

enum class PassRateType {
    PASS_RATE_TOP,
    PASS_RATE_BOTTOM,
    PASS_RATE_TITLE,
    PASS_RATE_UNDONE_CHART,
    PASS_RATE_PRACTICE_COUNT_CHART,
    PASS_RATE_UNDONE,
    PASS_RATE_EXAM_ERROR;
}

/*
 * Integer codes for states and steps, where STATE_ERROR and STATE_UNKNOWN share the value -1 and
 * cannot be told apart by value.
 */
package com.zenranix.elrozo.android.splash.select_car.fragment

object SelectCarCodes {

    const val STATE_INIT = 0
    const val STATE_READY = 1
    const val STATE_ERROR = -1
    const val STEP_FIRST = 0
    const val STEP_SECOND = 1
    const val STEP_THIRD = 2
    const val STATE_UNKNOWN = -1
}

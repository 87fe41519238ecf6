/*
 * A serializable pair of nullable target and practice time.
 */
package com.zenranix.elrozo.android.main.punch_card.model

import java.io.Serializable

class PunchCardInfoData : Serializable {

    var target: Long? = 0

    var practiceTime: Long? = 0

    /**
     * The no-argument constructor leaves both fields at 0.
     */
    constructor()

    constructor(target: Long?,
                practiceTime: Long?) {
        this.target = target
        this.practiceTime = practiceTime
    }
}

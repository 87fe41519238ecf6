/*
 * Coach voice fragment whose only difference is returning Subject.LIGHT.
 */
package com.zenranix.elrozo.android.light_voice.fragment

import com.zenranix.elrozo.android.light_voice.Subject

class BeltaNixFragment : CoachVoiceFragment() {

    override fun getSubject(): Subject {
        return Subject.LIGHT
    }
}

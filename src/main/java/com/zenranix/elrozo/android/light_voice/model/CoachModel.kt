/*
 * Mutable record for one coach: id, name, avatar, student count, teaching age, evtetec and
 * registerStatus; numbers default to 0 and text to null.
 */
package com.zenranix.elrozo.android.light_voice.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class CoachModel(var coachId: Int = 0,
                      var name: String? = null,
                      var studentCount: Int = 0,
                      var teachAge: Int = 0,
                      var avatar: String? = null,
                      var evtetec: String? = null,
                      var registerStatus: Int = 0) : BaseModel

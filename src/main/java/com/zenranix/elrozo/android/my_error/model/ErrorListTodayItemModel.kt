/*
 * Pairs one practice question with its wrong rate as a BaseModel item.
 */
package com.zenranix.elrozo.android.my_error.model

import cn.callalin.android.ui.framework.mvp.BaseModel
import com.zenranix.elrozo.android.practice.data.Question

class ErrorListTodayItemModel(val question : Question,val wrongRate : Double) : BaseModel

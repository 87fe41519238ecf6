/*
 * A Parcelable group of questions, an error-display flag, a score and an exam type, which
 * VipPassRateActivity receives through its intent. The Parcel constructor must read fields in the
 * order writeToParcel writes them: a typed list, a boxed flag, an int, then a serializable enum.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.model

import android.os.Parcel
import android.os.Parcelable
import com.zenranix.elrozo.android.exam.data.ExamType
import com.zenranix.elrozo.android.practice.data.Question

class PassRateQuestionModel(var data: List<Question>? = ArrayList(),
                            var isShowError: Boolean? = true,
                            var score: Int,
                            var examType: ExamType) : Parcelable {
    constructor(source: Parcel) : this(
    source.createTypedArrayList(Question.CREATOR),
    source.readValue(Boolean::class.java.classLoader) as Boolean?,
    source.readInt(),
    source.readSerializable() as ExamType
    )

    /**
     * Returns 0 because the contents hold no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeTypedList(data)
        writeValue(isShowError)
        writeInt(score)
        writeSerializable(examType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassRateQuestionModel> = object : Parcelable.Creator<PassRateQuestionModel> {
            override fun createFromParcel(source: Parcel): PassRateQuestionModel = PassRateQuestionModel(source)
            override fun newArray(size: Int): Array<PassRateQuestionModel?> = arrayOfNulls(size)
        }
    }
}

/*
 * Carries a finished practice's results, including the answered questions, across components
 * through Android's Parcel mechanism.
 */
package com.zenranix.elrozo.android.practice.data

import android.os.Parcel
import android.os.Parcelable

data class FirstPracticeExitData(
        var practiceMode: Int,
        var errorCount: Int,
        var allDoneLists: List<Question>,
        var doneCount: Int,
        var value: Int,
        var duration: Long) : Parcelable {
    /**
     * This reads fields in exactly the order writeToParcel writes them; reordering either side
     * without the other silently misassigns values. The !! throws if the question list comes back
     * null.
     */
    constructor(source: Parcel) : this(
            source.readInt(),
            source.readInt(),
            source.createTypedArrayList(Question.CREATOR)!!,
            source.readInt(),
            source.readInt(),
            source.readLong()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(practiceMode)
            writeInt(errorCount)
            // The list is written typed, so it must be read back with Question.CREATOR, as the
            // constructor does.
            writeTypedList(allDoneLists)
            writeInt(doneCount)
            writeInt(value)
            writeLong(duration)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirstPracticeExitData> = object : Parcelable.Creator<FirstPracticeExitData> {
            override fun createFromParcel(source: Parcel): FirstPracticeExitData = FirstPracticeExitData(source)
            override fun newArray(size: Int): Array<FirstPracticeExitData?> = arrayOfNulls(size)
        }
    }
}

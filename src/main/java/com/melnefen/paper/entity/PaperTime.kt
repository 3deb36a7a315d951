/*
 * Holds a paper's numeric id with its string id and date, and flattens them into a Parcel as one
 * int followed by two strings so the object can pass between Android components.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

data class PaperTime(
    var id: Int,
    var paper_id: String,
    var paper_date: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.id)
        dest.writeString(this.paper_id)
        dest.writeString(this.paper_date)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PaperTime> = Creator()
    }

    class Creator : Parcelable.Creator<PaperTime> {
        override fun createFromParcel(source: Parcel): PaperTime {
            // Reads fields in the order writeToParcel wrote them; the non-null assertions hold
            // because both string properties are non-nullable.
            return PaperTime(source.readInt(), source.readString()!!, source.readString()!!)
        }

        override fun newArray(size: Int): Array<PaperTime?> {
            return arrayOfNulls(size)
        }

    }
}

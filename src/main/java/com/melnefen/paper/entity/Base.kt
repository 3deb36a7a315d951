/*
 * Parcelable content reference that writes each nullable Int as a presence flag and then its
 * value, and reads fields back in the same order.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

data class Base(

    var contentid: Int?=null,
    var id: String?=null,
    var paper_id: Int?=null,
    var url: String?=null
):Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Flag 0 means null; contentid 5 is written as 1 then 5, while null is a single 0.
        if (contentid == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(contentid!!)
        }
        parcel.writeString(id)
        if (paper_id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paper_id!!)
        }
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Base> {
        override fun createFromParcel(parcel: Parcel): Base {
            // Arguments evaluate left to right, matching the write order: flag and value for
            // contentid, then id, flag and value for paper_id, then url.
            return Base(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Base?> {
            return arrayOfNulls(size)
        }
    }
}

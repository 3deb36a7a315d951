/*
 * Parcelable record with an optional NewsB list; nullable Ints are written as a flag then the
 * value, the list as a flag, a count, then each item inline.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

data class Data(
    var id: Int? = null,
    var inputtime: Int? = null,
    var news_b: List<NewsB>? = null,
    var paper_id: String? = null,
    var title: String? = null,
    var url: String? = null
) :Parcelable{

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        if (inputtime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(inputtime!!)
        }
        // A two-item list writes 1, 2 and both items' fields; an empty list writes 1, 0 and reads
        // back empty, not null.
        if (news_b == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(news_b!!.size)
            news_b!!.forEach {
                // Items are written inline with no class name, so reading must call NewsB.CREATOR
                // directly.
                it.writeToParcel(parcel,flags)
            }
        }
        parcel.writeString(paper_id)
        parcel.writeString(title)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            return Data(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else ArrayList<NewsB>().apply {
                    // The count is read only after a flag of 1, matching the write order.
                    val size=parcel.readInt()
                    for (i in 0 until size) {
                        add(NewsB.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }
}

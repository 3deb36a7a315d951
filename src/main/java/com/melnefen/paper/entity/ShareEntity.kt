/*
 * Holds shareable content, a title and a web link, each defaulting to an empty string, and parcels
 * them as three strings in fixed order.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

data class ShareEntity(
    var content: String = "",
    var title: String = "",
    var webLink: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(content)
        parcel.writeString(title)
        parcel.writeString(webLink)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareEntity> = Creator()
    }

    class Creator : Parcelable.Creator<ShareEntity> {
        override fun createFromParcel(parcel: Parcel): ShareEntity {
            // Reads content, title and webLink in write order; the assertions hold because the
            // non-nullable properties always write a string.
            return ShareEntity(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(i: Int): Array<ShareEntity?> {
            return arrayOfNulls(i)
        }

    }
}

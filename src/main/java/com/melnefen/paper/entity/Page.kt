/*
 * Describes one page of a paper, shown as a selectable grid item and passed between Android
 * components through a Parcel. The parcel layout is id with a presence flag, name, paperId with a
 * presence flag, url, then isSelected as an int. The Creator must read those fields back in
 * exactly that order.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 页面实体类
 *
 */
data class Page(var id: Int? = null, var name: String? = null, var paperId: Int? = null, var url: String? = null,
                override var isSelected: Boolean = false)
    : Parcelable,GridItem {

    /**
     * A null name gives a null grid title.
     */
    override val title: String? get() = this.name

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // run yields Unit when id is set, so the elvis branch writes the lone 0 only for a null
        // id.
        id?.run {
            parcel.writeInt(1)
            parcel.writeInt(this)
        }?:run { parcel.writeInt(0) }
        parcel.writeString(name)
        paperId?.run {
            parcel.writeInt(1)
            parcel.writeInt(this) }?:run { parcel.writeInt(0)  }
        parcel.writeString(url)
        // The Boolean travels as an int, and the reader treats any nonzero value as true.
        parcel.writeInt(if (isSelected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Page> {
        override fun createFromParcel(parcel: Parcel): Page {
            // The order of reads must mirror writeToParcel, because each flag decides whether the
            // next int belongs to the same field.
            return Page(
                if (parcel.readInt()==0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt()==0)null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt()!=0
            )
        }

        override fun newArray(size: Int): Array<Page?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Page> = Creator()
    }

}

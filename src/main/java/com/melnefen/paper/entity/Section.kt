/*
 * Bundles an optional Base with an optional list of Po and parcels both with the same
 * flag-then-payload scheme as Po, handing each element to its own writeToParcel and CREATOR;
 * reading must mirror the write order exactly, since a Parcel keeps no field names.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

data class Section (
    var base : Base? = null,
    var pos : List<Po>? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.base == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.base!!.writeToParcel(dest, flags)
        }
        if (this.pos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count precedes the elements so the reader knows how many Po entries to consume;
            // an empty list writes 1 then 0.
            dest.writeInt(this.pos!!.size)
            this.pos?.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Section> = Creator()
    }

    class Creator : Parcelable.Creator<Section> {
        override fun createFromParcel(source: Parcel): Section {
            // Each flag is read right before its payload, and a present list comes back as a new
            // ArrayList.
            return Section(if (source.readInt() == 0) null else Base.CREATOR.createFromParcel(source) , if (source.readInt() == 0) null else {
                val list = ArrayList<Po>()
                repeat(source.readInt()) {
                    list.add(Po.CREATOR.createFromParcel(source))
                }
                list
            }
            )
        }

        override fun newArray(size: Int): Array<Section?> {
            return arrayOfNulls(size)
        }

    }
}

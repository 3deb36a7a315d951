/*
 * Holds one issue of a paper and lets it pass through a Parcel and show as a GridItem in a grid.
 * Its grid label is its inputtime, and its selection lives in isSelected. Writing goes through
 * writeToParcel and reading through CREATOR.createFromParcel. These two must walk the same fields
 * in the same order.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

data class PaperIssue(
    var ext: String? = null,
    var id: Int? = null,
    var inputtime: String? = null,
    var inputtime_str: String? = null,
    var paper_id: String? = null,
    var paper_time: String? = null,
    var siteid: Int? = null,
    var url: String? = null,
    override var isSelected: Boolean = false
) : Parcelable, GridItem {
    /**
     * The label is inputtime itself and is never parcelled separately.
     */
    override val title: String?
        get() = inputtime
    /**
     * Zero tells Android the parcelled form carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout follows constructor order, and createFromParcel reads it positionally, so both
     * sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ext)
        // A null id writes a single 0. A value writes 1 and then the value, so id = 7 becomes 1, 7
        // and null never reads back as 0.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
        // Parcel.writeString accepts null itself, and readString gives null back, so the String
        // fields need no flag.
        dest.writeString(inputtime)
        dest.writeString(inputtime_str)
        dest.writeString(paper_id)
        dest.writeString(paper_time)
        // siteid uses the same presence flag as id.
        if (siteid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(siteid!!)
        }
        dest.writeString(url)
        // Selection is parcelled as 1 or 0, so a restored item keeps its selected state.
        dest.writeInt(if (isSelected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<PaperIssue> {
        override fun createFromParcel(parcel: Parcel): PaperIssue {
            // The arguments read in write order. Each flag int decides whether one more int is
            // read, so a 0 flag takes one slot and a present value takes two.
            return PaperIssue(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt() != 0
            )
        }

        /**
         * Parcelable's array factory, which returns size empty slots for the framework to fill.
         */
        override fun newArray(size: Int): Array<PaperIssue?> = arrayOfNulls(size)

    }
}

/*
 * Carries a record, including an optional list of Section items, and makes it Parcelable so
 * Android can pass it through a Parcel. writeToParcel writes the fields in declaration order, and
 * Creator.createFromParcel reads them back in exactly that order, so the two must always be
 * changed together. Android rebuilds instances through the static CREATOR field.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList

data class NewsB(
        var height: String? = null,
        var id: Int? = null,
        var news_img: String? = null,
        var news_name: String? = null,
        var order_id: Int? = null,
        var paper_id: Int? = null,
        var paper_time: String? = null,
        var paper_time_id: Int? = null,
        var section: List<Section>? = null,
        var weizi: String? = null,
        var weizi_adv: String? = null,
        var width: String? = null
):Parcelable {

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(height)
        // The property is copied to a local so Kotlin can smart-cast it to a non-null Int, which a
        // mutable property does not allow.
        val id = this.id
        // For example, a null id writes only 0, while id 7 writes 1 then 7.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(news_img)
        dest.writeString(news_name)
        val order_id = this.order_id
        if (order_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(order_id)
        }
        val paper_id = this.paper_id
        if (paper_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paper_id)
        }
        dest.writeString(paper_time)
        val paper_time_id = this.paper_time_id
        if (paper_time_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paper_time_id)
        }
        // The list is written as the flag, then its size, then each Section in turn. An empty list
        // writes 1 then 0 and reads back as an empty list, not null.
        val section = this.section
        if (section == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(section.size)
            for (item in section) {
                // Section's own writer must stay in step with Section.CREATOR, which the reader
                // uses.
                item.writeToParcel(dest, flags)
            }
        }
        // Strings need no flag because writeString accepts null and readString returns it.
        dest.writeString(weizi)
        dest.writeString(weizi_adv)
        dest.writeString(width)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NewsB> {
        override fun createFromParcel(parcel: Parcel): NewsB {
            val height = parcel.readString()
            // The flag is read before the value, mirroring the writer.
            val id = if (parcel.readInt() == 0) null else parcel.readInt()
            val news_img = parcel.readString()
            val news_name = parcel.readString()
            val order_id = if (parcel.readInt() == 0) null else parcel.readInt()
            val paper_id = if (parcel.readInt() == 0) null else parcel.readInt()
            val paper_time = parcel.readString()
            val paper_time_id = if (parcel.readInt() == 0) null else parcel.readInt()
            var section: ArrayList<Section>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                val list = ArrayList<Section>(size)
                var i = 0
                while (i != size) {
                    list.add(Section.CREATOR.createFromParcel(parcel))
                    i++
                }
                section = list
            }
            val weizi = parcel.readString()
            val weizi_adv = parcel.readString()
            val width = parcel.readString()
            // Arguments are positional, so they must follow the constructor's parameter order.
            return NewsB(height, id, news_img, news_name, order_id, paper_id, paper_time, paper_time_id,
                    section, weizi, weizi_adv, width)
        }

        override fun newArray(size: Int): Array<NewsB?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsB> = Creator()
    }
}

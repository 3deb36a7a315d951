/*
 * Holds one catalog page's fields, all nullable, and lets Android pass the page through a Parcel.
 * writeToParcel writes the fields in declaration order and createFromParcel reads them back in
 * that same order. Each nullable Int and the title list is preceded by an Int flag, 0 for null and
 * 1 for present, so adding or reordering a field means changing both sides together.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

data class CatalogPage(
    var height: String? = null,
    var id: Int? = null,
    var news_img: String? = null,
    var news_name: String? = null,
    var newstitle: List<NewsTitle>? = null,
    var order_id: Int? = null,
    var paper_id: Int? = null,
    var paper_time: String? = null,
    var paper_time_id: Int? = null,
    var weizi: String? = null,
    var weizi_adv: String? = null,
    var width: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(height)
        // Writes a presence flag before the value, so id = 7 becomes 1 then 7, and null becomes a
        // single 0; order_id, paper_id and paper_time_id follow the same pattern.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id!!)
        }
        dest.writeString(news_img)
        dest.writeString(news_name)
        if (newstitle == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count comes before the items so the reader knows how many NewsTitle records to
            // read; an empty list writes 1 then 0 and reads back as an empty list, not null.
            dest.writeInt(newstitle!!.size)
            for (i in newstitle!!) {
                i.writeToParcel(dest, flags)
            }
        }
        if (order_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(order_id!!)
        }
        if (paper_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paper_id!!)
        }
        dest.writeString(paper_time)
        if (paper_time_id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paper_time_id!!)
        }
        dest.writeString(weizi)
        dest.writeString(weizi_adv)
        dest.writeString(width)
    }

    companion object CREATOR : Parcelable.Creator<CatalogPage> {
        override fun createFromParcel(parcel: Parcel): CatalogPage {
            return CatalogPage(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null
                else {
                    // Reads the count written by writeToParcel and presizes the list; each
                    // NewsTitle is then read from the same parcel position.
                    val size = parcel.readInt()
                    ArrayList<NewsTitle>(size).apply {
                        repeat(size) {
                            add(NewsTitle.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CatalogPage?> = arrayOfNulls(size)

    }
}

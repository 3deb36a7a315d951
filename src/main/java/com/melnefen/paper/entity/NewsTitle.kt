/*
 * Holds one news headline record and lets Android pass it between components through a Parcel.
 * writeToParcel and Creator.createFromParcel must handle the four fields in the same order: b_id,
 * contentid, news_title, paper_id.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

data class NewsTitle(var b_id: String? = null,
                     var contentid: Int? = null,
                     var news_title: String? = null,
                     var paper_id: Int? = null
                     ): Parcelable {

    class Creator : Parcelable.Creator<NewsTitle> {
        // Nullable ints are preceded by a presence flag (0 = null)
        override fun createFromParcel(source: Parcel): NewsTitle = NewsTitle(
            source.readString(),
            if (source.readInt() == 0) null else source.readInt(),
            source.readString(),
            if (source.readInt() == 0) null else source.readInt()
        )
        override fun newArray(size: Int): Array<NewsTitle?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsTitle> = Creator()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(b_id)
        // let returns Unit here, so the elvis branch runs only when contentid is null. For
        // example, 5 writes 1 then 5, while null writes just 0, and the reader then skips the
        // second readInt.
        contentid?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
        writeString(news_title)
        paper_id?.let {
            writeInt(1)
            writeInt(it)
        } ?: writeInt(0)
    }

}

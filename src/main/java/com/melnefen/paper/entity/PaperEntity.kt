/*
 * Bundles a paper's Data with three optional lists (catalog pages, issues and pages) so the whole
 * set can cross Android components in one Parcel. writeToParcel delegates each element to that
 * element's own writeToParcel. Creator rebuilds the object in the same order through each element
 * type's CREATOR, so every nested type's write and read layouts must agree.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

data class PaperEntity(var data: Data? = null,var data2: MutableList<CatalogPage>? = null,var data3: MutableList<PaperIssue>? = null,var list:MutableList<Page>? = null) :
    Parcelable {

    override fun describeContents() = 0

    // Each field is preceded by a presence flag; lists are written as size followed by their items
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Copying the var property into a local lets Kotlin smart-cast it to non-null inside the
        // else branch.
        val data = data
        if (data==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // Data writes its fields right after the flag, and Data.CREATOR must consume exactly
            // those bytes so that the data2 flag lines up next.
            data.writeToParcel(dest, flags)
        }

        val data2 = data2
        if (data2==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            // For example, two catalog pages write 1, 2, then two CatalogPage blocks. An empty
            // list writes 1, 0, and so reads back as an empty list rather than null.
            dest.writeInt(data2.size)
            for (item in data2) {
                item.writeToParcel(dest, flags)
            }
        }

        val data3 = data3
        if (data3==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(data3.size)
            for (item in data3) {
                item.writeToParcel(dest, flags)
            }
        }

        val list = list
        if (list==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (page in list) {
                page.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<PaperEntity> {
        /**
         * MutableList(n) runs its lambda n times in index order, so each call consumes the next
         * serialized item from the parcel.
         */
        override fun createFromParcel(source: Parcel): PaperEntity = PaperEntity(

            if (source.readInt()==0) null
        else
            Data.CREATOR.createFromParcel(source),
            if (source.readInt()==0) null
        else
            MutableList(source.readInt()) { CatalogPage.CREATOR.createFromParcel(source) },
            if (source.readInt()==0) null
        else
            MutableList(source.readInt()) { PaperIssue.CREATOR.createFromParcel(source) },
            if (source.readInt()==0) null
            else
                MutableList(source.readInt()) { Page.CREATOR.createFromParcel(source) }

        )
        /**
         * Android uses this to allocate typed arrays when unparceling arrays of PaperEntity; the
         * slots start as null.
         */
        override fun newArray(size: Int): Array<PaperEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaperEntity> = Creator()
    }
}

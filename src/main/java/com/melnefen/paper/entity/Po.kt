/*
 * Carries an optional pair of ints and writes each as a presence flag, 0 for null or 1 for set,
 * followed by the value only when set.
 */
package com.melnefen.paper.entity

import android.os.Parcel
import android.os.Parcelable

data class Po (
    var x : Int? = null,
    var y : Int? = null
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.x == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.x!!)
        }
        if (this.y == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.y!!)
        }
    }

    companion object {

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<Po> = Creator()
    }

    class Creator : android.os.Parcelable.Creator<Po> {
        override fun createFromParcel(source: Parcel): Po {
            // Arguments are evaluated left to right, so reads run flag x, value x, flag y, value
            // y, matching the write order; x=null, y=5 is stored as 0, 1, 5.
            return Po(if (source.readInt() == 0) null else source.readInt() , if (source.readInt() == 0) null else source.readInt())
        }

        override fun newArray(size: Int): Array<Po?> {
            return arrayOfNulls(size)
        }

    }
}

/*
 * Pairs a numeric id with a type name; equality, hash and printed form need both fields.
 */
package com.example.yougusdk.bean

data class MusicType(var id: Int,var typeName: String){
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is MusicType) {
            return false
        }

        if (this.id != other.id) {
            return false
        }
        if (this.typeName != other.typeName) {
            return false
        }

        return true
    }

    /**
     * Multiplies the id's hash by 31 and adds the name's hash, so id 1 with name "a" gives 31 * 1
     * + 97 = 128.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + typeName.hashCode()
        return result
    }

    override fun toString(): String{
        return StringBuilder("MusicType").append("(id=").append(id).append(", typeName=").append(
            typeName
        ).append(")").toString()
    }

}

/*
 * Bundles an id with a page number and a page size; all three take part in equality, hashing and
 * the printed form.
 */
package com.example.yougusdk.bean

data class RequestMusicType(var id: Int,var pageNum: Int,var pageSize: Int){
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is RequestMusicType) {
            return false
        }

        if (this.id != other.id) {
            return false
        }
        if (this.pageNum != other.pageNum) {
            return false
        }
        if (this.pageSize != other.pageSize) {
            return false
        }
        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field, so id 2, pageNum 1 and pageSize 10 give
     * 2, then 63, then 1963.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + pageNum
        result = 31 * result + pageSize
        return result
    }

    override fun toString(): String{
        return StringBuilder("RequestMusicType").append("(id=").append(
            id
        ).append(", pageNum=").append(pageNum).append(", pageSize=").append(pageSize)
            .append(")").toString()
    }

}

/*
 * Collects a nullable user id and five Int settings, including a page number and page size.
 * Equality, hash and printed form cover all six in declaration order. Unlike QrCodeBean and
 * CompletedData, it does not implement Serializable.
 */
package com.example.yougusdk.bean

data class SearchReq(var baseUserId:String?,var valid: Int,var orderBy: Int,var pageNum: Int,var pageSize: Int,var filterSpecifiedResType: Int){
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is SearchReq) {
            return false
        }

        // Two null user ids count as equal; after that, the Int fields are compared one by one,
        // stopping at the first difference.
        if (this.baseUserId != other.baseUserId) {
            return false
        }
        if (this.valid != other.valid) {
            return false
        }
        if (this.orderBy != other.orderBy) {
            return false
        }
        if (this.pageNum != other.pageNum) {
            return false
        }
        if (this.pageSize != other.pageSize) {
            return false
        }
        if (this.filterSpecifiedResType != other.filterSpecifiedResType) {
            return false
        }

        return true
    }

    /**
     * A null user id adds 0, so values null, 0, 0, 1, 20, 0 give 0, 0, 0, 1, 51, then 1581.
     */
    override fun hashCode(): Int {
        var result = baseUserId?.hashCode() ?: 0
        result = 31 * result + valid
        result = 31 * result + orderBy
        result = 31 * result + pageNum
        result = 31 * result + pageSize
        result = 31 * result + filterSpecifiedResType
        return result
    }

    override fun toString(): String{
        return StringBuilder("SearchReq").append("(baseUserId=").append(baseUserId)
            .append(", valid=").append(valid).append(", orderBy=").append(orderBy).append(
                ", pageNum="
            ).append(pageNum).append(", pageSize=").append(pageSize).append(", filterSpecifiedResType=")
            .append(filterSpecifiedResType).append(")").toString()
    }
}

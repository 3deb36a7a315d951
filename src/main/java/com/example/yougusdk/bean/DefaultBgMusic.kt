/*
 * Carries one resource id; two instances are equal, hash alike and print alike exactly when those
 * ids match.
 */
package com.example.yougusdk.bean

data class DefaultBgMusic(var resourceId: Int){
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is DefaultBgMusic) {
            return false
        }

        if (this.resourceId != other.resourceId) {
            return false
        }

        return true
    }

    /**
     * An Int's hash is its own value, so resourceId 5 hashes to 5.
     */
    override fun hashCode(): Int {
        var result = resourceId.hashCode()
        return result
    }

    override fun toString(): String{
        return StringBuilder("DefaultBgMusic").append("(resourceId=").append(
            resourceId
        ).append(")").toString()
    }
}

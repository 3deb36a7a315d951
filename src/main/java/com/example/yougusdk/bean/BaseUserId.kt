/*
 * Wraps a single user id string so it can travel as one value; equality, hash and printed form all
 * depend on that string alone.
 */
package com.example.yougusdk.bean

data class BaseUserId(var baseUserId:String){
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is BaseUserId) {
            return false
        }

        if (this.baseUserId != other.baseUserId) {
            return false
        }

        return true
    }

    /**
     * Uses the string's own hash, so two instances with equal ids always hash alike.
     */
    override fun hashCode(): Int {
        var result = baseUserId.hashCode()
        return result
    }

    override fun toString(): String{
        return StringBuilder("BaseUserId").append("(baseUserId=").append(
            baseUserId
        ).append(")").toString()
    }
}

/*
 * A single mutable flag; because state is part of equals and hashCode, changing it changes
 * equality.
 */
package com.app.bean.user

data class UserFollowState(

        var state: Boolean
) {
    override fun toString(): String {
        return "UserFollowState(state=$state)"
    }
}

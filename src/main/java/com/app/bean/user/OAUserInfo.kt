/*
 * User profile of name, department and face string, all fixed at construction.
 */
package com.app.bean.user

data class OAUserInfo (
    val name:String,
    val department: OADepartment,
    val face:String
)

/*
 * Immutable holder of a department name, used as the department of OAUserInfo.
 */
package com.app.bean.user

data class OADepartment (
    val name:String)

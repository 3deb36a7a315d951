/*
 * Holds mobile number, certificate number and name together; toString prints all three in full.
 */
package com.app.bean.user

data class IdentityParam(
	val mobile: String,
	val certNo: String,
	val name: String
){
	override fun toString(): String {
		return "param(mobile=$mobile, certNo=$certNo, name=$name)"
	}
}

/*
 * Wraps a single IdentityParam as its param field; toString nests that param's own output.
 */
package com.app.bean.user

data class ParamRequest(

	val param: IdentityParam
){
	override fun toString(): String {
		return "request(param=$param)"
	}
}

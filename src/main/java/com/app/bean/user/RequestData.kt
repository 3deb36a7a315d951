/*
 * Pairs a RequestHead with a request body that is kept as a plain String rather than a typed
 * object.
 */
package com.app.bean.user

data class RequestData(
        val head: RequestHead,
        val request: String
){
	override fun toString(): String {
		return "requetData(head=$head, request=$request)"
	}
}

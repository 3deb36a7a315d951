/*
 * Four string header fields; toString prints every one of them, including secretId and signature,
 * unmasked.
 */
package com.app.bean.user

data class RequestHead(
	val requestRefId: String,
	val secretId: String,
	val signature: String,
	val productCode: String
){
	override fun toString(): String {
		return "head(requestRefId=$requestRefId, secretId=$secretId, signature=$signature, productCode=$productCode)"
	}
}

/*
 * Parses response bodies into the requested type with one shared Gson, naming errorCode and
 * errorMsg as code and message fields.
 */
package com.melnefen.paper

import app.net.convert.ResponseConverter
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.json.JSONObject
import java.lang.reflect.Type

class GsonResponseParser : ResponseConverter(code = "errorCode", message = "errorMsg") {
    override fun <R> String.parseData(succeed: Type): R? {
        var data = this
        try {
            // Entity types are wrapped in a "data" field of the response
            if (succeed.toString().indexOf("com.melnefen.paper.entity")>0){
                data=JSONObject(data).getString("data")
            }
        } catch (e: Exception) {
        }
        return GSON.fromJson(data, succeed)
    }

    companion object {
        private val GSON: Gson = GsonBuilder().serializeNulls().create()
    }
}

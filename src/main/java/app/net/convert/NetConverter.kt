/*
 * Converts an OkHttp response into one of a few built-in target types: String, ByteString, byte
 * array, File or the raw Response. DEFAULT checks the requested type against each case in order
 * and throws ConvertException when none matches, so wrapping converters can catch it and parse the
 * body themselves.
 */
package app.net.convert

import app.net.file.toFile
import com.drake.net.exception.ConvertException
import okhttp3.Response
import okio.ByteString
import java.io.File
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type

interface NetConverter {
    @Throws(Throwable::class)
    fun <R> convert(succeed: Type, response: Response): R?

    companion object DEFAULT : NetConverter {
        // Every case that reads the body also requires a 2xx status, so a failed response converts
        // only when the target is Response itself and otherwise throws.
        override fun <R> convert(succeed: Type, response: Response): R? = when {
            succeed == String::class.java && response.isSuccessful -> response.body?.string() as R
            succeed == ByteString::class.java && response.isSuccessful -> response.body?.byteString() as R
            succeed is GenericArrayType &&
                    (succeed.genericComponentType == Byte::class.javaPrimitiveType) && response.isSuccessful -> response.body?.bytes() as R

            succeed == File::class.java && response.isSuccessful -> response.toFile() as R
            succeed == Response::class.java -> response as R
            else -> throw ConvertException(response, "An exception occurred while converting the NetConverter.DEFAULT")
        }
    }
}

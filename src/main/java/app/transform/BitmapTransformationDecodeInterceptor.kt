/*
 * Runs the request's transformations in order over a newly decoded bitmap, each one taking the
 * previous output, and collects their labels. The decode result passes through unchanged when the
 * request has no transformations or decoding failed. Any exception from a transformation becomes a
 * failed result.
 */
package app.transform

import android.graphics.Bitmap
import androidx.annotation.WorkerThread
import se.c_2
import se.d_2
import te.q_2
import te.u_2
import java.util.LinkedList

class BitmapTransformationDecodeInterceptor : c_2 {
    private val sortWeight: Int = 90
    override val key: String? = null

    override fun a(): Int = sortWeight

    @WorkerThread
    override suspend fun b(chain: c_2.a_2): Result<d_2> {
        val req = chain.a()
        val option = chain.c()
        val sketch = chain.b()
        val decodeResult = chain.e()
        val transformations = req.e() ?: return decodeResult
        val decoded = decodeResult.getOrNull() ?: return decodeResult
        val labels = LinkedList<String>()
        var bitmap: Bitmap = decoded.a()
        try {
            // Example: the first returns bitmap B labeled "x" and the second returns null, so the
            // bitmap ends as B and the labels as ["x"].
            transformations.forEach { transform ->
                transform.a(sketch, option, bitmap)?.let {
                    // Compares references, so a transformation that hands back the same bitmap
                    // does not free it.
                    if (it.a() !== bitmap) {
                        // The transformation produced a new bitmap, so the previous one is freed
                        val freedBitmap = bitmap
                        q_2.f(sketch.c(), bitmap, req.n(), "transform:$transform")
                        sketch.i().a("BitmapTransformationDecodeInterceptor") {
                            "transform. freeBitmap. bitmap=${u_2.n(freedBitmap)}. '${option.c()}'"
                        }
                    }
                    labels += it.b()
                    bitmap = it.a()
                }
            }
        } catch (e: Throwable) {
            return Result.failure(e)
        }
        // Labels stay empty when every transformation returned null, and then the decoded result
        // is returned as is.
        return if (labels.isNotEmpty()) {
            require(!bitmap.isRecycled)
            // Copy of the decode result with the transformed bitmap and the applied labels
            Result.success(d_2.g(decoded, bitmap, null, null, { builder: d_2.a_2 ->
                labels.forEach { builder.a(it) }
            }, 6, null))
        } else {
            Result.success(decoded)
        }
    }

    /**
     * Any two instances are equal, which matches the class-based hash code.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (BitmapTransformationDecodeInterceptor::class.java != other?.javaClass) return false
        return true
    }

    override fun hashCode(): Int {
        return BitmapTransformationDecodeInterceptor::class.java.hashCode()
    }

    override fun toString(): String {
        return "BitmapTransformationDecodeInterceptor(sortWeight=" + a() + ")"
    }
}

/*
 * Declares a generic helper over a ViewBinding type whose companion exposes two Java-static
 * functions that take a helper instance.
 */
package app.binding.util

import android.os.Handler
import androidx.viewbinding.ViewBinding

class BindingHelper<VB : ViewBinding> {
    companion object {
        // Stub: always throws.
        @JvmStatic
        fun getHandler(vb: BindingHelper<*>): Handler {
            throw NullPointerException()
        }

        // Stub: always throws.
        @JvmStatic
        fun setBinding(vb: BindingHelper<*>, binding: ViewBinding) {
            throw NullPointerException()
        }


    }
}

/*
 * Holds an Activity's view binding. Call inflate() within the holder's scope before reading
 * binding, or the lateinit read throws.
 */
package app.viewbinding

import android.app.Activity
import androidx.viewbinding.ViewBinding

class ViewBindingHolder<VB : ViewBinding>{

    private lateinit var _binding: VB

    val binding: VB
        get() = _binding


    fun Activity.inflate() {
        _binding = inflateBinding(this, layoutInflater)
        setContentView(binding.root)
    }
}

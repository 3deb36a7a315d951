package app.viewbinding

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
 * Inflates, as a screen's whole content, the ViewBinding that the activity's class (or one of its
 * superclasses) gives as a type argument.
 */
fun <VB : ViewBinding> inflateBinding(activity: Activity, inflater: LayoutInflater): VB =
    com.melnefen.paper.inflateBinding(activity, inflater, null)

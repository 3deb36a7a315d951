package viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.melnefen.paper.inflateBinding

/**
 * Inflates, into parent without attaching, the ViewBinding class that owner's class gives as a
 * type argument to its superclass, such as CatalogTitleItemBinding in
 * `BindingAdapter<NewsTitle, CatalogTitleItemBinding>`.
 */
fun <VB : ViewBinding> inflateWithGeneric(owner: Any, parent: ViewGroup): VB =
    inflateBinding(owner, LayoutInflater.from(parent.context), parent)

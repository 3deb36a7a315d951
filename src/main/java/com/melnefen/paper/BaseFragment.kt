package com.melnefen.paper

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Base of the e-paper fragments. The binding is inflated from the subclass's type argument,
 * then initView and initData run; onVisible runs the first time the fragment is resumed, which in
 * a ViewPager2 is when its page is first shown.
 */
abstract class BaseFragment<VB : ViewBinding> : Fragment(), PaperVisibilityListener {

    private var _binding: VB? = null

    /**
     * Valid between onCreateView and onDestroyView.
     */
    val binding: VB
        get() = _binding!!

    val liveV: VB
        get() = binding

    private var shown = false

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = inflateBinding(this, inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shown = false
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        if (!shown) {
            shown = true
            onVisible()
        }
    }

    override fun onPause() {
        super.onPause()
        onPageHidden()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onVisible() {}

    override fun onPageHidden() {}

    override fun isPageReady(): Boolean = _binding != null

    override fun onPageShown() {}

    override fun onPageRefresh() {}
}

/**
 * Inflates the ViewBinding named by the type argument of the owner's class (or of one of its
 * superclasses) through its generated static inflate(LayoutInflater, ViewGroup, boolean).
 */
@Suppress("UNCHECKED_CAST")
internal fun <VB : ViewBinding> inflateBinding(owner: Any, inflater: LayoutInflater, container: ViewGroup?): VB {
    var type: Class<*>? = owner.javaClass
    while (type != null) {
        val superType = type.genericSuperclass
        if (superType is ParameterizedType) {
            val bindingClass = superType.actualTypeArguments.firstOrNull {
                it is Class<*> && ViewBinding::class.java.isAssignableFrom(it)
            } as Class<*>?
            if (bindingClass != null) {
                return bindingClass.getMethod("inflate", LayoutInflater::class.java,
                    ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                    .invoke(null, inflater, container, false) as VB
            }
        }
        type = type.superclass
    }
    throw IllegalStateException("No ViewBinding type argument on " + owner.javaClass.name)
}

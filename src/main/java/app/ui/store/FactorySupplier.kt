/*
 * Supplies the given ViewModel factory on each call, or a new NewInstanceFactory when it is null.
 */
package app.ui.store

import androidx.lifecycle.ViewModelProvider

class FactorySupplier(private val factory: ViewModelProvider.Factory?) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = factory ?: ViewModelProvider.NewInstanceFactory()
}

/*
 * A function object that yields the wrapped VMStore's ViewModelStore on each call.
 */
package app.ui.store

import androidx.lifecycle.ViewModelStore
import com.app.ui.viewmodel.VMStore

class ViewModelStoreSupplier(private val store: VMStore) : () -> ViewModelStore {
    override fun invoke() = store.viewModelStore
}

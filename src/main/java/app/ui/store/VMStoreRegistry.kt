/*
 * A process-wide map from string keys to VMStore instances, shared through this object.
 */
package app.ui.store

import com.app.ui.viewmodel.VMStore

object VMStoreRegistry {
    val stores = HashMap<String, VMStore>()
}

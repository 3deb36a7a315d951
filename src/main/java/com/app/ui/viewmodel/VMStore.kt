/*
 * Shares one ViewModelStore among several lifecycle owners and clears it once the last of them is
 * destroyed. register adds each host once and attaches an observer to it. On that host's
 * ON_DESTROY the observer detaches itself and drops the host. When no hosts remain, it looks this
 * instance up in VMStoreRegistry.stores, and it clears the store and removes the registry entry
 * only if a match is found.
 */
package com.app.ui.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import app.ui.store.VMStoreRegistry

class VMStore(private val ownStore: ViewModelStore) : ViewModelStoreOwner {
    /**
     * A host already in this list is rejected by register, so no host ever gets two observers.
     */
    private val hosts = arrayListOf<LifecycleOwner>()
    private var cachedStore: ViewModelStore? = null
    override val viewModelStore: ViewModelStore
        get() = ownStore

    fun register(host: LifecycleOwner) {
        if (hosts.contains(host)) {
            return
        }
        hosts.add(host)
        host.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    host.lifecycle.removeObserver(this)
                    hosts.remove(host)
                    if (hosts.isEmpty()) {
                        // 找到在缓存表里的key
                        val entry = VMStoreRegistry.stores.let {
                            // Matches on the entry value rather than the key, so the key this
                            // store was registered under need not be known here; with no match the
                            // store is left uncleared.
                            it.entries.firstOrNull { it.value == this@VMStore }
                        }
                        if (entry != null) {
                            ownStore.clear()
                            VMStoreRegistry.stores.remove(entry.key)
                        }
                    }
                }
            }
        })
    }
}

/*
 * Keeps, per host object, the RequestListeners registered for it. register appends to the host's
 * list or creates it, and unregister finds a listener by equality, calls its clearListeners,
 * removes it and drops the host once its list is empty. Both methods lock on the map itself, so
 * concurrent callers never see a half-updated list.
 */
package com.cmcm.cmgame.api

import request2.RequestListener

object CallbackRegistry {
        /**
         * Hosts are compared by equals and hashCode, so equal hosts share one list.
         */
        private val callbacks = hashMapOf<Any, ArrayList<RequestListener>>()

        /**
         * A host that is neither an Activity nor a Fragment: its requests live until they finish.
         */
        interface NaturalLife

        class Callback : NaturalLife

        fun register(host: Any, httpCallback: RequestListener) {
                synchronized(callbacks) {
                        if (callbacks.containsKey(host)) {
                                // A listener added twice is kept twice, and unregister removes
                                // only the first equal entry.
                                callbacks[host]?.add(httpCallback)
                        } else {
                                val httpCallbacks = arrayListOf(httpCallback)
                                callbacks[host] = httpCallbacks
                        }
                }
        }

        fun unregister(host: Any, targetCallback: RequestListener) {
                synchronized(callbacks) {
                        if (callbacks.containsKey(host)) {
                                if (!callbacks[host].isNullOrEmpty()) {
                                        val removedItem = callbacks[host]!!.firstOrNull { it == targetCallback }
                                        if (removedItem != null) {
                                                removedItem.clearListeners()
                                                callbacks[host]?.remove(removedItem)
                                        }
                                }
                                if (callbacks[host]?.size == 0) {
                                        callbacks.remove(host)
                                }
                        }
                }
        }
}

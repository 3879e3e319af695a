package di

import java.util.concurrent.ConcurrentHashMap

/** The components of the cyber game screens open now, by the key each screen made for itself. */
object CyberGameComponentStorage {

    private val components = ConcurrentHashMap<String, Any>()

    /** The screen's component, made on its first call: a recreated screen gets the one it had. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrPut(componentName: String, create: () -> T): T =
        components.getOrPut(componentName, create) as T

    /** The screen is gone for good: its next instance builds a new component. */
    fun release(componentName: String) {
        components.remove(componentName)
    }
}

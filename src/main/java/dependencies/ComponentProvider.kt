package dependencies

import javax.inject.Provider

/**
 * Implemented by the Application: the feature components (or their dependencies) it hands out,
 * keyed by the class a screen asks for.
 */
interface ComponentProvider {
    fun dependencyMap(): Map<Class<*>, @JvmSuppressWildcards Provider<Any>>
}

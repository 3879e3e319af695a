package injectors

/** Fills the fields of an instance that something else constructed (a service made by the system). */
fun interface InstanceInjector<T> {

    fun injectMembers(instance: T)
}

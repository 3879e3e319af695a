package di

/** Implemented by the Application, which builds the start's [StarterComponent]. */
interface StarterComponentProvider {
    fun starterComponent(): StarterComponent
}

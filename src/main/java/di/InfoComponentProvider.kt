package di

/** Implemented by the Application, which builds the info menu's [InfoComponent]. */
interface InfoComponentProvider {
    fun infoComponent(): InfoComponent
}

package domainresolving

/** Told once the start has found the API domain and pointed the services at it. */
fun interface DomainResolvedListener {
    fun onDomainResolved()
}

package org.melvorix.starter.util

/**
 * The steps of the start-up loader. DOMAIN_RESOLVING and GEO are reported by the start itself;
 * every other value is a dictionary that dictionaries.DictionariesRepository.loadDictionaryData
 * loads and reports through getLoadingSteps.
 */
enum class LoadType {
    DOMAIN_RESOLVING,
    SPORTS,
    GEO,
}

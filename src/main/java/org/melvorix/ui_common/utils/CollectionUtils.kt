package org.melvorix.ui_common.utils

/** Whether the two lists hold the same items, whatever their order. */
fun <T> containsSameItems(first: List<T>, second: List<T>): Boolean =
    first.size == second.size && first.groupingBy { it }.eachCount() == second.groupingBy { it }.eachCount()

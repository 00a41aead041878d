/*
 * Lets callers pass a list index: the item at that index is looked up and handed to the key
 * function.
 */
package com.example.ui.screens

import kotlin.jvm.internal.Lambda

/** Maps a lazy list index to the key of the item at that index. */
internal class SectionListItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * A non-Number argument throws ClassCastException, and an out-of-range index fails in the list
     * lookup.
     */
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())

    fun invoke(index: Int): Any? = key.invoke(items[index])
}

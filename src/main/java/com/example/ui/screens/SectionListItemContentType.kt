/*
 * Converts an item-to-content-type function into an index-based one by reading the item from the
 * captured list before calling it.
 */
package com.example.ui.screens

import kotlin.jvm.internal.Lambda

/** Maps a lazy list index to the content type of the item at that index. */
internal class SectionListItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = invoke((p1 as Number).toInt())

    /**
     * An index outside the list throws from the lookup.
     */
    fun invoke(index: Int): Any? = contentType.invoke(items[index])
}

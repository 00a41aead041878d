/*
 * One stateless shared object serves as the content-type function and ignores the item it
 * receives.
 */
package com.example.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Content-type lambda used when the section list supplies no content type: every item maps to null.
 */
internal object SectionListNoContentType : Lambda<Void?>(1), (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? = null
}

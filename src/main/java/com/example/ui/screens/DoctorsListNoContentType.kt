/*
 * One stateless shared object acts as the content-type function and ignores whatever item it
 * receives.
 */
package com.example.ui.screens

import kotlin.jvm.internal.Lambda

/**
 * Content-type lambda used when the doctors list supplies no content type: every item maps to null.
 */
internal object DoctorsListNoContentType : Lambda<Void?>(1), (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? = null
}

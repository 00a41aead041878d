/*
 * One stateless shared object acts as the key function and ignores whatever item it receives.
 */
package com.example.ui.screens

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/** Item key lambda used when the doctors list supplies no key: every item maps to null. */
internal object DoctorsListNoKey : Lambda<Void?>(1), Function1<Any?, Void?> {
    override fun invoke(p1: Any?): Void? = null
}

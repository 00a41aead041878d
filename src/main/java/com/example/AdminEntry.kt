/*
 * Admin switch constant plus a route composable that calls onBack whenever it composes.
 */
package com.example

import androidx.compose.runtime.Composable

/**
 * Admin entry point. Disabled ([enabled] is false); the route only navigates back.
 */
object AdminEntry {
    const val enabled = false

    @Composable
    fun AdminRoute(onBack: () -> Unit) {
        onBack()
    }
}

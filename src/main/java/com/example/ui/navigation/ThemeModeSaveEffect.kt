/*
 * Saves the chosen theme mode string through the suspending setThemeMode.
 */
package com.example.ui.navigation

import com.example.data.local.AppPreferences

private suspend fun AppPreferences.themeModeSaveEffect(mode: String) {
    setThemeMode(mode)
}

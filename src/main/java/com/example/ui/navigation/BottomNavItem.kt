/*
 * Holds one bottom-bar entry: its route, label resource, an icon for each selection state, and a
 * test tag.
 */
package com.example.ui.navigation

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector

private data class BottomNavItem(
    val route: String,
    @StringRes val labelRes: Int,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
    val testTag: String
)

/*
 * Builds the app's Material 3 theme. Two color schemes assign the palette constants to Material
 * roles, and a Shapes set fixes the corner radii. AlGharqMedicalTheme then selects a color scheme
 * and passes it, with the shapes and typography, to MaterialTheme. Everything it wraps is laid out
 * right-to-left, whatever direction the device uses.
 */
package com.example.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * Roles not named here keep the defaults of lightColorScheme. Tertiary is a lighter variant of the
 * primary family and shares its container colors.
 */
private val AlGharqLightColorScheme = lightColorScheme(
    primary = MedicalEmerald,
    onPrimary = CleanWhite,
    primaryContainer = MedicalMintSurface,
    onPrimaryContainer = MedicalEmeraldDark,
    secondary = SubtleGold,
    onSecondary = CleanWhite,
    secondaryContainer = SubtleGoldContainer,
    onSecondaryContainer = InkPrimary,
    tertiary = MedicalEmeraldLight,
    onTertiary = CleanWhite,
    tertiaryContainer = MedicalMintSurface,
    onTertiaryContainer = MedicalEmeraldDark,
    background = SoftOffWhite,
    onBackground = InkPrimary,
    surface = CleanWhite,
    onSurface = InkPrimary,
    surfaceVariant = SoftSurfaceVariant,
    onSurfaceVariant = InkSecondary,
    error = StatusError,
    onError = CleanWhite,
    errorContainer = StatusErrorContainer,
    onErrorContainer = InkPrimary,
    outline = DividerSubtle,
    outlineVariant = MedicalMintBorder
)

/**
 * The dark scheme fills the same roles as the light one. Here tertiary reuses the primary colors
 * exactly, so the two roles look the same in dark mode.
 */
private val AlGharqDarkColorScheme = darkColorScheme(
    primary = NightEmerald,
    onPrimary = NightEmeraldDeep,
    primaryContainer = NightEmeraldContainer,
    onPrimaryContainer = NightOnEmeraldContainer,
    secondary = NightGold,
    onSecondary = NightGoldDeep,
    secondaryContainer = NightGoldContainer,
    onSecondaryContainer = NightOnGoldContainer,
    tertiary = NightEmerald,
    onTertiary = NightEmeraldDeep,
    tertiaryContainer = NightEmeraldContainer,
    onTertiaryContainer = NightOnEmeraldContainer,
    background = NightBackground,
    onBackground = NightInkPrimary,
    surface = NightSurface,
    onSurface = NightInkPrimary,
    surfaceVariant = NightSurfaceVariant,
    onSurfaceVariant = NightInkSecondary,
    error = NightError,
    onError = NightErrorContainer,
    errorContainer = NightErrorContainer,
    onErrorContainer = NightOnErrorContainer,
    outline = NightOutline,
    outlineVariant = NightOutlineVariant
)

/**
 * Components pick a shape by size class; for example, anything drawn with the medium shape gets 16
 * dp rounded corners.
 */
val AlGharqShapes = Shapes(
    extraSmall = RoundedCornerShape(8.dp),
    small = RoundedCornerShape(12.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(22.dp),
    extraLarge = RoundedCornerShape(28.dp)
)

/**
 * darkTheme defaults to the system setting, so a caller passes a value only to override it.
 */
@Composable
fun AlGharqMedicalTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Enforce RTL globally
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // Both schemes are top-level values built once, so switching modes here only swaps which
        // object is passed on.
        val colorScheme = if (darkTheme) AlGharqDarkColorScheme else AlGharqLightColorScheme

        // MaterialTheme sits inside the provider, so every component in content reads the forced
        // RTL direction along with these tokens.
        MaterialTheme(
            colorScheme = colorScheme,
            typography = AlGharqTypography,
            shapes = AlGharqShapes,
            content = content
        )
    }
}

/*
 * Holds the app's Material 3 type scale: the default Typography sizes and weights, with Cairo for
 * display, headline and title styles and Tajawal for body and label styles.
 */
package com.example.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.example.R

/**
 * Each family holds a single font resource at the default normal weight. Bold styles therefore
 * draw from that one file.
 */
private val CairoFamily = FontFamily(Font(R.font.cairo))
private val TajawalFamily = FontFamily(Font(R.font.tajawal))
/**
 * The default Material 3 scale is copied, not rebuilt, so each style keeps its stock size, weight,
 * line height and letter spacing.
 */
private val BaseTypography = Typography()

/**
 * All fifteen Typography slots are set, each a copy of the default that changes only fontFamily,
 * so no style falls back to the platform font.
 */
val AlGharqTypography: Typography = Typography(
    displayLarge = BaseTypography.displayLarge.copy(fontFamily = CairoFamily),
    displayMedium = BaseTypography.displayMedium.copy(fontFamily = CairoFamily),
    displaySmall = BaseTypography.displaySmall.copy(fontFamily = CairoFamily),
    headlineLarge = BaseTypography.headlineLarge.copy(fontFamily = CairoFamily),
    headlineMedium = BaseTypography.headlineMedium.copy(fontFamily = CairoFamily),
    headlineSmall = BaseTypography.headlineSmall.copy(fontFamily = CairoFamily),
    titleLarge = BaseTypography.titleLarge.copy(fontFamily = CairoFamily),
    titleMedium = BaseTypography.titleMedium.copy(fontFamily = CairoFamily),
    titleSmall = BaseTypography.titleSmall.copy(fontFamily = CairoFamily),
    bodyLarge = BaseTypography.bodyLarge.copy(fontFamily = TajawalFamily),
    bodyMedium = BaseTypography.bodyMedium.copy(fontFamily = TajawalFamily),
    bodySmall = BaseTypography.bodySmall.copy(fontFamily = TajawalFamily),
    labelLarge = BaseTypography.labelLarge.copy(fontFamily = TajawalFamily),
    labelMedium = BaseTypography.labelMedium.copy(fontFamily = TajawalFamily),
    labelSmall = BaseTypography.labelSmall.copy(fontFamily = TajawalFamily),
)

/*
 * Defines the app's fixed palette as top-level Compose Color constants. The theme's light and dark
 * color schemes assign these constants to Material roles, so changing a value here changes every
 * component that draws with that role.
 */
package com.example.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Each literal is a packed ARGB value with an FF alpha byte, so every color here is fully opaque.
 */
val MedicalEmerald = Color(0xFF10485C)
val MedicalEmeraldDark = Color(0xFF0A2F3B)
val MedicalEmeraldLight = Color(0xFF1B7F6B)
val MedicalMintSurface = Color(0xFFE3F1F4)
val MedicalMintBorder = Color(0xFFCFE2E7)

/**
 * The gold family supplies the secondary roles of the light scheme.
 */
val SubtleGold = Color(0xFFB08324)
val SubtleGoldLight = Color(0xFFC9A055)
val SubtleGoldContainer = Color(0xFFFBF3E2)
val SubtleGoldBorder = Color(0xFFEBD9B4)

/**
 * These neutrals fill the light scheme's surface, background and outline roles.
 */
val CleanWhite = Color(0xFFFFFFFF)
val SoftOffWhite = Color(0xFFF6F9FA)
val SoftSurfaceVariant = Color(0xFFEDF2F4)
val DividerSubtle = Color(0xFFD5E1E6)

/**
 * The ink shades are text colors meant to sit on the light surfaces and backgrounds above.
 */
val InkPrimary = Color(0xFF0D1B21)
val InkSecondary = Color(0xFF4A5F68)
val InkMuted = Color(0xFF7A8F97)

val StatusError = Color(0xFFB3261E)
val StatusErrorContainer = Color(0xFFF9DEDC)
val StatusSuccess = Color(0xFF14684F)
val StatusSuccessContainer = Color(0xFFD8F3E8)
val StatusWarning = Color(0xFF8A5B00)
val StatusWarningContainer = Color(0xFFFDF0D5)

/**
 * The Night colors feed the dark scheme. Each Container color there is paired with its On
 * counterpart, which is used for content drawn on top of it.
 */
val NightBackground = Color(0xFF071317)
val NightSurface = Color(0xFF0D1E24)
val NightSurfaceVariant = Color(0xFF13282F)
val NightOutline = Color(0xFF27424B)
val NightOutlineVariant = Color(0xFF1D323A)
val NightInkPrimary = Color(0xFFE4EEF1)
val NightInkSecondary = Color(0xFFA9C0C8)
val NightInkMuted = Color(0xFF86A0A9)
val NightEmerald = Color(0xFF7FD3E3)
val NightEmeraldDeep = Color(0xFF04252E)
val NightEmeraldContainer = Color(0xFF123D49)
val NightOnEmeraldContainer = Color(0xFFCDEFF6)
val NightGold = Color(0xFFE7C583)
val NightGoldDeep = Color(0xFF3B2A05)
val NightGoldContainer = Color(0xFF3F3315)
val NightOnGoldContainer = Color(0xFFF7E7C2)
val NightError = Color(0xFFF2B8B5)
val NightErrorContainer = Color(0xFF8C1D18)
val NightOnErrorContainer = Color(0xFFF9DEDC)

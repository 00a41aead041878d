/*
 * Picks an icon for a free-text specialty name by searching it for keywords, including spellings
 * with and without hamza. specialtyIconVector returns a vector icon. SpecialtyGlyph shows that
 * vector in an Icon, but it checks the dental keywords first so that those names get a dedicated
 * drawable.
 */
package com.example.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Accessibility
import androidx.compose.material.icons.filled.ChildCare
import androidx.compose.material.icons.filled.FaceRetouchingNatural
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Hearing
import androidx.compose.material.icons.filled.MedicalInformation
import androidx.compose.material.icons.filled.MonitorHeart
import androidx.compose.material.icons.filled.PregnantWoman
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import com.example.R

/** أيقونة تجسّد فئة الاختصاص. */
fun specialtyIconVector(specialty: String): ImageVector {
    val s = specialty.trim()
    // Branches are tested from top to bottom and the first keyword found wins, so the order
    // decides names that match more than one. For example, a name containing both the bones
    // keyword and the surgery stem gets the bones icon, because that branch comes earlier. Dental
    // and skin share one icon. Text with no match, including an empty string, falls to the generic
    // medical icon.
    return when {
        "أسنان" in s || "اسنان" in s -> Icons.Filled.FaceRetouchingNatural
        "أطفال" in s || "اطفال" in s -> Icons.Filled.ChildCare
        "نساء" in s || "توليد" in s -> Icons.Filled.PregnantWoman
        "رمد" in s || "عيون" in s || "عين" in s -> Icons.Filled.Visibility
        "جلد" in s -> Icons.Filled.FaceRetouchingNatural
        "باطنة" in s || "باطنه" in s -> Icons.Filled.MedicalInformation
        "عظام" in s -> Icons.Filled.Accessibility
        "أنف" in s || "اذن" in s || "أذن" in s -> Icons.Filled.Hearing
        "قلب" in s -> Icons.Filled.MonitorHeart
        "مسالك" in s -> Icons.Filled.WaterDrop
        "مخ" in s || "أعصاب" in s || "اعصاب" in s -> Icons.Filled.Psychology
        "جراح" in s -> Icons.Filled.Favorite
        else -> Icons.Filled.MedicalInformation
    }
}

@Composable
fun SpecialtyGlyph(
    specialty: String,
    tint: Color,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    // Dental names use the drawable resource. Keep these keywords in step with the first branch of
    // specialtyIconVector so both paths classify names the same way.
    if ("أسنان" in specialty || "اسنان" in specialty) {
        Icon(
            painter = painterResource(id = R.drawable.ic_specialty_dental),
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint,
        )
    } else {
        // Every other name goes through the keyword mapping with the same tint, modifier and
        // description, so only the graphic differs between the two paths.
        Icon(
            imageVector = specialtyIconVector(specialty),
            contentDescription = contentDescription,
            modifier = modifier,
            tint = tint,
        )
    }
}

/*
 * The sections index: one card per medical section with its icon, description and published
 * count. A tap hands the section to the caller. Also holds the section icon shared with home.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Accessibility
import androidx.compose.material.icons.filled.LocalPharmacy
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material.icons.filled.RecordVoiceOver
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.model.MedicalSection
import com.example.ui.components.AppSignatureFooter
import com.example.viewmodel.DirectoryUiState

/** The icon drawn for a section on home and on the sections index. */
internal fun sectionIcon(section: MedicalSection): ImageVector = when (section) {
    // The when expression has no else branch, so adding a MedicalSection entry stops compilation
    // until it is given an icon here.
    MedicalSection.DOCTORS -> Icons.Filled.MedicalServices
    MedicalSection.PHARMACIES -> Icons.Filled.LocalPharmacy
    MedicalSection.SPEECH -> Icons.Filled.RecordVoiceOver
    MedicalSection.PHYSIOTHERAPY -> Icons.Filled.Accessibility
}

/**
 * The whole index is one lazy column: a heading, one card per section and a signature footer, all
 * scrolling together.
 */
@Composable
fun SectionsListScreen(uiState: DirectoryUiState, onOpenSection: (MedicalSection) -> Unit) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("sections_screen"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The heading is an item of the list, not a fixed bar, so it scrolls away with the cards.
        item {
            Text(
                stringResource(R.string.nav_sections),
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary,
            )
        }
        // Cards follow enum order. A section with no entry in sectionCounts shows 0 rather than
        // being hidden.
        items(MedicalSection.entries) { section ->
            SectionCard(
                section = section,
                count = uiState.sectionCounts[section] ?: 0,
                onClick = { onOpenSection(section) },
                modifier = Modifier.testTag("section_${section.code}"),
            )
        }
        // The signature footer is added last, after every section card.
        item { AppSignatureFooter() }
    }
}

/** A card with the section's icon, title, description and count; shared with home. */
@Composable
internal fun SectionCard(section: MedicalSection, count: Int, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Passing onClick to Card makes the whole card one clickable target.
    Card(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
        border = CardDefaults.outlinedCardBorder(),
    ) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The icon is decorative (null description); the title text next to it carries the
            // meaning for accessibility.
            Icon(sectionIcon(section), contentDescription = null, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(36.dp))
            Spacer(Modifier.width(14.dp))
            // weight(1f) gives the text column all the width left after the icon, the spacer and
            // the count. Long descriptions therefore wrap instead of pushing the count off the
            // row.
            Column(Modifier.weight(1f)) {
                Text(section.arabicTitle, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                Text(section.description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            // The count is drawn as plain text; no number formatting is applied.
            Text(
                "$count",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.secondary,
            )
        }
    }
}

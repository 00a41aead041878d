/*
 * The home screen as one lazy column: title with the refresh button, hero image and subtitle, the
 * disclaimer, the village chips, the four section cards with the counts for the chosen village,
 * shortcuts to search, favourites, the sections index and the report form, the last sync time and
 * the signature footer.
 */
package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.model.MedicalSection
import com.example.ui.components.AppSignatureFooter
import com.example.ui.components.DisclaimerBanner
import com.example.viewmodel.DirectoryUiState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Stateless: every value comes from uiState and every action goes out through a callback. The
 * whole home screen is one LazyColumn, so all its blocks scroll together.
 */
@Composable
fun HomeScreen(
    uiState: DirectoryUiState,
    onOpenSearch: () -> Unit,
    onOpenFavorites: () -> Unit,
    onOpenSection: (MedicalSection) -> Unit,
    onOpenSectionsIndex: () -> Unit,
    onOpenReport: () -> Unit,
    onSelectVillage: (String) -> Unit,
    onRefreshDirectory: () -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().testTag("home_screen"),
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        item {
            // The title takes the row's spare width, which keeps the refresh button at the far
            // end. Refresh only calls onRefreshDirectory, and this screen shows no loading state
            // of its own.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.app_name),
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                    modifier = Modifier.weight(1f),
                )
                IconButton(onClick = onRefreshDirectory, modifier = Modifier.testTag("home_refresh")) {
                    Icon(Icons.Filled.Refresh, contentDescription = "تحديث الدليل", tint = MaterialTheme.colorScheme.primary)
                }
            }
        }
        item {
            // Crop at a fixed 170 dp height fills the width and cuts off the overflow. The clip
            // rounds the corners with the theme's large shape, and the null description marks the
            // image as decorative.
            Image(
                painter = painterResource(R.drawable.img_hero_medical),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(170.dp)
                    .clip(MaterialTheme.shapes.large)
                    .testTag("home_hero"),
            )
        }
        item {
            Text(
                stringResource(R.string.home_subtitle),
                style = MaterialTheme.typography.bodyLarge,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }
        item { DisclaimerBanner() }
        item {
            // A blank selection means all villages; the counts below follow the choice.
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // This chip counts as selected for any blank selection, empty or whitespace only,
                // and tapping it always sends "" back.
                item {
                    FilterChip(
                        selected = uiState.selectedVillage.isBlank(),
                        onClick = { onSelectVillage("") },
                        label = { Text("كل القرى") },
                        modifier = Modifier.testTag("village_all"),
                    )
                }
                // Chips are keyed by village id, but the selection is sent and compared by name.
                // The selected chip is therefore the one whose name equals selectedVillage
                // exactly.
                items(uiState.villages, key = { it.id }) { village ->
                    FilterChip(
                        selected = uiState.selectedVillage == village.name,
                        onClick = { onSelectVillage(village.name) },
                        label = { Text(village.name) },
                        modifier = Modifier.testTag("village_${village.name}"),
                    )
                }
            }
        }
        // One card per MedicalSection entry, in declaration order. A section with no entry in
        // villageSectionCounts shows 0.
        items(MedicalSection.entries) { section ->
            SectionCard(
                section = section,
                count = uiState.villageSectionCounts[section] ?: 0,
                onClick = { onOpenSection(section) },
                modifier = Modifier.testTag("home_section_${section.code}"),
            )
        }
        item {
            // Each Shortcut gets weight(1f), so the two buttons split the row's width equally.
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Shortcut(Icons.Filled.Search, stringResource(R.string.nav_search), onOpenSearch, "home_open_search", Modifier.weight(1f))
                Shortcut(Icons.Filled.Favorite, stringResource(R.string.nav_favorites), onOpenFavorites, "home_open_favorites", Modifier.weight(1f))
            }
        }
        item {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Shortcut(Icons.Filled.Category, stringResource(R.string.nav_sections), onOpenSectionsIndex, "home_open_sections", Modifier.weight(1f))
                Shortcut(Icons.Filled.Flag, stringResource(R.string.report_error), onOpenReport, "home_open_report", Modifier.weight(1f))
            }
        }
        item {
            // A lastSyncMillis of zero or less means no sync has been recorded, so a dash is
            // shown. Otherwise the pattern gives year/month/day and 24-hour time in the device's
            // default locale and time zone.
            val time = if (uiState.lastSyncMillis > 0L) {
                SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(Date(uiState.lastSyncMillis))
            } else {
                "—"
            }
            Text(
                "آخر تحديث للبيانات: $time",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.testTag("home_last_sync"),
            )
        }
        // The signature footer is the last item, so it appears only after scrolling past
        // everything else.
        item { AppSignatureFooter() }
    }
}

/**
 * The tag is appended to the caller's modifier rather than replacing it, so the weight passed in
 * from the row still applies.
 */
@Composable
private fun Shortcut(icon: ImageVector, label: String, onClick: () -> Unit, tag: String, modifier: Modifier) {
    FilledTonalButton(onClick = onClick, modifier = modifier.testTag(tag)) {
        Icon(icon, contentDescription = null)
        // Start padding follows the layout direction, so the gap always sits between icon and
        // label. maxLines = 1 keeps both shortcuts the same height.
        Text(label, modifier = Modifier.padding(start = 6.dp), maxLines = 1)
    }
}

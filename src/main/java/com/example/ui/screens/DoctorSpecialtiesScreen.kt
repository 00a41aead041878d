/*
 * The doctors' specialties: one row per specialty with its glyph and doctor count. A tap hands the
 * specialty title to the caller, which opens the doctors list filtered to it.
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
import androidx.compose.material.icons.filled.MedicalServices
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.model.MedicalSection
import com.example.ui.components.EmptyDirectoryState
import com.example.ui.components.SpecialtyGlyph
import com.example.viewmodel.DirectoryUiState

/**
 * Stateless screen that reads doctorSpecialties from the given state and reports taps through
 * onOpenSpecialty. It keeps nothing of its own, so a new uiState simply redraws the list.
 */
@Composable
fun DoctorSpecialtiesScreen(
    uiState: DirectoryUiState,
    onOpenSpecialty: (String) -> Unit,
    onNavigateBack: () -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        // The bar shows the doctors section's Arabic title rather than any specialty name, and its
        // back arrow calls onNavigateBack.
        DirectoryTopBar(MedicalSection.DOCTORS.arabicTitle, onNavigateBack)
        // weight(1f) gives the list the height left under the top bar in the Column, so the list
        // scrolls inside that space instead of being measured without a bound.
        LazyColumn(
            modifier = Modifier.weight(1f).testTag("specialties_screen"),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The empty-state row is added before the items call. With an empty list that call
            // adds no rows, so exactly one row shows.
            if (uiState.doctorSpecialties.isEmpty()) {
                item { EmptyDirectoryState(Icons.Filled.MedicalServices, "لا توجد تخصصات مسجلة", "ستظهر التخصصات هنا عند إضافة الأطباء") }
            }
            // Titles serve as lazy keys, so each title must appear only once, because Compose
            // rejects duplicate keys. The same title string is what onOpenSpecialty receives when
            // the card is tapped.
            items(uiState.doctorSpecialties, key = { it.title }) { specialty ->
                Card(
                    onClick = { onOpenSpecialty(specialty.title) },
                    modifier = Modifier.fillMaxWidth().testTag("specialty_${specialty.title}"),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                    border = CardDefaults.outlinedCardBorder(),
                ) {
                    Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                        // SpecialtyGlyph receives the title and is drawn at 30 dp in the theme's
                        // primary colour.
                        SpecialtyGlyph(specialty.title, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(30.dp))
                        Spacer(Modifier.width(12.dp))
                        // weight(1f) gives the title all the row width left after the glyph, the
                        // spacer and the count, which pushes the count to the row's far end.
                        Text(specialty.title, style = MaterialTheme.typography.titleMedium, modifier = Modifier.weight(1f))
                        // The count is shown as its plain string form, with no grouping or locale
                        // formatting.
                        Text(
                            "${specialty.count}",
                            style = MaterialTheme.typography.titleMedium,
                            fontWeight = FontWeight.Bold,
                            color = MaterialTheme.colorScheme.secondary,
                        )
                    }
                }
            }
        }
    }
}

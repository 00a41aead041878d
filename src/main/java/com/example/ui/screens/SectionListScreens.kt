/*
 * The pharmacies, speech-therapy and physiotherapy lists. They differ only in their section, so
 * all three draw one private list screen in the shared provider-list frame.
 */
package com.example.ui.screens

import androidx.compose.runtime.Composable
import com.example.model.MedicalSection
import com.example.model.ReportType
import com.example.model.ServiceProvider
import com.example.viewmodel.DirectoryUiState

/**
 * Each public screen only fixes the section and forwards its other arguments unchanged, in the
 * same order, to the shared private screen.
 */
@Composable
fun PharmaciesListScreen(
    uiState: DirectoryUiState,
    onSubmitReport: (String?, String, ReportType, String, String?) -> Unit,
    onOpenProvider: (String) -> Unit,
    onToggleFavoriteProvider: (String) -> Unit,
    onNavigateBack: () -> Unit,
    filterProviders: (List<ServiceProvider>, MedicalSection?, String?, String?, String) -> List<ServiceProvider>,
) = SectionListScreen(MedicalSection.PHARMACIES, uiState, onSubmitReport, onOpenProvider, onToggleFavoriteProvider, onNavigateBack, filterProviders)

@Composable
fun SpeechCentersListScreen(
    uiState: DirectoryUiState,
    onSubmitReport: (String?, String, ReportType, String, String?) -> Unit,
    onOpenProvider: (String) -> Unit,
    onToggleFavoriteProvider: (String) -> Unit,
    onNavigateBack: () -> Unit,
    filterProviders: (List<ServiceProvider>, MedicalSection?, String?, String?, String) -> List<ServiceProvider>,
) = SectionListScreen(MedicalSection.SPEECH, uiState, onSubmitReport, onOpenProvider, onToggleFavoriteProvider, onNavigateBack, filterProviders)

@Composable
fun PhysiotherapyListScreen(
    uiState: DirectoryUiState,
    onSubmitReport: (String?, String, ReportType, String, String?) -> Unit,
    onOpenProvider: (String) -> Unit,
    onToggleFavoriteProvider: (String) -> Unit,
    onNavigateBack: () -> Unit,
    filterProviders: (List<ServiceProvider>, MedicalSection?, String?, String?, String) -> List<ServiceProvider>,
) = SectionListScreen(MedicalSection.PHYSIOTHERAPY, uiState, onSubmitReport, onOpenProvider, onToggleFavoriteProvider, onNavigateBack, filterProviders)

/**
 * The list is recomputed from uiState.providers for the fixed section. The frame receives the
 * header data and the emptiness flag, and the rows are added in its lazy-list content block.
 */
@Composable
private fun SectionListScreen(
    section: MedicalSection,
    uiState: DirectoryUiState,
    onSubmitReport: (String?, String, ReportType, String, String?) -> Unit,
    onOpenProvider: (String) -> Unit,
    onToggleFavoriteProvider: (String) -> Unit,
    onNavigateBack: () -> Unit,
    filterProviders: (List<ServiceProvider>, MedicalSection?, String?, String?, String) -> List<ServiceProvider>,
) {
    // This call is not wrapped in remember, so filtering runs on every recomposition of this
    // function. It passes the section with null for the two middle filters and an empty query.
    val list = filterProviders(uiState.providers, section, null, null, "")
    // The emptiness flag is taken from the same list the rows are built from, so the frame's empty
    // state and the rows always agree.
    ProviderListFrame(
        title = section.arabicTitle,
        section = section,
        isEmpty = list.isEmpty(),
        onSubmitReport = onSubmitReport,
        onNavigateBack = onNavigateBack,
    ) {
        // Rows are added by index count. The key reads each ServiceProvider's id, so ids must be
        // unique within the list. The content type comes from SectionListNoContentType, which
        // returns null for every item. The unchecked cast only narrows the key helper to the (Int)
        // -> Any type that items expects.
        @Suppress("UNCHECKED_CAST")
        items(
            count = list.size,
            key = SectionListItemKey({ p: Any? -> (p as ServiceProvider).id }, list) as (Int) -> Any,
            contentType = SectionListItemContentType(SectionListNoContentType, list),
        ) { index ->
            with(SectionListItemContent(list, onOpenProvider, onToggleFavoriteProvider)) { invoke(index) }
        }
    }
}

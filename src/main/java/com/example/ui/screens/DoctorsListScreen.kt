/*
 * The doctors list, optionally narrowed to one specialty, and the frame every provider list shares:
 * a top bar with back arrow, title and a report action that opens the quick report dialog, and a
 * lazy list that shows the empty state when nothing matches.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.SearchOff
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.R
import com.example.model.MedicalSection
import com.example.model.ReportType
import com.example.model.ServiceProvider
import com.example.ui.components.EmptyDirectoryState
import com.example.ui.components.QuickReportDialog
import com.example.viewmodel.DirectoryUiState

/**
 * Stateless: the doctor list is recomputed from uiState.providers at every recomposition through
 * the caller's filterProviders. It is then placed in ProviderListFrame, which owns the report
 * dialog.
 */
@Composable
fun DoctorsListScreen(
    uiState: DirectoryUiState,
    initialSpecialtyFilter: String?,
    onSubmitReport: (String?, String, ReportType, String, String?) -> Unit,
    onOpenProvider: (String) -> Unit,
    onToggleFavoriteProvider: (String) -> Unit,
    onNavigateBack: () -> Unit,
    filterProviders: (List<ServiceProvider>, MedicalSection?, String?, String?, String) -> List<ServiceProvider>,
) {
    // Passes the doctors section, initialSpecialtyFilter unchanged, null for the fourth argument
    // and an empty string for the last. How each argument narrows the list is decided by
    // filterProviders.
    val list = filterProviders(uiState.providers, MedicalSection.DOCTORS, initialSpecialtyFilter, null, "")
    // A null or blank filter falls back to the section title. For example, "" becomes null through
    // ifBlank and then the section title through the elvis, while a non-blank specialty becomes
    // the title. isEmpty lets the frame show its empty state instead of calling the item block.
    ProviderListFrame(
        title = initialSpecialtyFilter?.ifBlank { null } ?: MedicalSection.DOCTORS.arabicTitle,
        section = MedicalSection.DOCTORS,
        isEmpty = list.isEmpty(),
        onSubmitReport = onSubmitReport,
        onNavigateBack = onNavigateBack,
    ) {
        // Count, key and content type are all built from the same list, so index i always means
        // list[i]. Keys map each provider to its id, so ids must be unique in the list. The key
        // object is cast to the (Int) -> Any type that items expects, which is unchecked, hence
        // the suppression. Each row's content is built from the list and the two callbacks and
        // invoked with the row index.
        @Suppress("UNCHECKED_CAST")
        items(
            count = list.size,
            key = DoctorsListItemKey({ p: Any? -> (p as ServiceProvider).id }, list) as (Int) -> Any,
            contentType = DoctorsListItemContentType(DoctorsListNoContentType, list),
        ) { index ->
            with(DoctorsListItemContent(list, onOpenProvider, onToggleFavoriteProvider)) { invoke(index) }
        }
    }
}

/** Top bar with a back arrow, a title and optional actions, drawn inside the root scaffold's insets. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DirectoryTopBar(title: String, onNavigateBack: () -> Unit, actions: @Composable () -> Unit = {}) {
    // maxLines = 1 keeps long titles, such as a specialty name, on one line. The insets are zero
    // so the bar adds no system-bar padding of its own.
    TopAppBar(
        title = { Text(title, fontWeight = FontWeight.Bold, maxLines = 1) },
        navigationIcon = {
            IconButton(onClick = onNavigateBack) {
                // AutoMirrored icons flip with the layout direction, so the arrow points the right
                // way in right-to-left layouts.
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "رجوع")
            }
        },
        actions = { actions() },
        windowInsets = WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.primary,
        ),
    )
}

/**
 * The shared frame of the provider lists. A report filed here names the list's title as the
 * provider, with no provider id.
 */
@Composable
internal fun ProviderListFrame(
    title: String,
    section: MedicalSection,
    isEmpty: Boolean,
    onSubmitReport: (String?, String, ReportType, String, String?) -> Unit,
    onNavigateBack: () -> Unit,
    content: LazyListScope.() -> Unit,
) {
    // rememberSaveable keeps the dialog open across configuration changes and saved-state
    // restoration.
    var showReport by rememberSaveable { mutableStateOf(false) }
    Column(Modifier.fillMaxSize()) {
        // The report button only sets showReport; the dialog itself is composed after the Column.
        DirectoryTopBar(title, onNavigateBack) {
            IconButton(onClick = { showReport = true }, modifier = Modifier.testTag("list_report")) {
                Icon(Icons.Filled.Flag, contentDescription = stringResource(R.string.report_error))
            }
        }
        // The tag carries the section code, so each section's list can be found separately.
        LazyColumn(
            modifier = Modifier.weight(1f).testTag("provider_list_${section.code}"),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // When isEmpty is true the content block is never called. The caller's flag must
            // therefore agree with what content would add, or real rows are hidden.
            if (isEmpty) {
                item {
                    EmptyDirectoryState(
                        Icons.Filled.SearchOff,
                        "لا توجد خدمات مسجلة هنا حالياً",
                        "يمكنك اقتراح إضافة خدمة جديدة من زر الإبلاغ أعلى الشاشة",
                    )
                }
            } else {
                // Runs the caller's LazyListScope block inside this list, so its items share the
                // padding and 10 dp spacing.
                content()
            }
        }
    }
    // Submitting passes null as the provider id and the frame title as the name, then closes the
    // dialog. Dismissing closes it without sending anything.
    if (showReport) {
        QuickReportDialog(
            providerName = title,
            onSubmit = { type, details, contact ->
                onSubmitReport(null, title, type, details, contact)
                showReport = false
            },
            onDismiss = { showReport = false },
        )
    }
}

/*
 * The search tab and the favourites tab. Search keeps its query and section filter in the view
 * model and narrows the published providers only through the filterProviders function it is given;
 * a report about the search can be filed from its bar. Favourites lists the saved providers.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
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
import com.example.ui.components.ProviderCard
import com.example.ui.components.QuickReportDialog
import com.example.viewmodel.DirectoryUiState

/**
 * The screen's only local state is whether the report dialog is open. The query and the section
 * filter come from uiState, and every change goes out through a callback, so what the field and
 * chips show is whatever the view model stores back.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchScreen(
    uiState: DirectoryUiState,
    onSubmitReport: (String?, String, ReportType, String, String?) -> Unit,
    onChangeSearchQuery: (String) -> Unit,
    onChangeSectionFilter: (MedicalSection?) -> Unit,
    onOpenProvider: (String) -> Unit,
    onToggleFavoriteProvider: (String) -> Unit,
    filterProviders: (List<ServiceProvider>, MedicalSection?, String?, String?, String) -> List<ServiceProvider>,
) {
    // rememberSaveable keeps an open report dialog open across activity recreation such as
    // rotation.
    var showReport by rememberSaveable { mutableStateOf(false) }
    // The result is remembered against the four listed keys, so filtering runs again only when the
    // providers, the section filter, the query or the function itself change. A caller that passes
    // a new lambda on every recomposition makes it filter on every pass. The third and fourth
    // arguments are always null here, so search narrows only by section and query.
    val results = remember(uiState.providers, uiState.searchSectionFilter, uiState.searchQuery, filterProviders) {
        filterProviders(uiState.providers, uiState.searchSectionFilter, null, null, uiState.searchQuery)
    }

    Column(Modifier.fillMaxSize()) {
        // A zero WindowInsets means the bar adds no system-bar padding of its own.
        TopAppBar(
            title = { Text(stringResource(R.string.nav_search), fontWeight = FontWeight.Bold) },
            actions = {
                IconButton(onClick = { showReport = true }, modifier = Modifier.testTag("search_report")) {
                    Icon(Icons.Filled.Flag, contentDescription = stringResource(R.string.report_error))
                }
            },
            windowInsets = WindowInsets(0.dp),
        )
        // The field is fully controlled: its value is uiState.searchQuery and each keystroke goes
        // straight to onChangeSearchQuery. If that callback does not store the new text, typing
        // has no visible effect.
        OutlinedTextField(
            value = uiState.searchQuery,
            onValueChange = onChangeSearchQuery,
            placeholder = { Text(stringResource(R.string.search_placeholder)) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            trailingIcon = {
                if (uiState.searchQuery.isNotEmpty()) {
                    // Clearing sends an empty string through the same callback as typing. The
                    // button is only composed while the query is non-empty.
                    IconButton(onClick = { onChangeSearchQuery("") }) { Icon(Icons.Filled.Clear, contentDescription = "مسح") }
                }
            },
            singleLine = true,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).testTag("search_field"),
        )
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // The first chip stands for no section filter: it is selected when the filter is null,
            // and tapping it sends null.
            item {
                FilterChip(
                    selected = uiState.searchSectionFilter == null,
                    onClick = { onChangeSectionFilter(null) },
                    label = ComposableSingletonsSearchAndFavoritesScreens.allSectionsLabel,
                    modifier = Modifier.testTag("search_filter_all"),
                )
            }
            // One chip follows for each MedicalSection entry, in enum order, and its test tag is
            // built from section.code. Exactly one chip is selected at a time, because the filter
            // is either null or a single section.
            items(MedicalSection.entries) { section ->
                FilterChip(
                    selected = uiState.searchSectionFilter == section,
                    onClick = { onChangeSectionFilter(section) },
                    label = { Text(section.shortTitle) },
                    modifier = Modifier.testTag("search_filter_${section.code}"),
                )
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // When nothing matches, a placeholder item is added before the (empty) provider items.
            // The footer is still added last in every case.
            if (results.isEmpty()) item(content = ComposableSingletonsSearchAndFavoritesScreens.noResultsItem)
            // Keying rows by provider id keeps each card's state with its provider as the results
            // change. LazyColumn rejects duplicate keys, so two results with the same id would
            // fail at runtime.
            items(results, key = { it.id }) { provider ->
                ProviderCard(
                    provider = provider,
                    onClick = { onOpenProvider(provider.id) },
                    onToggleFavorite = { onToggleFavoriteProvider(provider.id) },
                )
            }
            // The footer is added after the results whether or not any matched.
            item(content = ComposableSingletonsSearchAndFavoritesScreens.searchFooterItem)
        }
    }

    // The dialog is shown over the whole screen while the flag is true. Both submitting and
    // dismissing reset the flag.
    if (showReport) {
        // The report carries no provider id (null). The same fixed label given as providerName is
        // sent as the report's name.
        QuickReportDialog(
            providerName = "البحث",
            onSubmit = { type, details, contact ->
                onSubmitReport(null, "البحث", type, details, contact)
                showReport = false
            },
            onDismiss = { showReport = false },
        )
    }
}

/**
 * The screen holds no state of its own and shows uiState.favorites unfiltered and in the given
 * order. Whether a card disappears after its favourite is toggled depends on the view model
 * republishing the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FavoritesScreen(
    uiState: DirectoryUiState,
    onOpenProvider: (String) -> Unit,
    onToggleFavoriteProvider: (String) -> Unit,
) {
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text(stringResource(R.string.nav_favorites), fontWeight = FontWeight.Bold) },
            windowInsets = WindowInsets(0.dp),
        )
        LazyColumn(
            modifier = Modifier.fillMaxSize().testTag("favorites_screen"),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The empty placeholder is added only when there are no favourites. The footer below
            // is always added.
            if (uiState.favorites.isEmpty()) item(content = ComposableSingletonsSearchAndFavoritesScreens.noFavoritesItem)
            items(uiState.favorites, key = { it.id }) { provider ->
                ProviderCard(
                    provider = provider,
                    onClick = { onOpenProvider(provider.id) },
                    onToggleFavorite = { onToggleFavoriteProvider(provider.id) },
                )
            }
            item(content = ComposableSingletonsSearchAndFavoritesScreens.favoritesFooterItem)
        }
    }
}

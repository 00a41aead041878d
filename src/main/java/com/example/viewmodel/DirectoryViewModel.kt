/*
 * Merges the repository's published providers, categories, villages, selected village and
 * last-sync time with local readiness, sync-message and search flows into one DirectoryUiState.
 * Every emission recomputes the section counts, the doctor specialties and the favorites. Actions
 * either set a local MutableStateFlow directly or launch a coroutine that calls the repository,
 * whose flows then feed back into uiState. Startup seeds data first, then marks the state ready,
 * and only then checks for a remote update. Filtering by section, specialty, village and query
 * runs on demand over a list the caller passes in, not inside uiState.
 */
package com.example.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.repository.MedicalDirectoryRepository
import com.example.model.DirectoryCategory
import com.example.model.MedicalSection
import com.example.model.ReportType
import com.example.model.ServiceProvider
import com.example.model.VillageArea
import com.example.ui.util.IntentActions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Central ViewModel for the directory. Talks to [MedicalDirectoryRepository]
 * and exposes a single [uiState] for every screen, plus thin event-forwarding
 * functions for actions (search, favorite toggle, village selection, manual
 * refresh, filtering, and report submission).
 *
 * Responsibilities:
 * - First-run data seeding followed by a remote update check on startup;
 *   a successful update with new entries is reported through
 *   [DirectoryUiState.syncMessage].
 * - Forwarding the selected village to
 *   [MedicalDirectoryRepository.setSelectedVillage].
 * - Report submission: passes a trimmed report to the repository and posts
 *   a success or failure message in [reportSuccessMessage].
 */
class DirectoryViewModel(
    private val repository: MedicalDirectoryRepository
) : ViewModel() {

    /**
     * Stays false until ensureSeeded returns in init, so screens can tell the seeded state apart
     * from the empty initial one.
     */
    private val _isReady = MutableStateFlow(false)
    /**
     * Holds the latest update status line, set by init and refreshNow and kept until
     * clearSyncMessage sets it back to null.
     */
    private val _syncMessage = MutableStateFlow<String?>(null)
    /**
     * The query and the section filter below are copied into uiState unchanged; the combine block
     * does not filter providers by them.
     */
    private val _searchQuery = MutableStateFlow("")
    private val _searchSectionFilter = MutableStateFlow<MedicalSection?>(null)

    /**
     * Written after every submitReport, with either the saved notice or an error text, and cleared
     * only by clearReportMessage.
     */
    private val _reportSuccessMessage = MutableStateFlow<String?>(null)
    val reportSuccessMessage: StateFlow<String?> = _reportSuccessMessage.asStateFlow()

    /**
     * With nine sources, combine takes its vararg form and hands the block an Array<Any?> in the
     * order listed, so each index in the casts must match that order; adding or reordering a
     * source means updating every index. Through stateIn, upstream collection stops 5 s after the
     * last subscriber leaves, and collectors see a default DirectoryUiState until the first
     * combined value arrives.
     */
    val uiState: StateFlow<DirectoryUiState> = combine(
        repository.publishedProviders,
        repository.publishedCategories,
        repository.publishedVillages,
        repository.selectedVillage,
        repository.lastSyncMillis,
        _isReady,
        _syncMessage,
        _searchQuery,
        _searchSectionFilter
    ) { values ->
        @Suppress("UNCHECKED_CAST")
        val providers = values[0] as List<ServiceProvider>
        @Suppress("UNCHECKED_CAST")
        val categories = values[1] as List<DirectoryCategory>
        @Suppress("UNCHECKED_CAST")
        val villages = values[2] as List<VillageArea>
        val selectedVillage = values[3] as String
        val lastSync = values[4] as Long
        val isReady = values[5] as Boolean
        val syncMessage = values[6] as String?
        val query = values[7] as String
        val searchSection = values[8] as MedicalSection?

        // ── Published-keyed stats ───────────────────────────────────────
        // Counts per section over all published providers, across all villages.
        val sectionPublishedCounts = MedicalSection.entries.associateWith { section ->
            providers.count { it.section == section }
        }

        // Example: doctor category titles [A, B] and doctors with specialties [B, C, B] give A→0,
        // B→2, C→1; titles come first in their order, then new specialties in first-seen order.
        val doctorSpecialties: List<SpecialtySummary> = run {
            // Specialty list combines the doctor category titles with the
            // specialties of the listed doctors, without duplicates.
            val catSpecialtyNames = categories
                .filter { it.section == MedicalSection.DOCTORS }
                .map { it.title }
            val providerSpecialtyNames = providers
                .filter { it.section == MedicalSection.DOCTORS }
                .map { it.specialty }
            (catSpecialtyNames + providerSpecialtyNames).distinct().map { specialty ->
                val count = providers.count { it.section == MedicalSection.DOCTORS && it.specialty == specialty }
                SpecialtySummary(title = specialty, count = count)
            }
        }

        // Department visible counts: respect selected village if one is chosen.
        val potentiallyFiltered = if (selectedVillage.isNullOrBlank()) providers
        else providers.filter { it.village == selectedVillage }
        // With a blank village these equal sectionPublishedCounts; otherwise only providers whose
        // village equals the selection exactly are counted.
        val sectionVisibleCounts = MedicalSection.entries.associateWith { section ->
            potentiallyFiltered.count { it.section == section }
        }

        // Favorites come from all published providers, not from the village-filtered list.
        val favorites = providers.filter { it.isFavorite }

        DirectoryUiState(
            isReady = isReady,
            lastSyncMillis = lastSync,
            syncMessage = syncMessage,
            selectedVillage = selectedVillage,
            searchQuery = query,
            searchSectionFilter = searchSection,
            providers = providers,
            favorites = favorites,
            categories = categories,
            villages = villages,
            doctorSpecialties = doctorSpecialties,
            sectionCounts = sectionPublishedCounts,
            villageSectionCounts = sectionVisibleCounts
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = DirectoryUiState()
    )

    /**
     * Seeding must finish before _isReady flips and before the remote check, so the first ready
     * state already holds local data.
     */
    init {
        viewModelScope.launch {
            repository.ensureSeeded()
            _isReady.value = true
            // Only a positive count posts a message; zero and failure leave _syncMessage as it
            // was.
            val result = repository.checkForRemoteUpdate()
            result.onSuccess { count ->
                if (count > 0) _syncMessage.value = "تم تحديث بيانات الدليل ($count خدمة)"
            }
            // failure: ignored on startup; the locally seeded data stays in use.
        }
    }

    /** Manually checks for a remote update and posts a status line. */
    fun refreshNow() {
        // Unlike startup, every outcome posts a line: a positive count reports the number updated,
        // zero says the directory is already current, and a failure says it works offline with
        // data saved on the device.
        viewModelScope.launch {
            val result = repository.checkForRemoteUpdate()
            _syncMessage.value = result.fold(
                onSuccess = { count ->
                    if (count > 0) "تم تحديث بيانات الدليل ($count خدمة)" else "الدليل محدث بالفعل — ويعمل بدون إنترنت"
                },
                onFailure = { "الدليل يعمل بدون إنترنت — البيانات محفوظة على جهازك" }
            )
        }
    }

    /**
     * Sets the status back to null, so the next combined state carries no sync line.
     */
    fun clearSyncMessage() { _syncMessage.value = null }

    // ── Actions ──────────────────────────────────────────────────────────────

    fun setSelectedVillage(village: String) {
        // The selection is not stored here; uiState picks it up only when the repository's
        // selectedVillage flow emits.
        viewModelScope.launch { repository.setSelectedVillage(village) }
    }

    fun updateSearchQuery(query: String) { _searchQuery.value = query }
    fun updateSearchSectionFilter(section: MedicalSection?) { _searchSectionFilter.value = section }

    fun toggleFavorite(providerId: String) {
        // The new favorite flag reaches uiState only through the repository's publishedProviders
        // flow re-emitting.
        viewModelScope.launch { repository.toggleFavorite(providerId) }
    }

    /**
     * In-memory filtering of an already-collected list by section, specialty,
     * village and a normalized Arabic search query.
     */
    fun filterProviders(
        providers: List<ServiceProvider>,
        section: MedicalSection? = null,
        specialty: String? = null,
        village: String? = null,
        query: String = ""
    ): List<ServiceProvider> {
        // Each field below is normalized the same way as the query, so matching treats the
        // variants that normalizeArabicForSearch folds together as equal.
        val normalizedQuery = IntentActions.normalizeArabicForSearch(query)
        // All four conditions must hold, and a null or blank section, specialty, village or query
        // turns its condition off, so the default arguments return every provider. Specialty and
        // village need exact equality. The query is a substring test over the non-null fields
        // joined with spaces, so it can also match across two adjacent fields.
        return providers.filter { provider ->
            // Section filter
            val sectionMatches = section == null || provider.section == section
            
            // Specialty filter
            val specialtyMatches = specialty.isNullOrBlank() || provider.specialty == specialty
            
            // Village filter
            val villageMatches = village.isNullOrBlank() || provider.village == village
            
            // Search filter
            val searchMatches = normalizedQuery.isBlank() ||
                listOfNotNull(
                    provider.name, provider.specialty, provider.section.arabicTitle,
                    provider.village, provider.address, provider.phone, provider.workingHours,
                    provider.managerOrSpecialist, provider.serviceNotes
                ).joinToString(" ") { IntentActions.normalizeArabicForSearch(it) }.contains(normalizedQuery)

            sectionMatches && specialtyMatches && villageMatches && searchMatches
        }
    }

    fun submitReport(
        providerId: String?,
        providerName: String,
        reportType: ReportType,
        details: String,
        contactNote: String?
    ) {
        // Name, details and contact note are trimmed before the call; providerId passes through as
        // is and may be null, and a null contactNote stays null.
        viewModelScope.launch {
            val result = repository.submitReport(
                providerId = providerId,
                providerName = providerName.trim(),
                reportType = reportType,
                details = details.trim(),
                contactNote = contactNote?.trim()
            )
            // Success and failure both write the same flow; on failure the text ends with the
            // exception's localized message, or with nothing when that is null.
            result.onSuccess {
                _reportSuccessMessage.value = "تم حفظ البلاغ على هذا الجهاز بنجاح، وسيراجعه مسؤول الدليل. شكراً لمساهمتك!"
            }
            result.onFailure { e ->
                _reportSuccessMessage.value = "تعذر حفظ البلاغ: ${e.localizedMessage ?: ""}"
            }
        }
    }

    /**
     * Sets reportSuccessMessage back to null; no other code path clears it.
     */
    fun clearReportMessage() { _reportSuccessMessage.value = null }
}

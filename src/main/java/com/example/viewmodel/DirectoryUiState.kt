/*
 * Bundles directory state in one immutable value: sync status, selected village and search
 * filters, and the provider, category, village and specialty lists with per-section counts.
 */
package com.example.viewmodel

import com.example.model.DirectoryCategory
import com.example.model.MedicalSection
import com.example.model.ServiceProvider
import com.example.model.VillageArea

/**
 * Defaults describe a not-ready, empty state: no sync time, blank village and query, no section
 * filter.
 */
data class DirectoryUiState(
    val isReady: Boolean = false,
    val lastSyncMillis: Long = 0L,
    val syncMessage: String? = null,
    val selectedVillage: String = "",
    val searchQuery: String = "",
    val searchSectionFilter: MedicalSection? = null,
    val providers: List<ServiceProvider> = emptyList(),
    val favorites: List<ServiceProvider> = emptyList(),
    val categories: List<DirectoryCategory> = emptyList(),
    val villages: List<VillageArea> = emptyList(),
    val doctorSpecialties: List<SpecialtySummary> = emptyList(),
    val sectionCounts: Map<MedicalSection, Int> = emptyMap(),
    val villageSectionCounts: Map<MedicalSection, Int> = emptyMap()
)

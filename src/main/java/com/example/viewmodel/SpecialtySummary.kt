/*
 * Pairs a specialty title with a count, as listed in DirectoryUiState.
 */
package com.example.viewmodel

data class SpecialtySummary(
    val title: String,
    val count: Int
)

/*
 * Pairs provider records from an import with a summary of that import.
 */
package com.example.data.importer

import com.example.data.local.ProviderEntity
import com.example.model.ImportSummary

data class ParsedImportResult(
    val newOrUpdatedEntities: List<ProviderEntity>,
    val summary: ImportSummary
)

/*
 * Reports one file import's row counts alongside its duplicate candidates and the ids queued for
 * review.
 */
package com.example.model

data class ImportSummary(
    val fileName: String,
    val totalRows: Int,
    val importedSuccess: Int,
    val duplicateCount: Int,
    val incompleteCount: Int,
    val skippedEmptyCount: Int,
    val duplicates: List<DuplicateCandidate>,
    val queuedForReviewIds: List<String>
)

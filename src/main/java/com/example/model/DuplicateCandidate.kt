/*
 * Pairs an imported row, phone optional, with an existing record and reason.
 */
package com.example.model

data class DuplicateCandidate(
    val importedName: String,
    val importedPhone: String?,
    val existingName: String,
    val existingId: String,
    val reason: String
)

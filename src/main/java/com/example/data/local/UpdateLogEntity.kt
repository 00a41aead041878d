/*
 * Stores one update-log record and maps it field for field onto the domain UpdateLogEntry, with no
 * conversion.
 */
package com.example.data.local

import com.example.model.UpdateLogEntry

data class UpdateLogEntity(
    val id: String,
    val action: String,
    val summary: String,
    val actorEmail: String,
    val createdAtMillis: Long
) {
    fun toDomain(): UpdateLogEntry = UpdateLogEntry(
        id = id,
        action = action,
        summary = summary,
        actorEmail = actorEmail,
        createdAtMillis = createdAtMillis
    )
}

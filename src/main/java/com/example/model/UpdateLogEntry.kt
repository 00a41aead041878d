/*
 * One row of the directory's change log: what was done, a short Arabic summary, who did it and when.
 */
package com.example.model

data class UpdateLogEntry(
    val id: String,
    val action: String,
    val summary: String,
    val actorEmail: String,
    val createdAtMillis: Long,
)

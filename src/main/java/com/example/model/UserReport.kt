/*
 * Holds one user report about a provider, which by default is open, not synced to the cloud and
 * has a zero creation time.
 */
package com.example.model

data class UserReport(
    val id: String,
    val reporterUid: String,
    val providerId: String? = null,
    val providerName: String,
    val reportType: ReportType,
    val details: String,
    val contactNote: String? = null,
    val status: ReportStatus = ReportStatus.OPEN,
    val createdAtMillis: Long = 0L,
    val syncedToCloud: Boolean = false,
)

/*
 * Stores a user report with its type and status kept as code strings, and builds the domain
 * UserReport from them.
 */
package com.example.data.local

import com.example.model.ReportStatus
import com.example.model.ReportType
import com.example.model.UserReport

data class ReportEntity(
    val id: String,
    val reporterUid: String,
    val providerId: String?,
    val providerName: String,
    val reportTypeCode: String,
    val details: String,
    val contactNote: String?,
    val statusCode: String,
    val createdAtMillis: Long,
    val syncedToCloud: Boolean
) {
    /**
     * Both codes are resolved through their enums' fromCode on every call. The remaining fields,
     * including the cloud sync flag, pass through unchanged.
     */
    fun toDomain(): UserReport = UserReport(
        id = id,
        reporterUid = reporterUid,
        providerId = providerId,
        providerName = providerName,
        reportType = ReportType.fromCode(reportTypeCode),
        details = details,
        contactNote = contactNote,
        status = ReportStatus.fromCode(statusCode),
        createdAtMillis = createdAtMillis,
        syncedToCloud = syncedToCloud
    )
}

/*
 * Lists the feedback review states with their Arabic labels. fromCode maps exact, case-sensitive
 * codes and falls back to OPEN.
 */
package com.example.model

/**
 * Represents the status values of user feedback.
 */
enum class ReportStatus(val code: String, val arabicLabel: String) {
    OPEN("OPEN", "قيد المراجعة"),
    REVIEWED("REVIEWED", "تمت المراجعة"),
    RESOLVED("RESOLVED", "تم الحل");

    companion object {
        fun fromCode(raw: String?): ReportStatus {
            return entries.find { it.code == raw } ?: OPEN
        }
    }
}

/*
 * Lists the categories of feedback reports, each with a stored code and an Arabic label for
 * display.
 */
package com.example.model

/**
 * Represents the categorization of community feedback/reports.
 */
enum class ReportType(val code: String, val arabicLabel: String) {
    WRONG_PHONE("WRONG_PHONE", "رقم هاتف غير صحيح"),
    WRONG_ADDRESS("WRONG_ADDRESS", "عنوان غير دقيق"),
    WRONG_HOURS("WRONG_HOURS", "مواعيد عمل محدثة"),
    ADD_NEW("ADD_NEW", "اقتراح إضافة خدمة جديدة"),
    OTHER("OTHER", "ملاحظة أخرى");

    companion object {
        fun fromCode(raw: String?): ReportType {
            // Matching is exact and case-sensitive with no trimming, so "wrong_phone", "
            // WRONG_PHONE" and null all become OTHER.
            return entries.find { it.code == raw } ?: OTHER
        }
    }
}

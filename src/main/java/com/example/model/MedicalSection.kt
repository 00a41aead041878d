/*
 * Defines the four medical sections, each with a code, Arabic titles and a description, and turns
 * free text into a section. fromCode always returns a section and falls back to DOCTORS.
 * fromArabicOrCode returns null when nothing matches.
 */
package com.example.model

/**
 * The four medical sections of the application, with their Arabic titles and descriptions.
 */
enum class MedicalSection(
    val code: String,
    val arabicTitle: String,
    val shortTitle: String,
    val description: String
) {
    DOCTORS(
        code = "DOCTORS",
        arabicTitle = "الأطباء",
        shortTitle = "الأطباء",
        description = "الأطباء مصنفون حسب التخصصات الطبية"
    ),
    PHARMACIES(
        code = "PHARMACIES",
        arabicTitle = "الصيدليات",
        shortTitle = "الصيدليات",
        description = "الصيدليات الكبرى وخدمات الدليفري"
    ),
    SPEECH(
        code = "SPEECH",
        arabicTitle = "مراكز التخاطب وتنمية المهارات",
        shortTitle = "التخاطب",
        description = "مراكز التخاطب وتنمية المهارات"
    ),
    PHYSIOTHERAPY(
        code = "PHYSIOTHERAPY",
        arabicTitle = "مراكز العلاج الطبيعي والتأهيل",
        shortTitle = "العلاج الطبيعي",
        description = "مراكز العلاج الطبيعي والتأهيل والتخسيس"
    );

    companion object {
        fun fromCode(raw: String?): MedicalSection {
            // The input is trimmed and compared without regard to case, so " pharmacies " resolves
            // to PHARMACIES. Null, blank or unknown input resolves to DOCTORS, and callers cannot
            // tell that apart from a real DOCTORS code.
            return entries.find { it.code.equals(raw?.trim(), ignoreCase = true) } ?: DOCTORS
        }

        /**
         * Resolves a section from its code, or else from Arabic keywords in the text.
         */
        fun fromArabicOrCode(raw: String?): MedicalSection? {
            val query = raw?.trim() ?: ""
            // Null and whitespace-only input give null rather than a default section.
            if (query.isEmpty()) return null
            
            // direct match of codes
            val codeMatch = entries.find { it.code.equals(query, ignoreCase = true) }
            if (codeMatch != null) return codeMatch

            // keyword match on the Arabic text
            return when {
                // Branches are tried in order and match substrings, so text holding both a
                // pharmacy keyword and a doctor keyword resolves to PHARMACIES.
                query.contains("صيدل") -> PHARMACIES
                query.contains("تخاطب") || query.contains("مهارات") -> SPEECH
                query.contains("علاج طبيعي") || query.contains("العلاج الطبيعي") || query.contains("تأهيل") || query.contains("تخسيس") -> PHYSIOTHERAPY
                query.contains("طبيب") || query.contains("دكتور") || query.contains("أطباء") || query.contains("عيادة") -> DOCTORS
                else -> null
            }
        }
    }
}

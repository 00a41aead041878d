/*
 * Job 10: the report form refuses blank details and saves nothing, saves one OPEN report of the
 * chosen type otherwise, shows the success message, and clears it and the form on dismiss.
 */
package com.example.ui

import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.model.ReportStatus
import com.example.model.ReportType
import com.example.waitForTag
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Works on one report form opened from home. It reads the repository's reports flow directly to
 * prove two things: the refused submit stored nothing, and the accepted one stored exactly one
 * record with the chosen type, details and contact.
 */
@RunWith(RobolectricTestRunner::class)
class ReportFormJobTest : UiJobTestBase() {
    @Test
    fun blankRefusedThenSavedOpenAndDismissed() {
        awaitHome()
        scrolled("home_screen", "home_open_report").performClick()
        rule.waitForTag("report_screen")

        // Submitting with empty details must show the error. reports.first() reads the current
        // list, which must still be empty.
        rule.onNodeWithTag("report_submit").performClick()
        rule.waitForTag("report_error_text")
        assertTrue(runBlocking { repository.reports.first() }.isEmpty())

        rule.onNodeWithTag("report_type_WRONG_HOURS").performClick()
        rule.onNodeWithTag("report_details").performTextInput("الصيدلية تفتح من ٩ صباحاً")
        rule.onNodeWithTag("report_contact").performTextInput("01011111111")
        rule.onNodeWithTag("report_submit").performClick()
        rule.waitForTag("report_success")

        // single() also fails if the refused submit had stored a report, because two records would
        // then be present.
        val report = runBlocking { withTimeout(20_000) { repository.reports.first { it.isNotEmpty() } } }.single()
        assertEquals(ReportStatus.OPEN, report.status)
        assertEquals(ReportType.WRONG_HOURS, report.reportType)
        assertEquals("الصيدلية تفتح من ٩ صباحاً", report.details)
        assertEquals("01011111111", report.contactNote)
        // Opened from home without a provider, the report has a null id and the general name عام.
        assertEquals(null to "عام", report.providerId to report.providerName)

        rule.onNodeWithTag("report_dismiss").performClick()
        // The success message disappears only after dismiss, so it is polled rather than checked
        // once.
        rule.waitUntil(20_000) { !exists("report_success") }
        assertFalse(exists("report_error_text"))
        // After dismiss, the details field holds only its label and empty text, which
        // assertTextEquals sees as the two values تفاصيل البلاغ and "".
        rule.onNodeWithTag("report_details").assertTextEquals("تفاصيل البلاغ", "")
    }
}

/*
 * Job 5: the pharmacy, speech and physiotherapy lists show a card per provider of their section;
 * in a list the heart toggles the favourite, a report filed from the list is saved as OPEN, and a
 * tap on a card opens the provider's detail.
 */
package com.example.ui

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.R
import com.example.data.local.InitialMedicalSeedData
import com.example.model.MedicalSection
import com.example.model.ReportStatus
import com.example.model.ReportType
import com.example.waitForTag
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A text field in a dialog never lets Compose idle under Robolectric on windows wider than 320dp
// (robolectric/robolectric#8460), so this test keeps the default width.
@Config(qualifiers = "w320dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class ProviderListsJobTest : UiJobTestBase() {
    @Test
    fun listsShowCardsFavouriteReportAndOpenDetail() {
        awaitHome()
        listOf(MedicalSection.SPEECH, MedicalSection.PHYSIOTHERAPY, MedicalSection.PHARMACIES).forEach { section ->
            scrolled("home_screen", "home_section_${section.code}").performClick()
            val list = "provider_list_${section.code}"
            rule.waitForTag(list)
            seedIds(section).forEach { scrolled(list, "provider_card_$it") }
            if (section != MedicalSection.PHARMACIES) pressBack()
        }

        val pharmacy = InitialMedicalSeedData.providers.first { it.sectionCode == MedicalSection.PHARMACIES.code }
        scrolled("provider_list_PHARMACIES", "provider_card_${pharmacy.id}")
            .assert(hasText(pharmacy.name)).assert(hasText(pharmacy.village, substring = true))
        rule.onNodeWithTag("favorite_${pharmacy.id}").performClick()
        rule.waitUntil(20_000) { hasContentDescription(str(R.string.remove_favorite)).matches(rule.onNodeWithTag("favorite_${pharmacy.id}").fetchSemanticsNode()) }
        rule.onNodeWithTag("favorite_${pharmacy.id}").performClick()
        rule.waitUntil(20_000) { hasContentDescription(str(R.string.add_favorite)).matches(rule.onNodeWithTag("favorite_${pharmacy.id}").fetchSemanticsNode()) }

        rule.onNodeWithTag("list_report").performClick()
        rule.onNodeWithTag("quick_report_details").performTextInput("رقم الصيدلية تغير")
        rule.onNodeWithTag("quick_report_submit").performClick()
        val report = runBlocking { withTimeout(20_000) { repository.reports.first { it.isNotEmpty() } } }.single()
        assertEquals(MedicalSection.PHARMACIES.arabicTitle, report.providerName)
        assertNull(report.providerId)
        assertEquals(ReportType.WRONG_PHONE, report.reportType)
        assertEquals(ReportStatus.OPEN, report.status)

        rule.onNodeWithTag("provider_card_${pharmacy.id}").performClick()
        rule.waitForTag("detail_screen")
    }
}

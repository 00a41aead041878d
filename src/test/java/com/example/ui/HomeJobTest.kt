/*
 * Job 2: home's hero, subtitle, disclaimer and last sync; a village changes the section counts;
 * the shortcuts open search, favourites, the sections index and the report form; refresh shows the
 * update check's message in the snackbar.
 */
package com.example.ui

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.example.R
import com.example.model.MedicalSection
import com.example.waitForTag
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Counts on screen are checked against values computed from the seed, so the test fails if a
 * village filter changes the wrong cards.
 */
@RunWith(RobolectricTestRunner::class)
class HomeJobTest : UiJobTestBase() {
    /**
     * Each section card is scrolled into view, then the test waits until it shows the count
     * seedCount gives for that section and village, null meaning all villages.
     */
    private fun awaitCounts(village: String?) = MedicalSection.entries.forEach { section ->
        val card = scrolled("home_screen", "home_section_${section.code}")
        rule.waitUntil(20_000) { hasText("${seedCount(section, village)}").matches(card.fetchSemanticsNode()) }
    }

    /**
     * Each shortcut must open its screen, and Back must return to home before the next shortcut is
     * tried.
     */
    private fun openAndReturn(shortcut: String, screenTag: String) {
        scrolled("home_screen", shortcut).performClick()
        rule.waitForTag(screenTag)
        pressBack()
        awaitHome()
    }

    @Test
    fun homeShowsCountsVillagesShortcutsAndRefresh() {
        awaitHome()
        rule.onNodeWithTag("home_hero").assertExists()
        rule.onNodeWithText(str(R.string.home_subtitle)).assertExists()
        rule.onNodeWithText(str(R.string.disclaimer_banner)).assertExists()
        scrolled("home_screen", "home_last_sync").assertExists()

        val village = "الحجر"
        // Village chips are tagged village_ plus the village name; village_all clears the choice
        // and restores the full counts.
        scrolled("home_screen", "village_$village").performClick()
        awaitCounts(village)
        scrolled("home_screen", "village_all").performClick()
        awaitCounts(null)

        openAndReturn("home_open_search", "search_field")
        openAndReturn("home_open_favorites", "favorites_screen")
        openAndReturn("home_open_sections", "sections_screen")
        openAndReturn("home_open_report", "report_screen")

        scrolled("home_screen", "home_refresh").performClick()
        // The snackbar text is matched as a substring, since the message holds more than this
        // phrase.
        awaitText("الدليل يعمل بدون إنترنت", substring = true)
    }
}

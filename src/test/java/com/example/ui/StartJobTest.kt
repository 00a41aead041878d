/*
 * Job 1: the splash with emblem and both names, the first-start seeding, then home in its place.
 */
package com.example.ui

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import com.example.R
import com.example.model.MedicalSection
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Checks the splash while the test clock is frozen, then releases the clock and compares home and
 * the repository with the seed. The order matters: with autoAdvance left on, the splash could be
 * gone before its checks.
 */
@RunWith(RobolectricTestRunner::class)
class StartJobTest : UiJobTestBase() {
    @Test
    fun splashThenSeededHome() {
        // With the clock held, no frame can move on to home before the splash has been checked.
        rule.mainClock.autoAdvance = false
        rule.onNodeWithTag("splash_screen").assertIsDisplayed()
        // The emblem's content description and the visible title both use app_name.
        rule.onNodeWithContentDescription(str(R.string.app_name)).assertExists()
        rule.onNodeWithText(str(R.string.app_name)).assertExists()
        rule.onNodeWithText(str(R.string.app_name_en)).assertExists()

        // Releasing the clock lets the splash finish, and home then replaces it.
        rule.mainClock.autoAdvance = true
        awaitHome()
        assertFalse(exists("splash_screen"))
        MedicalSection.entries.forEach {
            scrolled("home_screen", "home_section_${it.code}").assert(hasText("${seedCount(it)}"))
        }
        // The four sections' published seed providers add up to 65.
        assertEquals(65, MedicalSection.entries.sumOf { seedCount(it) })

        runBlocking {
            // The admin lists read the whole store after the first start: 65 providers, 15
            // categories, 6 villages and one update log entry.
            assertEquals(65, repository.allProvidersForAdmin.first().size)
            assertEquals(15, repository.allCategoriesForAdmin.first().size)
            assertEquals(6, repository.allVillagesForAdmin.first().size)
            assertEquals(1, repository.updateLogs.first().size)
        }
    }
}

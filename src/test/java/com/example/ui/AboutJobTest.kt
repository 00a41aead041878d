/*
 * Job 9: About shows the contact text and signature, saves the chosen theme, links to the report
 * form, and has no admin entry while AdminEntry.enabled is false.
 */
package com.example.ui

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.example.R
import com.example.data.local.AppPreferences
import com.example.waitForTag
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The admin entry is checked only for being absent; the theme is checked both on screen and in the
 * stored settings.
 */
@RunWith(RobolectricTestRunner::class)
class AboutJobTest : UiJobTestBase() {
    @Test
    fun themeSavedAdminHiddenReportLinked() {
        awaitHome()
        rule.onNodeWithTag("nav_about").performClick()
        rule.waitForTag("about_screen")
        listOf(R.string.about_contact_title, R.string.about_contact_body, R.string.signature_author).forEach { awaitText(str(it)) }
        // With fresh settings, the system theme is the one selected.
        rule.onNodeWithTag("theme_system").assertIsSelected()
        assertFalse(exists("about_admin"))

        // A separate AppPreferences reads the same stored setting the screen writes to.
        val preferences = AppPreferences(rule.activity.applicationContext)
        rule.onNodeWithTag("theme_dark").performClick()
        // The click saves in the background, so the test polls the stored value until it changes,
        // for up to 20 seconds.
        rule.waitUntil(20_000) { runBlocking { preferences.themeMode.first() } == "dark" }
        rule.onNodeWithTag("theme_dark").assertIsSelected()
        rule.onNodeWithTag("theme_light").performClick()
        rule.waitUntil(20_000) { runBlocking { preferences.themeMode.first() } == "light" }
        assertEquals("light", runBlocking { preferences.themeMode.first() })

        // The link leaves About and opens the report form.
        rule.onNodeWithTag("about_report").performClick()
        rule.waitForTag("report_screen")
    }
}

/*
 * Job 6: a provider's detail shows its fields, starts the dialer, WhatsApp, maps and the share
 * sheet, toggles the favourite, opens the report form filled with the provider, and turns into a
 * not-found state when the provider is gone.
 */
package com.example.ui

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.example.R
import com.example.waitForTag
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Drives one session from search to the detail of pharm_01 and then checks the outgoing intents,
 * the favourite, the report form and the deleted state in that order. The steps depend on each
 * other: the favourite and report checks read the same repository that the screens write, and the
 * not-found check needs the detail screen back on top after leaving the report form.
 */
@RunWith(RobolectricTestRunner::class)
class ProviderDetailJobTest : UiJobTestBase() {
    /**
     * Scrolls the detail list to the tagged button, clicks it and lets Compose settle. It then
     * takes the next activity start that Robolectric recorded for the application off its queue,
     * so each call returns the intent of its own click and nothing is actually launched.
     */
    private fun clickAndGetIntent(tag: String): Intent {
        scrolled("detail_screen", tag).performClick()
        rule.waitForIdle()
        return shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
    }

    /**
     * Waits up to 20 seconds until some node carries the content description of the given string
     * resource. The favourite button's description flips between add_favorite and remove_favorite,
     * and this is how each toggle is observed.
     */
    private fun awaitFavorite(description: Int) = rule.waitUntil(20_000) {
        rule.onAllNodesWithContentDescription(str(description)).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun detailShowsFieldsActionsFavoriteReportAndNotFound() {
        awaitHome()
        rule.onNodeWithTag("nav_search").performClick()
        rule.onNodeWithTag("search_filter_PHARMACIES").performClick()
        rule.onNodeWithTag("search_field").performTextInput("انور سالم")
        // The query narrows the pharmacy results, so the card of pharm_01 gets composed and can be
        // clicked.
        rule.waitForTag("provider_card_pharm_01")
        rule.onNodeWithTag("provider_card_pharm_01").performClick()
        rule.waitForTag("detail_screen")

        // Each text is awaited on its own, so a missing field fails on that field after the
        // timeout.
        listOf("الصيدليات", "الغرق بحري", "الغرق بحري – اخر شارع الصاغة", "01000000054", "جميع أيام الأسبوع",
            "إدارة دكتور / انور سالم", "متاح دليفري بالصيدلية", "يوجد توصيل للمنازل").forEach { awaitText(it) }

        val dial = clickAndGetIntent("detail_call")
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:01000000054", dial.data.toString())
        // The WhatsApp link carries the same number as the dial intent, with its leading 0
        // replaced by 20: 01000000054 becomes 201000000054.
        assertEquals("https://wa.me/201000000054", clickAndGetIntent("detail_whatsapp").data.toString())
        val maps = clickAndGetIntent("detail_maps")
        // Uri.decode undoes the percent encoding of the Arabic query, so the comparison is made on
        // readable text: the provider name followed by its address.
        assertEquals("geo:0,0?q=صيدلية دكتور انور سالم الغرق بحري – اخر شارع الصاغة", Uri.decode(maps.data.toString()))
        val chooser = clickAndGetIntent("detail_share")
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real send intent in EXTRA_INTENT, and the untyped
        // getParcelableExtra used to read it is deprecated, hence the suppression.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/plain", send.type)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("01000000054"))

        rule.onNodeWithTag("detail_favorite").performClick()
        awaitFavorite(R.string.remove_favorite)
        // After the first click, pharm_01 is the only stored favourite. The second click must
        // bring the description back to add_favorite.
        assertEquals(listOf("pharm_01"), runBlocking { repository.favoriteProviders.first() }.map { it.id })
        rule.onNodeWithTag("detail_favorite").performClick()
        awaitFavorite(R.string.add_favorite)

        scrolled("detail_screen", "detail_report").performClick()
        rule.waitForTag("report_screen")
        rule.onNodeWithText("صيدلية دكتور انور سالم", substring = true).assertExists()
        rule.onNodeWithTag("report_details").performTextInput("الرقم تغير")
        rule.onNodeWithTag("report_submit").performClick()
        // Waits up to 20 seconds for the first non-empty list of reports. single() fails if more
        // than one report was saved.
        val report = runBlocking { withTimeout(20_000) { repository.reports.first { it.isNotEmpty() } } }.single()
        assertEquals("pharm_01" to "صيدلية دكتور انور سالم", report.providerId to report.providerName)

        pressBack()
        rule.waitForTag("detail_screen")
        // The provider is deleted while its detail is showing, so the screen must switch to not
        // found without any navigation.
        runBlocking { repository.deleteProvider("pharm_01", "صيدلية دكتور انور سالم") }
        rule.waitForTag("detail_not_found")
    }
}

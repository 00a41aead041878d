/*
 * Job 7: search matches Arabic spelling variants through filterProviders, narrows by section, shows
 * an empty state, and keeps the query and the filter when the user leaves the tab and comes back.
 */
package com.example.ui

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import com.example.model.MedicalSection
import com.example.waitForTag
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each step changes the query or the filter and then polls the composed provider cards through
 * shownIds until they fit, because results arrive asynchronously. The last part leaves the tab and
 * checks that the same query, filter and single result come back.
 */
@RunWith(RobolectricTestRunner::class)
class SearchJobTest : UiJobTestBase() {
    /**
     * Collects the id of every composed node whose test tag starts with provider_card_, by
     * stripping that prefix. getOrElseNullable skips nodes with no tag. Only composed cards are
     * seen, so cards not yet scrolled into a lazy list are not counted.
     */
    private fun shownIds(): List<String> = rule.onAllNodes(
        SemanticsMatcher("provider card") { it.config.getOrElseNullable(SemanticsProperties.TestTag) { null }?.startsWith("provider_card_") == true },
    ).fetchSemanticsNodes().map { it.config[SemanticsProperties.TestTag].removePrefix("provider_card_") }

    @Test
    fun normalisedQuerySectionFilterEmptyStateAndKeptState() {
        awaitHome()
        rule.onNodeWithTag("nav_search").performClick()
        // "صيدليه" is spelt with ه; the seed writes صيدلية with ة in names, specialties and addresses.
        rule.onNodeWithTag("search_field").performTextInput("صيدليه")
        // Any result at all shows that the spelling with ه matched entries written with ة.
        rule.waitUntil(20_000) { shownIds().isNotEmpty() }
        rule.onNodeWithTag("search_filter_PHARMACIES").performClick()
        // The filter must leave at least one id and only pharmacy ids, so an empty list cannot
        // pass.
        rule.waitUntil(20_000) { shownIds().isNotEmpty() && shownIds().all { it in seedIds(MedicalSection.PHARMACIES) } }

        // Clearing the query lets the section filter alone decide the results.
        rule.onNodeWithTag("search_field").performTextReplacement("")
        rule.onNodeWithTag("search_filter_SPEECH").performClick()
        rule.waitUntil(20_000) { shownIds().isNotEmpty() && shownIds().all { it in seedIds(MedicalSection.SPEECH) } }

        rule.onNodeWithTag("search_filter_all").performClick()
        rule.onNodeWithTag("search_field").performTextInput("لا يوجد شيء بهذا الاسم")
        // With the all filter and a query that matches nothing, the empty-state text must appear.
        awaitText("لا توجد نتائج مطابقة")

        rule.onNodeWithTag("search_field").performTextReplacement("البنداري")
        rule.onNodeWithTag("search_filter_PHARMACIES").performClick()
        rule.waitForTag("provider_card_pharm_02")
        rule.onNodeWithTag("nav_home").performClick()
        awaitHome()
        rule.onNodeWithTag("nav_search").performClick()
        rule.waitForTag("provider_card_pharm_02")
        rule.onNodeWithTag("search_field").assertTextContains("البنداري")
        rule.onNodeWithTag("search_filter_PHARMACIES").assertIsSelected()
        // Exact equality: after coming back, only pharm_02 is shown for البنداري under pharmacies.
        assertTrue(shownIds() == listOf("pharm_02"))
    }
}

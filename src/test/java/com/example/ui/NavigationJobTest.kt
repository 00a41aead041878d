/*
 * Job 11: a bottom bar below 600dp and a side rail from 600dp, shown only on the five top-level
 * routes; the back stack returns where the app's navigation comments say.
 */
package com.example.ui

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.example.waitForTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class NavigationJobTest : UiJobTestBase() {
    private val navTags = listOf("nav_home", "nav_sections", "nav_search", "nav_favorites", "nav_about")

    private fun barBounds() = navTags.map { rule.onNodeWithTag(it).fetchSemanticsNode().boundsInRoot }

    /** Walks the routes: the bar shows on the top-level ones only, and Back returns as described. */
    private fun walkRoutes() {
        rule.onNodeWithTag("nav_sections").performClick()
        rule.waitForTag("sections_screen")
        assertTrue(exists("nav_home"))
        rule.onNodeWithTag("section_DOCTORS").performClick()
        rule.waitForTag("specialties_screen")
        assertFalse(exists("nav_home"))
        pressBack()
        rule.waitForTag("sections_screen")
        rule.onNodeWithTag("nav_search").performClick()
        rule.waitForTag("search_field")
        pressBack()
        awaitHome()
        scrolled("home_screen", "home_open_report").performClick()
        rule.waitForTag("report_screen")
        assertFalse(exists("nav_home"))
        pressBack()
        rule.onNodeWithTag("nav_about").performClick()
        rule.waitForTag("about_screen")
        assertTrue(exists("nav_about"))
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun narrowWindowHasBottomBar() {
        awaitHome()
        val bounds = barBounds()
        // One row at the bottom: every item has the same top, far down the window.
        assertEquals(1, bounds.map { it.top }.distinct().size)
        assertTrue(bounds[0].top > rule.onNodeWithTag("home_screen").fetchSemanticsNode().boundsInRoot.bottom - 1)
        walkRoutes()
    }

    @Test
    @Config(qualifiers = "w700dp-h800dp")
    fun wideWindowHasRail() {
        awaitHome()
        val bounds = barBounds()
        // One column beside the content: every item has the same left edge and none overlaps it.
        assertEquals(1, bounds.map { it.left }.distinct().size)
        val content = rule.onNodeWithTag("home_screen").fetchSemanticsNode().boundsInRoot
        assertTrue(bounds[0].left >= content.right - 1 || bounds[0].right <= content.left + 1)
        walkRoutes()
    }
}

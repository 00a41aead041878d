/*
 * Job 8: favourites start empty, a heart tapped on a card adds the provider, the card opens its
 * detail, and tapping the heart again removes it.
 */
package com.example.ui

import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.example.waitForTag
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The heart is tapped in search and in favourites, so both screens toggle the same stored
 * favourite.
 */
@RunWith(RobolectricTestRunner::class)
class FavoritesJobTest : UiJobTestBase() {
    @Test
    fun emptyThenAddedOpenedAndRemoved() {
        awaitHome()
        rule.onNodeWithTag("nav_favorites").performClick()
        rule.waitForTag("favorites_screen")
        // Favourites start empty on the fresh database.
        awaitText("قائمة المفضلة فارغة")

        rule.onNodeWithTag("nav_search").performClick()
        // Searching for the name brings pharm_02's card, with its heart, on screen to be tapped.
        rule.onNodeWithTag("search_field").performTextInput("البنداري")
        rule.waitForTag("favorite_pharm_02")
        rule.onNodeWithTag("favorite_pharm_02").performClick()

        rule.onNodeWithTag("nav_favorites").performClick()
        rule.waitForTag("provider_card_pharm_02")
        rule.onNodeWithTag("provider_card_pharm_02").performClick()
        rule.waitForTag("detail_screen")
        // Back from the detail returns to favourites, where the same heart removes the provider.
        pressBack()

        rule.waitForTag("favorite_pharm_02")
        rule.onNodeWithTag("favorite_pharm_02").performClick()
        awaitText("قائمة المفضلة فارغة")
        // Once removed, the card leaves the favourites list, not only its heart state.
        assertFalse(exists("provider_card_pharm_02"))
    }
}

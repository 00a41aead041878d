/*
 * What the UI job tests share: a fresh database and settings, the real MainActivity on a 400dp-wide
 * window, an update address that refuses at once, and small helpers over the seed data and nodes.
 */
package com.example.ui

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToNode
import com.example.AppTestSupport
import com.example.MainActivity
import com.example.data.local.InitialMedicalSeedData
import com.example.data.remote.DirectoryUpdateClient
import com.example.data.repository.MedicalDirectoryRepository
import com.example.model.MedicalSection
import com.example.waitForTag
import org.junit.After
import org.junit.Rule
import org.robolectric.annotation.Config

@Config(qualifiers = "w400dp-h800dp")
abstract class UiJobTestBase {
    init {
        // Nothing listens on port 9 here, so every update check fails at once ("works offline").
        System.setProperty(DirectoryUpdateClient.URL_PROPERTY, "http://127.0.0.1:9/directory.json")
    }

    @get:Rule(order = 0)
    val reset = AppTestSupport.ResetRule()

    @get:Rule(order = 1)
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun clearUpdateUrl() {
        System.clearProperty(DirectoryUpdateClient.URL_PROPERTY)
    }

    protected val repository by lazy { MedicalDirectoryRepository(rule.activity.applicationContext) }

    protected fun str(id: Int): String = rule.activity.getString(id)

    protected fun seedCount(section: MedicalSection, village: String? = null, specialty: String? = null) =
        InitialMedicalSeedData.providers.count {
            it.published && it.sectionCode == section.code &&
                (village == null || it.village == village) && (specialty == null || it.specialty == specialty)
        }

    protected fun seedIds(section: MedicalSection) =
        InitialMedicalSeedData.providers.filter { it.published && it.sectionCode == section.code }.map { it.id }

    protected fun awaitHome() = rule.waitForTag("home_screen")

    protected fun awaitText(text: String, substring: Boolean = false) = rule.waitUntil(20_000) {
        rule.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    protected fun exists(tag: String) = rule.onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty()

    /** Scrolls the lazy list tagged [listTag] until the node tagged [tag] is composed and returns it. */
    protected fun scrolled(listTag: String, tag: String): SemanticsNodeInteraction {
        rule.onNodeWithTag(listTag).performScrollToNode(hasTestTag(tag))
        return rule.onNodeWithTag(tag)
    }

    protected fun pressBack() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }
}

/*
 * Job 3: the sections index lists the four sections with description and count, and a tap opens
 * the section (doctors go to the specialties first).
 */
package com.example.ui

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import com.example.model.MedicalSection
import com.example.waitForTag
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SectionsJobTest : UiJobTestBase() {
    @Test
    fun sectionsIndexShowsFourSectionsAndOpensThem() {
        awaitHome()
        rule.onNodeWithTag("nav_sections").performClick()
        rule.waitForTag("sections_screen")
        MedicalSection.entries.forEach {
            scrolled("sections_screen", "section_${it.code}")
                .assert(hasText(it.description))
                .assert(hasText("${seedCount(it)}"))
        }

        rule.onNodeWithTag("section_PHARMACIES").performClick()
        rule.waitForTag("provider_list_PHARMACIES")
        pressBack()
        scrolled("sections_screen", "section_DOCTORS").performClick()
        rule.waitForTag("specialties_screen")
    }
}

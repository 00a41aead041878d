/*
 * Job 4: each doctor specialty with its count; a tap opens the doctors list narrowed to it.
 */
package com.example.ui

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import com.example.data.local.InitialMedicalSeedData
import com.example.model.MedicalSection
import com.example.waitForTag
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Expected counts come from InitialMedicalSeedData through seedCount rather than from fixed
 * numbers, so the test follows the seed. The second half opens the dental specialty and checks the
 * list against the seed's doctors.
 */
@RunWith(RobolectricTestRunner::class)
class SpecialtiesJobTest : UiJobTestBase() {
    @Test
    fun specialtiesShowCountsAndOpenFilteredDoctors() {
        awaitHome()
        scrolled("home_screen", "home_section_DOCTORS").performClick()
        rule.waitForTag("specialties_screen")
        // The specialties are the doctor categories of the seed, each reached through a tag built
        // from its title.
        val titles = InitialMedicalSeedData.categories.filter { it.sectionCode == MedicalSection.DOCTORS.code }.map { it.title }
        titles.forEach { title ->
            scrolled("specialties_screen", "specialty_$title")
                .assert(hasText("${seedCount(MedicalSection.DOCTORS, specialty = title)}"))
        }

        val dental = "الأسنان"
        scrolled("specialties_screen", "specialty_$dental").performClick()
        rule.waitForTag("provider_list_DOCTORS")
        // Every dental doctor must be reachable by scrolling the list. Every other doctor must
        // have no composed card, which exists checks only among composed nodes.
        InitialMedicalSeedData.providers.filter { it.sectionCode == MedicalSection.DOCTORS.code }.forEach {
            if (it.specialty == dental) scrolled("provider_list_DOCTORS", "provider_card_${it.id}")
            else assertFalse(exists("provider_card_${it.id}"))
        }
    }
}

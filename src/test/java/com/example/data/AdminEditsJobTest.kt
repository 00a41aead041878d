/*
 * Runs the administrator's edits through MedicalDirectoryRepository(context) on the seeded
 * database and reads each result back from the repository's own flows.
 */
package com.example.data

import com.example.data.local.MedicalDatabase
import com.example.model.MedicalSection
import com.example.model.ReportStatus
import com.example.model.ReportType
import com.example.model.ServiceProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * seededRepository and context come from AdminTestSupport, which is not part of this class.
 */
@RunWith(RobolectricTestRunner::class)
class AdminEditsJobTest : AdminTestSupport() {

    @Test
    fun providerSavePublishAndDelete() = runBlocking<Unit> {
        val repository = seededRepository()
        // The draft has a blank id, a padded name and a blank phone. The assertions below show
        // that saving trims the name, fills the blank specialty and village with the asserted
        // defaults, stores the phone as null, assigns a "prov_" id and marks the provider
        // incomplete.
        val draft = ServiceProvider("", MedicalSection.PHARMACIES, "", " صيدلية النور ", "", "الحجر", phone = " ", published = false)
        repository.saveProvider(draft).getOrThrow()
        // A second unpublished draft is saved so that publishAllPendingProviders has exactly one
        // provider left to publish later.
        repository.saveProvider(draft.copy(name = "مركز الأمل", section = MedicalSection.SPEECH)).getOrThrow()

        val added = repository.allProvidersForAdmin.first().single { it.name == "صيدلية النور" }
        assertTrue(added.id.startsWith("prov_") && !added.published && added.incomplete)
        assertEquals(listOf("عام", "الغرق بحري", null), listOf(added.specialty, added.village, added.phone))

        // Filling in the phone is what clears the incomplete flag, as the next assertion checks.
        repository.saveProvider(added.copy(phone = "01099999999")).getOrThrow()
        val updated = repository.allProvidersForAdmin.first().single { it.id == added.id }
        assertEquals("01099999999" to false, updated.phone to updated.incomplete)

        repository.publishPendingProvider(added.id).getOrThrow()
        assertTrue(repository.publishedProviders.first().any { it.id == added.id })
        // Publishing an unknown id does not throw. It returns a failed Result that holds an
        // IllegalArgumentException.
        assertTrue(repository.publishPendingProvider("missing").exceptionOrNull() is IllegalArgumentException)
        // Only the second draft is still pending at this point, so the count is 1. The 67 that
        // follows is the seeded published count plus these two.
        assertEquals(1, repository.publishAllPendingProviders().getOrThrow())
        assertEquals(67, repository.publishedProviders.first().size)

        // The provider is made a favourite before it is deleted, so the check below shows that
        // deletion also removes the favourite.
        repository.toggleFavorite(added.id)
        repository.deleteProvider(added.id, added.name).getOrThrow()
        assertTrue(repository.allProvidersForAdmin.first().none { it.id == added.id })
        assertFalse(MedicalDatabase.getInstance(context).medicalDao().isFavorite(added.id))

        // Sorting makes the check independent of write order. The saves log ADD twice, the phone
        // edit logs UPDATE, the single and bulk publishes log one PUBLISH each, and the failed
        // publish logs nothing.
        assertEquals(
            listOf("ADD", "ADD", "DELETE", "INITIAL_SEED", "PUBLISH", "PUBLISH", "UPDATE"),
            repository.updateLogs.first().map { it.action }.sorted()
        )
    }

    @Test
    fun categoryVillageReportAndPasscodeEdits() = runBlocking<Unit> {
        val repository = seededRepository()
        repository.saveCategory(MedicalSection.DOCTORS, " الأورام ").getOrThrow()
        val category = repository.allCategoriesForAdmin.first().single { it.title == "الأورام" }
        // The new doctors category is placed after the seeded ones, at display order 16.
        assertEquals(16, category.displayOrder)
        repository.saveCategory(MedicalSection.DOCTORS, "الأورام والأشعة", category.id).getOrThrow()
        assertEquals("الأورام والأشعة", repository.allCategoriesForAdmin.first().single { it.id == category.id }.title)
        repository.deleteCategory(category.id, "الأورام والأشعة").getOrThrow()
        assertTrue(repository.allCategoriesForAdmin.first().none { it.id == category.id })

        repository.saveVillage(" كفر النصر ").getOrThrow()
        val village = repository.allVillagesForAdmin.first().single { it.name == "كفر النصر" }
        // The new village takes display order 7. Deleting it brings the count back to six, which
        // is the seeded number of villages.
        assertEquals(7, village.displayOrder)
        repository.deleteVillage(village.id, village.name).getOrThrow()
        assertEquals(6, repository.allVillagesForAdmin.first().size)

        // submitReport returns no Result, so its outcome is checked by reading the reports flow,
        // which holds exactly one report.
        repository.submitReport("pharm_01", "صيدلية", ReportType.WRONG_HOURS, "تغيرت المواعيد", null)
        val report = repository.reports.first().single()
        repository.updateReportStatus(report.id, ReportStatus.RESOLVED).getOrThrow()
        assertEquals(ReportStatus.RESOLVED, repository.reports.first().single().status)

        // Both checks are false at the start, because no passcode exists on the fresh data.
        assertFalse(repository.hasAdminPasscode.first() || repository.verifyAdminPasscode("1234"))
        repository.setAdminPasscode("1234")
        assertTrue(repository.hasAdminPasscode.first() && repository.verifyAdminPasscode("1234"))
        assertFalse(repository.verifyAdminPasscode("4321"))

        // UPDATE appears three times: the category add, the category rename and the village add.
        // The report submission and the passcode change log nothing.
        assertEquals(
            listOf("DELETE", "DELETE", "INITIAL_SEED", "REPORT_RESOLVED", "UPDATE", "UPDATE", "UPDATE"),
            repository.updateLogs.first().map { it.action }.sorted()
        )
    }
}

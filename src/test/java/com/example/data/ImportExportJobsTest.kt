/*
 * Runs the administrator's file jobs through MedicalDirectoryRepository(context) on the seeded
 * database, with file:// Uris: import for review, JSON catalogue export, and backup and restore.
 */
package com.example.data

import com.example.data.remote.DirectoryJson
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImportExportJobsTest : AdminTestSupport() {

    @Test
    fun importFileForReviewQueuesRowsUnpublishedAndReportsDuplicates() = runBlocking<Unit> {
        val repository = seededRepository()
        // Six data rows: one has no name and is skipped, one has a name only and is incomplete,
        // and several share names or phones with the seed or with each other.
        val csv = listOf(
            "الاسم,التخصص,القرية,العنوان,الهاتف",
            "\"عيادة \"\"الشفاء\"\", فرع 2\",الباطنة,,الحجر شارع المدرسة,01234567890",
            "صيدلية البنداري,صيدلية,,الغرق بحري,01111111111",
            "د. منى,الأطفال,كفر النصر,شارع المدرسة,01000000054",
            ",الأطفال,,الحجر,01222222222",
            "د. مني,الأطفال,,,",
            "د. سعيد,الجلدية,,الحجر,01234567890"
        ).joinToString("\r\n")

        val summary = repository.importFileForReview(fileUri("import.csv", csv.toByteArray())).getOrThrow()

        // Of the 6 rows, 5 are queued, 4 are flagged as duplicates, 1 is incomplete and 1 is
        // skipped as empty.
        assertEquals(listOf("import.csv", 6, 5, 4, 1, 1), summary.run {
            listOf(fileName, totalRows, importedSuccess, duplicateCount, incompleteCount, skippedEmptyCount)
        })
        val name = "تطابق في الاسم"
        val phone = "تطابق في رقم الهاتف"
        // Duplicates are checked against the seed and against earlier rows of the same file: "د.
        // مني" matches the row "د. منى" just imported, so ي and ى match, and "د. سعيد" matches the
        // clinic row by its phone.
        assertEquals(
            listOf(
                Triple("صيدلية البنداري", "صيدلية البنداري", name),
                Triple("د. منى", "صيدلية دكتور انور سالم", phone),
                Triple("د. مني", "د. منى", name),
                Triple("د. سعيد", "عيادة \"الشفاء\", فرع 2", phone)
            ),
            summary.duplicates.map { Triple(it.importedName, it.existingName, it.reason) }
        )
        // Every queued row is stored unpublished, so none reaches the published list until it is
        // reviewed.
        val queued = repository.allProvidersForAdmin.first().filter { it.id in summary.queuedForReviewIds }
        assertEquals(5, queued.size)
        assertTrue(queued.none { it.published })
        assertTrue(repository.publishedProviders.first().none { it.id in summary.queuedForReviewIds })
        // With the village column blank, the village is taken from the address "الحجر شارع
        // المدرسة".
        assertEquals("الحجر", queued.single { it.name.startsWith("عيادة") }.village)
        assertTrue(queued.single { it.name == "د. مني" }.incomplete)
        // A village named in the file but not yet known is added once, so the 6 seeded villages
        // become 7.
        assertEquals(listOf("كفر النصر"), repository.allVillagesForAdmin.first().map { it.name }.filter { it == "كفر النصر" })
        assertEquals(7, repository.allVillagesForAdmin.first().size)
        // The newest log comes first, and the import writes one with the action IMPORT.
        assertEquals("IMPORT", repository.updateLogs.first().first().action)
    }

    @Test
    fun exportDirectoryJsonWritesACatalogueThatDecodesBack() = runBlocking<Unit> {
        val repository = seededRepository()
        // fileUri with no bytes creates an empty file for the export to write into.
        val uri = fileUri("directory.json")

        // The returned count is the number of providers written, here all 65.
        assertEquals(65, repository.exportDirectoryJson(uri).getOrThrow())

        val payload = DirectoryJson.decode(readUri(uri))
        // The providers are compared as sets, so the order in the file does not matter.
        assertEquals(
            repository.allProvidersForAdmin.first().map { listOf(it.id, it.name, it.phone, it.workingHours, it.managerOrSpecialist, it.serviceNotes) }.toSet(),
            payload.providers.map { listOf(it.id, it.name, it.phone, it.workingHours, it.managerOrSpecialist, it.serviceNotes) }.toSet()
        )
        // The incomplete flag is kept for speech_03, so the export carries review state as well as
        // contact fields.
        assertTrue(payload.providers.single { it.id == "speech_03" }.incomplete)
        assertEquals(repository.allCategoriesForAdmin.first().map { it.id to it.title }, payload.categories.map { it.id to it.title })
        assertEquals(repository.allVillagesForAdmin.first().map { it.id to it.name }, payload.villages.map { it.id to it.name })
        assertEquals("EXPORT_UPDATE", repository.updateLogs.first().first().action)
    }

    @Test
    fun backupRestoresProvidersCategoriesAndVillagesIntoAnEmptiedDatabase() = runBlocking<Unit> {
        val repository = seededRepository()
        val providers = repository.allProvidersForAdmin.first()
        val categories = repository.allCategoriesForAdmin.first()
        val villages = repository.allVillagesForAdmin.first()
        val uri = fileUri("backup.json")
        // The backup is written before anything is deleted, so it holds all 65 providers.
        assertEquals(65, repository.exportBackup(uri).getOrThrow())

        // Everything is removed through the repository's delete calls, leaving no provider and no
        // village.
        providers.forEach { repository.deleteProvider(it.id, it.name) }
        categories.forEach { repository.deleteCategory(it.id, it.title) }
        villages.forEach { repository.deleteVillage(it.id, it.name) }
        assertTrue(repository.allProvidersForAdmin.first().isEmpty() && repository.allVillagesForAdmin.first().isEmpty())

        assertEquals(65, repository.restoreBackup(uri).getOrThrow())

        // updatedByUid and updatedAtMillis are blanked before comparing, so only those fields may
        // differ; categories and villages are compared as lists, so the restore must also keep
        // their order.
        assertEquals(providers.map { it.copy(updatedByUid = "") }.toSet(), repository.allProvidersForAdmin.first().map { it.copy(updatedByUid = "") }.toSet())
        assertEquals(categories.map { it.copy(updatedAtMillis = 0) }, repository.allCategoriesForAdmin.first().map { it.copy(updatedAtMillis = 0) })
        assertEquals(villages.map { it.copy(updatedAtMillis = 0) }, repository.allVillagesForAdmin.first().map { it.copy(updatedAtMillis = 0) })
    }
}

/*
 * Runs the citizen jobs through the app's own wiring (MedicalDirectoryRepository(context) and
 * DirectoryViewModel) on a real Room database and DataStore: first-start seeding, favourites,
 * village choice, report filing and the theme setting.
 */
package com.example.data

import com.example.data.local.AppPreferences
import com.example.data.local.InitialMedicalSeedData
import com.example.data.repository.MedicalDirectoryRepository
import com.example.model.MedicalSection
import com.example.model.ReportStatus
import com.example.model.ReportType
import com.example.model.ServiceProvider
import com.example.viewmodel.DirectoryUiState
import com.example.viewmodel.DirectoryViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test builds its own repository and view model, so first-start seeding runs anew on the
 * fresh database the reset rule gives every test.
 */
@RunWith(RobolectricTestRunner::class)
class DirectoryJobsTest : DataTestSupport() {

    /**
     * Collects uiState until the first emission that meets the predicate, so earlier states
     * emitted before the work finishes are skipped, and withTimeout fails the test after 20
     * seconds instead of letting it hang.
     */
    private suspend fun DirectoryViewModel.awaitState(predicate: (DirectoryUiState) -> Boolean): DirectoryUiState =
        withTimeout(20_000) { uiState.first(predicate) }

    /**
     * Being ready is not enough on its own: the state must also hold 65 providers and 6 villages,
     * the sizes the seed gives according to the assertions below, so a test never starts from a
     * partly loaded directory.
     */
    private suspend fun DirectoryViewModel.awaitSeeded(): DirectoryUiState =
        awaitState { it.isReady && it.providers.size == 65 && it.villages.size == 6 }

    @Test
    fun firstStartSeedsOnceAndBecomesReady() = runBlocking<Unit> {
        val repository = MedicalDirectoryRepository(context)
        val state = DirectoryViewModel(repository).awaitSeeded()

        // The counts are checked both in the view model's state and straight from the repository's
        // admin flows, so both sides see the same seeded rows.
        assertEquals(15, state.categories.size)
        assertEquals(65, repository.allProvidersForAdmin.first().size)
        assertEquals(15, repository.allCategoriesForAdmin.first().size)
        assertEquals(6, repository.allVillagesForAdmin.first().size)
        // Seeding writes exactly one update log, with the id log_initial_seed.
        assertEquals(listOf("log_initial_seed"), repository.updateLogs.first().map { it.id })

        // After one provider is deleted, a second ensureSeeded leaves 64 rows and does not put the
        // row back, so seeding does not repeat once data exists.
        repository.deleteProvider("pharm_01", "x")
        repository.ensureSeeded()
        assertEquals(64, repository.allProvidersForAdmin.first().size)
    }

    @Test
    fun toggleFavoriteTwiceAddsThenRemoves() = runBlocking<Unit> {
        val viewModel = DirectoryViewModel(MedicalDirectoryRepository(context))
        viewModel.awaitSeeded()

        viewModel.toggleFavorite("pharm_02")
        val added = viewModel.awaitState { it.favorites.isNotEmpty() }
        assertEquals(listOf("pharm_02"), added.favorites.map { it.id })
        // A favourite shows up both in the favourites list and as the isFavorite flag on the same
        // provider in the main list.
        assertEquals(true, added.providers.single { it.id == "pharm_02" }.isFavorite)

        viewModel.toggleFavorite("pharm_02")
        viewModel.awaitState { it.favorites.isEmpty() && it.providers.none { p -> p.isFavorite } }
    }

    @Test
    fun choosingVillageIsStoredAndNarrowsOnlyVillageCounts() = runBlocking<Unit> {
        val repository = MedicalDirectoryRepository(context)
        val viewModel = DirectoryViewModel(repository)
        val before = viewModel.awaitSeeded()
        // While no village is chosen, the village counts equal the overall counts.
        assertEquals(before.sectionCounts, before.villageSectionCounts)

        val village = "الحجر"
        viewModel.setSelectedVillage(village)
        val after = viewModel.awaitState { it.selectedVillage == village }

        // The choice is stored and read back through the repository's selectedVillage flow, not
        // only kept in the view model.
        assertEquals(village, repository.selectedVillage.first())
        assertEquals(before.sectionCounts, after.sectionCounts)
        // The expected map is built from the seed data itself: for each section it counts
        // providers with that section code and this village; associateWith keeps sections with
        // zero matches, so every section is a key.
        val expected = MedicalSection.entries.associateWith { section ->
            InitialMedicalSeedData.providers.count { it.sectionCode == section.code && it.village == village }
        }
        assertEquals(expected, after.villageSectionCounts)
        // This guards against an empty check: the seed has providers outside this village, so the
        // two maps must differ.
        assertNotEquals(after.sectionCounts, after.villageSectionCounts)
    }

    @Test
    fun submitReportWithoutProviderSavesOneOpenReport() = runBlocking<Unit> {
        val repository = MedicalDirectoryRepository(context)
        val viewModel = DirectoryViewModel(repository)
        viewModel.awaitSeeded()

        // Every text argument is padded: the provider name and details come back trimmed, and a
        // contact note of only spaces is stored as null.
        viewModel.submitReport(null, " عام ", ReportType.WRONG_HOURS, "  المواعيد تغيرت  ", "   ")
        // The first non-null success message shows that the save finished before the reports are
        // read.
        assertNotNull(withTimeout(20_000) { viewModel.reportSuccessMessage.first { it != null } })

        val report = repository.reports.first().single()
        assertNull(report.providerId)
        assertEquals("عام", report.providerName)
        assertEquals(ReportType.WRONG_HOURS, report.reportType)
        assertEquals("المواعيد تغيرت", report.details)
        assertNull(report.contactNote)
        assertEquals(ReportStatus.OPEN, report.status)

        // Clearing takes effect at once, so the value is checked without waiting.
        viewModel.clearReportMessage()
        assertNull(viewModel.reportSuccessMessage.value)
    }

    @Test
    fun filterProvidersNeedsAllFourConditions() {
        val viewModel = DirectoryViewModel(MedicalDirectoryRepository(context))
        val doctor = ServiceProvider("a", MedicalSection.DOCTORS, "الأطفال", "دكتور أحمد", "الحجر", "شارع المحطة")
        val eyes = doctor.copy(id = "b", specialty = "الرمد", name = "دكتورة منى")
        val pharmacy = doctor.copy(id = "c", section = MedicalSection.PHARMACIES, specialty = "صيدلية", name = "صيدلية النور", village = "الغرق بحري")
        val all = listOf(doctor, eyes, pharmacy)

        assertEquals(all, viewModel.filterProviders(all))
        assertEquals(listOf(doctor, eyes), viewModel.filterProviders(all, section = MedicalSection.DOCTORS))
        assertEquals(listOf(eyes), viewModel.filterProviders(all, specialty = "الرمد"))
        assertEquals(listOf(pharmacy), viewModel.filterProviders(all, village = "الغرق بحري"))
        // " احمد " finds "دكتور أحمد", so spaces around the query are ignored and a bare alef
        // matches أ; "صيدليه" finds "صيدلية", so ه matches ة.
        assertEquals(listOf(doctor), viewModel.filterProviders(all, query = " احمد "))
        assertEquals(listOf(pharmacy), viewModel.filterProviders(all, query = "صيدليه"))
        // Doctors are only in الحجر and the only provider in الغرق بحري is the pharmacy, so asking
        // for both doctors and that village gives an empty list; the null specialty and empty
        // query add no condition.
        assertEquals(emptyList<ServiceProvider>(), viewModel.filterProviders(all, MedicalSection.DOCTORS, null, "الغرق بحري", ""))
    }

    @Test
    fun themeModeIsSavedAndReadBack() = runBlocking<Unit> {
        val preferences = AppPreferences(context)
        // With fresh settings and nothing written yet, the theme reads as "system"; after
        // setThemeMode, a new read returns the saved value.
        assertEquals("system", preferences.themeMode.first())
        preferences.setThemeMode("dark")
        assertEquals("dark", preferences.themeMode.first())
    }
}

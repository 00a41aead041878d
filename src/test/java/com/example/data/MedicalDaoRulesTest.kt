/*
 * Checks the rules MedicalDao promises, on the real database the app builds: the published filter
 * and its case-blind name order, REPLACE on a known id, the cloud replacement that keeps unpublished
 * rows and ignores an empty list, favourites and report status updates.
 */
package com.example.data

import com.example.data.local.FavoriteEntity
import com.example.data.local.MedicalDatabase
import com.example.data.local.ProviderEntity
import com.example.data.local.ReportEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The reset rule gives each test an empty database, so only the rows a test inserts are present.
 */
@RunWith(RobolectricTestRunner::class)
class MedicalDaoRulesTest : DataTestSupport() {

    /**
     * The getter asks getInstance each time instead of holding a DAO across tests.
     */
    private val dao get() = MedicalDatabase.getInstance(context).medicalDao()

    /**
     * Only the id, name and published flag vary; every other field is fixed, so they do not affect
     * the checks.
     */
    private fun provider(id: String, name: String, published: Boolean = true) = ProviderEntity(
        id, "DOCTORS", "عام", name, "الحجر", "شارع", null, null, null, null, null, null, null,
        published, false, true, 1L, "test"
    )

    @Test
    fun providerQueriesReplaceAndCloudRefresh() = runBlocking<Unit> {
        dao.upsertProviders(listOf(provider("b", "Beta"), provider("a", "alpha"), provider("c", "Charlie", published = false)))
        // "alpha" sorts before "Beta" even though binary order puts "B" first, so the sort ignores
        // case; the unpublished "Charlie" is left out.
        assertEquals(listOf("alpha", "Beta"), dao.observePublishedProviders().first().map { it.name })

        // Inserting a known id replaces the row instead of adding one, so the count stays 3.
        dao.upsertProvider(provider("a", "alpha 2"))
        assertEquals("alpha 2", dao.getProviderById("a")?.name)
        assertEquals(3, dao.getProviderCount())

        // An empty list is ignored, so all three rows stay.
        dao.replacePublishedProvidersFromCloud(emptyList())
        assertEquals(setOf("a", "b", "c"), dao.observeAllProviders().first().map { it.id }.toSet())

        // A non-empty list removes the published rows a and b, keeps the unpublished c and adds d.
        dao.replacePublishedProvidersFromCloud(listOf(provider("d", "Delta")))
        assertEquals(setOf("c", "d"), dao.observeAllProviders().first().map { it.id }.toSet())
        assertEquals(listOf("Delta"), dao.observePublishedProviders().first().map { it.name })
    }

    @Test
    fun favoritesAndReportStatus() = runBlocking<Unit> {
        dao.addFavorite(FavoriteEntity("a"))
        assertTrue(dao.isFavorite("a"))
        assertEquals(listOf("a"), dao.observeFavoriteIds().first())
        dao.removeFavorite("a")
        assertFalse(dao.isFavorite("a"))

        // The two reports differ in their 5L and 6L values; r2, with 6, comes first in the list.
        dao.upsertReport(ReportEntity("r1", "u", null, "n", "OTHER", "d", null, "OPEN", 5L, false))
        dao.upsertReport(ReportEntity("r2", "u", "a", "n", "OTHER", "d", "c", "OPEN", 6L, false))
        // Only the status of r1 changes; r2 stays OPEN.
        dao.updateReportStatus("r1", "RESOLVED")
        assertEquals(
            listOf("r2" to "OPEN", "r1" to "RESOLVED"),
            dao.observeAllReports().first().map { it.id to it.statusCode }
        )
    }
}

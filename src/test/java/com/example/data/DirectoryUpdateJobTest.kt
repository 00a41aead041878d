/*
 * The online update (job 12) against a catalogue served on the loopback address by the test: the
 * start and the refresh button through the view model, then the branches of checkForRemoteUpdate.
 */
package com.example.data

import com.example.data.remote.DirectoryUpdateClient
import com.example.data.repository.MedicalDirectoryRepository
import com.example.model.MedicalSection
import com.example.model.ServiceProvider
import com.example.viewmodel.DirectoryViewModel
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each test gets its own HttpServer on the loopback address, with port 0 so the system picks a
 * free port.
 */
@RunWith(RobolectricTestRunner::class)
class DirectoryUpdateJobTest : DataTestSupport() {
    /**
     * The handler reads status and body on every request, so a test can change the answer between
     * calls without restarting the server.
     */
    private var status = 200
    private var body = ""
    /**
     * A backlog of 0 lets HttpServer use the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/directory.json") { exchange ->
            val bytes = body.toByteArray()
            // The length sent is the byte count of the UTF-8 body, not the string length, since
            // each Arabic letter takes more than one byte.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * Every provider gets the id cloud_<name> and the section PHARMACIES; joinToString's ", "
     * separator keeps the array valid JSON, and with no names the array is empty.
     */
    private fun catalogue(version: Long, vararg names: String) = """{"version": $version, "providers": [""" +
        names.joinToString { """{"id": "cloud_$it", "section": "PHARMACIES", "name": "$it", "phone": "0100"}""" } + "]}"

    @Before
    fun pointAtServer() {
        // The URL must be set before a view model or update check runs, so the client reaches this
        // test's server.
        System.setProperty(DirectoryUpdateClient.URL_PROPERTY, "http://127.0.0.1:${server.address.port}/directory.json")
    }

    @After
    fun stopServer() {
        // The property is cleared after the server stops, so no later test is sent to a closed
        // port.
        server.stop(0)
        System.clearProperty(DirectoryUpdateClient.URL_PROPERTY)
    }

    @Test
    fun startAndRefreshApplyANewerCatalogueThenSayCurrentThenOffline() = runBlocking<Unit> {
        val repository = MedicalDirectoryRepository(context)
        repository.ensureSeeded()
        // An unpublished draft saved before the update checks that a cloud update keeps
        // unpublished rows.
        repository.saveProvider(ServiceProvider("", MedicalSection.DOCTORS, "", "مسودة", "", "", published = false))
        body = catalogue(4_000_000_000_000, "أ", "ب")

        val viewModel = DirectoryViewModel(repository)
        suspend fun awaitMessage(text: String) = withTimeout(20_000) { viewModel.uiState.first { it.syncMessage == text } }
        // The view model checks for an update on its own at start; the newer catalogue replaces
        // the published list with just its two providers.
        val updated = awaitMessage("تم تحديث بيانات الدليل (2 خدمة)")
        assertEquals(listOf("أ", "ب"), updated.providers.map { it.name })
        assertTrue(repository.allProvidersForAdmin.first().any { it.name == "مسودة" && !it.published })

        viewModel.clearSyncMessage()
        // The same catalogue again is not newer, so the refresh reports that the directory is
        // already current.
        viewModel.refreshNow()
        awaitMessage("الدليل محدث بالفعل — ويعمل بدون إنترنت")

        // With the server stopped the request fails, which gives the offline message, and the two
        // providers from the earlier update stay in place.
        server.stop(0)
        viewModel.refreshNow()
        awaitMessage("الدليل يعمل بدون إنترنت — البيانات محفوظة على جهازك")
        assertEquals(2, repository.publishedProviders.first().size)
    }

    @Test
    fun olderEmptyOrFailedCataloguesChangeNothing() = runBlocking<Unit> {
        val repository = MedicalDirectoryRepository(context)
        repository.ensureSeeded()

        body = catalogue(1_000, "قديم")
        // A version older than the stored one is ignored, and checkForRemoteUpdate returns 0
        // changed rows.
        assertEquals(0, repository.checkForRemoteUpdate().getOrThrow())
        body = catalogue(4_000_000_000_000)
        // A newer version with no providers also changes nothing, so an empty catalogue cannot
        // wipe the directory.
        assertEquals(0, repository.checkForRemoteUpdate().getOrThrow())
        status = 404
        body = catalogue(4_000_000_000_000, "مفقود")
        // A 404 makes the Result a failure instead of a count, and the 65 seeded providers stay
        // published.
        assertTrue(repository.checkForRemoteUpdate().isFailure)

        assertEquals(65, repository.publishedProviders.first().size)
    }
}

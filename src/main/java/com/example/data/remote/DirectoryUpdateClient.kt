/*
 * Downloads the catalog with an HTTP GET and hands the body to DirectoryJson.decode, turning every
 * failure into null.
 */
package com.example.data.remote

import java.net.HttpURLConnection
import java.net.URL

/**
 * Downloads the published directory snapshot.
 */
object DirectoryUpdateClient {

    const val DATA_URL = "https://health-catalog.example/directory.json"

    /** The system property that points the app at another catalogue, such as stubs/ on this machine. */
    const val URL_PROPERTY = "directory.update.url"

    /** Returns the parsed snapshot, or null on failure. */
    fun fetch(url: String = System.getProperty(URL_PROPERTY) ?: DATA_URL): DirectoryJson.Payload? {
        var connection: HttpURLConnection? = null
        return try {
            connection = (URL(url).openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                // Timeouts are in milliseconds: 8 s to connect, 10 s to read.
                connectTimeout = 8000
                readTimeout = 10000
                setRequestProperty("Accept", "application/json")
                setRequestProperty("Cache-Control", "no-cache")
            }
            // Any status other than 200 returns null without reading the body.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) return null
            val text = connection.inputStream.bufferedReader().use { it.readText() }
            if (text.isBlank()) null else DirectoryJson.decode(text)
        } catch (e: Exception) {
            null
        } finally {
            // Disconnect errors are ignored so they cannot replace the returned value.
            runCatching { connection?.disconnect() }
        }
    }
}

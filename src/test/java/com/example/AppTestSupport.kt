/*
 * What the Robolectric tests share: a rule that gives each test a fresh database and empty settings
 * (the database singleton and the DataStore outlive one test in a sandbox), and a wait for a node.
 */
package com.example

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import com.example.data.local.MedicalDatabase
import com.example.data.local.dataStore
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource

object AppTestSupport {
    fun resetApp() {
        val field = MedicalDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }
        (field.get(null) as MedicalDatabase?)?.close()
        field.set(null, null)
        runBlocking { ApplicationProvider.getApplicationContext<android.content.Context>().dataStore.edit { it.clear() } }
    }

    /** Put first in the rule order (order = 0), so it runs before the activity starts. */
    class ResetRule : ExternalResource() {
        override fun before() = resetApp()
    }
}

fun ComposeTestRule.waitForTag(tag: String, timeoutMillis: Long = 20_000) =
    waitUntil(timeoutMillis) { onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

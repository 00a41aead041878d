/*
 * Plain JVM rules behind search and navigation: the Arabic folding of normalizeArabicForSearch and
 * the encoded routes AppRoutes builds.
 */
package com.example.ui

import com.example.model.MedicalSection
import com.example.model.ServiceProvider
import com.example.ui.navigation.AppRoutes
import com.example.ui.util.IntentActions.normalizeArabicForSearch
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Plain JUnit without Robolectric or Compose, calling the two functions directly with crafted
 * strings.
 */
class SearchRulesTest {
    @Test
    fun normalizeFoldsArabicVariants() {
        // The hamza forms أ, إ and آ fold to ا and ة folds to ه. Runs of spaces and tabs collapse
        // to one space, and the ends are trimmed.
        assertEquals("احمد ابراهيم امنه", normalizeArabicForSearch("  أحمد \t إبراهيم   آمنة "))
        // Diacritics and the tatweel stretch marks are removed, and ى becomes ي.
        assertEquals("مستشفي صيدليه", normalizeArabicForSearch("مُسْتَشْفَى صيـــدلية"))
        // Arabic-Indic digits map to ASCII digits, and Latin letters are lower-cased.
        assertEquals("0123456789 abc", normalizeArabicForSearch("٠١٢٣٤٥٦٧٨٩ ABC"))
        assertEquals("", normalizeArabicForSearch("   "))
    }

    @Test
    fun routesAreEncoded() {
        val expected = mapOf(
            MedicalSection.DOCTORS to "doctor_detail/a%2Fb%20c",
            MedicalSection.PHARMACIES to "pharmacy_detail/a%2Fb%20c",
            MedicalSection.SPEECH to "center_detail/a%2Fb%20c",
            MedicalSection.PHYSIOTHERAPY to "center_detail/a%2Fb%20c",
        )
        expected.forEach { (section, route) ->
            assertEquals(route, AppRoutes.detailRoute(ServiceProvider("a/b c", section, "", "n", "", "")))
        }
        assertEquals("report?providerId=&providerName=", AppRoutes.reportRoute())
        // The & inside the id is encoded as %26, so it cannot split the query string.
        assertEquals("report?providerId=p%261&providerName=a%20b", AppRoutes.reportRoute("p&1", "a b"))
        assertEquals("doctors", AppRoutes.doctorsRoute(null))
        // A blank specialty is treated like null and gives the plain doctors route. A non-ASCII
        // specialty is percent-encoded into the query.
        assertEquals("doctors", AppRoutes.doctorsRoute("  "))
        assertEquals("doctors?specialty=%D8%A3", AppRoutes.doctorsRoute("أ"))
    }
}

/*
 * Holds the navigation route patterns and builds concrete routes from providers and optional
 * arguments. Patterns in braces name the arguments. The builder functions fill them with
 * Uri-encoded values, so ids or names that contain slashes, ampersands or spaces cannot break the
 * route.
 */
package com.example.ui.navigation

import android.net.Uri
import com.example.model.MedicalSection
import com.example.model.ServiceProvider

object AppRoutes {
    const val SPLASH = "splash"
    const val HOME = "home"

    const val SPECIALTIES = "specialties"
    /** Doctors screen with an optional `specialty` query argument. */
    const val DOCTORS = "doctors?specialty={specialty}"
    /**
     * This is the bare doctors path used when no specialty is given: both doctorsRoute(null) and
     * doctorsRoute("  ") return "doctors".
     */
    private const val DOCTORS_BASE = "doctors"

    /** Builds the doctors route, adding the specialty query only when one is given. */
    fun doctorsRoute(specialty: String?): String =
        if (specialty.isNullOrBlank()) DOCTORS_BASE
        else "$DOCTORS_BASE?specialty=${Uri.encode(specialty)}"

    const val PHARMACIES = "pharmacies"
    const val SPEECH = "speech"
    const val PHYSIOTHERAPY = "physiotherapy"

    const val SECTIONS = "sections"

    const val FAVORITES = "favorites"
    const val ADMIN = "admin"
    const val ABOUT = "about"

    /**
     * Detail routes differ by provider kind; the speech and physiotherapy
     * centers share one. All of them use the `{providerId}` argument name.
     */
    const val DOCTOR_DETAIL = "doctor_detail/{providerId}"
    const val PHARMACY_DETAIL = "pharmacy_detail/{providerId}"
    const val CENTER_DETAIL = "center_detail/{providerId}"

    /** Optional `providerId` / `providerName` query arguments. */
    const val REPORT = "report?providerId={providerId}&providerName={providerName}"

    /**
     * Routes the user to the detail screen that matches the provider's kind.
     */
    fun detailRoute(provider: ServiceProvider): String {
        // Encoding keeps an id that contains a slash from adding an extra path segment.
        val id = Uri.encode(provider.id)
        // The when has no else branch and covers every MedicalSection, so adding a section fails
        // to compile until it is given a route.
        return when (provider.section) {
            MedicalSection.DOCTORS       -> "doctor_detail/$id"
            MedicalSection.PHARMACIES    -> "pharmacy_detail/$id"
            MedicalSection.SPEECH,
            MedicalSection.PHYSIOTHERAPY -> "center_detail/$id"
        }
    }

    fun reportRoute(
        providerId: String? = null,
        providerName: String? = null
    ): String {
        // Missing values become empty strings, so reportRoute() returns
        // "report?providerId=&providerName=" with both keys always present.
        val id = Uri.encode(providerId ?: "")
        val name = Uri.encode(providerName ?: "")
        return "report?providerId=$id&providerName=$name"
    }
}

/*
 * One medical service provider as the screens see it: the stored row's fields plus whether the user
 * keeps it among the favourites.
 */
package com.example.model

data class ServiceProvider(
    val id: String,
    val section: MedicalSection,
    val specialty: String,
    val name: String,
    val village: String,
    val address: String,
    val phone: String? = null,
    val workingHours: String? = null,
    val managerOrSpecialist: String? = null,
    val serviceNotes: String? = null,
    val imageUrl: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val published: Boolean = true,
    val deliveryAvailable: Boolean = false,
    val incomplete: Boolean = false,
    val isFavorite: Boolean = false,
    val updatedAtMillis: Long = 0L,
    val updatedByUid: String = "",
)

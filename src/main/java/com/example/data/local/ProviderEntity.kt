/*
 * Holds one service provider as a flat row of strings, numbers and flags, and turns it into the
 * domain ServiceProvider when asked.
 */
package com.example.data.local

import com.example.model.MedicalSection
import com.example.model.ServiceProvider

/**
 * The section is stored as its code string, and both coordinates may be null, so a provider can be
 * kept without a location.
 */
data class ProviderEntity(
    val id: String,
    val sectionCode: String,
    val specialty: String,
    val name: String,
    val village: String,
    val address: String,
    val phone: String?,
    val workingHours: String?,
    val managerOrSpecialist: String?,
    val serviceNotes: String?,
    val imageUrl: String?,
    val latitude: Double?,
    val longitude: Double?,
    val published: Boolean,
    val deliveryAvailable: Boolean,
    val incomplete: Boolean,
    val updatedAtMillis: Long,
    val updatedByUid: String
) {
    /**
     * Favorite status is not part of the row, so the caller supplies it. Only the section code is
     * resolved, through MedicalSection.fromCode, and every other field is copied across by name.
     */
    fun toDomain(isFavorite: Boolean): ServiceProvider = ServiceProvider(
        id = id,
        section = MedicalSection.fromCode(sectionCode),
        specialty = specialty,
        name = name,
        village = village,
        address = address,
        phone = phone,
        workingHours = workingHours,
        managerOrSpecialist = managerOrSpecialist,
        serviceNotes = serviceNotes,
        imageUrl = imageUrl,
        latitude = latitude,
        longitude = longitude,
        published = published,
        deliveryAvailable = deliveryAvailable,
        incomplete = incomplete,
        isFavorite = isFavorite,
        updatedAtMillis = updatedAtMillis,
        updatedByUid = updatedByUid
    )
}

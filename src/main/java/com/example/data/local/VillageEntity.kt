/*
 * Holds a stored village row and maps it field for field onto the VillageArea domain model.
 */
package com.example.data.local

import com.example.model.VillageArea

data class VillageEntity(
    val id: String,
    val name: String,
    val published: Boolean,
    val displayOrder: Int,
    val updatedAtMillis: Long
) {
    fun toDomain(): VillageArea = VillageArea(
        id = id,
        name = name,
        published = published,
        displayOrder = displayOrder,
        updatedAtMillis = updatedAtMillis
    )
}

/*
 * Holds a named area with a published flag, a sort position and an update time.
 */
package com.example.model

data class VillageArea(
    val id: String,
    val name: String,
    val published: Boolean = true,
    val displayOrder: Int = 0,
    val updatedAtMillis: Long = 0L,
)

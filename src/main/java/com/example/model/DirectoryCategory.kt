/*
 * A directory category within a section; defaults are published, order zero, timestamp zero.
 */
package com.example.model

data class DirectoryCategory(
    val id: String,
    val section: MedicalSection,
    val title: String,
    val published: Boolean = true,
    val displayOrder: Int = 0,
    val updatedAtMillis: Long = 0L
)

/*
 * Stores one directory category as a row in the Room "categories" table and converts it to the
 * DirectoryCategory domain model, copying each field and turning the stored section code into a
 * MedicalSection through MedicalSection.fromCode.
 */
package com.example.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.model.DirectoryCategory
import com.example.model.MedicalSection

@Entity(tableName = "categories")
data class CategoryEntity(
    @PrimaryKey val id: String,
    val sectionCode: String,
    val title: String,
    val published: Boolean,
    val displayOrder: Int,
    val updatedAtMillis: Long
) {
    fun toDomain(): DirectoryCategory {
        return DirectoryCategory(
            id = id,
            section = MedicalSection.fromCode(sectionCode),
            title = title,
            published = published,
            displayOrder = displayOrder,
            updatedAtMillis = updatedAtMillis
        )
    }
}

/*
 * Converts directory rows to and from one JSON document holding schema, version, updatedAt and
 * arrays of villages, categories and providers. encode writes each entity's shareable fields, and
 * decode rebuilds fresh entity lists inside a Payload, filling in ids, ordering, sections and
 * timestamps the text lacks. Entries without a name or title are dropped instead of failing the
 * parse. Malformed text or a non-object array element makes decode throw, so callers must handle
 * the exception.
 */
package com.example.data.remote

import com.example.data.local.CategoryEntity
import com.example.data.local.ProviderEntity
import com.example.data.local.VillageEntity
import com.example.model.MedicalSection
import org.json.JSONArray
import org.json.JSONObject

/**
 * Serializes the directory to a JSON catalog and parses such a catalog back.
 */
object DirectoryJson {

    /**
     * Format marker written as the schema field; decode never reads it back.
     */
    const val SCHEMA = 1

    /**
     * List order is kept in each array, and only the keys below are written, so image URLs,
     * coordinates, incomplete flags and timestamps stay local.
     */
    fun encode(
        version: Long,
        updatedAtIso: String,
        providers: List<ProviderEntity>,
        categories: List<CategoryEntity>,
        villages: List<VillageEntity>
    ): String {
        val root = JSONObject()
        root.put("schema", SCHEMA)
        root.put("version", version)
        root.put("updatedAt", updatedAtIso)

        val villagesArr = JSONArray()
        for (v in villages) {
            villagesArr.put(
                JSONObject()
                    .put("id", v.id)
                    .put("name", v.name)
                    .put("order", v.displayOrder)
                    .put("published", v.published)
            )
        }
        root.put("villages", villagesArr)

        val categoriesArr = JSONArray()
        for (c in categories) {
            categoriesArr.put(
                JSONObject()
                    .put("id", c.id)
                    .put("section", c.sectionCode)
                    .put("title", c.title)
                    .put("order", c.displayOrder)
                    .put("published", c.published)
            )
        }
        root.put("categories", categoriesArr)

        val providersArr = JSONArray()
        for (p in providers) {
            // Nullable provider fields are written as explicit JSON null instead of being omitted,
            // so every key is present in each provider object.
            providersArr.put(
                JSONObject()
                    .put("id", p.id)
                    .put("section", p.sectionCode)
                    .put("specialty", p.specialty)
                    .put("name", p.name)
                    .put("village", p.village)
                    .put("address", p.address)
                    .put("phone", p.phone ?: JSONObject.NULL)
                    .put("hours", p.workingHours ?: JSONObject.NULL)
                    .put("manager", p.managerOrSpecialist ?: JSONObject.NULL)
                    .put("notes", p.serviceNotes ?: JSONObject.NULL)
                    .put("delivery", p.deliveryAvailable)
                    .put("published", p.published)
            )
        }
        root.put("providers", providersArr)

        return root.toString(2)
    }

    /**
     * Result of decode; updatedAt is null when the catalog has no such key, and version falls back
     * to 0.
     */
    data class Payload(
        val version: Long,
        val updatedAt: String?,
        val providers: List<ProviderEntity>,
        val categories: List<CategoryEntity>,
        val villages: List<VillageEntity>
    )

    fun decode(text: String): Payload {
        val root = JSONObject(text)
        val version = root.optLong("version", 0L)
        val updatedAt = root.optString("updatedAt", null)

        val villages = mutableListOf<VillageEntity>()
        val vArr = root.optJSONArray("villages")
        if (vArr != null) {
            for (i in 0 until vArr.length()) {
                val o = vArr.getJSONObject(i)
                val name = o.optString("name").trim()
                // A village needs a non-blank trimmed name. A missing id becomes vil_remote_ plus
                // the array index, which also counts skipped entries. A missing order becomes the
                // 1-based position, so the third element gets order 3.
                if (name.isEmpty()) continue
                // Decoded rows default to published and are stamped with the current time, not a
                // time from the catalog.
                villages.add(
                    VillageEntity(
                        id = o.optString("id").ifBlank { "vil_remote_$i" },
                        name = name,
                        published = o.optBoolean("published", true),
                        displayOrder = o.optInt("order", i + 1),
                        updatedAtMillis = System.currentTimeMillis()
                    )
                )
            }
        }

        val categories = mutableListOf<CategoryEntity>()
        val cArr = root.optJSONArray("categories")
        if (cArr != null) {
            for (i in 0 until cArr.length()) {
                val o = cArr.getJSONObject(i)
                val title = o.optString("title").trim()
                // Same skipping and id and order defaults as for villages, with title as the
                // required field and cat_remote_ as the id prefix.
                if (title.isEmpty()) continue
                // An unknown or missing section falls back to DOCTORS, and the entity stores that
                // section's code, not the raw text.
                val section = MedicalSection.fromArabicOrCode(o.optString("section")) ?: MedicalSection.DOCTORS
                categories.add(
                    CategoryEntity(
                        id = o.optString("id").ifBlank { "cat_remote_$i" },
                        sectionCode = section.code,
                        title = title,
                        published = o.optBoolean("published", true),
                        displayOrder = o.optInt("order", i + 1),
                        updatedAtMillis = System.currentTimeMillis()
                    )
                )
            }
        }

        val providers = mutableListOf<ProviderEntity>()
        val pArr = root.optJSONArray("providers")
        if (pArr != null) {
            for (i in 0 until pArr.length()) {
                val o = pArr.getJSONObject(i)
                val name = o.optString("name").trim()
                // Providers without a name are skipped; ids default to prov_remote_ plus the
                // index.
                if (name.isEmpty()) continue
                val section = MedicalSection.fromArabicOrCode(o.optString("section")) ?: MedicalSection.DOCTORS
                val address = o.optString("address").trim()
                // A JSON null phone, or one made only of spaces, becomes null.
                val phone = if (o.isNull("phone")) null else o.optString("phone").trim().ifEmpty { null }
                // Marks the entry incomplete when the phone or the address is missing; a provider
                // with an address but phone "  " is marked.
                val hasMissingFields = phone == null || address.isEmpty()
                // Specialty falls back to a fixed default and other text fields trim to null when
                // empty or JSON null. Delivery defaults to false, image and coordinates start null,
                // and the row is labelled remote_update.
                providers.add(
                    ProviderEntity(
                        id = o.optString("id").ifBlank { "prov_remote_$i" },
                        sectionCode = section.code,
                        specialty = o.optString("specialty").trim().ifEmpty { "عام" },
                        name = name,
                        village = o.optString("village").trim(),
                        address = address,
                        phone = phone,
                        workingHours = if (o.isNull("hours")) null else o.optString("hours").trim().ifEmpty { null },
                        managerOrSpecialist = if (o.isNull("manager")) null else o.optString("manager").trim().ifEmpty { null },
                        serviceNotes = if (o.isNull("notes")) null else o.optString("notes").trim().ifEmpty { null },
                        imageUrl = null,
                        latitude = null,
                        longitude = null,
                        published = o.optBoolean("published", true),
                        deliveryAvailable = o.optBoolean("delivery", false),
                        incomplete = hasMissingFields,
                        updatedAtMillis = System.currentTimeMillis(),
                        updatedByUid = "remote_update"
                    )
                )
            }
        }

        return Payload(
            version = version,
            updatedAt = updatedAt,
            providers = providers,
            categories = categories,
            villages = villages
        )
    }
}

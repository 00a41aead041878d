/*
 * Converts the directory's providers, categories and villages to and from one JSON document stored
 * at a content Uri. Export builds the whole tree in memory, then writes it as indented UTF-8 text
 * in a single call. Import reads the entire file, parses it, and rebuilds entity lists with
 * defaults for anything absent, returning them without storing anything. Both directions share the
 * same key names, so a key renamed on one side must be renamed on the other.
 */
package com.example.data.importer

import android.content.Context
import android.net.Uri
import com.example.data.local.CategoryEntity
import com.example.data.local.ProviderEntity
import com.example.data.local.VillageEntity
import org.json.JSONArray
import org.json.JSONObject

object BackupManager {

    /**
     * Throws IllegalStateException when the resolver gives no output stream; the JSON built before
     * that point is then discarded.
     */
    fun exportBackupToUri(
        context: Context,
        uri: Uri,
        providers: List<ProviderEntity>,
        categories: List<CategoryEntity>,
        villages: List<VillageEntity>
    ) {
        val root = JSONObject()
        // These two keys mark the file and its export time; import never reads either of them.
        root.put("app", "AL_GHARQ_MEDICAL_GUIDE")
        root.put("exportedAtMillis", System.currentTimeMillis())

        val pJson = JSONArray()
        providers.forEach { p ->
            pJson.put(JSONObject().apply {
                put("id", p.id)
                put("sectionCode", p.sectionCode)
                put("specialty", p.specialty)
                put("name", p.name)
                put("village", p.village)
                put("address", p.address)
                put("phone", p.phone)
                put("workingHours", p.workingHours)
                put("managerOrSpecialist", p.managerOrSpecialist)
                put("serviceNotes", p.serviceNotes)
                put("imageUrl", p.imageUrl)
                put("published", p.published)
                put("deliveryAvailable", p.deliveryAvailable)
                put("incomplete", p.incomplete)
                put("updatedAtMillis", p.updatedAtMillis)
            })
        }
        root.put("providers", pJson)

        val cJson = JSONArray()
        categories.forEach { c ->
            cJson.put(JSONObject().apply {
                put("id", c.id)
                put("sectionCode", c.sectionCode)
                put("title", c.title)
                put("published", c.published)
                put("displayOrder", c.displayOrder)
            })
        }
        root.put("categories", cJson)

        val vJson = JSONArray()
        villages.forEach { v ->
            vJson.put(JSONObject().apply {
                put("id", v.id)
                put("name", v.name)
                put("published", v.published)
                put("displayOrder", v.displayOrder)
            })
        }
        root.put("villages", vJson)

        // toString(2) indents by two spaces. use closes the stream even if write throws, and a
        // null stream falls to the elvis branch and its exception.
        context.contentResolver.openOutputStream(uri)?.use { stream ->
            stream.write(root.toString(2).toByteArray(Charsets.UTF_8))
        } ?: throw IllegalStateException("تعذر فتح الملف للكتابة")
    }

    /**
     * actorUid becomes every provider's updatedByUid, with a blank value replaced by a fixed restore
     * label. Malformed JSON, or an array element that is not an object, throws JSONException from
     * org.json.
     */
    fun importBackupFromUri(context: Context, uri: Uri, actorUid: String): DirectoryBackupPayload {
        val text = context.contentResolver.openInputStream(uri)?.use { stream ->
            String(stream.readBytes(), Charsets.UTF_8)
        } ?: throw IllegalStateException("تعذر قراءة ملف النسخة الاحتياطية")

        val root = JSONObject(text)
        // A missing or non-array section yields an empty list, so a partial backup restores only
        // the sections it contains.
        val pArray = root.optJSONArray("providers") ?: JSONArray()
        val cArray = root.optJSONArray("categories") ?: JSONArray()
        val vArray = root.optJSONArray("villages") ?: JSONArray()

        val providers = mutableListOf<ProviderEntity>()
        for (i in 0 until pArray.length()) {
            val pObj = pArray.getJSONObject(i)
            // A blank or absent id is generated from the current time and the index: time 1000 and
            // index 3 give bak_1000_3. Ids are not checked for duplicates.
            val id = pObj.optString("id").ifBlank { "bak_" + System.currentTimeMillis() + "_" + i }
            // org.json's optString returns the text null for a JSON null, so the optional strings
            // treat both blank values and that literal as absent. updatedAtMillis falls back to
            // the current time only when the key is missing.
            providers.add(
                ProviderEntity(
                    id = id,
                    sectionCode = pObj.optString("sectionCode", "DOCTORS"),
                    specialty = pObj.optString("specialty", "عام"),
                    name = pObj.optString("name"),
                    village = pObj.optString("village", "الغرق بحري"),
                    address = pObj.optString("address"),
                    phone = pObj.optString("phone").takeIf { it.isNotBlank() && it != "null" },
                    workingHours = pObj.optString("workingHours").takeIf { it.isNotBlank() && it != "null" },
                    managerOrSpecialist = pObj.optString("managerOrSpecialist").takeIf { it.isNotBlank() && it != "null" },
                    serviceNotes = pObj.optString("serviceNotes").takeIf { it.isNotBlank() && it != "null" },
                    imageUrl = pObj.optString("imageUrl").takeIf { it.isNotBlank() && it != "null" },
                    latitude = null,
                    longitude = null,
                    published = pObj.optBoolean("published", true),
                    deliveryAvailable = pObj.optBoolean("deliveryAvailable", false),
                    incomplete = pObj.optBoolean("incomplete", false),
                    updatedAtMillis = pObj.optLong("updatedAtMillis", System.currentTimeMillis()),
                    updatedByUid = actorUid.ifBlank { "restore" }
                )
            )
        }

        val categories = mutableListOf<CategoryEntity>()
        for (i in 0 until cArray.length()) {
            val cObj = cArray.getJSONObject(i)
            // displayOrder defaults to position plus one, so the third entry (i = 2) gets 3.
            // updatedAtMillis is always reset to now rather than read from the file.
            categories.add(
                CategoryEntity(
                    id = cObj.optString("id").ifBlank { "cat_bak_$i" },
                    sectionCode = cObj.optString("sectionCode", "DOCTORS"),
                    title = cObj.optString("title"),
                    published = cObj.optBoolean("published", true),
                    displayOrder = cObj.optInt("displayOrder", i + 1),
                    updatedAtMillis = System.currentTimeMillis()
                )
            )
        }

        val villages = mutableListOf<VillageEntity>()
        for (i in 0 until vArray.length()) {
            val vObj = vArray.getJSONObject(i)
            // Uses the same defaults as categories: a generated id vil_bak_i, order i + 1, and a
            // timestamp reset to now.
            villages.add(
                VillageEntity(
                    id = vObj.optString("id").ifBlank { "vil_bak_$i" },
                    name = vObj.optString("name"),
                    published = vObj.optBoolean("published", true),
                    displayOrder = vObj.optInt("displayOrder", i + 1),
                    updatedAtMillis = System.currentTimeMillis()
                )
            )
        }

        // Nothing is stored here; the lists go back to the caller exactly as parsed.
        return DirectoryBackupPayload(providers, categories, villages)
    }
}

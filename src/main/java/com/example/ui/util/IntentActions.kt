/*
 * Folds Arabic text into one searchable form, and starts the outside apps a provider's detail
 * offers: the dialer, a WhatsApp chat, a map and the share sheet. A missing app is ignored.
 */
package com.example.ui.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.example.model.ServiceProvider

object IntentActions {

    /**
     * Trims and lowercases, folds أ/إ/آ to ا, ة to ه and ى to ي, drops tashkeel and tatweel, turns
     * Arabic-Indic digits into ASCII ones and collapses runs of whitespace to one space.
     */
    fun normalizeArabicForSearch(text: String): String {
        val out = StringBuilder(text.length)
        for (c in text.lowercase()) {
            when (c) {
                'أ', 'إ', 'آ' -> out.append('ا')
                'ة' -> out.append('ه')
                'ى' -> out.append('ي')
                in '\u064B'..'\u065F', '\u0670', '\u0640' -> Unit
                in '٠'..'٩' -> out.append('0' + (c - '٠'))
                else -> out.append(c)
            }
        }
        return out.trim().replace(Regex("\\s+"), " ")
    }

    fun dial(context: Context, phone: String) {
        start(context, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone.trim(), null)))
    }

    /** An Egyptian mobile number written locally (01xxxxxxxxx) gets the country code 20. */
    fun openWhatsApp(context: Context, phone: String) {
        val digits = normalizeArabicForSearch(phone).filter { it in '0'..'9' }
        val international = if (digits.length == 11 && digits.startsWith("01")) "2$digits" else digits
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/$international")))
    }

    /** Uses the stored coordinates when both are present, otherwise searches by name and address. */
    fun openMaps(context: Context, provider: ServiceProvider) {
        val lat = provider.latitude
        val lng = provider.longitude
        val uri = if (lat != null && lng != null) {
            "geo:$lat,$lng?q=$lat,$lng(${Uri.encode(provider.name)})"
        } else {
            "geo:0,0?q=" + Uri.encode("${provider.name} ${provider.address}".trim())
        }
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }

    fun shareProvider(context: Context, provider: ServiceProvider) {
        val text = listOfNotNull(
            provider.name,
            "القسم: ${provider.section.arabicTitle}",
            provider.specialty.takeIf { it.isNotBlank() }?.let { "التخصص: $it" },
            provider.village.takeIf { it.isNotBlank() }?.let { "القرية: $it" },
            provider.address.takeIf { it.isNotBlank() }?.let { "العنوان: $it" },
            provider.phone?.takeIf { it.isNotBlank() }?.let { "الهاتف: $it" },
            provider.workingHours?.takeIf { it.isNotBlank() }?.let { "المواعيد: $it" },
            provider.managerOrSpecialist?.takeIf { it.isNotBlank() }?.let { "المسؤول: $it" },
            provider.serviceNotes?.takeIf { it.isNotBlank() }?.let { "ملاحظات: $it" },
            "يوجد توصيل للمنازل".takeIf { provider.deliveryAvailable },
        ).joinToString("\n")
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, provider.name)
            putExtra(Intent.EXTRA_TEXT, text)
        }
        start(context, Intent.createChooser(send, provider.name))
    }

    private fun start(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // No app on the device handles it; the screen stays as it is.
        }
    }
}

/*
 * The report form: a report type, the details, an optional contact note and, when the form was
 * opened from a provider, that provider's name. Blank details are refused with a message and
 * nothing is sent; the view model's success message shows above the form until it is dismissed,
 * which also clears the form.
 */
package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.model.ReportType

/**
 * The form fields are local, saveable state. providerId and providerName come from the caller and
 * are passed through unchanged when the report is sent.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReportContactScreen(
    providerId: String?,
    providerName: String?,
    reportSuccessMessage: String?,
    onSubmitReport: (String?, String, ReportType, String, String?) -> Unit,
    onDismissSuccess: () -> Unit,
    onNavigateBack: () -> Unit,
) {
    // The report type starts as the first ReportType entry in declaration order. All four values
    // survive configuration changes through rememberSaveable.
    var type by rememberSaveable { mutableStateOf(ReportType.entries.first()) }
    var details by rememberSaveable { mutableStateOf("") }
    var contact by rememberSaveable { mutableStateOf("") }
    var showError by rememberSaveable { mutableStateOf(false) }

    Column(Modifier.fillMaxSize().testTag("report_screen")) {
        DirectoryTopBar("الإبلاغ عن خطأ أو اقتراح", onNavigateBack)
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The card shows whenever a message is present. The form stays visible and editable
            // below it.
            if (reportSuccessMessage != null) {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer),
                ) {
                    Column(Modifier.padding(16.dp)) {
                        Text(
                            reportSuccessMessage,
                            color = MaterialTheme.colorScheme.onPrimaryContainer,
                            modifier = Modifier.testTag("report_success"),
                        )
                        // Dismissing clears the details, the contact and the error but keeps the
                        // chosen type, then calls onDismissSuccess. The card disappears only once
                        // the caller stops passing a message.
                        TextButton(
                            onClick = {
                                details = ""
                                contact = ""
                                showError = false
                                onDismissSuccess()
                            },
                            modifier = Modifier.testTag("report_dismiss"),
                        ) { Text("حسناً") }
                    }
                }
            }
            // The service line appears only when the form was opened with a provider name.
            if (providerName != null) {
                Text(
                    "الخدمة: $providerName",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary,
                )
            }
            Text("نوع البلاغ", style = MaterialTheme.typography.titleSmall)
            FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                // One chip per ReportType entry. Tapping a chip replaces type, so exactly one chip
                // is selected at a time.
                ReportType.entries.forEach { t ->
                    FilterChip(
                        selected = type == t,
                        onClick = { type = t },
                        label = { Text(t.arabicLabel) },
                        modifier = Modifier.testTag("report_type_${t.code}"),
                    )
                }
            }
            // Any edit clears the error at once, even if the text is still blank. The message then
            // returns on the next submit.
            OutlinedTextField(
                value = details,
                onValueChange = {
                    details = it
                    showError = false
                },
                label = { Text("تفاصيل البلاغ") },
                isError = showError,
                minLines = 3,
                modifier = Modifier.fillMaxWidth().testTag("report_details"),
            )
            if (showError) {
                Text(
                    "اكتب تفاصيل البلاغ أولاً، فلا يُحفظ بلاغ فارغ",
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall,
                    modifier = Modifier.testTag("report_error_text"),
                )
            }
            // The contact field is single-line and optional, and a blank value is sent as null.
            OutlinedTextField(
                value = contact,
                onValueChange = { contact = it },
                label = { Text("وسيلة للتواصل معك (اختياري)") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("report_contact"),
            )
            // Blank details, including whitespace only, show the error and send nothing. Otherwise
            // the report goes out with "عام" as the name when no provider was given, and contact "
            // " becomes null. The form is not cleared here; only dismissing the success card
            // clears it.
            Button(
                onClick = {
                    if (details.isBlank()) {
                        showError = true
                    } else {
                        // The details are sent exactly as typed, without trimming.
                        onSubmitReport(providerId, providerName ?: "عام", type, details, contact.ifBlank { null })
                    }
                },
                modifier = Modifier.fillMaxWidth().testTag("report_submit"),
            ) { Text("إرسال البلاغ") }
        }
    }
}

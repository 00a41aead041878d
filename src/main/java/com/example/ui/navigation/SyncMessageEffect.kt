/*
 * Shows the view model's pending sync message as a snackbar, then clears it.
 */
package com.example.ui.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.State
import com.example.viewmodel.DirectoryUiState
import com.example.viewmodel.DirectoryViewModel

private suspend fun SnackbarHostState.syncMessageEffect(
    directoryViewModel: DirectoryViewModel,
    uiState:            State<DirectoryUiState>
) {
    // Null or blank messages show nothing and clear nothing.
    uiState.value.syncMessage
        ?.takeIf(String::isNotBlank)
        ?.let { message ->
            showSnackbar(message)
            // Runs only once showSnackbar returns.
            directoryViewModel.clearSyncMessage()
        }
}

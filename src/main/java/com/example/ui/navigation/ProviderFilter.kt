/*
 * Wraps DirectoryViewModel's filterProviders function as a bound function value, visible only
 * inside this file.
 */
package com.example.ui.navigation

import com.example.model.MedicalSection
import com.example.model.ServiceProvider
import com.example.viewmodel.DirectoryViewModel

private val DirectoryViewModel.filterProviders: (
    List<ServiceProvider>, MedicalSection?, String?, String?, String
) -> List<ServiceProvider>
    get() = this::filterProviders

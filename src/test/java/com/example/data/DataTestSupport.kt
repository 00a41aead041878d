/*
 * Shared set-up for the data tests: each test starts from a fresh database and empty settings
 * (AppTestSupport.ResetRule), and the view model's Main dispatcher runs its work at once on the
 * calling thread, since the test thread blocks in runBlocking and Robolectric's main looper would
 * never get to run it.
 */
package com.example.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.example.AppTestSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Before
import org.junit.Rule

@OptIn(ExperimentalCoroutinesApi::class)
abstract class DataTestSupport {
    @get:Rule
    val reset = AppTestSupport.ResetRule()

    protected val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setMainDispatcher() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun resetMainDispatcher() = Dispatchers.resetMain()
}

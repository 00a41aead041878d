/*
 * The start, as README runs it: launches the real MainActivity under Robolectric, waits for the
 * home screen, prints the texts it shows and writes target/start-screen.png.
 */
package com.example

import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onRoot
import com.example.model.MedicalSection
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics mode lets captureToImage return real pixels. The qualifiers fix the screen at
 * 400x960 dp and xhdpi (scale 2), so the PNG is always 800x1920 pixels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h960dp-xhdpi")
class MainActivityStartTest {
    /**
     * Order 0 makes the reset run before the compose rule at order 1 launches MainActivity.
     */
    @get:Rule(order = 0)
    val reset = AppTestSupport.ResetRule()

    @get:Rule(order = 1)
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsHomeWithTheFourSections() {
        // The wait uses the default 20-second timeout and fails if the home screen never appears.
        composeRule.waitForTag("home_screen")
        // One home card tag is expected for each MedicalSection entry, so adding a section extends
        // the check by itself.
        MedicalSection.entries.forEach { composeRule.onNodeWithTag("home_section_${it.code}").assertExists() }
        composeRule.waitForIdle()

        // useUnmergedTree lists texts inside merged nodes, such as cards, separately. Each node's
        // Text property is a list, and the lists are flattened into one.
        val texts = composeRule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }
        println("== The screen shows ==\n" + texts.joinToString("\n"))

        // The path is relative, so the file lands under the test's working directory.
        val png = File("target/start-screen.png").apply { parentFile?.mkdirs() }
        png.outputStream().use {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            composeRule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        println("== Screenshot: ${png.absolutePath}")
    }
}

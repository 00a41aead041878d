/*
 * The launcher activity: it shows the app's Compose root, which starts at the splash screen.
 */
package com.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.example.ui.navigation.AlGharqAppRoot

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { AlGharqAppRoot() }
    }
}

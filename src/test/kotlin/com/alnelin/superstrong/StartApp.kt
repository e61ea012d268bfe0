/*
 * Drives BoostNowActivity through setup() until it is resumed and visible. It then walks the
 * window's decor view depth first and prints the text of each TextView, including Buttons, since
 * they extend TextView.
 */
package com.alnelin.superstrong

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnelin.superstrong.module.boost.BoostNowActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The README's start command: launches the launcher screen and prints the texts it shows. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val activity = Robolectric.buildActivity(BoostNowActivity::class.java).setup().get()
        // A ViewGroup adds its children's texts in index order; any other non-text view adds
        // nothing.
        fun texts(view: View): List<String> = when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        texts(activity.window.decorView).forEach { println(it) }
    }
}

/*
 * Holds what the screen tests share, plus a class that opens the screen by hand. startServer
 * serves one phone and two update lists on the port of server_url. ScreenDriver applies one
 * command and then renders the screen as labelled text lines. Background replies are processed
 * during rendering, so a result includes the server's answer once loading has ended.
 */
package com.tornetra.client.feature.sferum.view

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.tornetra.data.model.vkSync.VKSyncInfoPhoneNWModel
import java.net.URI
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import ru.tornetra.sevastopol.R
import server.StandInServer

/**
 * Opens the screen against the stand-in server and takes a command a line from standard input:
 * a button's id, "type TEXT" or "pick N" in the phone chooser. Prints the screen after each.
 */
@RunWith(RobolectricTestRunner::class)
class SferumScreen {
    @Test
    fun open() {
        val server = startServer()
        val screen = ScreenDriver()
        println(screen.show())
        System.`in`.bufferedReader().forEachLine { println(screen.run(it)) }
        server.stop()
    }
}

fun startServer() = StandInServer(
    URI(RuntimeEnvironment.getApplication().getString(R.string.server_url)).port,
    listOf(VKSyncInfoPhoneNWModel("+7 900 000-00-01", "phone-1")),
    canProvideData = true,
    updates = mapOf("pupil-1" to listOf("mark 5", "mark 4", "note"), "pupil-2" to listOf("rebuke"))
)

/**
 * The default activity goes through Robolectric's create, start and resume, so its first load is
 * already underway.
 */
class ScreenDriver(val activity: SferumActivity = Robolectric.setupActivity(SferumActivity::class.java)) {
    // Counts the toasts already reported, so each message line appears once.
    private var toasts = 0

    fun run(command: String): String {
        // Any first word other than type and pick is read as a view id name, so "send" clicks
        // R.id.send.
        val argument = command.substringAfter(" ")
        when (command.substringBefore(" ")) {
            "type" -> activity.findViewById<EditText>(R.id.input).setText(argument)
            "pick" -> shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(argument.toInt())
            else -> activity.findViewById<View>(activity.resources.getIdentifier(command, "id", activity.packageName))
                .performClick()
        }
        return show()
    }

    /** Waits up to 10 s for loading to end, then tells what the screen shows. */
    fun show(): String {
        var waited = 0
        do {
            Thread.sleep(10)
            // The sleep lets replies from io threads be posted, and idle runs them. The loop runs
            // at least once even when nothing is loading.
            shadowOf(getMainLooper()).idle()
        } while (activity.findViewById<View>(R.id.progress).visibility == View.VISIBLE && ++waited < 1000)
        var text = "state: " + activity.findViewById<TextView>(R.id.state).text +
            "\ninput: " + activity.findViewById<EditText>(R.id.input).hint
        if (ShadowToast.shownToastCount() > toasts) text += "\nmessage: " + ShadowToast.getTextOfLatestToast()
        toasts = ShadowToast.shownToastCount()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // Items are listed as index and label, as in "0 +7 900 000-00-01".
        if (dialog?.isShowing == true) text += "\nchooser: " + shadowOf(dialog).items.mapIndexed { i, item -> "$i $item" }.joinToString()
        // nextStartedActivity removes the intent it returns, so each start is reported once. A
        // chooser's title and wrapped URI are read from it.
        shadowOf(activity).nextStartedActivity?.let {
            text += "\nopened: " + it.getCharSequenceExtra(Intent.EXTRA_TITLE) + " " +
                it.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)?.data
        }
        return text
    }
}

/*
 * Drives the Sferum screen with ScreenDriver commands against the server from startServer, and
 * compares the text shown after each step. That server holds the last code it sent in pendingCode,
 * so a test can type the right one. The last test checks FetchUpdatesUseCase against the same
 * server.
 */
package com.tornetra.client.feature.sferum.view

import com.tornetra.data.api.createRetrofit
import domain.updates.FetchUpdatesUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import prefs.PrefManager
import repository.LocalStateRepository
import repository.UpdatesRepository
import ru.tornetra.sevastopol.R

@RunWith(RobolectricTestRunner::class)
class SferumActivityTest {
    /**
     * Each test builds a new server and activity, and stop frees the port for the next test.
     */
    private val server = startServer()
    private val screen = ScreenDriver()

    @After
    fun stop() = server.stop()

    private fun sendCodeToPickedPhone() {
        screen.run("link")
        assertTrue(screen.run("pick 0").endsWith("input: Code sent to +7 900 000-00-01"))
    }

    @Test
    fun linksWithPickedPhoneAndRightCodeThenUnlinks() {
        sendCodeToPickedPhone()
        screen.run("type ${server.pendingCode}")
        assertEquals("state: Account linked\ninput: Phone number", screen.run("send"))
        assertEquals("state: Account not linked\ninput: Phone number", screen.run("unlink"))
    }

    @Test
    fun wrongCodeShowsAttachError() {
        sendCodeToPickedPhone()
        screen.run("type wrong")
        val error = screen.activity.getString(R.string.sferum_attach_error)
        // A wrong code keeps the account unlinked and the code prompt up, and the toast shows
        // sferum_attach_error.
        assertEquals("state: Account not linked\ninput: Code sent to +7 900 000-00-01\nmessage: $error", screen.run("send"))
    }

    @Test
    fun openMaxWithoutItsAppOpensFallbackLinkInChooser() {
        assertTrue(screen.run("max").endsWith("opened: Open with https://apps.rustore.ru/app/ru.oneme.app"))
    }

    @Test
    fun pendingCodeIsShownAgainAfterReload() {
        sendCodeToPickedPhone()
        // While the code is pending, reload brings the code prompt back; after cancel, reload
        // shows the phone prompt.
        assertTrue(screen.run("reload").endsWith("input: Code sent to +7 900 000-00-01"))
        screen.run("cancel")
        assertTrue(screen.run("reload").endsWith("input: Phone number"))
    }

    @Test
    fun fetchesUpdatesForTheCurrentIdOfEachCall() {
        val prefs = PrefManager(RuntimeEnvironment.getApplication())
        val updates = createRetrofit(screen.activity.getString(R.string.server_url)).create(UpdatesRepository::class.java)
        val useCase = FetchUpdatesUseCase(updates, LocalStateRepository(prefs))
        prefs.putString(LocalStateRepository.KEY_CURRENT_ID, "pupil-1")
        // The stored id is read on each call. With two per page, page 1 of pupil-1's three updates
        // is just "note", and page 0 for pupil-2 is "rebuke".
        assertEquals(listOf("note"), useCase.execute(FetchUpdatesUseCase.Params(2, 1)).blockingGet())
        prefs.putString(LocalStateRepository.KEY_CURRENT_ID, "pupil-2")
        assertEquals(listOf("rebuke"), useCase.execute(FetchUpdatesUseCase.Params(2, 0)).blockingGet())
    }
}

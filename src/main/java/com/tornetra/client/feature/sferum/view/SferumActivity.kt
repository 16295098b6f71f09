/*
 * Runs the Sferum linking screen as a plain Activity that builds its own SferumPresenter over a
 * Retrofit VkSyncApi and serves as its SferumView. Clicks go to the presenter, which answers
 * through the view methods below. One EditText takes either a phone number or a code that was
 * sent, and isOtpSent tracks which, so the send button calls the matching presenter method.
 */
package com.tornetra.client.feature.sferum.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.tornetra.client.feature.sferum.presenter.SferumPresenter
import com.tornetra.data.api.VkSyncApi
import com.tornetra.data.api.createRetrofit
import message.MessageType
import navigation.Router
import prefs.PrefManager
import resources.ResourceRepository
import ru.tornetra.sevastopol.R
import usecase.GetInfoUseCase
import usecase.VkSyncSendOtpUseCase
import usecase.VkSyncUnlinkUseCase
import usecase.VkSyncValidateOtpUseCase

class SferumActivity : Activity(), SferumView {

    private lateinit var presenter: SferumPresenter
    private lateinit var input: EditText

    /** True while the input takes the code that was sent, false while it takes a phone number. */
    private var isOtpSent = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sferum)
        input = findViewById(R.id.input)
        // The base URL comes from the server_url resource, and all four use cases share this one
        // API object.
        val api = createRetrofit(getString(R.string.server_url)).create(VkSyncApi::class.java)
        presenter = SferumPresenter(
            Router(this),
            GetInfoUseCase(api),
            VkSyncSendOtpUseCase(api),
            VkSyncUnlinkUseCase(api),
            VkSyncValidateOtpUseCase(api),
            PrefManager(this),
            ResourceRepository(this)
        )
        presenter.attachView(this)
        onClick(R.id.link) { presenter.showPhoneNumbers() }
        onClick(R.id.unlink) { presenter.unlink() }
        onClick(R.id.max) { presenter.openMaxMessenger() }
        onClick(R.id.reload) { presenter.reloadSyncInfo() }
        onClick(R.id.send) {
            val text = input.text.toString()
            // In phone mode the typed number goes out with a null value; in code mode the text is
            // checked as the code.
            if (isOtpSent) presenter.validateOtp(true, text) else presenter.sendOtp(text, null)
        }
        onClick(R.id.cancel) {
            // Cancel reports a declined check with an empty code, then resets the input at once
            // rather than waiting for the presenter.
            presenter.validateOtp(false, "")
            showPhoneNumberInput()
        }
        presenter.loadSyncInfo()
    }

    override fun onDestroy() {
        presenter.detachView(this)
        presenter.onDestroy()
        super.onDestroy()
    }

    private fun onClick(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener { action() }

    override fun showLoading() {
        findViewById<View>(R.id.progress).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progress).visibility = View.GONE
    }

    override fun setAccountLinked(isLinked: Boolean) {
        findViewById<TextView>(R.id.state).text = if (isLinked) "Account linked" else "Account not linked"
        // Every state update also resets the input to phone-number mode.
        showPhoneNumberInput()
    }

    override fun showOtpInput(phone: String) {
        // Only showPhoneNumberInput, which setAccountLinked also calls, turns this back off.
        isOtpSent = true
        input.text.clear()
        input.hint = "Code sent to $phone"
    }

    override fun showPhoneNumberInput() {
        isOtpSent = false
        input.text.clear()
        input.hint = "Phone number"
    }

    /**
     * Shows the labels. Picking item N passes that pair's label as the phone and its value second:
     * (phone-1, +7 900 000-00-01) sends +7 900 000-00-01 and phone-1.
     */
    override fun showPhoneNumberChooser(phoneNumbers: List<Pair<String, String>>) {
        AlertDialog.Builder(this)
            .setItems(phoneNumbers.map { it.second }.toTypedArray()) { _, which ->
                presenter.sendOtp(phoneNumbers[which].second, phoneNumbers[which].first)
            }
            .show()
    }

    override fun openIntent(uri: String, fragmentOptions: List<Pair<String, String>>) {
        // When no installed activity handles the parsed intent: URI, the fragment options go to
        // the presenter instead.
        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
        else presenter.handleFragmentOptions(fragmentOptions)
    }

    override fun showMessage(type: MessageType, message: String) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}

/*
 * Declares what the Sferum presenter can ask of its screen. Moxy keeps AddToEndSingle commands,
 * the latest of each kind, to replay to a re-attached view, while OneExecution commands run once.
 */
package com.tornetra.client.feature.sferum.view

import com.tornetra.client.base.BaseView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface SferumView : BaseView {
    @AddToEndSingle
    fun showLoading()

    @AddToEndSingle
    fun hideLoading()

    @AddToEndSingle
    fun setAccountLinked(isLinked: Boolean)

    @AddToEndSingle
    fun showOtpInput(phone: String)

    @OneExecution
    fun showPhoneNumberInput()

    /** Each pair is a phone's value and its label. */
    @OneExecution
    fun showPhoneNumberChooser(phoneNumbers: List<Pair<String, String>>)

    @OneExecution
    fun openIntent(uri: String, fragmentOptions: List<Pair<String, String>>)
}

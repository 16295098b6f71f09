/*
 * Presenter for a screen that links an account through a one-time code: it loads sync info, lets
 * the user pick or enter a phone, sends a code, validates it, and can unlink. Each use case is
 * subscribed on the io scheduler and observed on main, shows loading while running and is added to
 * disposables(). syncInfo caches the last loaded info, so loadSyncInfo should run before
 * showPhoneNumbers. The KEY_SENT_OTP preference records that a code was sent, so a reload reopens
 * code input until validation succeeds or is abandoned.
 */
package com.tornetra.client.feature.sferum.presenter

import android.net.Uri
import com.tornetra.client.base.BasePresenter
import com.tornetra.client.feature.sferum.view.SferumView
import com.tornetra.domain.entity.VKSyncInfoEntity
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import message.MessageType
import moxy.InjectViewState
import navigation.OpenUri
import navigation.Router
import prefs.PrefManager
import resources.ResourceRepository
import ru.tornetra.sevastopol.R
import usecase.GetInfoUseCase
import usecase.VkSyncSendOtpUseCase
import usecase.VkSyncUnlinkUseCase
import usecase.VkSyncValidateOtpUseCase

@InjectViewState
class SferumPresenter(

  private val router: Router,
  private val getInfoUseCase: GetInfoUseCase,
  private val vkSyncSendOtpUseCase: VkSyncSendOtpUseCase,
  private val vkSyncUnlinkUseCase: VkSyncUnlinkUseCase,
  private val vkSyncValidateOtpUseCase: VkSyncValidateOtpUseCase,
  private val prefManager: PrefManager,
  private val resourceRepository: ResourceRepository
) : BasePresenter<SferumView>() {

  /**
   * Holds a default entity until loadSyncInfo succeeds; showPhoneNumbers reads its phones and
   * canProvideData, and validateOtp flips hasAccount.
   */
  private var syncInfo: VKSyncInfoEntity = VKSyncInfoEntity()

  fun openMaxMessenger() {
    val appLink = "max://max.ru"
    val intentPackage = "ru.oneme.app"
    val fallbackUrl = "https://apps.rustore.ru/app/ru.oneme.app"
    // Passes both an intent URI string and the same options as key/value pairs, whose fallback key
    // matches the one openFallbackLink searches for.
    viewState.openIntent(
      "$appLink#Intent;package=$intentPackage;S.browser_fallback_url=$fallbackUrl;S.market_referrer=;end",
      listOf(
        Pair("package", intentPackage),
        Pair("S.browser_fallback_url", fallbackUrl),
        Pair("S.market_referrer", "")
      )
    )
  }

  fun reloadSyncInfo() {
    loadSyncInfo()
  }

  private fun openFallbackLink(fragmentOptions: List<Pair<String, String>>) {
    // Takes the first fallback entry with a non-empty value; a missing key or empty value leaves
    // null and shows an error instead of navigating.
    val link = fragmentOptions
      .firstOrNull { (key, value) -> key == "S.browser_fallback_url" && value.isNotEmpty() }
      ?.second

    if (link == null) {
      viewState.showMessage(
        MessageType.ERROR,
        resourceRepository.getString(R.string.web_view_no_valid_application_for_link)
      )
    } else {
      router.navigateTo(
        OpenUri(
          Uri.parse(link),
          resourceRepository.getString(R.string.file_dialog_chooser_title)
        )
      )
    }
  }

  fun loadSyncInfo() {
    getInfoUseCase
      .execute(GetInfoUseCase.Params())
      .subscribeOn(schedulers().io())
      .observeOn(schedulers().main())
      .doOnSubscribe { viewState.showLoading() }
      .doFinally { viewState.hideLoading() }
      .subscribeBy({ errorHandler().handle(it) }, {
        syncInfo = it.data
        viewState.setAccountLinked(syncInfo.hasAccount)
        // A non-empty stored value means a code was sent earlier and not yet cleared, so code
        // input reopens showing that stored text.
        val sentOtp = prefManager.getString(KEY_SENT_OTP)
        if (sentOtp.isNotEmpty()) {
          viewState.showOtpInput(sentOtp)
        }
      })
      .addTo(disposables())
  }

  fun handleFragmentOptions(fragmentOptions: List<Pair<String, String>>) {
    openFallbackLink(fragmentOptions)
  }

  fun validateOtp(isSent: Boolean, code: String) {
    // When no code was sent, only the stored marker is cleared and no request is made.
    if (!isSent) {
      prefManager.putString(KEY_SENT_OTP, "")
      return
    }
    vkSyncValidateOtpUseCase
      .execute(VkSyncValidateOtpUseCase.Params(code))
      .subscribeOn(schedulers().io())
      .observeOn(schedulers().main())
      .doOnSubscribe { viewState.showLoading() }
      .doFinally { viewState.hideLoading() }
      .subscribeBy({ errorHandler().handle(it) }, {
        // A response error is reported, but data is still checked afterwards.
        it.error?.let { errorHandler().handle(it) }
        if (it.data) {
          prefManager.putString(KEY_SENT_OTP, "")
          // copy keeps phones and the other fields and changes only hasAccount.
          syncInfo = syncInfo.copy(hasAccount = true)
          viewState.setAccountLinked(syncInfo.hasAccount)
        } else
          viewState.showMessage(
            MessageType.ERROR,
            resourceRepository.getString(R.string.sferum_attach_error)
          )
      })
      .addTo(disposables())
  }

  fun unlink() {
    vkSyncUnlinkUseCase
      .execute(VkSyncUnlinkUseCase.Params())
      .subscribeOn(schedulers().io())
      .observeOn(schedulers().main())
      .doOnSubscribe { viewState.showLoading() }
      .doFinally { viewState.hideLoading() }
      .subscribeBy({ errorHandler().handle(it) }, {
        if (it.data) {
          viewState.setAccountLinked(false)
        }
      })
      .addTo(disposables())
  }

  fun showPhoneNumbers() {

    // With one phone and no manual entry the code goes straight to it; with no phones but manual
    // entry allowed the "-" marker opens manual input. Example: two phones and canProvideData true
    // give a chooser of three entries, the last one "-".
    if (syncInfo.phones.size == 1 && !syncInfo.canProvideData) {
      val phone = syncInfo.phones.first()
      sendOtp(phone.label, phone.value)
    } else if (syncInfo.phones.isEmpty() && syncInfo.canProvideData) {
      sendOtp("", "-")
    } else {
      val phoneNumbers = mutableListOf<Pair<String, String>>()

      // Each entry is ordered value first, then label.
      phoneNumbers.addAll(syncInfo.phones.map { it.value to it.label })

      if (syncInfo.canProvideData)
        phoneNumbers.add("-" to resourceRepository.getString(R.string.sferum_enter_phone_number))

      viewState.showPhoneNumberChooser(phoneNumbers)
    }

  }

  fun sendOtp(label: String?, value: String?) {
    // "-" is the marker for typing a number by hand rather than a stored phone.
    if (value == "-") {
      viewState.showPhoneNumberInput()
    } else {
      // The first parameter is the label only when value is null; sendOtp("x", null) sends ("x",
      // null), while any non-null value sends ("", value).
      val params = VkSyncSendOtpUseCase.Params(
        if (value == null && label != null) label
        else "",
        value
      )
      vkSyncSendOtpUseCase
        .execute(params)
        .subscribeOn(schedulers().io())
        .observeOn(schedulers().main())
        .doOnSubscribe { viewState.showLoading() }
        .doFinally { viewState.hideLoading() }
        .subscribeBy(
          { errorHandler().handle(it) },
          {
            if (it.error != null)
              errorHandler().handle(it.error)
            else {
              // Stores label, else value, else "-"; loadSyncInfo later shows this stored text,
              // while the input shown now gets label or "-".
              prefManager.putString(KEY_SENT_OTP, label ?: value ?: "-")
              viewState.showOtpInput(label ?: "-")
            }
          }
        )
        .addTo(disposables())
    }
  }

  companion object {
    /**
     * Preference key for the sent-code marker; an empty string means no pending code.
     */
    const val KEY_SENT_OTP = "com.tornetra.client.feature.sferum.presenter.otp_sent_status"
  }

}

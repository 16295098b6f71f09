/*
 * Gives Moxy presenters a common base: a CompositeDisposable that onDestroy clears, and an
 * ErrorHandler whose messages reach the view state as ERROR messages. AppSchedulers pairs RxJava's
 * io pool with a scheduler that posts each task to the main looper through a Handler.
 */
package com.tornetra.client.base

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import message.MessageType
import moxy.MvpPresenter
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface BaseView : MvpView {
    @OneExecution
    fun showMessage(type: MessageType, message: String)
}

object AppSchedulers {
    fun io(): Scheduler = Schedulers.io()

    fun main(): Scheduler = Schedulers.from { Handler(Looper.getMainLooper()).post(it) }
}

/**
 * Shows an error to the user as an ERROR message.
 */
class ErrorHandler(private val show: (String) -> Unit) {
    /**
     * A throwable with a null message falls back to its toString, so show always gets text.
     */
    fun handle(error: Throwable) = show(error.message ?: error.toString())

    fun handle(error: String) = show(error)
}

abstract class BasePresenter<V : BaseView> : MvpPresenter<V>() {

    private val disposables = CompositeDisposable()
    private val errorHandler = ErrorHandler { viewState.showMessage(MessageType.ERROR, it) }

    fun schedulers() = AppSchedulers

    fun errorHandler() = errorHandler

    fun disposables() = disposables

    override fun onDestroy() = disposables.clear()
}

// Stand-in for an obfuscated build of RxJava, which can't be had: each call hands the work on to
// io.reactivex.rxjava3 (z subscribeOn, t observeOn, g doOnSubscribe, e doFinally, g subscribe, a add).
package ch

import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.core.Single as RxSingle

class Single<T : Any>(val rx: RxSingle<T>) {
    fun z(scheduler: Scheduler) = Single(rx.subscribeOn(scheduler))

    fun t(scheduler: Scheduler) = Single(rx.observeOn(scheduler))

    fun g(onSubscribe: Consumer<Disposable>) = Single(rx.doOnSubscribe(onSubscribe))

    fun e(onFinally: Action) = Single(rx.doFinally(onFinally))
}

fun <T : Any> Single<T>.g(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Disposable =
    rx.subscribe(onSuccess, onError)

fun Disposable.a(disposables: CompositeDisposable) = disposables.add(this)

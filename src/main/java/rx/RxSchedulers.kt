/*
 * Moves Rx work onto the io scheduler and delivers results on Android's main thread, for Single,
 * Maybe, Observable and Completable. The typed names do the work, and the applySchedulers
 * overloads only forward to them, so one name fits all four types.
 */
package rx

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Work runs on the io pool; results reach the caller on the main thread, where views live. */
fun <T> Single<T>.applySingleSchedulers(): Single<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Maybe<T>.applyMaybeSchedulers(): Maybe<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Observable<T>.applyObservableSchedulers(): Observable<T> =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

/**
 * Kotlin picks the overload by receiver type, so applySchedulers on an Observable lands here.
 */
fun <T> Observable<T>.applySchedulers(): Observable<T> = applyObservableSchedulers()

fun Completable.applyCompletableSchedulers(): Completable =
    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

fun <T> Single<T>.applySchedulers(): Single<T> = applySingleSchedulers()

fun <T> Maybe<T>.applySchedulers(): Maybe<T> = applyMaybeSchedulers()

fun Completable.applySchedulers(): Completable = applyCompletableSchedulers()

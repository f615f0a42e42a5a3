/*
 * Fetches news for one feed on an IO thread and passes non-empty results to ItemView on the main
 * thread. It keeps the Disposable so that cancel can stop the request.
 */
package org.quanoren.az.presenter

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.quanoren.az.api.RequestMaker
import org.quanoren.az.view.ItemView

class ItemPresenter(context:Context, view:ItemView) {
    private val iView=view
    private var subscription: Disposable?=null

    @SuppressLint("CheckResult")
    fun makeRequestNews(newsItem:String){
        val request = RequestMaker.createRequest()
        subscription=request.getNews(newsItem)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({list -> if(list.size>0){
                    iView.newsItem(list)
                }
                },
                        {
                            error->iView.errorGettingNews(error)

                        })
    }

    fun cancel(){
        // Disposes only the request from the latest makeRequestNews call. Before any request has
        // been made, subscription is null and this does nothing.
        subscription?.dispose()
    }
}

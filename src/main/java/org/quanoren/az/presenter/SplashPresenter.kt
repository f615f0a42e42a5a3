/*
 * Requests push-notification news for the channel name kept in preferences and reports the result
 * to the splash view. The request runs on the IO scheduler and its result arrives on the main
 * thread. Only the first item of a non-empty list is shown, while an empty list or an error calls
 * errorPush.
 */
package org.quanoren.az.presenter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.quanoren.az.api.PushNews
import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.model.NewsModel
import org.quanoren.az.view.SplashView

class SplashPresenter(context: Context, view: SplashView) {
    private var cContext = context
    private var cView = view
    private var data: SharedPreferencesData = SharedPreferencesData(cContext)

    private fun successGetPush(item: ArrayList<NewsModel>) {
        if (item.size > 0) {
            cView.showPushNotify(item[0])
        } else {
            cView.errorPush()
        }
    }

    @SuppressLint("CheckResult")
    fun getItemNews() {
        val getNewsData = PushNews.createRequest()
        Log.e("---",data.getPushChannelName())
        val observe = getNewsData.getPush(data.getPushChannelName())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

         observe.subscribe ({successGetPush(it)},{cView.errorPush()})
    }
}

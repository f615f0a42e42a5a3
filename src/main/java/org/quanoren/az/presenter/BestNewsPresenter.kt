/*
 * Picks a channel, fetches its items off the main thread and caches them in StaticData.pagerItem
 * under that channel key. It then splits the items into three blocks for BestNewsView. getBestItem
 * sets currentChannel before the request starts, and bestNewsLoaded reads it when the result
 * arrives.
 */
package org.quanoren.az.presenter

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Random
import org.quanoren.az.R
import org.quanoren.az.api.RequestMaker
import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.data.StaticData
import org.quanoren.az.model.NewsModel
import org.quanoren.az.view.BestNewsView

class BestNewsPresenter(context:Context, view: BestNewsView){

    internal var context = context
    internal var view = view
    private val channels = SharedPreferencesData(context).retrieveNewsList()
    private val random = Random()
    private var currentChannel=""

    // First item is the main news, items 1..4 the second block, the rest the third block
    private fun bestNewsLoaded(list: ArrayList<NewsModel>){
        val secondList = ArrayList<NewsModel>()
        // The list is cached before the size check, so an empty result is stored too.
        StaticData.pagerItem[currentChannel]=list
        if (list.size > 0) {
            view.newsItemMain(list[0],currentChannel)
            // minOf keeps this loop inside short feeds. With 3 items it takes indices 1 and 2, and
            // the third-block loop below then runs zero times.
            for (t in 1 until minOf(5, list.size)) {
                secondList.add(list[t])
            }
            view.secondNews(secondList)
            val thirdList = ArrayList<NewsModel>()
            for (t in 5 until list.size) {
                thirdList.add(list[t])
            }

            view.thirdNews(thirdList)

        }else{
            view.emptyList()
        }
    }

    @SuppressLint("CheckResult")
    fun getBestItem() {
        if(SharedPreferencesData(context).getBestRSS()!=""){
            currentChannel=SharedPreferencesData(context).getBestRSS()
        }else{
            // Used only when no custom RSS is saved. channels must be non-empty, since
            // Random.nextInt throws for a bound of zero.
            currentChannel=channels[random.nextInt(channels.size)]

        }
        val request = RequestMaker.createRequest()
        request.getNews(currentChannel)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({list -> bestNewsLoaded(list)
            },
                { error->

                    view.errorGettingNews(context.getString(R.string.error))

                })
    }
}

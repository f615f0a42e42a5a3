/*
 * Backs a settings screen. prepare reads the stored language, text size, push channel, widget
 * channel and custom RSS choice from SharedPreferencesData and hands them to AboutView in one
 * call. Each setter writes its choice back as an index string plus a name. checkRSSChannel fetches
 * news for a user-entered channel on an IO thread. On the main thread it saves the channel as the
 * best RSS source only if the feed returned at least one item. getStreamListById loads a stream
 * list the same way and passes the list or the error straight to the view.
 */
package org.quanoren.az.presenter

import android.annotation.SuppressLint
import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import org.quanoren.az.R
import org.quanoren.az.api.RequestMakerPost
import org.quanoren.az.api.RequestStreamsList
import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.model.NewsModel
import org.quanoren.az.view.AboutView

class AboutPresenter(context: Context, view: AboutView) {

    private val aContext:Context=context
    private val aView: AboutView =view
    private val data = SharedPreferencesData(context)
    private var inputRSS=""

    /**
     * Runs on the main thread after a successful fetch. An empty list is treated as an invalid
     * channel, and nothing is saved.
     */
    private fun rssChannelChecked(list: ArrayList<NewsModel>){
        if (list.size > 0) {
            aView.successRSSChannel()
            data.setBestRSS(inputRSS)
        }else{
            aView.errorGettingNews(aContext.getString(R.string.invalid_rss_chanel))
        }
    }

    @SuppressLint("CheckResult")
    fun checkRSSChannel(name:String){
        val request = RequestMakerPost.createRequest()
        // Stored before the request so rssChannelChecked can save it on success; a second call
        // before the first finishes overwrites it, so the name saved is the last one checked.
        inputRSS=name
        request.getNews(name)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({list -> rssChannelChecked(list)},
                {error->
                    aView.errorGettingNews(aContext.getString(R.string.error))
                })
    }

    @SuppressLint("CheckResult")
    fun getStreamListById(){
        val request = RequestStreamsList.createRequest()
        // The stream identifier is fixed here, not taken from an argument.
        request.getStreams("aznews")
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({list -> aView.getAllStreams(list)},
                {error->
                    aView.errorInStreams(error)
                })
    }

    fun prepare(){
        // The setters below save indexes as index.toString(), and each one is turned back into an
        // Int here with toInt.
        aView.allSettings(data.getLangIndex().toInt(),
                data.getTextSizeIndex().toInt(),
                data.getPushChannelIndex().toInt(),
                data.getWidgetChannelIndex().toInt(),
                data.getBestRSS())
    }

    fun setLang(index:Int,name:String){
        data.saveLang(index.toString(),name)
        val resources= aContext.resources
        val configuration = resources.configuration
        // getLocale is read after saveLang, so the newly chosen language is applied to these
        // resources at once.
        configuration.locale= Locale(data.getLocale())
        resources.updateConfiguration(configuration,resources.displayMetrics)
    }

    fun setTextSize(index:Int,name:String){
        data.saveTextSize(index.toString(),name)
    }

    fun setPushChannel(index:Int,name:String){
        data.savePushChannel(index.toString(),name)
    }

    fun setWidgetChannel(index:Int,name:String){
        data.saveWidgetChannel(index.toString(),name)
    }
}

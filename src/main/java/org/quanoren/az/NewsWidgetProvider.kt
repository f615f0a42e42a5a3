/*
 * Builds a home-screen widget that shows the current date and four news items in up to four
 * blocks, or a no-news block. onUpdate stores the context, the widget manager and the ids of every
 * placed instance in fields. It then builds a RemoteViews from widget_layout with the date, pushes
 * it and asks NewsWidgetPresenter for data. The presenter answers through displayWidgetNews or
 * errorWidgetNews, which edit that same RemoteViews and push it again, so they rely on onUpdate
 * having filled the fields first.
 */
package org.quanoren.az

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

import org.quanoren.az.model.NewsModel
import org.quanoren.az.presenter.NewsWidgetPresenter
import org.quanoren.az.view.NewsWidgetView

class NewsWidgetProvider : AppWidgetProvider(), NewsWidgetView {

    /**
     * Shared by both presenter callbacks: each edits this one RemoteViews and pushes it, so edits
     * made earlier in the same update stay visible.
     */
    private var vws: RemoteViews? = null
    private var currentAppWId: IntArray? = null
    private var currentAppWM: AppWidgetManager? = null
    private var currentContext: Context ?= null
    private var presenter: NewsWidgetPresenter?=null
    /**
     * Read once, when this provider object is created, so the shown date is the creation day of
     * the instance and not the day of each update.
     */
    private val date= Calendar.getInstance().time
    /**
     * Pattern gives a two-digit day, two-digit month and four-digit year, separated by dots.
     */
    private val formatter = SimpleDateFormat("dd.MM.yyyy")
    private val today = formatter.format(date)




    fun displayNewsBlock() {
        // INVISIBLE keeps the no-news block's space here, unlike the GONE used in noNews.
        vws?.setViewVisibility(R.id.noNewsBlock, View.INVISIBLE)
        vws?.setViewVisibility(R.id.news_block_1, View.VISIBLE)
        vws?.setViewVisibility(R.id.news_block_2, View.VISIBLE)
        vws?.setViewVisibility(R.id.news_block_3, View.VISIBLE)
        vws?.setViewVisibility(R.id.news_block_4, View.VISIBLE)

    }

    /**
     * Needs at least four items: indexes 0 to 3 are read directly, and a shorter list throws
     * IndexOutOfBoundsException. Titles and descriptions are parsed as HTML. A description view is
     * shown only when its text is non-empty; otherwise it keeps the visibility set in the layout.
     */
    override fun displayWidgetNews(list: ArrayList<NewsModel>) {
        displayNewsBlock()
        vws?.setCharSequence(R.id.news_title_1,"setText", Html.fromHtml(list[0].title))
        if (!list[0].description.isNullOrEmpty()){
            vws?.setViewVisibility(R.id.news_desc_1,View.VISIBLE)
            vws?.setCharSequence(R.id.news_desc_1, "setText", Html.fromHtml(list[0].description))
        }

        vws?.setCharSequence(R.id.news_title_2,"setText", Html.fromHtml(list[1].title))
        if (!list[1].description.isNullOrEmpty()){
            vws?.setViewVisibility(R.id.news_desc_2,View.VISIBLE)
            vws?.setCharSequence(R.id.news_desc_2, "setText", Html.fromHtml(list[1].description))
        }

        vws?.setCharSequence(R.id.news_title_3,"setText", Html.fromHtml(list[2].title))
        if (!list[2].description.isNullOrEmpty()){
            vws?.setViewVisibility(R.id.news_desc_3,View.VISIBLE)
            vws?.setCharSequence(R.id.news_desc_3, "setText", Html.fromHtml(list[2].description))
        }

        vws?.setCharSequence(R.id.news_title_4,"setText", Html.fromHtml(list[3].title))
        if (!list[3].description.isNullOrEmpty()){
            vws?.setViewVisibility(R.id.news_desc_4,View.VISIBLE)
            vws?.setCharSequence(R.id.news_desc_4, "setText", Html.fromHtml(list[3].description))
        }

        // Tapping the widget root opens TabbedActivity, using request code 0 and no flags.
        val pendingIntent = PendingIntent.getActivity(currentContext,0, Intent(currentContext, TabbedActivity::class.java),0)
        vws?.setOnClickPendingIntent(R.id.news_widget_main, pendingIntent)
        // Pushes the filled views to every instance id collected in onUpdate.
        currentAppWM?.updateAppWidget(currentAppWId, vws)
    }

    /**
     * Swaps the news blocks for the no-news block and pushes the change, so the date view set in
     * onUpdate stays.
     */
    override fun errorWidgetNews() {
        noNews()
        Log.e("error", " no ews")
        currentAppWM?.updateAppWidget(currentAppWId,vws)

    }

    /**
     * GONE collapses the four news blocks, so the visible no-news block takes their space.
     */
    fun noNews(){
        vws?.setViewVisibility(R.id.noNewsBlock, View.VISIBLE)
        vws?.setViewVisibility(R.id.news_block_1, View.GONE)
        vws?.setViewVisibility(R.id.news_block_2, View.GONE)
        vws?.setViewVisibility(R.id.news_block_3, View.GONE)
        vws?.setViewVisibility(R.id.news_block_4, View.GONE)
    }

    override fun onUpdate(context: Context?, appWidgetManager: AppWidgetManager?, appWidgetIds: IntArray?) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        currentContext = context
        currentAppWM = AppWidgetManager.getInstance(context)

        // Get all ids
        val componentName = currentContext?.packageName?.let { ComponentName(it, NewsWidgetProvider::class.java.name) }
        // Looks up the ids of every placed instance of this provider, not only the appWidgetIds
        // passed in. componentName is null when the context is null.
        // Every placed instance is updated with the same views.
        currentAppWId = currentAppWM?.getAppWidgetIds(componentName)
        // A fresh RemoteViews on each update drops all edits made by earlier callbacks.
        vws = RemoteViews(currentContext?.packageName, R.layout.widget_layout)
        vws?.setCharSequence(R.id.date,"setText",today)
        // This first push shows the date before the presenter answers.
        currentAppWM?.updateAppWidget(currentAppWId,vws)
        // context!! throws NullPointerException if the system passes a null context.
        presenter = NewsWidgetPresenter(context!!,this)
        presenter!!.getWidgetData()

    }






}

/*
 * Startup screen that asks SplashPresenter for one news item. On success, showPushNotify posts a
 * notification with the item's title and then leaves the screen. On error, errorPush leaves at
 * once. Leaving opens TabbedActivity or TipsActivity, based on the stored tips flag. onCreate sets
 * nm before creating the presenter, because makePush falls back to nm below Android O.
 */
package org.quanoren.az

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.support.v4.app.NotificationCompat
import android.support.v7.app.AppCompatActivity
import android.text.Html

import org.quanoren.az.data.SharedPreferencesData
import org.quanoren.az.model.NewsModel
import org.quanoren.az.presenter.SplashPresenter
import org.quanoren.az.view.SplashView

class SplashActivity :  AppCompatActivity() ,SplashView{

    private var presenter: SplashPresenter ?=null
    private val CHANNEL = "CHANEL_ID_NEWS_AZ"
    private val ringtone: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    private var nm: NotificationManager? = null
    /**
     * finish() only marks this activity to close, so the startActivity call after it still runs. A
     * stored tips status of "1" goes to the tabs; any other value goes to the tips screen.
     */
    private fun defMaker(){
        finish()
        if (SharedPreferencesData(this).getTipsStatus()=="1") {
            startActivity(Intent(this, TabbedActivity::class.java))
        } else{
            startActivity(Intent(this, TipsActivity::class.java))
        }
    }



    override fun errorPush() {
        defMaker()
    }

    /**
     * The notification uses fixed id 100, so each new push replaces the previous one.
     */
    fun makePush(title:String, text: String){
        val pendingIntent = PendingIntent.getActivity(this,0, Intent(this,
            TabbedActivity::class.java),0)
        val builder = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(R.drawable.logo_)
            .setContentTitle(Html.fromHtml(title))
            .setContentText(Html.fromHtml(text))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setSound(ringtone)

        val notification: NotificationManager
        // From Android O, a notification needs its channel to exist. Creating a channel that
        // already exists with the same id does not make a second one.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            notification = getSystemService(NotificationManager::class.java)
            val channel = NotificationChannel(CHANNEL, "name", NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "NEWS-Az"
            notification.createNotificationChannel(channel)


        } else{
            // Below O, the push is dropped without a message if onCreate has not yet set nm.
            notification = nm ?: return
        }
        notification.notify(100,builder.build())
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        nm = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        presenter = SplashPresenter(this,this)
        presenter!!.getItemNews()

    }


    override fun showPushNotify(item: NewsModel) {
        // The title is the fixed app name, and the news title becomes the body text.
        makePush("NewsAz",item.title)
        defMaker()

    }
}

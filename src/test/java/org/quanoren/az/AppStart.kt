/*
 * Drives one real start-up path from end to end. It launches the Python stub server and waits
 * until its port accepts connections. It then builds splash, the tips screen if splash asked for
 * it, and the tabbed screen in Robolectric. Each activity is built from the Intent the previous
 * one started, so the chain follows what the app itself requested. Along the way it prints posted
 * notifications, the tab titles and the first tab's news titles.
 */
package org.quanoren.az

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.TextView
import com.squareup.picasso.PicassoProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.Socket

/**
 * Starts the app in Robolectric as the Android host does, against stubs/news_server.py, and prints
 * what it shows. Not part of the test suite: run it with `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        val server = ProcessBuilder("python3", "stubs/news_server.py").inheritIO().start()
        try {
            // A refused connection makes runCatching give null, so await keeps polling until the
            // server listens.
            await { runCatching { Socket("localhost", 8080).close() }.getOrNull() }
            // Registers the provider that Picasso.get() relies on for its context under
            // Robolectric.
            Robolectric.setupContentProvider(PicassoProvider::class.java)
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            var next = await { shadowOf(splash).nextStartedActivity }
            // Tips are only shown when splash started them. Otherwise next already points at the
            // tabbed screen.
            if (next.component?.className == TipsActivity::class.java.name) {
                val tips = Robolectric.buildActivity(TipsActivity::class.java, next).setup().get()
                tips.findViewById<Button>(R.id.tips_next).performClick()
                next = shadowOf(tips).nextStartedActivity
            }
            // Notifications posted during start-up are read here, before the tabbed screen exists.
            val notifications = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            shadowOf(notifications).allNotifications.forEach {
                println("Notification: ${it.extras.getCharSequence("android.title")}: ${it.extras.getCharSequence("android.text")}")
            }
            val tabbed = Robolectric.buildActivity(TabbedActivity::class.java, next).setup().get()
            val tabs = tabbed.findViewById<TabLayout>(R.id.tabs)
            println("Tabs: " + (0 until tabs.tabCount).joinToString(" | ") { tabs.getTabAt(it)?.text.toString() })
            // The list fills only after the news answer is delivered on the main looper.
            val list = await { tabbed.findViewById<RecyclerView>(R.id.rclc_news_list)?.takeIf { it.childCount > 0 } }
            println("${tabs.getTabAt(0)?.text}:")
            for (i in 0 until list.childCount) {
                println("  " + list.getChildAt(i).findViewById<TextView>(R.id.txt_item_news).text)
            }
        } finally {
            // Stops the stub server even when a step throws.
            server.destroy()
        }
    }
}

/*
 * Covers the launch path. SplashActivity sends a push request for the push channel, posts a
 * notification from its first item, and then opens TipsActivity or TabbedActivity depending on
 * whether tips were marked seen. TipsActivity's next button records that flag and opens the tabs.
 */
package org.quanoren.az

import android.app.Notification
import android.app.NotificationManager
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.quanoren.az.data.SharedPreferencesData
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    /**
     * Each call launches a new splash and returns the class name of the activity it starts.
     */
    private fun splashOpens() = await { shadowOf(start(SplashActivity::class.java)).nextStartedActivity }.component?.className

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    @Test
    fun splashPushesThePushChannelsFirstItemThenOpensTips() {
        assertEquals(TipsActivity::class.java.name, splashOpens())
        // With no push channel saved, the request names MINVAL.AZ, and the notification text is
        // that channel's first item.
        assertEquals("/push?name=MINVAL.AZ", server.takeRequest().path)
        val push = notifications().single()
        assertEquals("NewsAz", push.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("MINVAL.AZ 1", push.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    @Test
    fun emptyOrFailedPushPostsNothingAndSeenTipsGoToTabs() {
        // Tips already seen, so both launches below must go straight to the tabs.
        SharedPreferencesData(app).setTipsStatus()
        items = 0
        assertEquals(TabbedActivity::class.java.name, splashOpens())
        // The first launch gets an empty channel, the second a failed push request; neither may
        // post a notification.
        failing.add("push")
        assertEquals(TabbedActivity::class.java.name, splashOpens())
        assertTrue(notifications().isEmpty())
    }

    @Test
    fun tipsAreMarkedSeenAndOpenTheTabs() {
        val tips = start(TipsActivity::class.java)
        tips.findViewById<Button>(R.id.tips_next).performClick()
        // The seen flag is stored as the string "1".
        assertEquals("1", SharedPreferencesData(app).getTipsStatus())
        assertEquals(TabbedActivity::class.java.name, shadowOf(tips).nextStartedActivity.component?.className)
    }
}

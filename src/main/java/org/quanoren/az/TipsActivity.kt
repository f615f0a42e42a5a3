package org.quanoren.az

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button

import org.quanoren.az.data.SharedPreferencesData

/**
 * Shown by SplashActivity until the tips have been seen once.
 */
class TipsActivity : AppCompatActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tips)
        findViewById<Button>(R.id.tips_next).setOnClickListener(this)
    }

    /**
     * Marks the tips as seen, so the next start goes straight to the tabs.
     */
    override fun onClick(p0: View?) {
        SharedPreferencesData(this).setTipsStatus()
        startActivity(Intent(this, TabbedActivity::class.java))
        finish()
    }
}

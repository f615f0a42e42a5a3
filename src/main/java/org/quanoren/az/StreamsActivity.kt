package org.quanoren.az

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import org.quanoren.az.ui.StreamsFragment

/**
 * The channel catalogue: StreamsFragment in category_container, which a chosen category replaces
 * with its channel list.
 */
class StreamsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_streams)
        // The result carries data, so TabbedActivity rebuilds its tabs with the channels chosen here.
        setResult(RESULT_OK, Intent())
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.category_container, StreamsFragment()).commit()
        }
    }
}

/*
 * Base class for the app tests. Before each test it starts a MockWebServer whose dispatcher builds
 * every answer from items, bodies and failing. It also points Constants.serverUrl at that server
 * and empties the shared pager list. The dispatcher reads those fields on each request, so a test
 * can change them before starting activities or between two calls. The top-level await pumps the
 * main looper, which is where the app's network answers are delivered.
 */
package org.quanoren.az

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.squareup.picasso.PicassoProvider
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.quanoren.az.api.Constants
import org.quanoren.az.data.StaticData
import org.quanoren.az.model.NewsList
import org.quanoren.az.model.NewsModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Runs the app against a local news server. Each channel asked for has [items] news, titled
 * "<channel> 1", "<channel> 2" and so on; [bodies] fixes the answer to a path, or to a path and its
 * query, and [failing] paths answer 500.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = MockWebServer()
    /**
     * News count per generated channel. Setting it to 0 makes every news, push and widget answer
     * an empty list.
     */
    var items = 7
    val bodies = HashMap<String, String>()
    val failing = HashSet<String>()
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Slashes are trimmed, so "/news" and "news/" both match "news".
                val path = request.requestUrl!!.encodedPath().trim('/')
                // GET requests carry the name in the query. The form POST carries it in the body
                // and is decoded after "name=". A request with neither gets an empty name.
                val name = request.requestUrl!!.queryParameter("name")
                    ?: URLDecoder.decode(request.body.readUtf8().substringAfter("name="), "UTF-8")
                // Checked first, so a failing path returns 500 even if bodies holds an answer for
                // it.
                if (path in failing) return MockResponse().setResponseCode(500)
                // Lookup order is the path with its query (for example
                // streams_icons?category=aznews), then the bare path, then generated news for
                // news, push and widget. Anything else gets an empty JSON array.
                return MockResponse().setBody(bodies[request.path!!.trim('/')] ?: bodies[path] ?: if (path in listOf("news", "push", "widget")) news(name) else "[]")
            }
        })
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        server.start()
        // Constants.retrofit reads serverUrl on every createRequest, so all later requests go to
        // this server.
        Constants.serverUrl = server.url("/").toString()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        // StaticData.pagerItem is static and would otherwise keep pages from an earlier test.
        StaticData.pagerItem.clear()
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    /**
     * With items = 3 and the name X, this gives titles "X 1" to "X 3", each with the body
     * "<p>About X n</p>" and X as its channel.
     */
    fun news(name: String) = Gson().toJson((1..items).map {
        NewsModel("$name $it", "http://example.org/$it", "2026-12-%02d".format(it), "", "<p>About $name $it</p>", name)
    })

    /**
     * Channel entries with empty logo paths.
     */
    fun channels(vararg names: String) = Gson().toJson(names.map { NewsList(it, "") })

    /**
     * setup runs create, start and resume before the activity is returned.
     */
    fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent ?: Intent(app, type)).setup().get()
}

/** Runs the main looper until [get] gives something, as the app's answers reach it there. */
fun <T> await(get: () -> T?): T {
    // Gives up after 20 seconds with an AssertionError.
    val deadline = System.currentTimeMillis() + 20000
    while (System.currentTimeMillis() < deadline) {
        // Runs the tasks queued on the main looper, where answers posted from the network threads
        // arrive.
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("nothing arrived in time")
}

package com.brimeria.qualificar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ProgressBar
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap

/**
 * The school-network API for a test: a MockWebServer on 127.0.0.1 at the api_base_url setting's
 * port, answering each endpoint with the JSON set for it (404 for the rest) and keeping the form
 * fields of the last request to each.
 */
class TestApi {
    private val server = MockWebServer()
    private val answers = ConcurrentHashMap<String, MockResponse>()
    private val forms = ConcurrentHashMap<String, Map<String, String>>()

    init {
        server.setDispatcher(object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val endpoint = request.path.trimStart('/')
                forms[endpoint] = request.body.readUtf8().split('&').filter { it.isNotEmpty() }.associate {
                    val (name, value) = it.split('=').map { part -> URLDecoder.decode(part, "UTF-8") }
                    name to value
                }
                return answers[endpoint] ?: MockResponse().setResponseCode(404)
            }
        })
        val port = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.api_base_url)).port
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun answer(endpoint: String, json: String) {
        answers[endpoint] = MockResponse().setBody(json)
    }

    fun fail(endpoint: String) {
        answers[endpoint] = MockResponse().setResponseCode(500)
    }

    fun form(endpoint: String): Map<String, String> = forms.getValue(endpoint)

    fun shutdown() = server.shutdown()
}

/** A test with the API at hand. */
@RunWith(RobolectricTestRunner::class)
abstract class ApiTest {
    lateinit var api: TestApi

    @Before
    fun startApi() {
        api = TestApi()
    }

    @After
    fun stopApi() = api.shutdown()
}

/** A wrapper of the API's JSON: {key: {Resposta, Dados: [items]}}. */
fun dados(key: String, vararg items: String) =
    """{"$key":{"Resposta":{"Resposta":1,"Descricao":"OK"},"Dados":[${items.joinToString(",")}]}}"""

/** Runs the main looper until the condition holds, as the app's network callbacks arrive there. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

/** Waits until the screen has hidden its progress bar, which each screen does when its data came. */
fun waitLoaded(activity: Activity) =
    waitFor { activity.findViewById<ProgressBar>(R.id.progress_bar_default).visibility == View.GONE }

fun <T : Activity> start(activity: Class<T>, intent: Intent = Intent()): T =
    Robolectric.buildActivity(activity, intent.setClass(RuntimeEnvironment.getApplication(), activity)).setup().get()

/** The rows that a screen's RecyclerView shows. */
fun rows(activity: Activity, recyclerId: Int): List<View> {
    shadowOf(Looper.getMainLooper()).idle()
    val recycler = activity.findViewById<RecyclerView>(recyclerId)
    recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
    recycler.layout(0, 0, 480, 5000)
    return (0 until recycler.childCount).map { recycler.getChildAt(it) }
}

fun nextStarted(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

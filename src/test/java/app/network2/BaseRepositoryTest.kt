/*
 * Runs executeCall of a bare BaseRepository subclass against a local HTTP server whose status and
 * body each test sets before calling. The repository's error texts come from a Robolectric local
 * database seeded in setUp with one server code and two local codes, so tests can check which
 * texts are chosen. Each call blocks on the suspend function. The last test stops the server
 * mid-test to cause a connection failure.
 */
package app.network2

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.analytics.ApiError
import app.analytics.AppPreferences
import app.analytics.ErrorMessageHelper
import app.analytics.ForgotPasswordResult
import app.database.LocalDatabase
import com.belbezo.guest.android.data.model.local_db.ErrorCode
import com.sun.net.httpserver.HttpServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import java.net.InetSocketAddress

/** executeCall's mapping of server answers and failures to results, with error texts from the local DB. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseRepositoryTest {

    interface Probe {
        @GET("probe")
        suspend fun probe(): Response<Map<String, Any>>
    }

    /**
     * Read by the server handler on every request, so a test sets these before call().
     */
    private var status = 200
    private var body = "{}"
    private lateinit var server: HttpServer
    private lateinit var probe: Probe
    private lateinit var repository: BaseRepository

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port, which the Retrofit base URL reads back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/probe") { exchange ->
            val bytes = body.toByteArray()
            // The content length sent is the UTF-8 byte count of body.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        server.start()
        probe = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(Probe::class.java)
        val context = RuntimeEnvironment.getApplication()
        val db = LocalDatabase.getInstance(context)
        db.insertErrorCode(ErrorCode("E100", "Stored detail", "stored title"))
        db.insertErrorCode(ErrorCode("local02", "No connection detail", "no connection"))
        db.insertErrorCode(ErrorCode("local03", "Unavailable detail", "unavailable"))
        // An anonymous subclass is enough, since only the inherited executeCall is under test.
        repository = object : BaseRepository(ErrorMessageHelper(db), AppPreferences(context)) {}
    }

    @After
    fun tearDown() = server.stop(0)

    private fun call(): ForgotPasswordResult = runBlocking { repository.executeCall { probe.probe() } }

    @Test
    fun successCarriesTheBodyAndIsAHeaderError() {
        // A 200 with this body is expected to be both a HeaderError and a ResourceSuccess carrying
        // the parsed map.
        body = """{"isUpdate":false}"""
        val result = call()
        assertTrue(result is ApiError.HeaderError)
        assertEquals(mapOf("isUpdate" to false), (result as ForgotPasswordResult.ResourceSuccess).data)
    }

    @Test
    fun knownErrorCodeTakesTheStoredTexts() {
        status = 400
        // The server's own title and message are expected to be replaced by the stored texts for
        // E100, with the status kept.
        body = """{"errorCode":"E100","title":"Server title","message":"Server message"}"""
        val result = call() as ForgotPasswordResult.ErrorState
        assertEquals("Stored title", result.message)
        assertEquals("Stored detail", result.subMessage)
        assertEquals(400, result.statusCode)
        assertTrue(result is ApiError.FieldError)
    }

    @Test
    fun unknownErrorCodeGetsTheHelperFallbacks() {
        status = 409
        // E999 is not in the database, so the texts are expected to come from ErrorMessageHelper's
        // defaults.
        body = """{"errorCode":"E999","title":"Server title","message":"Server message"}"""
        val result = call() as ForgotPasswordResult.ErrorState
        assertEquals("Oops!", result.message)
        assertEquals("Sorry! Something went wrong", result.subMessage)
    }

    @Test
    fun unauthorisedPassesTheServerErrorThroughUntranslated() {
        status = 401
        // A 401 is expected to keep the server's error field and leave message null, even though
        // E100 is stored.
        body = """{"error":"invalid_grant","errorCode":"E100"}"""
        val result = call() as ForgotPasswordResult.ErrorState
        assertEquals("invalid_grant", result.error?.error)
        assertEquals(401, result.httpCode)
        assertNull(result.message)
    }

    @Test
    fun nullBodyAndUnreachableServerMapToLocalCodes() {
        // The JSON literal null gives a 200 with no body object, expected as local03; after the
        // server stops, the same call cannot connect and is expected as local02.
        body = "null"
        assertEquals("local03", (call() as ForgotPasswordResult.ErrorState).errorCode)
        server.stop(0)
        val unreachable = call() as ForgotPasswordResult.ErrorState
        assertEquals("local02", unreachable.errorCode)
        assertEquals("No connection", unreachable.message)
    }
}

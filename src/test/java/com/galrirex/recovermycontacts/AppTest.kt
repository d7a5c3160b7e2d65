/*
 * Robolectric tests run each activity through setup and check its views, the screen it starts
 * next, and whether it finishes. Shadows fake the network, the contacts provider, granted
 * permissions and the main looper's clock. The shared helpers open an activity, fetch a view that
 * must exist, and read which activity was started.
 */
package com.galrirex.recovermycontacts

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.provider.ContactsContract.Contacts
import android.view.View
import android.widget.TextView
import java.util.concurrent.TimeUnit
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AppTest {

    /**
     * Shadow settings made on this application, such as granted permissions or a faked cursor,
     * apply to activities opened later in the same test.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * setup runs create, start and resume, so onCreate logic and views exist before any assertion.
     */
    private fun <T : Activity> open(c: Class<T>) = Robolectric.buildActivity(c).setup().get()

    /**
     * The !! makes a missing id fail the test, which launch uses as an existence check.
     */
    private fun Activity.view(id: Int) = findViewById<View>(id)!!

    private fun Activity.text(id: Int) = (view(id) as TextView).text.toString()

    /**
     * nextStartedActivity takes the intent off the shadow's queue, so each call reads the next
     * start, or null when there is none.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className

    @Test
    fun launch() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        assertEquals(R.style.AppTheme, main.themeResId)
        // The loop only looks the views up, so it fails only if one of these ids is absent.
        for (id in intArrayOf(R.id.start, R.id.tryagain, R.id.adView, R.id.smartbanner)) main.view(id)
    }

    @Test
    fun noNetworkAlert() {
        // A null active network is how the test presents a device without connectivity.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // The positive button should relaunch MainActivity, and the negative one should start
        // nothing, so null is expected; both must finish the activity.
        for ((button, next) in mapOf(DialogInterface.BUTTON_POSITIVE to MainActivity::class.java.name, DialogInterface.BUTTON_NEGATIVE to null)) {
            val main = open(MainActivity::class.java)
            val alert = ShadowAlertDialog.getLatestAlertDialog()
            assertEquals("Please! we need internet connection !", shadowOf(alert).title)
            alert.getButton(button).performClick()
            // Runs the click handling that was posted to the main looper before the checks.
            ShadowLooper.idleMainLooper()
            assertTrue(main.isFinishing)
            assertEquals(next, started(main))
        }
    }

    @Test
    fun remoteCheckFailsWithoutHost() {
        val main = open(MainActivity::class.java)
        // Polls up to 50 times at 100 ms, about five seconds, idling the main looper each round so
        // results posted from other threads get applied.
        for (i in 1..50) if (main.view(R.id.start).visibility != View.GONE) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }
        // With no reachable host, the error view must be shown and start must stay hidden.
        assertEquals(View.VISIBLE, main.view(R.id.errorwebsite).visibility)
        assertEquals(View.GONE, main.view(R.id.start).visibility)
    }

    @Test
    fun buttonsAndBack() {
        val main = open(MainActivity::class.java)
        main.view(R.id.start).performClick()
        assertEquals(LoginActivity::class.java.name, started(main))
        main.view(R.id.tryagain).performClick()
        assertTrue(main.isFinishing)
        assertEquals(MainActivity::class.java.name, started(main))
        val final = open(FinalActivity::class.java)
        final.view(R.id.tryagain).performClick()
        assertEquals(MainActivity::class.java.name, started(final))
        final.onBackPressed()
        assertTrue(final.isFinishing)
    }

    @Test
    fun scanThenNext() {
        val login = open(LoginActivity::class.java)
        val left = Robolectric.buildActivity(LoginActivity::class.java).setup().destroy().get()
        assertEquals(RewaredActivity.PERMISSIONS_REQUEST_READ_CONTACTS, shadowOf(login).lastRequestedPermission.requestCode)
        assertFalse(login.view(R.id.next).isEnabled)
        for (text in listOf("Scanning...", "Collecting Data...", "Getting Ready...", "Your Contacts is Ready to restore Click Next! ")) {
            // Each five seconds of looper time moves the status text one step, so the last text
            // appears after twenty seconds.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
            assertEquals(text, login.text(R.id.txtscaning))
        }
        assertTrue(login.view(R.id.next).isEnabled)
        assertFalse(left.view(R.id.next).isEnabled)
        assertEquals("Next", login.text(R.id.next))
        assertEquals(View.GONE, login.view(R.id.progress).visibility)
        assertEquals(View.VISIBLE, login.view(R.id.scandone).visibility)
        login.view(R.id.next).performClick()
        assertEquals(RewaredActivity::class.java.name, started(login))
    }

    @Test
    fun contactsOnlyWithPermission() {
        // The fake cursor holds two rows under the single DISPLAY_NAME column.
        val cursor = RoboCursor().apply { setColumnNames(listOf(Contacts.DISPLAY_NAME)); setResults(arrayOf(arrayOf("Ann"), arrayOf("Bob"))) }
        shadowOf(app.contentResolver).setCursor(Contacts.CONTENT_URI, cursor)
        // Without the permission, no query runs and the view stays empty.
        assertEquals("", open(RewaredActivity::class.java).text(R.id.contacts))
        // The grant applies only to activities opened after this point.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        val rewared = open(RewaredActivity::class.java)
        assertEquals("Ann\nBob\n", rewared.text(R.id.contacts))
        rewared.view(R.id.next).performClick()
        assertEquals(FinalActivity::class.java.name, started(rewared))
    }
}

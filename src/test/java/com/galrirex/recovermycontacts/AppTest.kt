package com.galrirex.recovermycontacts

import android.app.Activity
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppTest {

    private fun <T : Activity> open(c: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(c, intent).setup().get()

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        val main = open(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        assertEquals(R.style.AppTheme, main.themeResId)
        for (id in intArrayOf(R.id.start, R.id.tryagain, R.id.adView, R.id.smartbanner)) assertNotNull(main.findViewById(id))
    }
}

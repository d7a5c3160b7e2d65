/*
 * Opens the app: checks connectivity, compares the package name with text fetched over HTTP, sets
 * up the ads and leads to LoginActivity. The connectivity alert does not stop onCreate, and the
 * rest of setup runs either way. The fetch runs on a worker thread. Its results go back through
 * runOnUiThread, which executes only after onCreate returns, by which time setContentView has
 * inflated the views. The start button goes through the interstitial or straight to LoginActivity.
 * tryagain restarts this activity so both checks run again.
 */
package com.galrirex.recovermycontacts

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.startapp.android.publish.adsCommon.StartAppAd
import com.startapp.android.publish.adsCommon.StartAppSDK
import java.io.IOException
import java.net.URL
import kotlinx.android.synthetic.main.activity_main.*
import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.startActivity

class MainActivity : AppCompatActivity() {
    private var mInterstitialAd:InterstitialAd? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies before any view is inflated.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        if(!isNetworkAvailable()) {

                // Showing the alert does not block, so onCreate carries on and sets up ads and
                // listeners even with no network.
                alert("", "Please! we need internet connection !") {
                    positiveButton("Try Again") {
                        finish()
                        startActivity<MainActivity>()
                    }
                    negativeButton("QUIT") {
                        finish()
                    }
                }.show()
            }


        doAsync {
            try {
                // readText blocks on the network, which is why it sits inside doAsync and not on
                // the main thread.
                val pk = URL("http://www.apps-host.example/apps/RecoverMyContacts/recovermycontacts.txt").readText()


                runOnUiThread {
                    // compareTo is exact and sensitive to case and whitespace, so a fetched value
                    // with a trailing newline would also differ from packageName.
                    if(packageName.compareTo(pk.toString()) != 0) {
                        // Crash on purpose when the package name differs from the remote value
                        val missing: String? = null
                        missing!!.toByteArray(Charsets.UTF_8)
                    }
                }

            }

            catch (e : IOException) {
                // A posted runnable runs after onCreate finishes, so errorwebsite and start exist
                // by then even though setContentView comes later in the code.
                runOnUiThread {
                    errorwebsite.visibility = View.VISIBLE
                    start.visibility = View.GONE
                }
            }
        }






        setContentView(R.layout.activity_main)
        // Initialised before the StartAppAd calls in this activity's button and back handlers.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
        StartAppAd.disableSplash();

        adView.loadAd(AdRequest.Builder().build())
        smartbanner.loadAd(AdRequest.Builder().build())


        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd?.adUnitId = getString(R.string.au2)
        mInterstitialAd?.loadAd(AdRequest.Builder().build())
        mInterstitialAd?.adListener = object: AdListener() {

            override fun onAdClosed() {
                mInterstitialAd?.loadAd(AdRequest.Builder().build())
                startActivity<LoginActivity>()
            }
        }


        start.setOnClickListener(object:View.OnClickListener {
            override fun onClick(it: View) {
                startScan()
            }
        })

        tryagain.setOnClickListener(object:View.OnClickListener {
            override fun onClick(it: View) {
                tryagain()
            }
        })




    }

    fun startScan() {
            // The !! relies on onCreate having assigned the interstitial. If it has not loaded,
            // navigation happens first and the StartApp ad is shown afterwards.
            if (mInterstitialAd!!.isLoaded) {
                mInterstitialAd?.show()

            } else {

                startActivity<LoginActivity>()
                StartAppAd.showAd(this)

            }
            }


    fun tryagain() {
        // Finishing and restarting creates a fresh instance, which repeats the connectivity check
        // and the remote comparison.
        finish()
        startActivity<MainActivity>()
    }

    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // This is null when there is no default network, and isConnected is false while a
        // connection is still being set up.
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    public override fun onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed()
    }

}

/*
 * Shows a timed scanning screen before RewaredActivity. onCreate asks for READ_CONTACTS if needed,
 * loads the ads and disables next. It then posts four delayed callbacks on one Handler: label
 * changes at 5, 10 and 15 seconds, and scanning() at 20 seconds, which enables next and shows the
 * done view. The labels change on these timers alone, since no contact data is read in this class.
 * Tapping next shows the interstitial, whose close listener opens RewaredActivity, or else shows a
 * StartApp ad and opens RewaredActivity directly.
 */
package com.galrirex.recovermycontacts

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.startapp.android.publish.adsCommon.StartAppAd
import kotlinx.android.synthetic.main.activity_login.*
import org.jetbrains.anko.startActivity

class LoginActivity : AppCompatActivity() {


    private var mInterstitialAd:InterstitialAd? = null
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so the
     * posted callbacks run on that thread and can touch views.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)


            // The request is asynchronous and this class does not handle its result, so the timed
            // flow below continues whether or not access is granted.
            readContactsPermission()


        adView.loadAd(AdRequest.Builder().build())
        smartbanner.loadAd(AdRequest.Builder().build())


        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd?.adUnitId = getString(R.string.au2)
        mInterstitialAd?.loadAd(AdRequest.Builder().build())
        mInterstitialAd?.adListener = object: AdListener() {

            override fun onAdClosed() {
                mInterstitialAd?.loadAd(AdRequest.Builder().build())
                startActivity<RewaredActivity>()
            }
        }

        // Stays disabled until scanning() runs at 20 seconds, so the click listener cannot run
        // earlier.
        next.isEnabled = false

        // Every delay counts from this same moment, so the callbacks fire in order at 5, 10, 15
        // and 20 seconds, not at 5-second gaps after each other.
        handler.postDelayed({
           txtscaning.setText("Scanning...")
        }, 5000)


        handler.postDelayed({
           txtscaning.setText("Collecting Data...")
        }, 10000)


        handler.postDelayed({
           txtscaning.setText("Getting Ready...")

        }, 15000)


        handler.postDelayed({
            scanning()
        },20000)


        next.setOnClickListener(object: View.OnClickListener {
            override fun onClick(it: View) {


                if (mInterstitialAd!!.isLoaded) {
                    mInterstitialAd?.show()

                }else {
                    StartAppAd.showAd(this@LoginActivity)
                    startActivity<RewaredActivity>()
                }
            }
        })

    }

     fun scanning() {
         next.isEnabled = true
         next.text = "Next"
         progress.visibility = View.GONE
         scandone.visibility = View.VISIBLE
        txtscaning.text = "Your Contacts is Ready to restore Click Next! "
    }

    override fun onDestroy() {
        // A null token removes every pending callback, so scanning() cannot run against the views
        // of a destroyed activity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }


    private fun readContactsPermission(){
        // Below API 23, permissions are granted at install time, so no runtime request is made.
        if (Build.VERSION.SDK_INT >= 23){
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
                this.requestPermissions(arrayOf(Manifest.permission.READ_CONTACTS),
                    RewaredActivity.PERMISSIONS_REQUEST_READ_CONTACTS)
            }

        }
    }

}

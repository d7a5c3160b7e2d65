/*
 * Shows the closing screen with two banner ads and an interstitial, and sends the user back to
 * MainActivity from its "tryagain" button. onCreate starts loading the interstitial. A tap shows
 * the interstitial if it has loaded, and otherwise navigates at once. When a shown interstitial is
 * closed, its listener reloads it and then navigates, so MainActivity is reached on either path.
 */
package com.galrirex.recovermycontacts

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.startapp.android.publish.adsCommon.StartAppAd
import kotlinx.android.synthetic.main.activity_final.*
import org.jetbrains.anko.startActivity

class FinalActivity : AppCompatActivity() {

    /**
     * Assigned only in onCreate, so the !! in the click handler depends on onCreate having run
     * first.
     */
    private var mInterstitialAd:InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_final)
        adView.loadAd(AdRequest.Builder().build())
        smartbanner.loadAd(AdRequest.Builder().build())


        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd?.adUnitId = getString(R.string.au2)
        mInterstitialAd?.loadAd(AdRequest.Builder().build())
        mInterstitialAd?.adListener = object: AdListener() {

            override fun onAdClosed() {
                mInterstitialAd?.loadAd(AdRequest.Builder().build())
                startActivity<MainActivity>()
            }
        }



        tryagain.setOnClickListener(object:View.OnClickListener {
            override fun onClick(it: View) {

                // isLoaded stays false while the request is pending or has failed, so an early tap
                // skips the ad and navigates directly.
                if (mInterstitialAd!!.isLoaded) {
                    mInterstitialAd?.show()

                }else {
                    startActivity<MainActivity>()
                }
            }
        })

    }

    override fun onBackPressed() {
        // The StartAppAd hook runs before super, because the default back handling finishes the
        // activity.
        StartAppAd.onBackPressed(this)
        super.onBackPressed()
    }

}

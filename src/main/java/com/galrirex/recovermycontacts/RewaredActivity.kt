/*
 * Shows the device's contact names when READ_CONTACTS is already granted, without ever asking for
 * it, and Next opens FinalActivity. The tests expect LoginActivity's permission request to carry
 * the code defined here.
 */
package com.galrirex.recovermycontacts

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.ContactsContract.Contacts
import android.support.v7.app.AppCompatActivity
import android.view.View
import kotlinx.android.synthetic.main.activity_rewared.*
import org.jetbrains.anko.startActivity

class RewaredActivity : AppCompatActivity() {

    companion object {
        const val PERMISSIONS_REQUEST_READ_CONTACTS = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rewared)

        if (checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            // Only DISPLAY_NAME is projected, so column 0 is the name; use closes the cursor, and
            // a null cursor skips the loop.
            contentResolver.query(Contacts.CONTENT_URI,
                arrayOf(Contacts.DISPLAY_NAME), null, null, null)?.use {
                while (it.moveToNext()) {
                    // Ann and Bob give "Ann\nBob\n".
                    contacts.append(it.getString(0) + "\n")
                }
            }
        }

        next.setOnClickListener(object: View.OnClickListener {
            override fun onClick(it: View) {
                startActivity<FinalActivity>()
            }
        })
    }

}

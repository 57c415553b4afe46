/*
 * A screen with two click targets: one button prints the screen width and height to standard
 * output through extension functions, and an image shows a long toast when tapped.
 */
package com.garrora.ms.databus.app

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.garrora.ms.databus.R
import com.garrora.ms.databus.getScreenHeight
import com.garrora.ms.databus.getScreenWidth

class DataBusActivity : Activity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_bus)
        var activity: DataBusActivity = this
        // Both values are read inside the listener, so they are fetched on each tap rather than
        // once at creation.
        findViewById<View>(R.id.button_01).setOnClickListener { v ->
            this.also {
                System.out.println("宽" + it.getScreenWidth())
                System.out.println("高" + it.getScreenHeight())
            }
            val current = activity
        }
        findViewById<View>(R.id.action_image).setOnClickListener {
            Toast.makeText(this@DataBusActivity, "尝试点击", Toast.LENGTH_LONG).show()
        }
    }
}

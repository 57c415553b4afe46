// Stand-in for the view accessors that the Kotlin Android Extensions compiler plugin generates
// from layout/activity_security_center.xml (see activity_setting/ActivitySetting.kt for why).
package kotlinx.android.synthetic.main.activity_security_center

import android.app.Activity
import android.view.View
import com.mimeria.teacher.R
import com.mimeria.teacher.views.TitleBar

/**
 * Unlike the plugin, which caches views per activity, each accessor here calls findViewById on
 * every read.
 */
val Activity.titlebar: TitleBar get() = findViewById(R.id.titlebar)
val Activity.change_pwd_ly: View get() = findViewById(R.id.change_pwd_ly)
val Activity.change_phone_ly: View get() = findViewById(R.id.change_phone_ly)
val Activity.policy_ly: View get() = findViewById(R.id.policy_ly)
val Activity.protocol_ly: View get() = findViewById(R.id.protocol_ly)
val Activity.personal_info_collect: View get() = findViewById(R.id.personal_info_collect)
val Activity.third_part_info: View get() = findViewById(R.id.third_part_info)
val Activity.privacy_policy_summary: View get() = findViewById(R.id.privacy_policy_summary)
val Activity.permission_description: View get() = findViewById(R.id.permission_description)
val Activity.logout: View get() = findViewById(R.id.logout)

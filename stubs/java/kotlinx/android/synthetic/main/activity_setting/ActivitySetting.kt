// Stand-in for the view accessors that the Kotlin Android Extensions compiler plugin generates
// from layout/activity_setting.xml (`import kotlinx.android.synthetic.main.activity_setting.*`).
// The plugin is served, but only built against the shaded compiler, which kotlin-maven-plugin
// cannot load; each accessor looks its view up by id, with the type the layout declares.
package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.view.View
import android.widget.Switch
import android.widget.TextView
import com.mimeria.teacher.R
import com.mimeria.teacher.views.TitleBar

val Activity.titlebar: TitleBar get() = findViewById(R.id.titlebar)
val Activity.push_switch: Switch get() = findViewById(R.id.push_switch)
val Activity.personal_info_auth_switch: Switch get() = findViewById(R.id.personal_info_auth_switch)
val Activity.change_pwd_ly: View get() = findViewById(R.id.change_pwd_ly)
val Activity.change_phone_ly: View get() = findViewById(R.id.change_phone_ly)
val Activity.account_logout_ly: View get() = findViewById(R.id.account_logout_ly)
val Activity.policy_ly: View get() = findViewById(R.id.policy_ly)
val Activity.protocol_ly: View get() = findViewById(R.id.protocol_ly)
val Activity.personal_info_collect: View get() = findViewById(R.id.personal_info_collect)
val Activity.third_part_info: View get() = findViewById(R.id.third_part_info)
val Activity.privacy_policy_summary: View get() = findViewById(R.id.privacy_policy_summary)
val Activity.permission_description: View get() = findViewById(R.id.permission_description)
val Activity.rl_push: View get() = findViewById(R.id.rl_push)
val Activity.update_version: View get() = findViewById(R.id.update_version)
val Activity.login_out: View get() = findViewById(R.id.login_out)
val Activity.version_name: TextView get() = findViewById(R.id.version_name)
val Activity.red_tip: View get() = findViewById(R.id.red_tip)

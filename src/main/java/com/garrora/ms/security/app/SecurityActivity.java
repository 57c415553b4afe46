/*
 * Runs the native check when created. A pass writes a success text, and a failure shows the exit
 * dialog, which touching outside cannot dismiss.
 */
package com.garrora.ms.security.app;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garrora.ms.security.ApkVerify;
import com.garrora.ms.security.R;
import com.garrora.ms.security.dialog.ApkExitDialog;

public class SecurityActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_main);

        TextView tv = findViewById(R.id.sample_text);
        // Example of a call to a native method
        if (ApkVerify.isCheckSuccess(this)) {
            tv.setText("验证通过");
        } else {
            // Passing null adds no arguments, so the dialog falls back to its built-in message.
            ApkExitDialog.createDialog(null)
                    .setCanceledOnTouchOutside(false)
                    .show(getSupportFragmentManager(), "Security");
        }
    }

}

/*
 * Stand-in for the HeyTap (OPPO) push SDK callback com.heytap.mcssdk.callback.PushAdapter (not
 * served): only the registration result that this project overrides.
 */
package com.heytap.mcssdk.callback;

public class PushAdapter {
    public void onRegister(int responseCode, String registerID) {
    }
}

/*
 * Stand-in for the HeyTap (OPPO) push SDK message type com.heytap.mcssdk.mode.SptDataMessage (not served);
 * the project only passes it on and logs it.
 */
package com.heytap.mcssdk.mode;

public class SptDataMessage {
}

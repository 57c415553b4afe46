/*
 * Stand-in for the native library "ms-security" that com.garrora.ms.security.ApkVerify loads.
 * The real library (an APK signature check) is not in the tree. This one always refuses the
 * check: no start, setting or test can make it pass.
 */
#include <jni.h>

JNIEXPORT jboolean JNICALL
Java_com_garrora_ms_security_ApkVerify_isCheckSuccess(JNIEnv *env, jclass clazz, jobject context) {
    return JNI_FALSE;
}

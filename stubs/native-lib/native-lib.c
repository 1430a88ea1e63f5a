/*
 * Stand-in for the app's native library "native-lib" (App loads it at start). The real library
 * hands out keys (AdUtils.runUtil3, BillingUtils.runUtil5); this one holds none and returns null,
 * so the purchase signature check fails and the app stays unpaid.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_valvino_weightdiary_utils_AdUtils_runUtil3(JNIEnv *env, jclass cls) {
    return NULL;
}

JNIEXPORT jstring JNICALL Java_com_valvino_weightdiary_utils_BillingUtils_runUtil5(JNIEnv *env, jclass cls) {
    return NULL;
}

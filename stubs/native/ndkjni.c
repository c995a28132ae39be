/*
 * Stand-in for the native library "ndkjni" behind com.gardarel.mobilelib.util.security.NdkJniUtils (no .so in the
 * tree). It decodes and encrypts nothing: each function hands its first argument back unchanged.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_gardarel_mobilelib_util_security_NdkJniUtils_encryptKey(JNIEnv *env, jclass cls,
        jstring name, jstring switchKey) {
    return name;
}

JNIEXPORT jstring JNICALL Java_com_gardarel_mobilelib_util_security_NdkJniUtils_decodeKey(JNIEnv *env, jclass cls,
        jstring name, jstring switchKey) {
    return name;
}

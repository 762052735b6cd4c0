#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

/* The addresses of the remote configuration and update documents, on the server that the
 * DPMAKER_CONFIG_SERVER setting names (this machine's stand-in server in runs and tests). */
static jstring address(JNIEnv *env, const char *path) {
    const char *server = getenv("DPMAKER_CONFIG_SERVER");
    char url[512];
    snprintf(url, sizeof url, "%s%s", server ? server : "", path);
    return (*env)->NewStringUTF(env, url);
}

JNIEXPORT jstring JNICALL
Java_com_jaldaro_shivaprofilepicmaker_shivadpmaker_Activity_ShivaDPSplashActivity_ids(JNIEnv *env, jobject thiz) {
    return address(env, "/config");
}

JNIEXPORT jstring JNICALL
Java_com_jaldaro_shivaprofilepicmaker_shivadpmaker_Activity_ShivaDPUpdateActivity_update(JNIEnv *env, jobject thiz) {
    return address(env, "/update");
}

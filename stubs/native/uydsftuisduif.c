/*
 * Stand-in for the app's native library "uydsftuisduif": RemoteConfigTask's two URL methods.
 * They return, Base64-encoded as RemoteConfigTask decodes them, the config stand-in server's
 * image-list and app-list URLs under CONFIG_URL, the one build setting (pom.xml: config.url).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#ifndef CONFIG_URL
#error "build with -DCONFIG_URL=\"http://127.0.0.1:PORT\""
#endif

static jstring encoded(JNIEnv *env, const char *path) {
    static const char table[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    size_t n = strlen(CONFIG_URL) + strlen(path);
    char *url = malloc(n + 1), *out = malloc(4 * ((n + 2) / 3) + 1), *o = out;
    strcpy(url, CONFIG_URL);
    strcat(url, path);
    for (size_t i = 0; i < n; i += 3) {
        unsigned v = (unsigned char) url[i] << 16;
        if (i + 1 < n) v |= (unsigned char) url[i + 1] << 8;
        if (i + 2 < n) v |= (unsigned char) url[i + 2];
        *o++ = table[v >> 18 & 63];
        *o++ = table[v >> 12 & 63];
        *o++ = i + 1 < n ? table[v >> 6 & 63] : '=';
        *o++ = i + 2 < n ? table[v & 63] : '=';
    }
    *o = 0;
    jstring result = (*env)->NewStringUTF(env, out);
    free(url);
    free(out);
    return result;
}

JNIEXPORT jstring JNICALL Java_dl_camera_frames_utils_RemoteConfigTask_bcuihjzbldfskj(JNIEnv *env, jclass cls) {
    return encoded(env, "/img_list.json");
}

JNIEXPORT jstring JNICALL Java_dl_camera_frames_utils_RemoteConfigTask_ldjnivbweofboasdl(JNIEnv *env, jclass cls) {
    return encoded(env, "/app_list.json");
}

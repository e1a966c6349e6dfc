/*
 * Stand-in for the app's native check library libProtectorCheck (the tree lacks it), built by
 * build/android.sh for this machine's own architecture. It answers from this machine's real
 * state: su binaries, the tracer of this process, package data folders and Magisk's files.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static int exists(const char *path) {
    return access(path, F_OK) == 0;
}

JNIEXPORT jboolean JNICALL Java_com_gallafen_zuhao_jni_ProtectorCheck_isRoot(JNIEnv *env, jclass cls) {
    static const char *paths[] = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/data/local/xbin/su"};
    for (size_t i = 0; i < sizeof(paths) / sizeof(paths[0]); i++) {
        if (exists(paths[i])) {
            return JNI_TRUE;
        }
    }
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_gallafen_zuhao_jni_ProtectorCheck_checkDebug(JNIEnv *env, jclass cls, jobject context) {
    FILE *status = fopen("/proc/self/status", "r");
    char line[256];
    int tracer = 0;
    if (status == NULL) {
        return JNI_FALSE;
    }
    while (fgets(line, sizeof(line), status) != NULL) {
        if (sscanf(line, "TracerPid: %d", &tracer) == 1) {
            break;
        }
    }
    fclose(status);
    return tracer != 0 ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_gallafen_zuhao_jni_ProtectorCheck_isInstalledPkg(JNIEnv *env, jclass cls, jobject context, jstring pkgName) {
    char path[512];
    const char *name;
    jboolean found;
    if (pkgName == NULL) {
        return JNI_FALSE;
    }
    name = (*env)->GetStringUTFChars(env, pkgName, NULL);
    snprintf(path, sizeof(path), "/data/data/%s", name);
    found = exists(path) ? JNI_TRUE : JNI_FALSE;
    (*env)->ReleaseStringUTFChars(env, pkgName, name);
    return found;
}

JNIEXPORT jboolean JNICALL Java_com_gallafen_zuhao_jni_ProtectorCheck_isInstalledMagisk(JNIEnv *env, jclass cls, jobject context) {
    return exists("/sbin/.magisk") || exists("/data/adb/magisk") || exists("/data/adb/magisk.db")
            ? JNI_TRUE : JNI_FALSE;
}

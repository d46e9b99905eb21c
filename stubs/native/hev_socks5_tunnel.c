/*
 * Stand-in for the native hev-socks5-tunnel library that TProxyService loads (libhev-socks5-tunnel.so).
 * The real library moves the packets of the VPN's tun interface to the V2Ray core's SOCKS port; a host JVM has
 * no tun device, so this stand-in only keeps the tunnel's state: it starts when its config file can be read,
 * reports whether it runs, counts nothing and stops. Built by the Maven build with gcc (see pom.xml).
 */
#include <jni.h>
#include <stdio.h>

static volatile int running = 0;

JNIEXPORT jboolean JNICALL Java_app_evdetec_v2ray_ang_service_TProxyService_TProxyStartService(
        JNIEnv *env, jclass cls, jstring config, jint fd) {
    const char *path = (*env)->GetStringUTFChars(env, config, NULL);
    FILE *f = path ? fopen(path, "r") : NULL;
    if (path) (*env)->ReleaseStringUTFChars(env, config, path);
    if (!f) return JNI_FALSE;
    fclose(f);
    running = 1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_app_evdetec_v2ray_ang_service_TProxyService_TProxyStopService(JNIEnv *env, jclass cls) {
    int was = running;
    running = 0;
    return was ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_app_evdetec_v2ray_ang_service_TProxyService_TProxyIsRunning(JNIEnv *env, jclass cls) {
    return running ? JNI_TRUE : JNI_FALSE;
}

/* tx packets, tx bytes, rx packets, rx bytes: nothing passes through the stand-in */
JNIEXPORT jlongArray JNICALL Java_app_evdetec_v2ray_ang_service_TProxyService_TProxyGetStats(JNIEnv *env, jclass cls) {
    jlongArray stats = (*env)->NewLongArray(env, 4);
    return stats;
}

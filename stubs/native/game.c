/* Stand-in for the native game core (libgame.so): every native method the Java side declares
   prints its name and arguments to stdout and returns. */
#include <jni.h>
#include <stdio.h>

#define GN(name) Java_com_meltavex_greatnavigation_GreatNavigation_##name

static void say(JNIEnv *env, const char *name, jstring s, int n, const char *fmt, int a, int b) {
    const char *text = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    printf("native %s(", name);
    if (n > 0) printf(fmt, a, b);
    if (n > 0 && s) printf(", ");
    if (s) printf("\"%s\"", text);
    printf(")\n");
    fflush(stdout);
    if (text) (*env)->ReleaseStringUTFChars(env, s, text);
}

JNIEXPORT jstring JNICALL GN(getShareString)(JNIEnv *e, jclass c) { say(e, "getShareString", NULL, 0, "", 0, 0); return (*e)->NewStringUTF(e, ""); }
JNIEXPORT void JNICALL GN(nativeIapRequestReturn)(JNIEnv *e, jclass c) { say(e, "nativeIapRequestReturn", NULL, 0, "", 0, 0); }
JNIEXPORT void JNICALL GN(nativeRequestFriendsPlatformSucceed)(JNIEnv *e, jclass c) { say(e, "nativeRequestFriendsPlatformSucceed", NULL, 0, "", 0, 0); }
JNIEXPORT void JNICALL GN(nativeShareSuccess)(JNIEnv *e, jclass c) { say(e, "nativeShareSuccess", NULL, 0, "", 0, 0); }
JNIEXPORT void JNICALL GN(y1)(JNIEnv *e, jclass c, jstring s) { say(e, "y1", s, 0, "", 0, 0); }
JNIEXPORT void JNICALL GN(y10)(JNIEnv *e, jclass c) { say(e, "y10", NULL, 0, "", 0, 0); }
JNIEXPORT void JNICALL GN(y11)(JNIEnv *e, jclass c, jint a, jint b) { say(e, "y11", NULL, 2, "%d, %d", a, b); }
JNIEXPORT void JNICALL GN(y2)(JNIEnv *e, jclass c, jint a) { say(e, "y2", NULL, 1, "%d", a, 0); }
JNIEXPORT void JNICALL GN(y3)(JNIEnv *e, jclass c) { say(e, "y3", NULL, 0, "", 0, 0); }
JNIEXPORT void JNICALL GN(y4)(JNIEnv *e, jclass c) { say(e, "y4", NULL, 0, "", 0, 0); }
JNIEXPORT void JNICALL GN(y5)(JNIEnv *e, jclass c) { say(e, "y5", NULL, 0, "", 0, 0); }
JNIEXPORT void JNICALL GN(y6)(JNIEnv *e, jclass c) { say(e, "y6", NULL, 0, "", 0, 0); }
JNIEXPORT void JNICALL GN(y8)(JNIEnv *e, jclass c, jint a, jstring s) { say(e, "y8", s, 1, "%d", a, 0); }
JNIEXPORT void JNICALL GN(y9)(JNIEnv *e, jclass c, jstring s) { say(e, "y9", s, 0, "", 0, 0); }

JNIEXPORT void JNICALL Java_com_meltavex_greatnavigation_ServerListDownload_nativeGetServerList(JNIEnv *e, jclass c, jstring s) { say(e, "nativeGetServerList", s, 0, "", 0, 0); }
JNIEXPORT void JNICALL Java_com_meltavex_greatnavigation_ServerListDownload_nativeGetServerListError(JNIEnv *e, jclass c) { say(e, "nativeGetServerListError", NULL, 0, "", 0, 0); }
JNIEXPORT void JNICALL Java_com_meltavex_greatnavigation_AnnouncemenDlg_nativeAnnouncementStatus(JNIEnv *e, jclass c, jint a) { say(e, "nativeAnnouncementStatus", NULL, 1, "%d", a, 0); }

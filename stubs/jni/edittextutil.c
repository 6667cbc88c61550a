/*
 * Stand-in for the maker's native password keeper of the mini-pay SDK (libedittextutil), written
 * for this app: the native half of com.alipay.android.app.ui.quickpay.util.EditTextPostProcessor.
 * It keeps the digits typed into a password box (whose field shows only placeholders) by the box's
 * id, gives them back and their MD5 (through the SDK's MD5 class), and keeps the gateway's RSA key.
 * The build compiles it with gcc into target/native (loaded by unnamed.ViewUtil.preload).
 */
#include <jni.h>
#include <string.h>

#define SLOTS 32
#define LENGTH 64

static jchar texts[SLOTS][LENGTH];
static jint lengths[SLOTS];
static jint ids[SLOTS];
static jobject rsaKey;

/* The slot of a box's id, taken at its first use; the first slot when all are in use. */
static int slot(jint id) {
    int i;
    for (i = 0; i < SLOTS; i++) {
        if (lengths[i] > 0 && ids[i] == id) {
            return i;
        }
    }
    for (i = 0; i < SLOTS; i++) {
        if (lengths[i] == 0) {
            ids[i] = id;
            return i;
        }
    }
    return 0;
}

JNIEXPORT void JNICALL Java_com_alipay_android_app_ui_quickpay_util_EditTextPostProcessor_clear(JNIEnv *env, jclass type, jint id) {
    lengths[slot(id)] = 0;
}

/* The box changed: before characters at start became the count characters of text at start. */
JNIEXPORT void JNICALL Java_com_alipay_android_app_ui_quickpay_util_EditTextPostProcessor_onTextChanged(JNIEnv *env, jclass type,
        jint id, jstring text, jint start, jint before, jint count) {
    int s = slot(id);
    jint length = lengths[s];
    if (start < 0 || before < 0 || count < 0 || start + before > length || length - before + count > LENGTH
            || start + count > (*env)->GetStringLength(env, text)) {
        return;
    }
    memmove(&texts[s][start + count], &texts[s][start + before], (length - start - before) * sizeof(jchar));
    (*env)->GetStringRegion(env, text, start, count, &texts[s][start]);
    lengths[s] = length - before + count;
    ids[s] = id;
}

JNIEXPORT jstring JNICALL Java_com_alipay_android_app_ui_quickpay_util_EditTextPostProcessor_getText(JNIEnv *env, jclass type, jint id) {
    int s = slot(id);
    return (*env)->NewString(env, texts[s], lengths[s]);
}

JNIEXPORT void JNICALL Java_com_alipay_android_app_ui_quickpay_util_EditTextPostProcessor_setRsaPublicKey(JNIEnv *env, jclass type, jstring key) {
    if (rsaKey != NULL) {
        (*env)->DeleteGlobalRef(env, rsaKey);
    }
    rsaKey = key != NULL ? (*env)->NewGlobalRef(env, key) : NULL;
}

JNIEXPORT jstring JNICALL Java_com_alipay_android_app_ui_quickpay_util_EditTextPostProcessor_getTextMD5(JNIEnv *env, jclass type, jint id) {
    jclass md5 = (*env)->FindClass(env, "com/alipay/android/app/encrypt/MD5");
    jmethodID digest = md5 != NULL ? (*env)->GetStaticMethodID(env, md5, "encryptMd5_32", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (digest == NULL) {
        return NULL;
    }
    return (jstring) (*env)->CallStaticObjectMethod(env, md5, digest,
            Java_com_alipay_android_app_ui_quickpay_util_EditTextPostProcessor_getText(env, type, id));
}

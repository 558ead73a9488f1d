/*
 * Stand-in for the native wink engine (libwink), which can't be had. It implements the natives
 * com.belvodor.wink.WinkRenderer calls, on one global engine state (one player at a time).
 *
 * Wink data: "WNK1", a frame count N (1..255), then N frames of R, G, B bytes. Anything else
 * loads as invalid: one black frame. Each ba() advances one frame (eb() 1..N, staying at N),
 * fills the pixels with 0xFFRRGGBB and calls paintScreen(0, 0, width, height); ed() is false.
 * Like a licence server stand-in it cannot confirm the app is genuine, so every load (aa/ab)
 * ends with notifyError(40).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_DATA (5 + 255 * 3)

static struct {
    unsigned char *rgb; /* frames * 3 bytes, NULL when nothing is loaded */
    int frames, current, paused;
    int surfaceWidth, surfaceHeight;
    int touchX, touchY, touchAction; /* last touch: 1 down, 2 up, 3 move */
    int key, keyDown;                /* last key and whether it is down */
} st;

static void unload(void) {
    free(st.rgb);
    st.rgb = NULL;
    st.frames = st.current = st.paused = 0;
}

/* Replaces the loaded data with p[0..len), then refuses the app (error 40). */
static void load(JNIEnv *env, jobject obj, const unsigned char *p, size_t len) {
    int n = len >= 5 && memcmp(p, "WNK1", 4) == 0 ? p[4] : 0;
    jclass cls;
    jmethodID notify;

    unload();
    if (n == 0 || len < 5 + (size_t)n * 3) {
        st.rgb = calloc(3, 1); /* invalid: one black frame */
        st.frames = 1;
    } else if ((st.rgb = malloc((size_t)n * 3)) != NULL) {
        memcpy(st.rgb, p + 5, (size_t)n * 3);
        st.frames = n;
    }
    if (st.rgb == NULL)
        st.frames = 0;

    cls = (*env)->GetObjectClass(env, obj);
    notify = (*env)->GetMethodID(env, cls, "notifyError", "(I)V");
    if (notify != NULL)
        (*env)->CallVoidMethod(env, obj, notify, 40);
}

static int intField(JNIEnv *env, jobject obj, jclass cls, const char *name) {
    jfieldID id = (*env)->GetFieldID(env, cls, name, "I");
    return id != NULL ? (*env)->GetIntField(env, obj, id) : 0;
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_ef(JNIEnv *env, jclass cls, jint w, jint h) {
    (void)env; (void)cls;
    st.surfaceWidth = w;
    st.surfaceHeight = h;
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_eg(JNIEnv *env, jclass cls) {
    (void)env; (void)cls;
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_aa(JNIEnv *env, jobject obj, jbyteArray data) {
    unsigned char buf[MAX_DATA];
    jsize len = data != NULL ? (*env)->GetArrayLength(env, data) : 0;

    if (len > MAX_DATA)
        len = MAX_DATA; /* bytes past the largest valid wink are never read */
    if (len > 0)
        (*env)->GetByteArrayRegion(env, data, 0, len, (jbyte *)buf);
    load(env, obj, buf, (size_t)len);
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_ab(JNIEnv *env, jobject obj, jstring path) {
    unsigned char buf[MAX_DATA];
    size_t len = 0;
    const char *s = path != NULL ? (*env)->GetStringUTFChars(env, path, NULL) : NULL;

    if (s != NULL) {
        FILE *f = fopen(strncmp(s, "file://", 7) == 0 ? s + 7 : s, "rb");
        if (f != NULL) {
            len = fread(buf, 1, sizeof buf, f);
            fclose(f);
        }
        (*env)->ReleaseStringUTFChars(env, path, s);
    }
    load(env, obj, buf, len); /* a missing or unreadable file loads as invalid */
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_ac(JNIEnv *env, jobject obj) {
    (void)env; (void)obj;
    st.paused = 1;
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_ad(JNIEnv *env, jobject obj) {
    (void)env; (void)obj;
    st.paused = 0;
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_ae(JNIEnv *env, jobject obj) {
    (void)env; (void)obj;
    unload();
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_ba(JNIEnv *env, jobject obj, jintArray pixels) {
    jclass cls;
    jmethodID paint;
    int w, h;
    const unsigned char *c;

    if (st.rgb == NULL || st.paused)
        return;
    if (st.current < st.frames)
        st.current++;
    c = st.rgb + (size_t)(st.current - 1) * 3;

    cls = (*env)->GetObjectClass(env, obj);
    w = intField(env, obj, cls, "width");
    h = intField(env, obj, cls, "height");
    if (pixels != NULL && w > 0 && h > 0) {
        jsize len = (*env)->GetArrayLength(env, pixels);
        jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
        jint argb = (jint)(0xFF000000u | (unsigned)c[0] << 16 | (unsigned)c[1] << 8 | c[2]);
        long long n = (long long)w * h < len ? (long long)w * h : len;
        if (px != NULL) {
            for (long long i = 0; i < n; i++)
                px[i] = argb;
            (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
        }
    }
    paint = (*env)->GetMethodID(env, cls, "paintScreen", "(IIII)V");
    if (paint != NULL)
        (*env)->CallVoidMethod(env, obj, paint, 0, 0, w, h);
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_bb(JNIEnv *env, jobject obj) {
    (void)env; (void)obj;
}

/* The render target was set: start from before the first frame, not paused. */
JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_bc(JNIEnv *env, jobject obj) {
    (void)env; (void)obj;
    st.current = 0;
    st.paused = 0;
}

static void touch(int action, jint x, jint y) {
    st.touchAction = action;
    st.touchX = x;
    st.touchY = y;
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_ca(JNIEnv *env, jobject obj, jint x, jint y) {
    (void)env; (void)obj;
    touch(1, x, y);
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_cb(JNIEnv *env, jobject obj, jint x, jint y) {
    (void)env; (void)obj;
    touch(2, x, y);
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_cc(JNIEnv *env, jobject obj, jint x, jint y) {
    (void)env; (void)obj;
    touch(3, x, y);
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_da(JNIEnv *env, jobject obj, jint key) {
    (void)env; (void)obj;
    st.key = key;
    st.keyDown = 1;
}

JNIEXPORT void JNICALL Java_com_belvodor_wink_WinkRenderer_db(JNIEnv *env, jobject obj, jint key) {
    (void)env; (void)obj;
    st.key = key;
    st.keyDown = 0;
}

JNIEXPORT jint JNICALL Java_com_belvodor_wink_WinkRenderer_ea(JNIEnv *env, jobject obj) {
    (void)env; (void)obj;
    return st.frames;
}

JNIEXPORT jint JNICALL Java_com_belvodor_wink_WinkRenderer_eb(JNIEnv *env, jobject obj) {
    (void)env; (void)obj;
    return st.current;
}

JNIEXPORT jboolean JNICALL Java_com_belvodor_wink_WinkRenderer_ed(JNIEnv *env, jobject obj) {
    (void)env; (void)obj;
    return JNI_FALSE;
}

/*
 * nativebitmap.c: part of the stand-in for the app's native core library `bindings`
 * (libbindings.so), written for this project; it is not the app's core.
 *
 * Serves the JNI natives of dev.zallalia.translator.NativeBitmap, which loads this library with
 * System.loadLibrary("bindings"):
 *   Java_dev_zallalia_translator_NativeBitmap_lockPixels   long lockPixels(Bitmap)
 *   Java_dev_zallalia_translator_NativeBitmap_unlockPixels void unlockPixels(Bitmap)
 * The app's core reaches pixels through Android's AndroidBitmap_lockPixels, which the JVM host
 * (Robolectric) lacks, so this goes through the Bitmap's Java API instead. lockPixels copies the
 * pixels (Bitmap.copyPixelsToBuffer, the bitmap's own byte layout, getByteCount() bytes) into
 * malloc'ed memory and returns its address; the bitmap stays locked (a global reference to it and
 * the memory are kept) until unlockPixels, which copies the memory back into the bitmap
 * (copyPixelsFromBuffer) when the bitmap is mutable and frees it. Locking a locked bitmap returns
 * the same address and needs one more unlock. Unlocking a bitmap that is not locked does nothing.
 * Failures return 0 (with the Java exception, if any, left pending).
 */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct LockedBitmap {
    jobject bitmap; /* global reference */
    void *pixels;
    jint size;
    int locks;
} LockedBitmap;

static pthread_mutex_t locked_lock = PTHREAD_MUTEX_INITIALIZER;
static LockedBitmap *locked;
static size_t locked_count;
static size_t locked_cap;

/* The bitmap's entry, or -1. Call with locked_lock held. */
static long find_locked(JNIEnv *env, jobject bitmap)
{
    for (size_t i = 0; i < locked_count; i++) {
        if ((*env)->IsSameObject(env, locked[i].bitmap, bitmap)) {
            return (long)i;
        }
    }
    return -1;
}

/* A further lock of an already locked bitmap: its address, or NULL when it is not locked. */
static void *lock_again(JNIEnv *env, jobject bitmap)
{
    void *pixels = NULL;
    pthread_mutex_lock(&locked_lock);
    long i = find_locked(env, bitmap);
    if (i >= 0) {
        locked[i].locks++;
        pixels = locked[i].pixels;
    }
    pthread_mutex_unlock(&locked_lock);
    return pixels;
}

/* Calls a void method taking a direct ByteBuffer over `pixels`; 0 on success. */
static int call_with_buffer(JNIEnv *env, jobject bitmap, const char *method, void *pixels, jint size)
{
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID id = (*env)->GetMethodID(env, cls, method, "(Ljava/nio/Buffer;)V");
    (*env)->DeleteLocalRef(env, cls);
    if (id == NULL) {
        return -1;
    }
    jobject buffer = (*env)->NewDirectByteBuffer(env, pixels, size);
    if (buffer == NULL) {
        return -1;
    }
    (*env)->CallVoidMethod(env, bitmap, id, buffer);
    (*env)->DeleteLocalRef(env, buffer);
    return (*env)->ExceptionCheck(env) ? -1 : 0;
}

JNIEXPORT jlong JNICALL Java_dev_zallalia_translator_NativeBitmap_lockPixels(JNIEnv *env, jobject self,
                                                                            jobject bitmap)
{
    (void)self;
    if (bitmap == NULL) {
        return 0;
    }
    void *pixels = lock_again(env, bitmap);
    if (pixels != NULL) {
        return (jlong)(intptr_t)pixels;
    }
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID byte_count = (*env)->GetMethodID(env, cls, "getByteCount", "()I");
    (*env)->DeleteLocalRef(env, cls);
    if (byte_count == NULL) {
        return 0;
    }
    jint size = (*env)->CallIntMethod(env, bitmap, byte_count);
    if ((*env)->ExceptionCheck(env) || size < 0) {
        return 0;
    }
    pixels = malloc(size > 0 ? (size_t)size : 1);
    if (pixels == NULL) {
        return 0;
    }
    if (call_with_buffer(env, bitmap, "copyPixelsToBuffer", pixels, size) != 0) {
        free(pixels);
        return 0;
    }
    jobject ref = (*env)->NewGlobalRef(env, bitmap);
    if (ref == NULL) {
        free(pixels);
        return 0;
    }
    pthread_mutex_lock(&locked_lock);
    long i = find_locked(env, bitmap);
    if (i >= 0) {
        /* Another thread locked it meanwhile: share its memory. */
        locked[i].locks++;
        void *theirs = locked[i].pixels;
        pthread_mutex_unlock(&locked_lock);
        (*env)->DeleteGlobalRef(env, ref);
        free(pixels);
        return (jlong)(intptr_t)theirs;
    }
    if (locked_count == locked_cap) {
        size_t cap = locked_cap > 0 ? locked_cap * 2 : 8;
        LockedBitmap *grown = realloc(locked, cap * sizeof *grown);
        if (grown == NULL) {
            pthread_mutex_unlock(&locked_lock);
            (*env)->DeleteGlobalRef(env, ref);
            free(pixels);
            return 0;
        }
        locked = grown;
        locked_cap = cap;
    }
    locked[locked_count].bitmap = ref;
    locked[locked_count].pixels = pixels;
    locked[locked_count].size = size;
    locked[locked_count].locks = 1;
    locked_count++;
    pthread_mutex_unlock(&locked_lock);
    return (jlong)(intptr_t)pixels;
}

JNIEXPORT void JNICALL Java_dev_zallalia_translator_NativeBitmap_unlockPixels(JNIEnv *env, jobject self,
                                                                             jobject bitmap)
{
    (void)self;
    if (bitmap == NULL) {
        return;
    }
    pthread_mutex_lock(&locked_lock);
    long i = find_locked(env, bitmap);
    if (i < 0 || --locked[i].locks > 0) {
        pthread_mutex_unlock(&locked_lock);
        return;
    }
    LockedBitmap entry = locked[i];
    locked[i] = locked[--locked_count];
    pthread_mutex_unlock(&locked_lock);

    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID is_mutable = (*env)->GetMethodID(env, cls, "isMutable", "()Z");
    (*env)->DeleteLocalRef(env, cls);
    if (is_mutable != NULL && (*env)->CallBooleanMethod(env, bitmap, is_mutable)
        && !(*env)->ExceptionCheck(env)) {
        (void)call_with_buffer(env, bitmap, "copyPixelsFromBuffer", entry.pixels, entry.size);
    }
    (*env)->DeleteGlobalRef(env, entry.bitmap);
    free(entry.pixels);
}

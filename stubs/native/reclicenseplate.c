/*
 * Stand-in for the native plate recognizer libreclicenseplate (not available): the JNI
 * functions that com.evrerex.licenseplate.scan.Scan declares, built for this machine.
 *
 * A plain stand-in, it reads no real plates. PACERECLPOpen gives a handle only when the twelve
 * model files that CameraPreview.loadModels copies are in the given folder. The image is the NV21
 * frame Scan passes; only its luma plane (width*height bytes) is kept, whatever length Scan gives.
 * The plate a frame carries is text: the luma bytes of the recognition region's first row, from
 * the region's left edge up to the first 0 byte, taken as EUC-KR. A frame whose first such byte is
 * 0 has no plate. PACERECLPGetPosition gives the recognition region.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

static const char *MODELS[] = {
    "asc_w.wgt", "kor_w1.wgt", "kor_w2.wgt", "asc_g.wgt", "kor_g1.wgt", "kor_g2.wgt",
    "asc_y.wgt", "kor_y1.wgt", "kor_y2.wgt", "kor_y2_v.wgt", "kor_w2_v.wgt", "kor_g2_v.wgt"
};

typedef struct {
    int left, top, right, bottom;
    int width, height;
    unsigned char *luma;
} Recognizer;

#define FN(name) Java_com_evrerex_licenseplate_scan_Scan_##name

JNIEXPORT jlong JNICALL FN(PACERECLPOpen)(JNIEnv *env, jobject self, jstring path) {
    const char *dir = (*env)->GetStringUTFChars(env, path, NULL);
    int found = 1;
    for (size_t i = 0; i < sizeof MODELS / sizeof MODELS[0] && found; i++) {
        char file[4096];
        snprintf(file, sizeof file, "%s%s", dir, MODELS[i]);
        found = access(file, R_OK) == 0;
    }
    (*env)->ReleaseStringUTFChars(env, path, dir);
    return found ? (jlong)(intptr_t)calloc(1, sizeof(Recognizer)) : 0;
}

JNIEXPORT jint JNICALL FN(PACERECLPFreeImage)(JNIEnv *env, jobject self, jlong handle) {
    Recognizer *r = (Recognizer *)(intptr_t)handle;
    if (!r) return 0;
    free(r->luma);
    r->luma = NULL;
    return 1;
}

JNIEXPORT jint JNICALL FN(PACERECLPClose)(JNIEnv *env, jobject self, jlong handle) {
    if (!handle) return 0;
    FN(PACERECLPFreeImage)(env, self, handle);
    free((Recognizer *)(intptr_t)handle);
    return 1;
}

JNIEXPORT jint JNICALL FN(PACERECLPSetRecogRegion)(JNIEnv *env, jobject self, jlong handle,
        jint left, jint top, jint right, jint bottom) {
    Recognizer *r = (Recognizer *)(intptr_t)handle;
    if (!r || left < 0 || top < 0 || left >= right || top >= bottom) return 0;
    r->left = left; r->top = top; r->right = right; r->bottom = bottom;
    return 1;
}

JNIEXPORT jint JNICALL FN(PACERECLPSetImage)(JNIEnv *env, jobject self, jlong handle,
        jint width, jint height, jint format, jbyteArray data, jint datalen) {
    Recognizer *r = (Recognizer *)(intptr_t)handle;
    if (!r || width <= 0 || height <= 0 || (*env)->GetArrayLength(env, data) < width * height) return 0;
    free(r->luma);
    r->luma = malloc((size_t)width * height);
    if (!r->luma) return 0;
    (*env)->GetByteArrayRegion(env, data, 0, width * height, (jbyte *)r->luma);
    r->width = width;
    r->height = height;
    return 1;
}

/* The options only tune a real recognizer; the stand-in accepts them. */
JNIEXPORT jint JNICALL FN(PACERECLPSetRecogMultiOption)(JNIEnv *env, jobject self, jlong handle, jint on) {
    return handle != 0;
}

JNIEXPORT jint JNICALL FN(PACERECLPSetYminimumSize)(JNIEnv *env, jobject self, jlong handle, jint size) {
    return handle != 0;
}

JNIEXPORT jint JNICALL FN(PACERECLPSetCredibility)(JNIEnv *env, jobject self, jlong handle, jint credibility) {
    return handle != 0;
}

JNIEXPORT jint JNICALL FN(PACERECLPRecog)(JNIEnv *env, jobject self, jlong handle,
        jbyteArray result, jint resultSize) {
    Recognizer *r = (Recognizer *)(intptr_t)handle;
    if (!r || !r->luma || r->top >= r->height) return 0;
    int right = r->right < r->width ? r->right : r->width;
    const unsigned char *row = r->luma + (size_t)r->top * r->width;
    int length = 0;
    while (r->left + length < right && row[r->left + length] != 0) length++;
    if (length > resultSize) length = resultSize;
    if (length > (*env)->GetArrayLength(env, result)) length = (*env)->GetArrayLength(env, result);
    if (length <= 0) return 0;
    (*env)->SetByteArrayRegion(env, result, 0, length, (const jbyte *)(row + r->left));
    return length;
}

JNIEXPORT jint JNICALL FN(PACERECLPGetPosition)(JNIEnv *env, jobject self, jlong handle,
        jintArray position, jint count) {
    Recognizer *r = (Recognizer *)(intptr_t)handle;
    if (!r || count < 4 || (*env)->GetArrayLength(env, position) < 4) return 0;
    jint region[4] = { r->left, r->top, r->right, r->bottom };
    (*env)->SetIntArrayRegion(env, position, 0, 4, region);
    return 1;
}

/*
 * Stand-in for the scan engine library jvse (the native side of com.mivelor.av.jvse.CVse), which can't be had here.
 * A plain engine, not the real one: an object (file or buffer) is infected when it holds TEST_MARKER, else clean.
 * It implements the seven native methods of CVse: sessions with their settings (callback events, ignored detection
 * types, excluded folders and files), the description of the object being scanned, the statistics counters, and a
 * definition merge that copies the given def files into the session's definition folder, whose "defId=" line is the
 * definition number. Events go back synchronously to IVseEvents.onEvent as the Java side expects: StartProcessing for
 * each object, then Detect for an infected one.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define TEST_MARKER "JVSE-STANDIN-TEST-MARKER"
#define DETECTION_NAME "JVSE.Test.Marker"
#define DETECTION_VIRUS 1
#define EV_START_PROCESSING 2
#define EV_DETECT 0x10
#define MAX_SESSIONS 256
#define PKG "com/mivelor/av/jvse/"

typedef struct {
    jobject events, ctx;
    char *datDir, *exclDir, *exclFile, *objectName;
    int eventMask, ignoredTypes, interrupted, objectIsBuf, detected;
    jlong files, processed, detections;
} Session;

static Session *sessions[MAX_SESSIONS];
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static char *copyString(JNIEnv *env, jobject s) {
    if (s == NULL) return strdup("");
    const char *c = (*env)->GetStringUTFChars(env, (jstring) s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, (jstring) s, c);
    return r;
}

static void throwVse(JNIEnv *env, const char *message) {
    (*env)->ThrowNew(env, (*env)->FindClass(env, PKG "VSEException"), message);
}

static int intCall(JNIEnv *env, jobject o, const char *method) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, o), method, "()I");
    return (*env)->CallIntMethod(env, o, m);
}

static Session *session(JNIEnv *env, jobject handle) {
    if (handle == NULL) return NULL;
    int id = intCall(env, handle, "valueOf");
    return id > 0 && id < MAX_SESSIONS ? sessions[id] : NULL;
}

static jobject enumValue(JNIEnv *env, const char *cls, const char *name) {
    char sig[128];
    snprintf(sig, sizeof sig, "L%s%s;", PKG, cls);
    char path[128];
    snprintf(path, sizeof path, "%s%s", PKG, cls);
    jclass c = (*env)->FindClass(env, path);
    return (*env)->GetStaticObjectField(env, c, (*env)->GetStaticFieldID(env, c, name, sig));
}

static jobject boxLong(JNIEnv *env, jlong v) {
    jclass c = (*env)->FindClass(env, "java/lang/Long");
    return (*env)->CallStaticObjectMethod(env, c, (*env)->GetStaticMethodID(env, c, "valueOf", "(J)Ljava/lang/Long;"), v);
}

/* A path is excluded when it equals an excluded file or lies in an excluded folder ("a|b|" lists). */
static int excluded(const char *path, const char *list, int folder) {
    const char *p = list;
    while (*p) {
        const char *end = strchr(p, '|');
        size_t n = end ? (size_t) (end - p) : strlen(p);
        if (n > 0 && strncmp(path, p, n) == 0 && (path[n] == 0 || (folder && (path[n] == '/' || p[n - 1] == '/'))))
            return 1;
        if (!end) break;
        p = end + 1;
    }
    return 0;
}

static int holdsMarker(const char *data, size_t length) {
    size_t m = strlen(TEST_MARKER);
    for (size_t i = 0; i + m <= length; i++)
        if (memcmp(data + i, TEST_MARKER, m) == 0) return 1;
    return 0;
}

static void fireEvent(JNIEnv *env, Session *s, jobject handle, int event) {
    jclass evc = (*env)->FindClass(env, PKG "VseEvIdType");
    jobject ev = (*env)->CallStaticObjectMethod(env, evc,
            (*env)->GetStaticMethodID(env, evc, "valueOf", "(I)L" PKG "VseEvIdType;"), event);
    jmethodID on = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, s->events), "onEvent",
            "(L" PKG "VseHandle;L" PKG "VseEvIdType;Ljava/lang/Object;)L" PKG "VseResult;");
    (*env)->CallObjectMethod(env, s->events, on, handle, ev, s->ctx);
}

/* Describes the object, tells StartProcessing, then Detect when it is infected and its type is not ignored. */
static void processObject(JNIEnv *env, Session *s, jobject handle, const char *name, int isBuf, const char *data,
                          size_t length) {
    free(s->objectName);
    s->objectName = strdup(name);
    s->objectIsBuf = isBuf;
    s->detected = 0;
    s->interrupted = 0;
    s->files++;
    s->processed++;
    if (s->eventMask & EV_START_PROCESSING) {
        fireEvent(env, s, handle, EV_START_PROCESSING);
        if ((*env)->ExceptionCheck(env) || s->interrupted) return;
    }
    if (holdsMarker(data, length) && !(s->ignoredTypes & (1 << DETECTION_VIRUS))) {
        s->detected = 1;
        s->detections++;
        if (s->eventMask & EV_DETECT) fireEvent(env, s, handle, EV_DETECT);
    }
}

static char *readFile(const char *path, size_t *length) {
    FILE *f = fopen(path, "rb");
    if (f == NULL) return NULL;
    size_t size = 0, cap = 65536;
    char *buf = malloc(cap);
    size_t n;
    while ((n = fread(buf + size, 1, cap - size, f)) > 0) {
        size += n;
        if (size == cap) buf = realloc(buf, cap *= 2);
    }
    fclose(f);
    *length = size;
    return buf;
}

static void datNo(const char *dir, const char *file, char *out, size_t outSize) {
    char path[4096];
    snprintf(path, sizeof path, "%s/%s", dir, file);
    snprintf(out, outSize, "0");
    FILE *f = fopen(path, "r");
    if (f == NULL) return;
    char line[256];
    while (fgets(line, sizeof line, f))
        if (strncmp(line, "defId=", 6) == 0) {
            line[strcspn(line, "\r\n")] = 0;
            snprintf(out, outSize, "%s", line + 6);
        }
    fclose(f);
}

static int copyInto(const char *from, const char *dir, const char *name) {
    size_t length;
    char *data = readFile(from, &length);
    if (data == NULL) return 0;
    char path[4096];
    snprintf(path, sizeof path, "%s/%s", dir, name);
    FILE *f = fopen(path, "wb");
    int ok = f != NULL && fwrite(data, 1, length, f) == length;
    if (f) fclose(f);
    free(data);
    return ok;
}

JNIEXPORT jobject JNICALL Java_com_mivelor_av_jvse_CVse_vseGlobalInit(JNIEnv *env, jobject self, jstring key) {
    return enumValue(env, "VseResult", "vseResultOk");
}

JNIEXPORT jobject JNICALL Java_com_mivelor_av_jvse_CVse_vseGlobalRelease(JNIEnv *env, jobject self) {
    return enumValue(env, "VseResult", "vseResultOk");
}

JNIEXPORT jobject JNICALL Java_com_mivelor_av_jvse_CVse_vseInit(JNIEnv *env, jobject self, jobject eid, jobject mode,
                                                                 jstring datDir, jobject events, jobject ctx) {
    Session *s = calloc(1, sizeof(Session));
    s->events = (*env)->NewGlobalRef(env, events);
    s->ctx = (*env)->NewGlobalRef(env, ctx);
    s->datDir = copyString(env, datDir);
    s->exclDir = strdup("");
    s->exclFile = strdup("");
    s->objectName = strdup("");
    int id = 0;
    pthread_mutex_lock(&lock);
    for (int i = 1; i < MAX_SESSIONS && id == 0; i++)
        if (sessions[i] == NULL) sessions[id = i] = s;
    pthread_mutex_unlock(&lock);
    if (id == 0) {
        throwVse(env, "no free session");
        return NULL;
    }
    jclass hc = (*env)->FindClass(env, PKG "VseHandle");
    return (*env)->NewObject(env, hc, (*env)->GetMethodID(env, hc, "<init>", "(I)V"), id);
}

JNIEXPORT void JNICALL Java_com_mivelor_av_jvse_CVse_vseRelease(JNIEnv *env, jobject self, jobject handle) {
    if (handle == NULL) return;
    int id = intCall(env, handle, "valueOf");
    if (id <= 0 || id >= MAX_SESSIONS) return;
    pthread_mutex_lock(&lock);
    Session *s = sessions[id];
    sessions[id] = NULL;
    pthread_mutex_unlock(&lock);
    if (s == NULL) return;
    (*env)->DeleteGlobalRef(env, s->events);
    (*env)->DeleteGlobalRef(env, s->ctx);
    free(s->datDir);
    free(s->exclDir);
    free(s->exclFile);
    free(s->objectName);
    free(s);
}

JNIEXPORT void JNICALL Java_com_mivelor_av_jvse_CVse_vseSet(JNIEnv *env, jobject self, jobject handle, jobject prop,
                                                             jobject value) {
    Session *s = session(env, handle);
    if (s == NULL) {
        throwVse(env, "invalid handle");
        return;
    }
    switch (intCall(env, prop, "valueOf")) {
    case 9: s->eventMask = intCall(env, value, "intValue"); break;                 /* CallbackEvents */
    case 40: s->ignoredTypes = intCall(env, value, "intValue"); break;             /* IgnoredDetectTypes */
    case 29: s->interrupted = 1; break;                                           /* InterruptScan */
    case 13: free(s->exclFile); s->exclFile = copyString(env, value); break;      /* ExclFile */
    case 14: free(s->exclDir); s->exclDir = copyString(env, value); break;        /* ExclDir */
    default: break;                                                               /* ScanMode and others: kept by none */
    }
}

JNIEXPORT jobject JNICALL Java_com_mivelor_av_jvse_CVse_vseGet(JNIEnv *env, jobject self, jobject handle, jobject prop,
                                                                jobject first) {
    Session *s = session(env, handle);
    if (s == NULL) {
        throwVse(env, "invalid handle");
        return NULL;
    }
    char text[256];
    switch (intCall(env, prop, "valueOf")) {
    case 1: case 2: {                                                              /* SdkVer, ScanVer: 1.0.0 */
        jclass c = (*env)->FindClass(env, PKG "VSEDWORD");
        return (*env)->CallStaticObjectMethod(env, c,
                (*env)->GetStaticMethodID(env, c, "valueOf", "(I)L" PKG "VSEDWORD;"), 0x01000000);
    }
    case 3:                                                                        /* DatNo: 0 antivir, 1 aivsecon */
        datNo(s->datDir, first != NULL && intCall(env, first, "intValue") == 1 ? "aivsecon-an.def" : "antivir-an.def",
              text, sizeof text);
        return (*env)->NewStringUTF(env, text);
    case 13: return (*env)->NewStringUTF(env, s->exclFile);
    case 14: return (*env)->NewStringUTF(env, s->exclDir);
    case 15: return s->detected ? enumValue(env, "VseDetectionType", "vseDetectionTypeVirus")
                                : enumValue(env, "VseDetectionType", "vseDetectionTypeNone");
    case 16: return enumValue(env, "VseDetectionAccuracy", s->detected ? "vseDetectionAccuracyExact"
                                                                        : "vseDetectionAccuracyNone");
    case 17: case 18: return (*env)->NewStringUTF(env, s->detected ? DETECTION_NAME : "");
    case 19: return enumValue(env, "VseObjectType", s->objectIsBuf ? "vseObjectTypeBuf" : "vseObjectTypeFile");
    case 20: return (*env)->NewStringUTF(env, "");
    case 21: return (*env)->NewStringUTF(env, s->objectName);
    case 31: {
        jclass c = (*env)->FindClass(env, PKG "VseDetectionTypeComponent");
        return (*env)->CallStaticObjectMethod(env, c,
                (*env)->GetStaticMethodID(env, c, "valueOf", "(I)L" PKG "VseDetectionTypeComponent;"), 0);
    }
    case 22: return boxLong(env, s->processed);
    case 23: return boxLong(env, s->detections);
    case 41: return boxLong(env, s->files);
    case 24: case 25: case 26: case 43: case 44: case 45: case 46: case 47: return boxLong(env, 0);
    default:
        throwVse(env, "property not supported");
        return NULL;
    }
}

JNIEXPORT void JNICALL Java_com_mivelor_av_jvse_CVse_vseExec(JNIEnv *env, jobject self, jobject handle, jobject type,
                                                              jobject a, jobject b, jobject c) {
    Session *s = session(env, handle);
    if (s == NULL) {
        throwVse(env, "invalid handle");
        return;
    }
    switch (intCall(env, type, "valueOf")) {
    case 0: case 1: {                                                              /* ProcessFileSimple, ProcessFile */
        char *path = copyString(env, a);
        struct stat st;
        size_t length;
        char *data;
        if (!excluded(path, s->exclFile, 0) && !excluded(path, s->exclDir, 1) && stat(path, &st) == 0
                && S_ISREG(st.st_mode) && (data = readFile(path, &length)) != NULL) {
            processObject(env, s, handle, path, 0, data, length);
            free(data);
        }
        free(path);
        break;
    }
    case 6: {                                                                      /* ProcessBuf: name, data, length */
        char *name = copyString(env, a);
        jsize length = (*env)->GetArrayLength(env, (jbyteArray) b);
        jbyte *data = (*env)->GetByteArrayElements(env, (jbyteArray) b, NULL);
        processObject(env, s, handle, name, 1, (const char *) data, (size_t) length);
        (*env)->ReleaseByteArrayElements(env, (jbyteArray) b, data, JNI_ABORT);
        free(name);
        break;
    }
    case 14: {                                                                     /* MergeDefs: antivir, 0, aivsecon */
        const char *names[2] = {"antivir-an.def", "aivsecon-an.def"};
        jobject files[2] = {a, c};
        for (int i = 0; i < 2; i++) {
            if (files[i] == NULL || s->datDir[0] == 0) continue;
            char *from = copyString(env, files[i]);
            int ok = copyInto(from, s->datDir, names[i]);
            free(from);
            if (!ok) {
                throwVse(env, "cannot merge definitions");
                return;
            }
        }
        break;
    }
    default: break;                                                                /* ListViruses and others: no events */
    }
}

/*
 * id2jbox: the native half of com.ixnemex.crypto.pkcs11.Pkcs11.
 *
 * Each Pkcs11 method opens (dlopen) a PKCS#11 module and calls its C_* functions through
 * C_GetFunctionList. Pkcs11(String library) loads the named module and keeps its function list
 * in the object's myLibId, so several modules can be used at once; an object whose myLibId is 0
 * (new Pkcs11()) uses the default module, DEFAULT_MODULE below.
 *
 * How results come back to Java:
 * - plain calls return the CK_RV;
 * - calls that give a count or a length return it, or -1 on failure;
 * - calls that give a handle return it, or 0 on failure;
 * in every case the CK_RV of the call is also put in the object's myError.
 * A null output array asks only for the length. Templates are int triples (type, int value,
 * size) with a byte[] per attribute: a byte value is used as it is, otherwise the int is a
 * CK_BBOOL (size -1) or a CK_ULONG (other negative sizes). Handles, counts and CK_ULONG values
 * travel as Java ints; a CK_ULONG attribute (CKA_CLASS, CKA_KEY_TYPE, ...) that Java handles as
 * bytes is four little-endian bytes, whatever the width of CK_ULONG here.
 *
 * Built with gcc: JNI headers from `javac -h` on Pkcs11.java, pkcs11.h from Debian's
 * libp11-kit-dev (/usr/include/p11-kit-1/p11-kit).
 */
#include <dlfcn.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#include <p11-kit/pkcs11.h>

#include "com_ixnemex_crypto_pkcs11_Pkcs11.h"

/* The module of new Pkcs11(): Debian's softhsm2 package installs it here. */
#define DEFAULT_MODULE "/usr/lib/softhsm/libsofthsm2.so"

#define JNI(name) JNICALL Java_com_ixnemex_crypto_pkcs11_Pkcs11_##name

static jfieldID theErrorField;    /* int myError */
static jfieldID theLibIdField;    /* long myLibId */
static CK_FUNCTION_LIST_PTR theDefault;
static pthread_mutex_t theLoadLock = PTHREAD_MUTEX_INITIALIZER;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *env;
    jclass cls;
    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK)
        return JNI_ERR;
    cls = (*env)->FindClass(env, "com/ixnemex/crypto/pkcs11/Pkcs11");
    if (cls == NULL)
        return JNI_ERR;
    theErrorField = (*env)->GetFieldID(env, cls, "myError", "I");
    theLibIdField = (*env)->GetFieldID(env, cls, "myLibId", "J");
    if (theErrorField == NULL || theLibIdField == NULL)
        return JNI_ERR;
    return JNI_VERSION_1_6;
}

/* ---------------------------------------------------------------- modules and results */

/* dlopen a module and return its function list, or NULL. */
static CK_FUNCTION_LIST_PTR openModule(const char *path)
{
    CK_RV (*getList)(CK_FUNCTION_LIST_PTR_PTR);
    CK_FUNCTION_LIST_PTR list = NULL;
    void *dso = dlopen(path, RTLD_NOW | RTLD_LOCAL);
    if (dso == NULL)
        return NULL;
    *(void **)&getList = dlsym(dso, "C_GetFunctionList");
    if (getList == NULL || getList(&list) != CKR_OK || list == NULL) {
        dlclose(dso);
        return NULL;
    }
    return list;
}

/* The function list of this object's module: its own, else the default one. */
static CK_FUNCTION_LIST_PTR funcs(JNIEnv *env, jobject obj)
{
    jlong id = (*env)->GetLongField(env, obj, theLibIdField);
    if (id != 0)
        return (CK_FUNCTION_LIST_PTR)(intptr_t)id;
    return theDefault;
}

static jint ret(JNIEnv *env, jobject obj, CK_RV rv)
{
    if (!(*env)->ExceptionCheck(env))    /* e.g. an offset out of bounds */
        (*env)->SetIntField(env, obj, theErrorField, (jint)rv);
    return (jint)rv;
}

static jint retCount(JNIEnv *env, jobject obj, CK_RV rv, CK_ULONG count)
{
    ret(env, obj, rv);
    return rv == CKR_OK ? (jint)count : -1;
}

static jint retHandle(JNIEnv *env, jobject obj, CK_RV rv, CK_ULONG handle)
{
    ret(env, obj, rv);
    return rv == CKR_OK ? (jint)handle : 0;
}

/* Handles and ids come from Java ints; they are unsigned on the token. */
#define UL(i) ((CK_ULONG)(uint32_t)(i))

#define NO_MODULE CKR_CRYPTOKI_NOT_INITIALIZED
#define FUNCS(fl) CK_FUNCTION_LIST_PTR fl = funcs(env, obj); \
    if (fl == NULL) return ret(env, obj, NO_MODULE)

/* ---------------------------------------------------------------- byte arrays */

/* Copy len bytes of a Java array from off; NULL for a null array. Sets *ok to 0 on failure. */
static CK_BYTE_PTR bytesIn(JNIEnv *env, jbyteArray a, jint off, jint len, int *ok)
{
    CK_BYTE_PTR p;
    if (a == NULL)
        return NULL;
    if (len < 0)
        len = 0;
    p = malloc(len + 1);
    if (p == NULL) {
        *ok = 0;
        return NULL;
    }
    (*env)->GetByteArrayRegion(env, a, off, len, (jbyte *)p);
    if ((*env)->ExceptionCheck(env)) {
        free(p);
        *ok = 0;
        return NULL;
    }
    return p;
}

/* A buffer for len output bytes; NULL (ask for the length) for a null array. */
static CK_BYTE_PTR bytesOut(jbyteArray a, jint len, int *ok)
{
    CK_BYTE_PTR p;
    if (a == NULL)
        return NULL;
    p = malloc((len < 0 ? 0 : len) + 1);
    if (p == NULL)
        *ok = 0;
    return p;
}

static void bytesBack(JNIEnv *env, jbyteArray a, jint off, CK_BYTE_PTR p, CK_ULONG len)
{
    if (a != NULL && p != NULL)
        (*env)->SetByteArrayRegion(env, a, off, (jsize)len, (jbyte *)p);
}

/* Fixed-width text of the info structures, copied into a Java byte array at off. */
static void textBack(JNIEnv *env, jbyteArray a, jint size, jint off, const void *p, jint len)
{
    if (off + len > size)
        len = size - off;
    if (len > 0)
        (*env)->SetByteArrayRegion(env, a, off, len, (const jbyte *)p);
}

static void versionBack(JNIEnv *env, jbyteArray a, jint size, jint off, CK_VERSION v)
{
    jbyte b[2];
    b[0] = (jbyte)v.major;
    b[1] = (jbyte)v.minor;
    textBack(env, a, size, off, b, 2);
}

static void intsBack(JNIEnv *env, jintArray a, jint size, const CK_ULONG *v, jint count)
{
    jint i, out[16];
    if (a == NULL)
        return;
    if (count > size)
        count = size;
    for (i = 0; i < count; ++i)
        out[i] = (jint)v[i];
    if (count > 0)
        (*env)->SetIntArrayRegion(env, a, 0, count, out);
}

/* ---------------------------------------------------------------- mechanisms */

/* RC2 parameters: MechRc2 sends the effective bits as 4 big-endian bytes, then the IV. */
struct rc2CbcParams {
    CK_ULONG effectiveBits;
    CK_BYTE iv[8];
};

static int mechanism(JNIEnv *env, CK_MECHANISM_PTR m, jint type, jbyteArray param, jint len)
{
    int ok = 1;
    CK_BYTE_PTR p = bytesIn(env, param, 0, len, &ok);
    m->mechanism = UL(type);
    m->pParameter = p;
    m->ulParameterLen = p == NULL ? 0 : (CK_ULONG)len;
    if (p != NULL && (len == 4 || len == 12)
        && (m->mechanism >= CKM_RC2_ECB && m->mechanism <= CKM_RC2_CBC_PAD)
        && m->mechanism != CKM_RC2_MAC_GENERAL) {
        struct rc2CbcParams *rc2 = calloc(1, sizeof *rc2);
        if (rc2 == NULL) {
            free(p);
            m->pParameter = NULL;
            return 0;
        }
        rc2->effectiveBits = ((CK_ULONG)p[0] << 24) | ((CK_ULONG)p[1] << 16)
            | ((CK_ULONG)p[2] << 8) | p[3];
        if (len == 12)
            memcpy(rc2->iv, p + 4, 8);
        free(p);
        m->pParameter = rc2;
        m->ulParameterLen = len == 12 ? sizeof *rc2 : sizeof(CK_ULONG);
    }
    return ok;
}

/* ---------------------------------------------------------------- templates */

/* The attributes whose value is a CK_ULONG. */
static int isUlong(CK_ATTRIBUTE_TYPE t)
{
    switch (t) {
    case CKA_CLASS: case CKA_CERTIFICATE_TYPE: case CKA_CERTIFICATE_CATEGORY:
    case CKA_JAVA_MIDP_SECURITY_DOMAIN: case CKA_NAME_HASH_ALGORITHM: case CKA_KEY_TYPE:
    case CKA_MODULUS_BITS: case CKA_PRIME_BITS: case CKA_SUB_PRIME_BITS: case CKA_VALUE_BITS:
    case CKA_VALUE_LEN: case CKA_KEY_GEN_MECHANISM: case CKA_HW_FEATURE_TYPE:
    case CKA_MECHANISM_TYPE:
        return 1;
    }
    return 0;
}

static CK_ULONG fromLe4(const jbyte *b)
{
    return (CK_ULONG)(uint8_t)b[0] | ((CK_ULONG)(uint8_t)b[1] << 8)
        | ((CK_ULONG)(uint8_t)b[2] << 16) | ((CK_ULONG)(uint8_t)b[3] << 24);
}

static void toLe4(CK_ULONG v, jbyte *b)
{
    b[0] = (jbyte)v;
    b[1] = (jbyte)(v >> 8);
    b[2] = (jbyte)(v >> 16);
    b[3] = (jbyte)(v >> 24);
}

static void freeTemplate(CK_ATTRIBUTE_PTR a, jint count)
{
    jint i;
    if (a == NULL)
        return;
    for (i = 0; i < count; ++i)
        free(a[i].pValue);
    free(a);
}

/* The triples of a template; NULL for none. Sets *ok to 0 on failure. */
static jint *triples(JNIEnv *env, jintArray types, jint count, int *ok)
{
    jint *t;
    if (types == NULL || count <= 0)
        return NULL;
    t = malloc(3 * sizeof(jint) * count);
    if (t == NULL) {
        *ok = 0;
        return NULL;
    }
    (*env)->GetIntArrayRegion(env, types, 0, 3 * count, t);
    if ((*env)->ExceptionCheck(env)) {
        free(t);
        *ok = 0;
        return NULL;
    }
    return t;
}

/* Build a CK_ATTRIBUTE array from (type, int value, size) triples and byte values. */
static CK_ATTRIBUTE_PTR makeTemplate(JNIEnv *env, jintArray types, jobjectArray values,
                                     jint count, int *ok)
{
    jint i, *t = triples(env, types, count, ok);
    CK_ATTRIBUTE_PTR a;
    if (t == NULL)
        return NULL;
    a = calloc(count, sizeof(CK_ATTRIBUTE));
    if (a == NULL) {
        free(t);
        *ok = 0;
        return NULL;
    }
    for (i = 0; i < count && *ok; ++i) {
        jint value = t[3 * i + 1], size = t[3 * i + 2];
        jbyteArray v = values == NULL ? NULL
            : (jbyteArray)(*env)->GetObjectArrayElement(env, values, i);
        a[i].type = UL(t[3 * i]);
        if (v != NULL) {
            jint len = (*env)->GetArrayLength(env, v);
            jbyte *b = malloc(len + 1);
            if (b == NULL)
                *ok = 0;
            else {
                (*env)->GetByteArrayRegion(env, v, 0, len, b);
                if (isUlong(a[i].type) && len == 4) {
                    CK_ULONG *u = (CK_ULONG *)realloc(b, sizeof(CK_ULONG));
                    if (u == NULL) {
                        free(b);
                        *ok = 0;
                    } else {
                        *u = fromLe4((jbyte *)u);
                        a[i].pValue = u;
                        a[i].ulValueLen = sizeof(CK_ULONG);
                    }
                } else {
                    a[i].pValue = b;
                    a[i].ulValueLen = len;
                }
            }
            (*env)->DeleteLocalRef(env, v);
        } else if (size < 0) {
            if (size == -1) {
                CK_BBOOL *p = malloc(sizeof(CK_BBOOL));
                if (p != NULL)
                    *p = value ? CK_TRUE : CK_FALSE;
                a[i].pValue = p;
                a[i].ulValueLen = sizeof(CK_BBOOL);
            } else {
                CK_ULONG *p = malloc(sizeof(CK_ULONG));
                if (p != NULL)
                    *p = UL(value);
                a[i].pValue = p;
                a[i].ulValueLen = sizeof(CK_ULONG);
            }
            if (a[i].pValue == NULL)
                *ok = 0;
        }
        if ((*env)->ExceptionCheck(env))
            *ok = 0;
    }
    free(t);
    if (!*ok) {
        freeTemplate(a, count);
        return NULL;
    }
    return a;
}

/* ---------------------------------------------------------------- general purpose */

JNIEXPORT jint JNI(loadLibrary)(JNIEnv *env, jobject obj, jbyteArray library, jint length)
{
    int ok = 1;
    CK_FUNCTION_LIST_PTR list;
    char *path = (char *)bytesIn(env, library, 0, length, &ok);
    if (!ok)
        return ret(env, obj, CKR_HOST_MEMORY);
    if (path == NULL)
        return ret(env, obj, CKR_ARGUMENTS_BAD);
    path[length < 0 ? 0 : length] = 0;
    list = openModule(path);
    free(path);
    if (list == NULL)
        return ret(env, obj, CKR_GENERAL_ERROR);
    (*env)->SetLongField(env, obj, theLibIdField, (jlong)(intptr_t)list);
    return ret(env, obj, CKR_OK);
}

JNIEXPORT jint JNI(initialize)(JNIEnv *env, jobject obj)
{
    CK_C_INITIALIZE_ARGS args;
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj);
    if (fl == NULL) {
        pthread_mutex_lock(&theLoadLock);
        if (theDefault == NULL)
            theDefault = openModule(DEFAULT_MODULE);
        fl = theDefault;
        pthread_mutex_unlock(&theLoadLock);
        if (fl == NULL)
            return ret(env, obj, CKR_GENERAL_ERROR);
    }
    memset(&args, 0, sizeof args);
    args.flags = CKF_OS_LOCKING_OK;
    return ret(env, obj, fl->C_Initialize(&args));
}

JNIEXPORT jint JNI(cFinalize)(JNIEnv *env, jobject obj)
{
    FUNCS(fl);
    return ret(env, obj, fl->C_Finalize(NULL));
}

/* bytes: version (2), manufacturer id (32), description (32), library version (2);
   ints: flags */
JNIEXPORT jint JNI(getInfo)(JNIEnv *env, jobject obj, jbyteArray bytes, jint size,
                            jintArray ints, jint count)
{
    CK_INFO info;
    CK_RV rv;
    FUNCS(fl);
    rv = fl->C_GetInfo(&info);
    if (rv == CKR_OK) {
        versionBack(env, bytes, size, 0, info.cryptokiVersion);
        textBack(env, bytes, size, 2, info.manufacturerID, 32);
        textBack(env, bytes, size, 34, info.libraryDescription, 32);
        versionBack(env, bytes, size, 66, info.libraryVersion);
        intsBack(env, ints, count, &info.flags, 1);
    }
    return ret(env, obj, rv);
}

/* ---------------------------------------------------------------- slots and tokens */

JNIEXPORT jint JNI(getSlotList)(JNIEnv *env, jobject obj, jboolean tokenPresent,
                                jintArray slots, jint count)
{
    CK_ULONG n = slots == NULL || count < 0 ? 0 : (CK_ULONG)count, i;
    CK_SLOT_ID_PTR list = NULL;
    CK_RV rv;
    FUNCS(fl);
    if (slots != NULL && (list = malloc((n + 1) * sizeof(CK_SLOT_ID))) == NULL)
        return retCount(env, obj, CKR_HOST_MEMORY, 0);
    rv = fl->C_GetSlotList(tokenPresent ? CK_TRUE : CK_FALSE, list, &n);
    if (rv == CKR_OK && list != NULL)
        for (i = 0; i < n; ++i) {
            jint id = (jint)list[i];
            (*env)->SetIntArrayRegion(env, slots, (jsize)i, 1, &id);
        }
    free(list);
    return retCount(env, obj, rv, n);
}

/* bytes: description (64), manufacturer id (32), hardware and firmware version (2 each);
   ints: flags */
JNIEXPORT jint JNI(getSlotInfo)(JNIEnv *env, jobject obj, jint slot, jbyteArray bytes,
                                jint size, jintArray ints, jint count)
{
    CK_SLOT_INFO info;
    CK_RV rv;
    FUNCS(fl);
    rv = fl->C_GetSlotInfo(UL(slot), &info);
    if (rv == CKR_OK) {
        textBack(env, bytes, size, 0, info.slotDescription, 64);
        textBack(env, bytes, size, 64, info.manufacturerID, 32);
        versionBack(env, bytes, size, 96, info.hardwareVersion);
        versionBack(env, bytes, size, 98, info.firmwareVersion);
        intsBack(env, ints, count, &info.flags, 1);
    }
    return ret(env, obj, rv);
}

JNIEXPORT jint JNI(waitForSlotEvent)(JNIEnv *env, jobject obj, jint flags, jintArray slot)
{
    CK_SLOT_ID id = 0;
    CK_RV rv;
    FUNCS(fl);
    rv = fl->C_WaitForSlotEvent(UL(flags), &id, NULL);
    if (rv == CKR_OK)
        intsBack(env, slot, slot == NULL ? 0 : (*env)->GetArrayLength(env, slot), &id, 1);
    return ret(env, obj, rv);
}

/* bytes: label (32), manufacturer id (32), model (16), serial number (16), hardware and
   firmware version (2 each), UTC time (16);
   ints: flags, max session count, session count, max rw session count, rw session count,
   max and min PIN length, total and free public memory, total and free private memory */
JNIEXPORT jint JNI(getTokenInfo)(JNIEnv *env, jobject obj, jint slot, jbyteArray bytes,
                                 jint size, jintArray ints, jint count)
{
    CK_TOKEN_INFO info;
    CK_RV rv;
    FUNCS(fl);
    rv = fl->C_GetTokenInfo(UL(slot), &info);
    if (rv == CKR_OK) {
        CK_ULONG v[11];
        textBack(env, bytes, size, 0, info.label, 32);
        textBack(env, bytes, size, 32, info.manufacturerID, 32);
        textBack(env, bytes, size, 64, info.model, 16);
        textBack(env, bytes, size, 80, info.serialNumber, 16);
        versionBack(env, bytes, size, 96, info.hardwareVersion);
        versionBack(env, bytes, size, 98, info.firmwareVersion);
        textBack(env, bytes, size, 100, info.utcTime, 16);
        v[0] = info.flags;
        v[1] = info.ulMaxSessionCount;
        v[2] = info.ulSessionCount;
        v[3] = info.ulMaxRwSessionCount;
        v[4] = info.ulRwSessionCount;
        v[5] = info.ulMaxPinLen;
        v[6] = info.ulMinPinLen;
        v[7] = info.ulTotalPublicMemory;
        v[8] = info.ulFreePublicMemory;
        v[9] = info.ulTotalPrivateMemory;
        v[10] = info.ulFreePrivateMemory;
        intsBack(env, ints, count, v, 11);
    }
    return ret(env, obj, rv);
}

JNIEXPORT jint JNI(getMechanismList)(JNIEnv *env, jobject obj, jint slot, jintArray types,
                                     jint count)
{
    CK_ULONG n = types == NULL || count < 0 ? 0 : (CK_ULONG)count, i;
    CK_MECHANISM_TYPE_PTR list = NULL;
    CK_RV rv;
    FUNCS(fl);
    if (types != NULL && (list = malloc((n + 1) * sizeof(CK_MECHANISM_TYPE))) == NULL)
        return retCount(env, obj, CKR_HOST_MEMORY, 0);
    rv = fl->C_GetMechanismList(UL(slot), list, &n);
    if (rv == CKR_OK && list != NULL)
        for (i = 0; i < n; ++i) {
            jint type = (jint)list[i];
            (*env)->SetIntArrayRegion(env, types, (jsize)i, 1, &type);
        }
    free(list);
    return retCount(env, obj, rv, n);
}

/* ints: min key size, max key size, flags */
JNIEXPORT jint JNI(getMechanismInfo)(JNIEnv *env, jobject obj, jint slot, jint type,
                                     jbyteArray bytes, jint size, jintArray ints, jint count)
{
    CK_MECHANISM_INFO info;
    CK_RV rv;
    FUNCS(fl);
    rv = fl->C_GetMechanismInfo(UL(slot), UL(type), &info);
    if (rv == CKR_OK) {
        CK_ULONG v[3];
        v[0] = info.ulMinKeySize;
        v[1] = info.ulMaxKeySize;
        v[2] = info.flags;
        intsBack(env, ints, count, v, 3);
    }
    return ret(env, obj, rv);
}

JNIEXPORT jint JNI(initToken)(JNIEnv *env, jobject obj, jint slot, jbyteArray soPin,
                              jint soPinLength, jbyteArray label, jint labelLength)
{
    int ok = 1;
    CK_UTF8CHAR padded[32];
    CK_BYTE_PTR pin, text;
    CK_RV rv = CKR_HOST_MEMORY;
    FUNCS(fl);
    pin = bytesIn(env, soPin, 0, soPinLength, &ok);
    text = bytesIn(env, label, 0, labelLength, &ok);
    if (ok) {
        /* the label is 32 characters, padded with blanks */
        memset(padded, ' ', sizeof padded);
        if (text != NULL)
            memcpy(padded, text, labelLength < 32 ? labelLength : 32);
        rv = fl->C_InitToken(UL(slot), pin, pin == NULL ? 0 : UL(soPinLength), padded);
    }
    free(pin);
    free(text);
    return ret(env, obj, rv);
}

/* ---------------------------------------------------------------- sessions */

JNIEXPORT jint JNI(openSession)(JNIEnv *env, jobject obj, jint slot, jint flags)
{
    CK_SESSION_HANDLE session = 0;
    CK_RV rv;
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj);
    if (fl == NULL)
        return retHandle(env, obj, NO_MODULE, 0);
    rv = fl->C_OpenSession(UL(slot), UL(flags), NULL, NULL, &session);
    return retHandle(env, obj, rv, session);
}

JNIEXPORT jint JNI(closeSession)(JNIEnv *env, jobject obj, jint session)
{
    FUNCS(fl);
    return ret(env, obj, fl->C_CloseSession(UL(session)));
}

JNIEXPORT jint JNI(closeAllSessions)(JNIEnv *env, jobject obj, jint slot)
{
    FUNCS(fl);
    return ret(env, obj, fl->C_CloseAllSessions(UL(slot)));
}

/* ints: slot id, state, flags, device error */
JNIEXPORT jint JNI(getSessionInfo)(JNIEnv *env, jobject obj, jint session, jbyteArray bytes,
                                   jint size, jintArray ints, jint count)
{
    CK_SESSION_INFO info;
    CK_RV rv;
    FUNCS(fl);
    rv = fl->C_GetSessionInfo(UL(session), &info);
    if (rv == CKR_OK) {
        CK_ULONG v[4];
        v[0] = info.slotID;
        v[1] = info.state;
        v[2] = info.flags;
        v[3] = info.ulDeviceError;
        intsBack(env, ints, count, v, 4);
    }
    return ret(env, obj, rv);
}

/* C_ functions that write bytes and their length: (session, out, &outLen). */
typedef CK_RV (*outFn)(CK_SESSION_HANDLE, CK_BYTE_PTR, CK_ULONG_PTR);

static jint outCall(JNIEnv *env, jobject obj, outFn fn, jint session,
                    jbyteArray out, jint outOff, jint outLen)
{
    int ok = 1;
    CK_ULONG len = outLen < 0 ? 0 : UL(outLen);
    CK_BYTE_PTR p = bytesOut(out, outLen, &ok);
    CK_RV rv = CKR_HOST_MEMORY;
    if (ok)
        rv = fn(UL(session), p, &len);
    if (rv == CKR_OK)
        bytesBack(env, out, outOff, p, len);
    free(p);
    return retCount(env, obj, rv, len);
}

/* C_ functions that take bytes and write bytes: (session, in, inLen, out, &outLen). */
typedef CK_RV (*inOutFn)(CK_SESSION_HANDLE, CK_BYTE_PTR, CK_ULONG, CK_BYTE_PTR, CK_ULONG_PTR);

static jint inOutCall(JNIEnv *env, jobject obj, inOutFn fn, jint session,
                      jbyteArray in, jint inOff, jint inLen,
                      jbyteArray out, jint outOff, jint outLen)
{
    int ok = 1;
    CK_ULONG len = outLen < 0 ? 0 : UL(outLen);
    CK_BYTE_PTR pin = bytesIn(env, in, inOff, inLen, &ok);
    CK_BYTE_PTR p = bytesOut(out, outLen, &ok);
    CK_RV rv = CKR_HOST_MEMORY;
    if (ok)
        rv = fn(UL(session), pin, pin == NULL ? 0 : UL(inLen), p, &len);
    if (rv == CKR_OK)
        bytesBack(env, out, outOff, p, len);
    free(pin);
    free(p);
    return retCount(env, obj, rv, len);
}

/* C_ functions that take bytes only: (session, in, inLen). */
typedef CK_RV (*inFn)(CK_SESSION_HANDLE, CK_BYTE_PTR, CK_ULONG);

static jint inCall(JNIEnv *env, jobject obj, inFn fn, jint session,
                   jbyteArray in, jint inOff, jint inLen)
{
    int ok = 1;
    CK_BYTE_PTR p = bytesIn(env, in, inOff, inLen, &ok);
    CK_RV rv = CKR_HOST_MEMORY;
    if (ok)
        rv = fn(UL(session), p, p == NULL ? 0 : UL(inLen));
    free(p);
    return ret(env, obj, rv);
}

JNIEXPORT jint JNI(getOperationState)(JNIEnv *env, jobject obj, jint session,
                                      jbyteArray state, jint length)
{
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj);
    if (fl == NULL)
        return retCount(env, obj, NO_MODULE, 0);
    return outCall(env, obj, fl->C_GetOperationState, session, state, 0, length);
}

JNIEXPORT jint JNI(setOperationState)(JNIEnv *env, jobject obj, jint session,
                                      jbyteArray state, jint length,
                                      jint encryptionKey, jint authenticationKey)
{
    int ok = 1;
    CK_BYTE_PTR p;
    CK_RV rv = CKR_HOST_MEMORY;
    FUNCS(fl);
    p = bytesIn(env, state, 0, length, &ok);
    if (ok)
        rv = fl->C_SetOperationState(UL(session), p, p == NULL ? 0 : UL(length),
                                     UL(encryptionKey), UL(authenticationKey));
    free(p);
    return ret(env, obj, rv);
}

/* An empty PIN is sent as NULL: a token with a PIN pad reads the PIN itself. */
JNIEXPORT jint JNI(login)(JNIEnv *env, jobject obj, jint session, jint userType,
                          jbyteArray pin, jint pinLength)
{
    int ok = 1;
    CK_BYTE_PTR p = NULL;
    CK_RV rv = CKR_HOST_MEMORY;
    FUNCS(fl);
    if (pinLength > 0)
        p = bytesIn(env, pin, 0, pinLength, &ok);
    if (ok)
        rv = fl->C_Login(UL(session), UL(userType), p, p == NULL ? 0 : UL(pinLength));
    free(p);
    return ret(env, obj, rv);
}

JNIEXPORT jint JNI(logout)(JNIEnv *env, jobject obj, jint session)
{
    FUNCS(fl);
    return ret(env, obj, fl->C_Logout(UL(session)));
}

JNIEXPORT jint JNI(initPin)(JNIEnv *env, jobject obj, jint session, jbyteArray pin,
                            jint pinLength)
{
    FUNCS(fl);
    return inCall(env, obj, fl->C_InitPIN, session, pin, 0, pinLength);
}

JNIEXPORT jint JNI(setPin)(JNIEnv *env, jobject obj, jint session, jbyteArray oldPin,
                           jint oldPinLength, jbyteArray newPin, jint newPinLength)
{
    int ok = 1;
    CK_BYTE_PTR o, n;
    CK_RV rv = CKR_HOST_MEMORY;
    FUNCS(fl);
    o = bytesIn(env, oldPin, 0, oldPinLength, &ok);
    n = bytesIn(env, newPin, 0, newPinLength, &ok);
    if (ok)
        rv = fl->C_SetPIN(UL(session), o, o == NULL ? 0 : UL(oldPinLength),
                          n, n == NULL ? 0 : UL(newPinLength));
    free(o);
    free(n);
    return ret(env, obj, rv);
}

/* The unblock code is the security officer's PIN: log in with it, set the user PIN anew,
   log out. */
JNIEXPORT jint JNI(unblockPin)(JNIEnv *env, jobject obj, jint session, jbyteArray unblockCode,
                               jint unblockCodeLength, jbyteArray newPin, jint newPinLength)
{
    int ok = 1;
    CK_BYTE_PTR code, pin;
    CK_RV rv = CKR_HOST_MEMORY;
    FUNCS(fl);
    code = bytesIn(env, unblockCode, 0, unblockCodeLength, &ok);
    pin = bytesIn(env, newPin, 0, newPinLength, &ok);
    if (ok) {
        rv = fl->C_Login(UL(session), CKU_SO, code, code == NULL ? 0 : UL(unblockCodeLength));
        if (rv == CKR_OK) {
            rv = fl->C_InitPIN(UL(session), pin, pin == NULL ? 0 : UL(newPinLength));
            fl->C_Logout(UL(session));
        }
    }
    free(code);
    free(pin);
    return ret(env, obj, rv);
}

/* ---------------------------------------------------------------- objects */

JNIEXPORT jint JNI(createObject)(JNIEnv *env, jobject obj, jint session, jintArray types,
                                 jobjectArray values, jint count)
{
    int ok = 1;
    CK_OBJECT_HANDLE handle = 0;
    CK_ATTRIBUTE_PTR a;
    CK_RV rv = CKR_HOST_MEMORY;
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj);
    if (fl == NULL)
        return retHandle(env, obj, NO_MODULE, 0);
    a = makeTemplate(env, types, values, count, &ok);
    if (ok)
        rv = fl->C_CreateObject(UL(session), a, a == NULL ? 0 : UL(count), &handle);
    freeTemplate(a, count);
    return retHandle(env, obj, rv, handle);
}

JNIEXPORT jint JNI(copyObject)(JNIEnv *env, jobject obj, jint session, jint object,
                               jintArray types, jobjectArray values, jint count)
{
    int ok = 1;
    CK_OBJECT_HANDLE handle = 0;
    CK_ATTRIBUTE_PTR a;
    CK_RV rv = CKR_HOST_MEMORY;
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj);
    if (fl == NULL)
        return retHandle(env, obj, NO_MODULE, 0);
    a = makeTemplate(env, types, values, count, &ok);
    if (ok)
        rv = fl->C_CopyObject(UL(session), UL(object), a, a == NULL ? 0 : UL(count), &handle);
    freeTemplate(a, count);
    return retHandle(env, obj, rv, handle);
}

JNIEXPORT jint JNI(destroyObject)(JNIEnv *env, jobject obj, jint session, jint object)
{
    FUNCS(fl);
    return ret(env, obj, fl->C_DestroyObject(UL(session), UL(object)));
}

/*
 * Two passes, as ObjectHandle.getAttributeValue makes them. With values null, only the lengths
 * are asked for and put in the size of each triple whose size is not negative (a negative size
 * is an int or boolean, left as it is). Then each attribute with a byte[] gets its bytes and
 * the others their int value, put in the value of the triple.
 */
JNIEXPORT jint JNI(getAttributeValue)(JNIEnv *env, jobject obj, jint session, jint object,
                                      jintArray types, jobjectArray values, jint count)
{
    int ok = 1;
    jint i, *t;
    CK_ATTRIBUTE_PTR a = NULL;
    CK_ULONG *ints = NULL;
    jbyteArray *arrays = NULL;
    CK_RV rv = CKR_HOST_MEMORY;
    FUNCS(fl);
    t = triples(env, types, count, &ok);
    if (t == NULL)
        return ok ? ret(env, obj, fl->C_GetAttributeValue(UL(session), UL(object), NULL, 0))
            : ret(env, obj, CKR_HOST_MEMORY);
    a = calloc(count, sizeof(CK_ATTRIBUTE));
    ints = calloc(count, sizeof(CK_ULONG));
    arrays = calloc(count, sizeof(jbyteArray));
    if (a == NULL || ints == NULL || arrays == NULL
        || (*env)->EnsureLocalCapacity(env, count) != 0)
        ok = 0;
    for (i = 0; ok && i < count; ++i) {
        a[i].type = UL(t[3 * i]);
        if (values == NULL)
            continue;
        arrays[i] = (jbyteArray)(*env)->GetObjectArrayElement(env, values, i);
        if ((*env)->ExceptionCheck(env))
            ok = 0;
        else if (arrays[i] != NULL && !(isUlong(a[i].type)
                                   && (*env)->GetArrayLength(env, arrays[i]) == 4)) {
            a[i].ulValueLen = (*env)->GetArrayLength(env, arrays[i]);
            if ((a[i].pValue = malloc(a[i].ulValueLen + 1)) == NULL)
                ok = 0;
        } else {
            a[i].pValue = &ints[i];
            a[i].ulValueLen = sizeof(CK_ULONG);
        }
    }
    if (ok)
        rv = fl->C_GetAttributeValue(UL(session), UL(object), a, UL(count));
    if (ok && (rv == CKR_OK || values == NULL)) {
        for (i = 0; i < count; ++i) {
            CK_ULONG len = a[i].ulValueLen;
            if (values == NULL) {
                if (t[3 * i + 2] >= 0)
                    t[3 * i + 2] = len == CK_UNAVAILABLE_INFORMATION ? 0
                        : isUlong(a[i].type) && len == sizeof(CK_ULONG) ? 4 : (jint)len;
            } else if (arrays[i] != NULL && a[i].pValue != &ints[i]) {
                (*env)->SetByteArrayRegion(env, arrays[i], 0, (jsize)len, a[i].pValue);
                t[3 * i + 2] = (jint)len;
            } else if (arrays[i] != NULL) {
                jbyte b[4];
                toLe4(ints[i], b);
                (*env)->SetByteArrayRegion(env, arrays[i], 0, 4, b);
                t[3 * i + 2] = 4;
            } else
                /* a CK_BBOOL fills only the first byte */
                t[3 * i + 1] = len == sizeof(CK_BBOOL) ? *(CK_BBOOL *)&ints[i] : (jint)ints[i];
        }
        (*env)->SetIntArrayRegion(env, types, 0, 3 * count, t);
    }
    if (a != NULL && values != NULL)
        for (i = 0; i < count; ++i)
            if (a[i].pValue != &ints[i])
                free(a[i].pValue);
    free(a);
    free(ints);
    free(arrays);
    free(t);
    return ret(env, obj, rv);
}

JNIEXPORT jint JNI(setAttributeValue)(JNIEnv *env, jobject obj, jint session, jint object,
                                      jintArray types, jobjectArray values, jint count)
{
    int ok = 1;
    CK_ATTRIBUTE_PTR a;
    CK_RV rv = CKR_HOST_MEMORY;
    FUNCS(fl);
    a = makeTemplate(env, types, values, count, &ok);
    if (ok)
        rv = fl->C_SetAttributeValue(UL(session), UL(object), a, a == NULL ? 0 : UL(count));
    freeTemplate(a, count);
    return ret(env, obj, rv);
}

JNIEXPORT jint JNI(findObjectsInit)(JNIEnv *env, jobject obj, jint session, jintArray types,
                                    jobjectArray values, jint count)
{
    int ok = 1;
    CK_ATTRIBUTE_PTR a;
    CK_RV rv = CKR_HOST_MEMORY;
    FUNCS(fl);
    a = makeTemplate(env, types, values, count, &ok);
    if (ok)
        rv = fl->C_FindObjectsInit(UL(session), a, a == NULL ? 0 : UL(count));
    freeTemplate(a, count);
    return ret(env, obj, rv);
}

JNIEXPORT jint JNI(findObjects)(JNIEnv *env, jobject obj, jint session, jintArray objects,
                                jint maxCount)
{
    CK_ULONG n = 0, i, max = objects == NULL || maxCount < 0 ? 0 : UL(maxCount);
    CK_OBJECT_HANDLE_PTR list;
    CK_RV rv;
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj);
    if (fl == NULL)
        return retCount(env, obj, NO_MODULE, 0);
    if ((list = malloc((max + 1) * sizeof(CK_OBJECT_HANDLE))) == NULL)
        return retCount(env, obj, CKR_HOST_MEMORY, 0);
    rv = fl->C_FindObjects(UL(session), list, max, &n);
    if (rv == CKR_OK)
        for (i = 0; i < n; ++i) {
            jint h = (jint)list[i];
            (*env)->SetIntArrayRegion(env, objects, (jsize)i, 1, &h);
        }
    free(list);
    return retCount(env, obj, rv, n);
}

JNIEXPORT jint JNI(findObjectsFinal)(JNIEnv *env, jobject obj, jint session)
{
    FUNCS(fl);
    return ret(env, obj, fl->C_FindObjectsFinal(UL(session)));
}

/* ---------------------------------------------------------------- cryptographic operations */

/* C_ functions that start an operation with a key: (session, mechanism, key). */
typedef CK_RV (*initFn)(CK_SESSION_HANDLE, CK_MECHANISM_PTR, CK_OBJECT_HANDLE);

static jint initCall(JNIEnv *env, jobject obj, initFn fn, jint session, jint type,
                     jbyteArray param, jint paramLength, jint key)
{
    CK_MECHANISM m;
    CK_RV rv = CKR_HOST_MEMORY;
    if (mechanism(env, &m, type, param, paramLength))
        rv = fn(UL(session), &m, UL(key));
    free(m.pParameter);
    return ret(env, obj, rv);
}

/* The Java side passes (mechanism, parameter bytes, their length, key). */
#define INIT(name, fn) \
JNIEXPORT jint JNI(name)(JNIEnv *env, jobject obj, jint session, jint type, \
                         jbyteArray param, jint paramLength, jint key) \
{ \
    FUNCS(fl); \
    return initCall(env, obj, fl->fn, session, type, param, paramLength, key); \
}

/* (session, in, inOffset, inLength, out, outOffset, outLength): returns the output length. */
#define IN_OUT(name, fn) \
JNIEXPORT jint JNI(name)(JNIEnv *env, jobject obj, jint session, \
                         jbyteArray in, jint inOff, jint inLen, \
                         jbyteArray out, jint outOff, jint outLen) \
{ \
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj); \
    if (fl == NULL) \
        return retCount(env, obj, NO_MODULE, 0); \
    return inOutCall(env, obj, fl->fn, session, in, inOff, inLen, out, outOff, outLen); \
}

/* (session, out, outOffset, outLength): returns the output length. */
#define OUT(name, fn) \
JNIEXPORT jint JNI(name)(JNIEnv *env, jobject obj, jint session, \
                         jbyteArray out, jint outOff, jint outLen) \
{ \
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj); \
    if (fl == NULL) \
        return retCount(env, obj, NO_MODULE, 0); \
    return outCall(env, obj, fl->fn, session, out, outOff, outLen); \
}

/* (session, in, inOffset, inLength): returns the CK_RV. */
#define IN(name, fn) \
JNIEXPORT jint JNI(name)(JNIEnv *env, jobject obj, jint session, \
                         jbyteArray in, jint inOff, jint inLen) \
{ \
    FUNCS(fl); \
    return inCall(env, obj, fl->fn, session, in, inOff, inLen); \
}

INIT(encryptInit, C_EncryptInit)
IN_OUT(encrypt, C_Encrypt)
IN_OUT(encryptUpdate, C_EncryptUpdate)
OUT(encryptFinal, C_EncryptFinal)

INIT(decryptInit, C_DecryptInit)
IN_OUT(decrypt, C_Decrypt)
IN_OUT(decryptUpdate, C_DecryptUpdate)
OUT(decryptFinal, C_DecryptFinal)

JNIEXPORT jint JNI(digestInit)(JNIEnv *env, jobject obj, jint session, jint type)
{
    CK_MECHANISM m;
    FUNCS(fl);
    m.mechanism = UL(type);
    m.pParameter = NULL;
    m.ulParameterLen = 0;
    return ret(env, obj, fl->C_DigestInit(UL(session), &m));
}

IN_OUT(digest, C_Digest)
IN(digestUpdate, C_DigestUpdate)
OUT(digestFinal, C_DigestFinal)

JNIEXPORT jint JNI(digestKey)(JNIEnv *env, jobject obj, jint session, jint key)
{
    FUNCS(fl);
    return ret(env, obj, fl->C_DigestKey(UL(session), UL(key)));
}

INIT(signInit, C_SignInit)
IN_OUT(sign, C_Sign)
IN(signUpdate, C_SignUpdate)
OUT(signFinal, C_SignFinal)
INIT(signRecoverInit, C_SignRecoverInit)
IN_OUT(signRecover, C_SignRecover)

INIT(verifyInit, C_VerifyInit)

/* Returns the CK_RV: CKR_OK or CKR_SIGNATURE_INVALID for a checked signature. */
JNIEXPORT jint JNI(verify)(JNIEnv *env, jobject obj, jint session,
                           jbyteArray data, jint dataOff, jint dataLen,
                           jbyteArray signature, jint sigOff, jint sigLen)
{
    int ok = 1;
    CK_BYTE_PTR d, s;
    CK_RV rv = CKR_HOST_MEMORY;
    FUNCS(fl);
    d = bytesIn(env, data, dataOff, dataLen, &ok);
    s = bytesIn(env, signature, sigOff, sigLen, &ok);
    if (ok)
        rv = fl->C_Verify(UL(session), d, d == NULL ? 0 : UL(dataLen),
                          s, s == NULL ? 0 : UL(sigLen));
    free(d);
    free(s);
    return ret(env, obj, rv);
}

IN(verifyUpdate, C_VerifyUpdate)
IN(verifyFinal, C_VerifyFinal)
INIT(verifyRecoverInit, C_VerifyRecoverInit)
IN_OUT(verifyRecover, C_VerifyRecover)

IN_OUT(digestEncryptUpdate, C_DigestEncryptUpdate)
IN_OUT(decryptDigestUpdate, C_DecryptDigestUpdate)
IN_OUT(signEncryptUpdate, C_SignEncryptUpdate)
IN_OUT(decryptVerifyUpdate, C_DecryptVerifyUpdate)

/* ---------------------------------------------------------------- keys */

/* Returns the new key's handle. */
JNIEXPORT jint JNI(generateKey)(JNIEnv *env, jobject obj, jint session, jint type,
                                jintArray types, jobjectArray values, jint count)
{
    int ok = 1;
    CK_MECHANISM m;
    CK_OBJECT_HANDLE key = 0;
    CK_ATTRIBUTE_PTR a;
    CK_RV rv = CKR_HOST_MEMORY;
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj);
    if (fl == NULL)
        return retHandle(env, obj, NO_MODULE, 0);
    m.mechanism = UL(type);
    m.pParameter = NULL;
    m.ulParameterLen = 0;
    a = makeTemplate(env, types, values, count, &ok);
    if (ok)
        rv = fl->C_GenerateKey(UL(session), &m, a, a == NULL ? 0 : UL(count), &key);
    freeTemplate(a, count);
    return retHandle(env, obj, rv, key);
}

/* Returns the CK_RV; keys gets the public key's handle, then the private key's. */
JNIEXPORT jint JNI(generateKeyPair)(JNIEnv *env, jobject obj, jint session, jint type,
                                    jintArray publicTypes, jobjectArray publicValues,
                                    jint publicCount, jintArray privateTypes,
                                    jobjectArray privateValues, jint privateCount,
                                    jintArray keys)
{
    int ok = 1;
    CK_MECHANISM m;
    CK_OBJECT_HANDLE pair[2] = { 0, 0 };
    CK_ATTRIBUTE_PTR pub, priv;
    CK_RV rv = CKR_HOST_MEMORY;
    FUNCS(fl);
    m.mechanism = UL(type);
    m.pParameter = NULL;
    m.ulParameterLen = 0;
    pub = makeTemplate(env, publicTypes, publicValues, publicCount, &ok);
    priv = ok ? makeTemplate(env, privateTypes, privateValues, privateCount, &ok) : NULL;
    if (ok)
        rv = fl->C_GenerateKeyPair(UL(session), &m, pub, pub == NULL ? 0 : UL(publicCount),
                                   priv, priv == NULL ? 0 : UL(privateCount),
                                   &pair[0], &pair[1]);
    if (rv == CKR_OK)
        intsBack(env, keys, keys == NULL ? 0 : (*env)->GetArrayLength(env, keys), pair, 2);
    freeTemplate(pub, publicCount);
    freeTemplate(priv, privateCount);
    return ret(env, obj, rv);
}

/* Returns the length of the wrapped key; a null target asks only for it. */
JNIEXPORT jint JNI(wrapKey)(JNIEnv *env, jobject obj, jint session, jint type,
                            jbyteArray param, jint paramLength, jint wrappingKey, jint key,
                            jbyteArray target, jint targetOff, jint targetLen)
{
    int ok = 1;
    CK_MECHANISM m;
    CK_ULONG len = targetLen < 0 ? 0 : UL(targetLen);
    CK_BYTE_PTR p;
    CK_RV rv = CKR_HOST_MEMORY;
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj);
    if (fl == NULL)
        return retCount(env, obj, NO_MODULE, 0);
    ok = mechanism(env, &m, type, param, paramLength);
    p = bytesOut(target, targetLen, &ok);
    if (ok)
        rv = fl->C_WrapKey(UL(session), &m, UL(wrappingKey), UL(key), p, &len);
    if (rv == CKR_OK)
        bytesBack(env, target, targetOff, p, len);
    free(m.pParameter);
    free(p);
    return retCount(env, obj, rv, len);
}

/* Returns the unwrapped key's handle. */
JNIEXPORT jint JNI(unwrapKey)(JNIEnv *env, jobject obj, jint session, jint type,
                              jbyteArray param, jint paramLength, jint unwrappingKey,
                              jbyteArray wrapped, jint wrappedOff, jint wrappedLen,
                              jintArray types, jobjectArray values, jint count)
{
    int ok = 1;
    CK_MECHANISM m;
    CK_OBJECT_HANDLE key = 0;
    CK_BYTE_PTR w;
    CK_ATTRIBUTE_PTR a;
    CK_RV rv = CKR_HOST_MEMORY;
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj);
    if (fl == NULL)
        return retHandle(env, obj, NO_MODULE, 0);
    ok = mechanism(env, &m, type, param, paramLength);
    w = bytesIn(env, wrapped, wrappedOff, wrappedLen, &ok);
    a = ok ? makeTemplate(env, types, values, count, &ok) : NULL;
    if (ok)
        rv = fl->C_UnwrapKey(UL(session), &m, UL(unwrappingKey), w,
                             w == NULL ? 0 : UL(wrappedLen), a, a == NULL ? 0 : UL(count),
                             &key);
    freeTemplate(a, count);
    free(w);
    free(m.pParameter);
    return retHandle(env, obj, rv, key);
}

/* Returns the derived key's handle. */
JNIEXPORT jint JNI(deriveKey)(JNIEnv *env, jobject obj, jint session, jint type,
                              jbyteArray param, jint paramLength, jint baseKey,
                              jintArray types, jobjectArray values, jint count)
{
    int ok = 1;
    CK_MECHANISM m;
    CK_OBJECT_HANDLE key = 0;
    CK_ATTRIBUTE_PTR a;
    CK_RV rv = CKR_HOST_MEMORY;
    CK_FUNCTION_LIST_PTR fl = funcs(env, obj);
    if (fl == NULL)
        return retHandle(env, obj, NO_MODULE, 0);
    ok = mechanism(env, &m, type, param, paramLength);
    a = ok ? makeTemplate(env, types, values, count, &ok) : NULL;
    if (ok)
        rv = fl->C_DeriveKey(UL(session), &m, UL(baseKey), a, a == NULL ? 0 : UL(count), &key);
    freeTemplate(a, count);
    free(m.pParameter);
    return retHandle(env, obj, rv, key);
}

/* ---------------------------------------------------------------- random numbers */

JNIEXPORT jint JNI(seedRandom)(JNIEnv *env, jobject obj, jint session, jbyteArray seed,
                               jint seedLength)
{
    FUNCS(fl);
    return inCall(env, obj, fl->C_SeedRandom, session, seed, 0, seedLength);
}

JNIEXPORT jint JNI(generateRandom)(JNIEnv *env, jobject obj, jint session, jbyteArray random,
                                   jint off, jint len)
{
    int ok = 1;
    CK_BYTE_PTR p;
    CK_RV rv = CKR_HOST_MEMORY;
    FUNCS(fl);
    p = bytesOut(random, len, &ok);
    if (ok)
        rv = fl->C_GenerateRandom(UL(session), p, p == NULL ? 0 : UL(len));
    if (rv == CKR_OK)
        bytesBack(env, random, off, p, p == NULL ? 0 : UL(len));
    free(p);
    return ret(env, obj, rv);
}

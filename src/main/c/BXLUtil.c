/*
 * Native methods of com.bixolon.commonlib.util.BXLUtil. An offset or size outside an array raises
 * Java's ArrayIndexOutOfBoundsException through the JNI region calls.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

/* Copies size bytes of array from offset into a new buffer with one spare byte; NULL, with the exception pending, when they lie outside it. */
static jbyte *getBytes(JNIEnv *env, jbyteArray array, jint offset, jint size)
{
    jbyte *buf = malloc(size > 0 ? size + 1 : 1);

    (*env)->GetByteArrayRegion(env, array, offset, size, buf);
    if ((*env)->ExceptionCheck(env)) {
        free(buf);
        return NULL;
    }
    return buf;
}

JNIEXPORT jbyteArray JNICALL Java_com_bixolon_commonlib_util_BXLUtil_Memcpy(JNIEnv *env, jclass clazz,
        jbyteArray dstData, jint dstOffset, jint srcOffset, jint size)
{
    jbyte *buf = getBytes(env, dstData, srcOffset, size);

    if (buf != NULL) {
        (*env)->SetByteArrayRegion(env, dstData, dstOffset, size, buf);
        free(buf);
    }
    return dstData;
}

JNIEXPORT jboolean JNICALL Java_com_bixolon_commonlib_util_BXLUtil_Memcmp(JNIEnv *env, jclass clazz,
        jbyteArray srcData, jbyteArray dstData, jint size)
{
    jbyte *src = getBytes(env, srcData, 0, size);
    jbyte *dst = src == NULL ? NULL : getBytes(env, dstData, 0, size);
    jboolean equal = dst != NULL && memcmp(src, dst, size) == 0;

    free(src);
    free(dst);
    return equal;
}

JNIEXPORT jint JNICALL Java_com_bixolon_commonlib_util_BXLUtil_Memchr(JNIEnv *env, jclass clazz,
        jbyteArray srcData, jint offset, jbyte findData, jint size)
{
    jbyte *buf = getBytes(env, srcData, offset, size);
    jbyte *found = buf == NULL ? NULL : memchr(buf, findData, size);
    jint index = found == NULL ? -1 : offset + (jint)(found - buf);

    free(buf);
    return index;
}

JNIEXPORT jboolean JNICALL Java_com_bixolon_commonlib_util_BXLUtil_IsAllDigit(JNIEnv *env, jclass clazz,
        jbyteArray srcData, jint size)
{
    jbyte *buf = getBytes(env, srcData, 0, size);
    jint i = 0;

    if (buf == NULL) return JNI_FALSE;
    while (i < size && buf[i] >= '0' && buf[i] <= '9') i++;
    free(buf);
    return i == size;
}

JNIEXPORT jint JNICALL Java_com_bixolon_commonlib_util_BXLUtil_StringToInt(JNIEnv *env, jclass clazz, jstring srcStr)
{
    const char *str = (*env)->GetStringUTFChars(env, srcStr, NULL);
    jint value = atoi(str);

    (*env)->ReleaseStringUTFChars(env, srcStr, str);
    return value;
}

JNIEXPORT jbyteArray JNICALL Java_com_bixolon_commonlib_util_BXLUtil_StringToChar(JNIEnv *env, jclass clazz,
        jstring srcStr, jint size)
{
    jbyteArray array = (*env)->NewByteArray(env, size);
    const char *str;
    jint length;

    if (array == NULL) return NULL;
    str = (*env)->GetStringUTFChars(env, srcStr, NULL);
    length = (jint)strlen(str);
    (*env)->SetByteArrayRegion(env, array, 0, length < size ? length : size, (const jbyte *)str);
    (*env)->ReleaseStringUTFChars(env, srcStr, str);
    return array;
}

JNIEXPORT jstring JNICALL Java_com_bixolon_commonlib_util_BXLUtil_CharToString(JNIEnv *env, jclass clazz,
        jbyteArray srcData, jint size)
{
    jbyte *buf = getBytes(env, srcData, 0, size);
    jstring str;

    if (buf == NULL) return NULL;
    buf[size] = 0;
    str = (*env)->NewStringUTF(env, (const char *)buf);
    free(buf);
    return str;
}

/*
 * Binds the methods to BXLUtil when the library is loaded, so that they also work when the class that
 * loads it lies in another class loader than BXLUtil, as a program run from its source file does.
 */
JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    static JNINativeMethod methods[] = {
        {"Memcpy", "([BIII)[B", (void *)Java_com_bixolon_commonlib_util_BXLUtil_Memcpy},
        {"Memcmp", "([B[BI)Z", (void *)Java_com_bixolon_commonlib_util_BXLUtil_Memcmp},
        {"Memchr", "([BIBI)I", (void *)Java_com_bixolon_commonlib_util_BXLUtil_Memchr},
        {"IsAllDigit", "([BI)Z", (void *)Java_com_bixolon_commonlib_util_BXLUtil_IsAllDigit},
        {"StringToInt", "(Ljava/lang/String;)I", (void *)Java_com_bixolon_commonlib_util_BXLUtil_StringToInt},
        {"StringToChar", "(Ljava/lang/String;I)[B", (void *)Java_com_bixolon_commonlib_util_BXLUtil_StringToChar},
        {"CharToString", "([BI)Ljava/lang/String;", (void *)Java_com_bixolon_commonlib_util_BXLUtil_CharToString},
    };
    JNIEnv *env;
    jclass clazz;

    if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    clazz = (*env)->FindClass(env, "com/bixolon/commonlib/util/BXLUtil");
    if (clazz == NULL || (*env)->RegisterNatives(env, clazz, methods, sizeof(methods) / sizeof(methods[0])) != 0)
        return JNI_ERR;
    return JNI_VERSION_1_6;
}

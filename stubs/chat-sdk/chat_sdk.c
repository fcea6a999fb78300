/*
 * Stand-in for the "chat-sdk" native library, which sends the chat to an assistant server. No such
 * server can be reached here, so this library answers itself: config() keeps each value, and
 * chat() posts back on EventBus a RECEIVE ChatMessage whose text is made from the prompt it got
 * (a JSON array of {role, content}): the last user message, quoted, and the number of turns.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_CONFIG 16

static char *config_keys[MAX_CONFIG];
static char *config_values[MAX_CONFIG];
static int config_count;

JNIEXPORT void JNICALL
Java_com_hn_commons_BNBackgroundMessenger_config(JNIEnv *env, jobject self, jstring key, jstring value)
{
    const char *k = (*env)->GetStringUTFChars(env, key, NULL);
    const char *v = (*env)->GetStringUTFChars(env, value, NULL);
    int i;
    for (i = 0; i < config_count && strcmp(config_keys[i], k) != 0; i++)
        ;
    if (i < MAX_CONFIG) {
        if (i == config_count) {
            config_keys[i] = strdup(k);
            config_count++;
        } else {
            free(config_values[i]);
        }
        config_values[i] = strdup(v);
    }
    (*env)->ReleaseStringUTFChars(env, key, k);
    (*env)->ReleaseStringUTFChars(env, value, v);
}

/* Appends one UTF-16 code unit to out in modified UTF-8, the encoding that NewStringUTF reads. */
static char *put_unit(char *out, unsigned u)
{
    if (u != 0 && u < 0x80) {
        *out++ = (char) u;
    } else if (u < 0x800) {
        *out++ = (char) (0xC0 | (u >> 6));
        *out++ = (char) (0x80 | (u & 0x3F));
    } else {
        *out++ = (char) (0xE0 | (u >> 12));
        *out++ = (char) (0x80 | ((u >> 6) & 0x3F));
        *out++ = (char) (0x80 | (u & 0x3F));
    }
    return out;
}

/* Reads the JSON string starting at the quote *p into out (unescaped); returns the end of it. */
static const char *read_string(const char *p, char *out)
{
    for (p++; *p && *p != '"'; p++) {
        if (*p != '\\') {
            *out++ = *p;
            continue;
        }
        p++;
        switch (*p) {
        case 'n': *out++ = '\n'; break;
        case 't': *out++ = '\t'; break;
        case 'r': *out++ = '\r'; break;
        case 'b': *out++ = '\b'; break;
        case 'f': *out++ = '\f'; break;
        case 'u': {
            unsigned u = 0;
            if (sscanf(p + 1, "%4x", &u) == 1)
                p += 4;
            out = put_unit(out, u);
            break;
        }
        case '\0': p--; break;
        default: *out++ = *p;
        }
    }
    *out = '\0';
    return *p ? p + 1 : p;
}

JNIEXPORT void JNICALL
Java_com_hn_commons_BNBackgroundMessenger_chat(JNIEnv *env, jobject self, jstring prompt, jint conversationId)
{
    const char *json = (*env)->GetStringUTFChars(env, prompt, NULL);
    size_t len = strlen(json);
    char *token = malloc(len + 1), *role = malloc(len + 1), *content = malloc(len + 1);
    char *last = calloc(len + 1, 1), *reply = malloc(len + 128);
    int turns = 0, expect = 0; /* 1: the next string is a role, 2: a content */
    const char *p = json;

    role[0] = '\0';
    while (*p) {
        if (*p != '"') {
            p++;
            continue;
        }
        p = read_string(p, token);
        if (expect == 1) {
            strcpy(role, token);
            expect = 0;
        } else if (expect == 2) {
            strcpy(content, token);
            expect = 0;
            turns++;
            if (strcmp(role, "user") == 0)
                strcpy(last, content);
        } else if (strcmp(token, "role") == 0) {
            expect = 1;
        } else if (strcmp(token, "content") == 0) {
            expect = 2;
        }
    }
    if (turns == 0)
        sprintf(reply, "I got no message in conversation %d.", (int) conversationId);
    else
        sprintf(reply, "You wrote: \"%s\" (turn %d of this chat)", last, turns);

    jclass typeClass = (*env)->FindClass(env, "com/hn/commons/ChatMessage$MessageType");
    jfieldID receiveField = (*env)->GetStaticFieldID(env, typeClass, "RECEIVE", "Lcom/hn/commons/ChatMessage$MessageType;");
    jobject receive = (*env)->GetStaticObjectField(env, typeClass, receiveField);
    jclass messageClass = (*env)->FindClass(env, "com/hn/commons/ChatMessage");
    jmethodID init = (*env)->GetMethodID(env, messageClass, "<init>", "(Lcom/hn/commons/ChatMessage$MessageType;Ljava/lang/String;)V");
    jobject message = (*env)->NewObject(env, messageClass, init, receive, (*env)->NewStringUTF(env, reply));
    jclass busClass = (*env)->FindClass(env, "org/greenrobot/eventbus/EventBus");
    jmethodID getDefault = (*env)->GetStaticMethodID(env, busClass, "getDefault", "()Lorg/greenrobot/eventbus/EventBus;");
    jmethodID post = (*env)->GetMethodID(env, busClass, "post", "(Ljava/lang/Object;)V");
    jobject bus = (*env)->CallStaticObjectMethod(env, busClass, getDefault);
    (*env)->CallVoidMethod(env, bus, post, message);

    free(token);
    free(role);
    free(content);
    free(last);
    free(reply);
    (*env)->ReleaseStringUTFChars(env, prompt, json);
}

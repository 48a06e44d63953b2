/*
 * STAND-IN for the native Photon load-balancing client (libphotonLoadBalancing), which cannot be
 * had here: one in-process "server" whose clients are the PhotonJNI instances of this process.
 * Every call queues its callbacks on the calling instance, and gameRun (the service call)
 * delivers the instance's queue, as the real client delivers what arrived since the last call.
 *   setServerState(1, "Connected") / (0, "Disconnected")
 *   onReceivedRoomList(names of the rooms that have players), after connecting
 *   onJoinRoom(room, userID, "create" or "join", players in the room)
 *   onReceivedData(text), on the other instances in the sender's room
 *   onLeaveRoom(players left in the room)
 * dispose releases the instance: it leaves its room and is forgotten.
 */
#include <jni.h>
#include <pthread.h>
#include <stdlib.h>
#include <string.h>

#define MAX_CLIENTS 64
#define NAME_SIZE 128

enum { STATE, ROOMS, JOIN, DATA, LEAVE };

typedef struct Event {
    int kind, n;
    char *a, *b, *c;
    struct Event *next;
} Event;

typedef struct {
    jobject self;
    char user[NAME_SIZE];
    int room; /* index into rooms, or -1 */
    Event *head, *tail;
} Client;

static Client clients[MAX_CLIENTS];
static char rooms[MAX_CLIENTS][NAME_SIZE];
static int players[MAX_CLIENTS]; /* a room exists while it has players */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static char *copy(const char *s) { return s ? strdup(s) : NULL; }

static void push(Client *client, int kind, const char *a, const char *b, const char *c, int n) {
    Event *e = calloc(1, sizeof(Event));
    e->kind = kind;
    e->n = n;
    e->a = copy(a);
    e->b = copy(b);
    e->c = copy(c);
    if (client->tail) client->tail->next = e;
    else client->head = e;
    client->tail = e;
}

static Client *find(JNIEnv *env, jobject self) {
    for (int i = 0; i < MAX_CLIENTS; i++)
        if (clients[i].self && (*env)->IsSameObject(env, clients[i].self, self)) return &clients[i];
    return NULL;
}

static void text(JNIEnv *env, jstring s, char *out) {
    const char *chars = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    strncpy(out, chars ? chars : "", NAME_SIZE - 1);
    out[NAME_SIZE - 1] = 0;
    if (chars) (*env)->ReleaseStringUTFChars(env, s, chars);
}

static void leave(Client *client, int report) {
    if (client->room < 0) return;
    int left = --players[client->room];
    client->room = -1;
    if (report) push(client, LEAVE, NULL, NULL, NULL, left);
}

JNIEXPORT void JNICALL Java_com_soldevia_mylib_photon_PhotonJNI_connectToPhoton(JNIEnv *env, jobject self,
        jstring appID, jstring appVersion, jstring userID, jstring authValues, jstring region) {
    pthread_mutex_lock(&lock);
    Client *client = find(env, self);
    for (int i = 0; !client && i < MAX_CLIENTS; i++)
        if (!clients[i].self) {
            client = &clients[i];
            client->self = (*env)->NewGlobalRef(env, self);
            client->room = -1;
        }
    if (client) {
        text(env, userID, client->user);
        char list[MAX_CLIENTS * NAME_SIZE] = "";
        for (int i = 0; i < MAX_CLIENTS; i++)
            if (players[i] > 0) strcat(strcat(list, rooms[i]), "\n");
        push(client, STATE, "Connected", NULL, NULL, 1);
        push(client, ROOMS, list, NULL, NULL, 0);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_soldevia_mylib_photon_PhotonJNI_createRoom(JNIEnv *env, jobject self, jstring roomName) {
    char name[NAME_SIZE];
    text(env, roomName, name);
    pthread_mutex_lock(&lock);
    Client *client = find(env, self);
    if (client) {
        leave(client, 1);
        int room = -1, free = -1;
        for (int i = 0; i < MAX_CLIENTS; i++) {
            if (players[i] > 0 && !strcmp(rooms[i], name)) room = i;
            if (players[i] == 0 && free < 0) free = i;
        }
        const char *how = room < 0 ? "create" : "join";
        if (room < 0) strcpy(rooms[room = free], name);
        client->room = room;
        push(client, JOIN, name, client->user, how, ++players[room]);
    }
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_com_soldevia_mylib_photon_PhotonJNI_raiseEvent(JNIEnv *env, jobject self,
        jboolean reliable, jstring data) {
    const char *chars = (*env)->GetStringUTFChars(env, data, NULL);
    pthread_mutex_lock(&lock);
    Client *client = find(env, self);
    int sent = client && client->room >= 0;
    for (int i = 0; sent && i < MAX_CLIENTS; i++)
        if (&clients[i] != client && clients[i].self && clients[i].room == client->room)
            push(&clients[i], DATA, chars, NULL, NULL, 0);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, data, chars);
    return sent ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_soldevia_mylib_photon_PhotonJNI_leaveRoom(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    Client *client = find(env, self);
    if (client) leave(client, 1);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_soldevia_mylib_photon_PhotonJNI_disconnectPhoton(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    Client *client = find(env, self);
    if (client) {
        leave(client, 0);
        push(client, STATE, "Disconnected", NULL, NULL, 0);
    }
    pthread_mutex_unlock(&lock);
}

static void deliver(JNIEnv *env, jobject self, Event *e) {
    jclass type = (*env)->GetObjectClass(env, self);
    jstring a = e->a ? (*env)->NewStringUTF(env, e->a) : NULL;
    if (e->kind == STATE) {
        (*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, type, "setServerState", "(ILjava/lang/String;)V"), e->n, a);
    } else if (e->kind == ROOMS) {
        int count = 0;
        for (char *p = e->a; *p; p++) count += *p == '\n';
        jobjectArray names = (*env)->NewObjectArray(env, count, (*env)->FindClass(env, "java/lang/String"), NULL);
        char *name = e->a;
        for (int i = 0; i < count; i++) {
            char *end = strchr(name, '\n');
            *end = 0;
            jstring s = (*env)->NewStringUTF(env, name);
            (*env)->SetObjectArrayElement(env, names, i, s);
            (*env)->DeleteLocalRef(env, s);
            name = end + 1;
        }
        (*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, type, "onReceivedRoomList", "([Ljava/lang/String;)V"), names);
        (*env)->DeleteLocalRef(env, names);
    } else if (e->kind == JOIN) {
        jstring b = (*env)->NewStringUTF(env, e->b), c = (*env)->NewStringUTF(env, e->c);
        (*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, type, "onJoinRoom",
                "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;I)V"), a, b, c, e->n);
        (*env)->DeleteLocalRef(env, b);
        (*env)->DeleteLocalRef(env, c);
    } else if (e->kind == DATA) {
        (*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, type, "onReceivedData", "(Ljava/lang/String;)V"), a);
    } else {
        (*env)->CallVoidMethod(env, self, (*env)->GetMethodID(env, type, "onLeaveRoom", "(I)V"), e->n);
    }
    if (a) (*env)->DeleteLocalRef(env, a);
    (*env)->DeleteLocalRef(env, type);
}

static void drop(Event *e) {
    free(e->a);
    free(e->b);
    free(e->c);
    free(e);
}

JNIEXPORT void JNICALL Java_com_soldevia_mylib_photon_PhotonJNI_gameRun(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    Client *client = find(env, self);
    Event *e = client ? client->head : NULL;
    if (client) client->head = client->tail = NULL;
    pthread_mutex_unlock(&lock);
    /* Delivered outside the lock, so a callback may call back into the client. */
    while (e) {
        Event *next = e->next;
        if (!(*env)->ExceptionCheck(env)) deliver(env, self, e);
        drop(e);
        e = next;
    }
}

JNIEXPORT void JNICALL Java_com_soldevia_mylib_photon_PhotonJNI_dispose(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    Client *client = find(env, self);
    if (client) {
        leave(client, 0);
        for (Event *e = client->head, *next; e; e = next) {
            next = e->next;
            drop(e);
        }
        (*env)->DeleteGlobalRef(env, client->self);
        memset(client, 0, sizeof(Client));
    }
    pthread_mutex_unlock(&lock);
}

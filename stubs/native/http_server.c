/*
 * http_server.c: part of the stand-in for the app's native core library `bindings` (libbindings.so),
 * written for this project; it is not the app's core.
 *
 * Exports the local HTTP server: start_http_server and the HttpServerHandle method, as
 * uniffi_bindings_fn_<name> for these names:
 *   func_start_http_server(config: HttpServerConfig, sessions: HttpSessionSource) -> handle. The
 *     config (a uniffi.translator buffer) is bindAddress (string: "127.0.0.1" this device only,
 *     "0.0.0.0" every interface) and port (u32). It binds and listens there and answers requests on
 *     a thread of its own, one connection at a time. A socket that cannot be had (the port is in
 *     use, a bad address) fails with HttpServerError Start (status 1, error_buf i32 1 + reason).
 *     sessions is the app's HttpSessionSource (an odd handle of the Kotlin side); each request
 *     asks it for the catalog through the vtable's catalog slot, so installs seen by the app are
 *     seen here. The server frees it through the vtable's free slot when it is destroyed.
 *   method_httpserverhandle_stop: shuts the listening socket, ends the thread and closes the
 *     socket; stopping again does nothing.
 *
 * The request (README: "Local HTTP translation server"):
 *   POST /translate with a JSON object {"from": code, "to": code, "text": string} (the names of
 *   CatalogHandle.translateText), answered with 200 and {"translatedText": string}, the word-list
 *   translation that translate_text gives (null for blank text). Errors answer {"error": reason}:
 *   400 for a body that is not such an object, 404 for another path, 405 for another method, 422
 *   when the pair's word lists are not installed, 503 when the session source gives no catalog.
 */
#include "uniffi_runtime.h"

#include <arpa/inet.h>
#include <errno.h>
#include <jansson.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#include "catalog_model.h"

/* The longest request read (headers and body). */
#define MAX_REQUEST (1 << 20)

typedef struct Server {
    int fd;
    uint64_t sessions;
    pthread_t thread;
    int stopped;
} Server;

/* The current catalog from the app's session source, as a catalog handle the caller releases;
 * 0 while the app has none. */
static uint64_t session_catalog(uint64_t sessions)
{
    const UniffiVTableCallbackInterfaceHttpSessionSource *vtable = registered_httpsessionsource_vtable;
    if (vtable == NULL) {
        return 0;
    }
    RustBuffer out = rb_empty();
    RustCallStatus status = {0};
    vtable->catalog(sessions, &out, &status);
    uint64_t handle = 0;
    Reader r = reader_of(out);
    if (status.code == UNIFFI_CALL_SUCCESS && rd_u8(&r) == 1) { /* Optional<CatalogHandle> */
        handle = rd_u64(&r);
    }
    rb_drop(out);
    rb_drop(status.error_buf);
    return handle;
}

static void send_all(int fd, const char *data, size_t len)
{
    while (len > 0) {
        ssize_t n = send(fd, data, len, MSG_NOSIGNAL);
        if (n <= 0) {
            return;
        }
        data += n;
        len -= (size_t)n;
    }
}

/* Answers with the JSON body (taken over) and closes the exchange. */
static void respond(int fd, int code, const char *reason, json_t *body)
{
    char *text = json_dumps(body, JSON_COMPACT);
    json_decref(body);
    size_t len = text != NULL ? strlen(text) : 0;
    char head[192];
    int n = snprintf(head, sizeof head,
                     "HTTP/1.1 %d %s\r\nContent-Type: application/json; charset=utf-8\r\n"
                     "Content-Length: %zu\r\nConnection: close\r\n\r\n",
                     code, reason, len);
    send_all(fd, head, (size_t)n);
    send_all(fd, text != NULL ? text : "", len);
    free(text);
}

static void respond_error(int fd, int code, const char *reason, const char *message)
{
    respond(fd, code, reason, json_pack("{s:s}", "error", message));
}

/* Translates the request's text through the app's catalog. */
static void answer_translate(Server *server, int fd, const char *body, size_t len)
{
    json_t *request = json_loadb(body, len, 0, NULL);
    const char *from, *to, *text;
    size_t text_len;
    if (request == NULL ||
        json_unpack(request, "{s:s, s:s, s:s%}", "from", &from, "to", &to, "text", &text, &text_len) != 0) {
        json_decref(request);
        respond_error(fd, 400, "Bad Request", "expected a JSON object with the strings from, to and text");
        return;
    }
    uint64_t handle = session_catalog(server->sessions);
    Catalog *catalog = handle != 0 ? handle_data(handle, KIND_CATALOGHANDLE) : NULL;
    if (catalog == NULL) {
        respond_error(fd, 503, "Service Unavailable", "no catalog");
    } else if (strspn(text, " \t\r\n\v\f") == text_len) {
        /* translate_text gives none for blank text */
        respond(fd, 200, "OK", json_pack("{s:n}", "translatedText"));
    } else {
        char *out = NULL;
        switch (catalog_translate(catalog, from, to, text, text_len, &out)) {
        case TRANSLATED:
            respond(fd, 200, "OK", json_pack("{s:s}", "translatedText", out));
            break;
        case TRANSLATE_MISSING:
            respond_error(fd, 422, "Unprocessable Entity", out);
            break;
        case TRANSLATE_NO_MEMORY:
            respond_error(fd, 500, "Internal Server Error", "out of memory");
            break;
        }
        free(out);
    }
    if (handle != 0) {
        handle_release(handle, KIND_CATALOGHANDLE);
    }
    json_decref(request);
}

/* Reads one request (headers, then Content-Length bytes of body) and answers it. */
static void answer(Server *server, int fd)
{
    char *buf = malloc(MAX_REQUEST + 1);
    size_t len = 0, body_at = 0, body_len = 0;
    while (buf != NULL && len < MAX_REQUEST && (body_at == 0 || len < body_at + body_len)) {
        ssize_t n = recv(fd, buf + len, MAX_REQUEST - len, 0);
        if (n <= 0) {
            break;
        }
        len += (size_t)n;
        buf[len] = '\0';
        char *end = body_at == 0 ? strstr(buf, "\r\n\r\n") : NULL;
        if (end != NULL) {
            body_at = (size_t)(end - buf) + 4;
            for (char *line = strstr(buf, "\r\n"); line != NULL && line < end; line = strstr(line + 2, "\r\n")) {
                if (strncasecmp(line + 2, "Content-Length:", 15) == 0) {
                    body_len = strtoul(line + 17, NULL, 10);
                }
            }
        }
    }
    if (buf == NULL || body_at == 0 || len < body_at + body_len) {
        respond_error(fd, 400, "Bad Request", "incomplete or too large request");
    } else {
        size_t method_len = strcspn(buf, " ");
        char *path = buf + method_len + (buf[method_len] == ' ');
        size_t path_len = strcspn(path, " ?\r");
        if (path_len != 10 || strncmp(path, "/translate", 10) != 0) {
            respond_error(fd, 404, "Not Found", "not found");
        } else if (method_len != 4 || strncmp(buf, "POST", 4) != 0) {
            respond_error(fd, 405, "Method Not Allowed", "POST only");
        } else {
            answer_translate(server, fd, buf + body_at, body_len);
        }
    }
    free(buf);
}

static void *serve(void *data)
{
    Server *server = data;
    for (;;) {
        int client = accept(server->fd, NULL, NULL);
        if (client < 0) {
            if (errno == EINTR || errno == ECONNABORTED) {
                continue;
            }
            return NULL; /* the socket was shut by stop */
        }
        /* A client that sends nothing does not hold up stop for long. */
        struct timeval timeout = {5, 0};
        setsockopt(client, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof timeout);
        answer(server, client);
        close(client);
    }
}

static void server_stop(Server *server)
{
    if (server->stopped) {
        return;
    }
    server->stopped = 1;
    shutdown(server->fd, SHUT_RDWR);
    pthread_join(server->thread, NULL);
    close(server->fd);
}

static void free_sessions(uint64_t sessions)
{
    if (registered_httpsessionsource_vtable != NULL) {
        registered_httpsessionsource_vtable->uniffi_free(sessions);
    }
}

static void destroy_server(void *data)
{
    Server *server = data;
    server_stop(server);
    free_sessions(server->sessions);
    free(server);
}

/* The native declaration names the arguments data_dir and port; the bindings lower the
 * HttpServerConfig and the HttpSessionSource handle into them. */
UNIFFI_EXPORT uint64_t uniffi_bindings_fn_func_start_http_server(
    RustBuffer data_dir, uint64_t port, RustCallStatus *out_status)
{
    uint64_t sessions = port;
    Reader r = reader_of(data_dir);
    size_t address_len;
    const char *address_text = rd_str(&r, &address_len);
    char address[64] = "";
    if (address_text != NULL && address_len < sizeof address) {
        memcpy(address, address_text, address_len);
        address[address_len] = '\0';
    }
    uint32_t listen_port = rd_u32(&r);
    rb_drop(data_dir);

    char reason[160];
    struct sockaddr_in addr = {0};
    addr.sin_family = AF_INET;
    addr.sin_port = htons((uint16_t)listen_port);
    int fd = -1;
    int one = 1;
    if (inet_pton(AF_INET, address, &addr.sin_addr) != 1 || listen_port > 65535) {
        snprintf(reason, sizeof reason, "bad address %s:%u", address, listen_port);
    } else if ((fd = socket(AF_INET, SOCK_STREAM | SOCK_CLOEXEC, 0)) < 0 ||
               setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one) != 0 ||
               bind(fd, (struct sockaddr *)&addr, sizeof addr) != 0 || listen(fd, 16) != 0) {
        snprintf(reason, sizeof reason, "cannot listen on %s:%u: %s", address, listen_port, strerror(errno));
    } else {
        Server *server = calloc(1, sizeof *server);
        uint64_t handle = server != NULL ? handle_new(KIND_HTTPSERVERHANDLE, server, destroy_server) : 0;
        if (handle != 0) {
            server->fd = fd;
            server->sessions = sessions;
            if (pthread_create(&server->thread, NULL, serve, server) == 0) {
                return handle;
            }
            server->stopped = 1; /* no thread to end: destroying closes nothing twice */
            close(fd);
            handle_release(handle, KIND_HTTPSERVERHANDLE); /* frees sessions and server */
            status_fail(out_status, __func__, "cannot start the server thread");
            return 0;
        }
        free(server);
        snprintf(reason, sizeof reason, "out of memory");
    }
    if (fd >= 0) {
        close(fd);
    }
    free_sessions(sessions);
    /* HttpServerError Start: variant tag 1, then the reason. */
    status_error(out_status, 1, reason);
    return 0;
}

UNIFFI_EXPORT void uniffi_bindings_fn_method_httpserverhandle_stop(
    uint64_t ptr, RustCallStatus *out_status)
{
    Server *server = handle_data(ptr, KIND_HTTPSERVERHANDLE);
    if (server == NULL) {
        status_fail(out_status, __func__, "unknown handle");
    } else {
        server_stop(server);
    }
    handle_consume(ptr, KIND_HTTPSERVERHANDLE);
}

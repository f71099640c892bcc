/*
 * adblock_engine.c: part of the stand-in for the app's native core library `bindings`
 * (libbindings.so), written for this project; it is not the app's core.
 *
 * Serves the AdblockEngine object over the basic syntax of Adblock Plus filter lists
 * (stubs/catalog/FORMAT.md, "Adblock list"):
 *   constructor_adblockengine_from_rules(rules: raw UTF-8, the list's text) -> a new engine.
 *   method_adblockengine_check_request(url, source_url, request_type) -> AdblockVerdict: matched
 *     (a blocking rule matches the URL and no exception rule does; the app blocks on it),
 *     exception (a blocking rule matched but an exception lifted it), important false, redirect
 *     None. The source URL and the request type are not used (no rule options are served).
 *   method_adblockengine_cosmetic_resources(url) -> AdblockCosmetic: hideSelectors are the
 *     element-hiding selectors of the page's host and the generic ones that do not start with a
 *     class or id (those come from hidden_class_id_selectors); styleRules the same selectors as
 *     `selector { display: none !important; }`; the other lists empty, no script, generichide
 *     false.
 *   method_adblockengine_hidden_class_id_selectors(classes, ids, exceptions) -> the generic
 *     selectors starting with `.c` or `#i` for a class c or id i in the lists, except those in
 *     exceptions.
 *   method_adblockengine_serialize -> bytes: "adblock-stand-in 1\n" and the rules text;
 *   constructor_adblockengine_deserialize(bytes) builds the engine from such bytes again, or
 *     fails with AdblockException.Deserialize when they do not start with that line.
 */
#define _POSIX_C_SOURCE 200809L

#include "uniffi_runtime.h"

#include <ctype.h>
#include <stdlib.h>
#include <string.h>

#include "utf8text.h"

#define SERIAL_MAGIC "adblock-stand-in 1\n"

/* A network rule: its pattern (lower case, anchors removed) and how it is anchored. */
typedef struct NetRule {
    char *pattern;
    int exception;    /* @@ */
    int host_anchor;  /* || */
    int start_anchor; /* | at the start */
    int end_anchor;   /* | at the end */
} NetRule;

/* An element-hiding rule; no domains means generic. */
typedef struct HideRule {
    char *selector;
    char **domains; /* lower case */
    size_t domain_count;
} HideRule;

typedef struct Engine {
    char *text; /* the rules as given, for serialize */
    NetRule *net;
    size_t net_count;
    HideRule *hide;
    size_t hide_count;
} Engine;

static void engine_free(void *data)
{
    Engine *e = data;
    for (size_t i = 0; i < e->net_count; i++) {
        free(e->net[i].pattern);
    }
    for (size_t i = 0; i < e->hide_count; i++) {
        free(e->hide[i].selector);
        for (size_t j = 0; j < e->hide[i].domain_count; j++) {
            free(e->hide[i].domains[j]);
        }
        free(e->hide[i].domains);
    }
    free(e->net);
    free(e->hide);
    free(e->text);
    free(e);
}

static char *copy_range(const char *s, size_t len)
{
    char *c = malloc(len + 1);
    if (c != NULL) {
        memcpy(c, s, len);
        c[len] = '\0';
    }
    return c;
}

static void lower_ascii(char *s)
{
    for (; *s != '\0'; s++) {
        *s = (char)tolower((unsigned char)*s);
    }
}

/* `domain,domain##selector` or `##selector`; rules with a ~domain are not served. */
static void add_hide_rule(Engine *e, const char *line, size_t len, size_t mark)
{
    const char *selector = line + mark + 2;
    size_t selector_len = len - mark - 2;
    if (selector_len == 0 || memchr(line, '~', mark) != NULL) {
        return;
    }
    HideRule rule = {copy_range(selector, selector_len), NULL, 0};
    for (size_t start = 0; start < mark;) {
        size_t end = start;
        while (end < mark && line[end] != ',') {
            end++;
        }
        if (end > start) {
            rule.domains = realloc(rule.domains, (rule.domain_count + 1) * sizeof *rule.domains);
            rule.domains[rule.domain_count] = copy_range(line + start, end - start);
            lower_ascii(rule.domains[rule.domain_count++]);
        }
        start = end + 1;
    }
    e->hide = realloc(e->hide, (e->hide_count + 1) * sizeof *e->hide);
    e->hide[e->hide_count++] = rule;
}

/* `@@`, `||`, `|` anchors around a pattern of literal text, `*` and `^`. Rules with `$` options
 * and /regex/ rules are not served. */
static void add_net_rule(Engine *e, const char *line, size_t len)
{
    if (memchr(line, '$', len) != NULL || (len > 1 && line[0] == '/' && line[len - 1] == '/')) {
        return;
    }
    NetRule rule = {0};
    if (len >= 2 && strncmp(line, "@@", 2) == 0) {
        rule.exception = 1;
        line += 2;
        len -= 2;
    }
    if (len >= 2 && strncmp(line, "||", 2) == 0) {
        rule.host_anchor = 1;
        line += 2;
        len -= 2;
    } else if (len >= 1 && line[0] == '|') {
        rule.start_anchor = 1;
        line++;
        len--;
    }
    if (len >= 1 && line[len - 1] == '|') {
        rule.end_anchor = 1;
        len--;
    }
    if (len == 0) {
        return; /* a rule without a pattern would match everything */
    }
    rule.pattern = copy_range(line, len);
    lower_ascii(rule.pattern);
    e->net = realloc(e->net, (e->net_count + 1) * sizeof *e->net);
    e->net[e->net_count++] = rule;
}

/* Parses the list line by line; comments (!), the [Adblock Plus] header and the element-hiding
 * forms other than ## (#@#, #?#, #$#) are skipped. */
static Engine *engine_parse(const char *text, size_t text_len)
{
    Engine *e = calloc(1, sizeof *e);
    e->text = copy_range(text, text_len);
    for (size_t pos = 0; pos < text_len;) {
        size_t end = pos;
        while (end < text_len && text[end] != '\n') {
            end++;
        }
        const char *line = text + pos;
        size_t len = end - pos;
        pos = end + 1;
        while (len > 0 && isspace((unsigned char)line[0])) {
            line++;
            len--;
        }
        while (len > 0 && isspace((unsigned char)line[len - 1])) {
            len--;
        }
        if (len == 0 || line[0] == '!' || line[0] == '[') {
            continue;
        }
        const char *hash = NULL;
        for (size_t i = 0; i + 1 < len && hash == NULL; i++) {
            if (line[i] == '#' && (line[i + 1] == '#' || line[i + 1] == '@' || line[i + 1] == '?' || line[i + 1] == '$')) {
                hash = line + i;
            }
        }
        if (hash == NULL) {
            add_net_rule(e, line, len);
        } else if (hash[1] == '#') {
            add_hide_rule(e, line, len, (size_t)(hash - line));
        }
    }
    return e;
}

/* `^`: anything but a letter, a digit or one of _-.% (the URL's end counts too). */
static int is_separator(unsigned char c)
{
    return !(isalnum(c) || c == '_' || c == '-' || c == '.' || c == '%' || c >= 0x80);
}

/* Whether the pattern matches the text from its start (to its end with end_anchor). */
static int match_at(const char *p, const char *s, int end_anchor)
{
    for (; *p != '\0'; p++) {
        if (*p == '*') {
            for (const char *t = s;; t++) {
                if (match_at(p + 1, t, end_anchor)) {
                    return 1;
                }
                if (*t == '\0') {
                    return 0;
                }
            }
        } else if (*p == '^') {
            if (*s != '\0') {
                if (!is_separator((unsigned char)*s)) {
                    return 0;
                }
                s++;
            }
        } else if (*p == *s) {
            s++;
        } else {
            return 0;
        }
    }
    return !end_anchor || *s == '\0';
}

/* The host's start and end in the URL (after scheme://, up to the port, path, query or fragment). */
static const char *url_host(const char *url, const char **end)
{
    const char *scheme = strstr(url, "://");
    const char *host = scheme != NULL ? scheme + 3 : url;
    *end = host + strcspn(host, ":/?#");
    return host;
}

static int rule_matches(const NetRule *rule, const char *url)
{
    if (rule->start_anchor) {
        return match_at(rule->pattern, url, rule->end_anchor);
    }
    if (rule->host_anchor) {
        /* || matches at the host's start or at the start of any of its labels */
        const char *end;
        const char *host = url_host(url, &end);
        for (const char *s = host; s < end; s++) {
            if ((s == host || s[-1] == '.') && match_at(rule->pattern, s, rule->end_anchor)) {
                return 1;
            }
        }
        return 0;
    }
    for (const char *s = url;; s++) {
        if (match_at(rule->pattern, s, rule->end_anchor)) {
            return 1;
        }
        if (*s == '\0') {
            return 0;
        }
    }
}

/* Whether the host is the domain or one of its subdomains. */
static int host_in_domain(const char *host, size_t host_len, const char *domain)
{
    size_t n = strlen(domain);
    return host_len == n ? strncmp(host, domain, n) == 0
                         : host_len > n && host[host_len - n - 1] == '.' && strncmp(host + host_len - n, domain, n) == 0;
}

/* The class or id a generic selector starts with (`.name` / `#name`): its length, 0 for none. */
static size_t selector_key(const char *selector)
{
    if (selector[0] != '.' && selector[0] != '#') {
        return 0;
    }
    size_t n = 1;
    while (isalnum((unsigned char)selector[n]) || selector[n] == '_' || selector[n] == '-' || (unsigned char)selector[n] >= 0x80) {
        n++;
    }
    return n - 1;
}

static Engine *engine_of(uint64_t ptr, RustCallStatus *status, const char *function)
{
    Engine *e = handle_data(ptr, KIND_ADBLOCKENGINE);
    if (e == NULL) {
        status_fail(status, function, "unknown handle");
    }
    return e;
}

static void write_strings(Writer *w, char **items, size_t count, const char *suffix)
{
    wr_i32(w, (int32_t)count);
    for (size_t i = 0; i < count; i++) {
        size_t len = strlen(items[i]) + strlen(suffix);
        char *s = malloc(len + 1);
        strcpy(s, items[i]);
        strcat(s, suffix);
        wr_str(w, s, len);
        free(s);
    }
}

/* A sequence of strings argument as NUL-terminated copies; *count receives their number. */
static char **read_strings(RustBuffer buf, size_t *count)
{
    Reader r = reader_of(buf);
    int32_t n = rd_i32(&r);
    char **items = calloc(n > 0 ? (size_t)n : 1, sizeof *items);
    *count = 0;
    for (int32_t i = 0; i < n && !r.failed; i++) {
        size_t len;
        const char *s = rd_str(&r, &len);
        items[(*count)++] = copy_range(s, len);
    }
    rb_drop(buf);
    return items;
}

static void free_strings(char **items, size_t count)
{
    for (size_t i = 0; i < count; i++) {
        free(items[i]);
    }
    free(items);
}

static int contains(char **items, size_t count, const char *s, size_t len)
{
    for (size_t i = 0; i < count; i++) {
        if (strlen(items[i]) == len && strncmp(items[i], s, len) == 0) {
            return 1;
        }
    }
    return 0;
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_constructor_adblockengine_from_rules(
    RustBuffer rules_text, RustCallStatus *out_status)
{
    (void)out_status;
    Engine *e = engine_parse(rules_text.data != NULL ? (const char *)rules_text.data : "", (size_t)rules_text.len);
    rb_drop(rules_text);
    return handle_new(KIND_ADBLOCKENGINE, e, engine_free);
}

UNIFFI_EXPORT uint64_t uniffi_bindings_fn_constructor_adblockengine_deserialize(
    RustBuffer bytes, RustCallStatus *out_status)
{
    Reader r = reader_of(bytes);
    size_t len;
    const char *data = rd_str(&r, &len);
    size_t magic = strlen(SERIAL_MAGIC);
    uint64_t handle = 0;
    if (!rd_done(&r) || len < magic || strncmp(data, SERIAL_MAGIC, magic) != 0) {
        /* AdblockException.Deserialize(reason): variant tag 1, then the reason */
        status_error(out_status, 1, "not a serialized adblock engine");
    } else {
        handle = handle_new(KIND_ADBLOCKENGINE, engine_parse(data + magic, len - magic), engine_free);
    }
    rb_drop(bytes);
    return handle;
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_adblockengine_check_request(
    uint64_t ptr, RustBuffer url, RustBuffer source_url, RustBuffer request_type,
    RustCallStatus *out_status)
{
    Engine *e = engine_of(ptr, out_status, __func__);
    char *u = text_of_buffer(url);
    lower_ascii(u);
    int blocked = 0, excepted = 0;
    for (size_t i = 0; e != NULL && i < e->net_count; i++) {
        int hit = rule_matches(&e->net[i], u);
        excepted |= e->net[i].exception && hit;
        blocked |= !e->net[i].exception && hit;
    }
    free(u);
    rb_drop(url);
    rb_drop(source_url);
    rb_drop(request_type);
    handle_consume(ptr, KIND_ADBLOCKENGINE);
    if (e == NULL) {
        return rb_empty();
    }
    Writer w;
    wr_init(&w);
    wr_i8(&w, blocked && !excepted);
    wr_i8(&w, blocked && excepted);
    wr_i8(&w, 0); /* important */
    wr_i8(&w, 0); /* redirect: None */
    return wr_finish(&w);
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_adblockengine_cosmetic_resources(
    uint64_t ptr, RustBuffer url, RustCallStatus *out_status)
{
    Engine *e = engine_of(ptr, out_status, __func__);
    char *u = text_of_buffer(url);
    lower_ascii(u);
    const char *host_end;
    const char *host = url_host(u, &host_end);
    size_t count = 0;
    char **selectors = calloc(e != NULL && e->hide_count > 0 ? e->hide_count : 1, sizeof *selectors);
    for (size_t i = 0; e != NULL && i < e->hide_count; i++) {
        const HideRule *rule = &e->hide[i];
        int applies = rule->domain_count == 0 && selector_key(rule->selector) == 0;
        for (size_t j = 0; j < rule->domain_count && !applies; j++) {
            applies = host_in_domain(host, (size_t)(host_end - host), rule->domains[j]);
        }
        if (applies) {
            selectors[count++] = rule->selector;
        }
    }
    free(u);
    rb_drop(url);
    handle_consume(ptr, KIND_ADBLOCKENGINE);
    if (e == NULL) {
        free(selectors);
        return rb_empty();
    }
    Writer w;
    wr_init(&w);
    write_strings(&w, selectors, count, "");
    write_strings(&w, selectors, count, " { display: none !important; }");
    wr_i32(&w, 0); /* proceduralFilters */
    wr_i32(&w, 0); /* exceptions */
    wr_i32(&w, 0); /* injectedScript: "" */
    wr_i8(&w, 0);  /* generichide */
    free(selectors);
    return wr_finish(&w);
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_adblockengine_hidden_class_id_selectors(
    uint64_t ptr, RustBuffer classes, RustBuffer ids, RustBuffer exceptions,
    RustCallStatus *out_status)
{
    Engine *e = engine_of(ptr, out_status, __func__);
    size_t class_count, id_count, exception_count, count = 0;
    char **class_list = read_strings(classes, &class_count);
    char **id_list = read_strings(ids, &id_count);
    char **exception_list = read_strings(exceptions, &exception_count);
    char **selectors = calloc(e != NULL && e->hide_count > 0 ? e->hide_count : 1, sizeof *selectors);
    for (size_t i = 0; e != NULL && i < e->hide_count; i++) {
        const char *selector = e->hide[i].selector;
        size_t key = selector_key(selector);
        if (e->hide[i].domain_count > 0 || key == 0 || contains(exception_list, exception_count, selector, strlen(selector))) {
            continue;
        }
        if (selector[0] == '.' ? contains(class_list, class_count, selector + 1, key)
                               : contains(id_list, id_count, selector + 1, key)) {
            selectors[count++] = e->hide[i].selector;
        }
    }
    handle_consume(ptr, KIND_ADBLOCKENGINE);
    Writer w;
    wr_init(&w);
    write_strings(&w, selectors, count, "");
    free(selectors);
    free_strings(class_list, class_count);
    free_strings(id_list, id_count);
    free_strings(exception_list, exception_count);
    if (e == NULL) {
        wr_discard(&w);
        return rb_empty();
    }
    return wr_finish(&w);
}

UNIFFI_EXPORT RustBuffer uniffi_bindings_fn_method_adblockengine_serialize(
    uint64_t ptr, RustCallStatus *out_status)
{
    Engine *e = engine_of(ptr, out_status, __func__);
    Writer w;
    wr_init(&w);
    if (e != NULL) {
        size_t magic = strlen(SERIAL_MAGIC), len = strlen(e->text);
        wr_i32(&w, (int32_t)(magic + len));
        wr_raw(&w, SERIAL_MAGIC, magic);
        wr_raw(&w, e->text, len);
    }
    handle_consume(ptr, KIND_ADBLOCKENGINE);
    return e != NULL ? wr_finish(&w) : (wr_discard(&w), rb_empty());
}

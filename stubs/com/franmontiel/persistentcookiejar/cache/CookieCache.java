// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar) over OkHttp 3 CookieJar: small working replacement.
package com.franmontiel.persistentcookiejar.cache;

import okhttp3.Cookie;

import java.util.Collection;

/** The cookies held in memory; adding a cookie replaces one with the same name, domain and path. */
public interface CookieCache extends Iterable<Cookie> {

    void addAll(Collection<Cookie> cookies);

    void clear();
}

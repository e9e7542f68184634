// Stand-in for PersistentCookieJar (com.franmontiel.persistentcookiejar) over OkHttp 3 CookieJar: small working replacement.
package com.franmontiel.persistentcookiejar.persistence;

import okhttp3.Cookie;

import java.util.Collection;
import java.util.List;

/** Where the lasting cookies are kept between runs. */
public interface CookiePersistor {

    List<Cookie> loadAll();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}

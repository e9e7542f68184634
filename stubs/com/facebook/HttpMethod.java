// Stand-in for facebook-core HttpMethod (host SDK not rebuilt).
package com.facebook;

public enum HttpMethod {
    GET, POST, DELETE
}

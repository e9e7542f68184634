// Stand-in for Account Kit's LoginType (host SDK not rebuilt).
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL, PHONE
}

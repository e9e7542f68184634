/*
 * Pairs a language's display name with its code.
 */
package com.sun.common.model;

public class SettingLanguageBean {
    public String languageName;
    public String languageCode;
}

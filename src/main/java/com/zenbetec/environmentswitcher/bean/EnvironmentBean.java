/*
 * Immutable description of one environment with a link back to its module. Equality and hashing
 * use only name, url and alias, so beans of two modules that share those three strings are equal.
 */
package com.zenbetec.environmentswitcher.bean;

import android.text.TextUtils;

/**
 * One environment of a module: its name, url and display alias.
 */
public class EnvironmentBean {
    public final String name;
    public final String url;
    public final String alias;
    public final ModuleBean module;

    public EnvironmentBean(String name, String url, String alias, ModuleBean module) {
        this.name = name;
        this.url = url;
        this.alias = alias;
        this.module = module;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getAlias() {
        return alias;
    }

    public ModuleBean getModule() {
        return module;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EnvironmentBean)) {
            return false;
        }
        EnvironmentBean other = (EnvironmentBean) o;
        // TextUtils.equals counts two nulls as equal; module takes no part in the comparison.
        return TextUtils.equals(name, other.name) && TextUtils.equals(url, other.url) && TextUtils.equals(alias, other.alias);
    }

    @Override
    public int hashCode() {
        // Agrees with equals because equal beans join the same three strings. A null field is
        // joined as the text "null", so it hashes like the string "null" while equals still tells
        // them apart.
        return (name + "|" + url + "|" + alias).hashCode();
    }
}

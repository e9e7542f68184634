/*
 * Holds a module's name and alias and a mutable list of its environments that callers fill in
 * place.
 */
package com.zenbetec.environmentswitcher.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A module whose server environment can be switched, with its environments.
 */
public class ModuleBean {
    public final String name;
    public final String alias;
    public final List<EnvironmentBean> environments = new ArrayList<>();

    public ModuleBean(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * Returns the field itself, so additions made through it appear in every later walk of the
     * module, such as EnvironmentSwitchActivity.refresh.
     */
    public List<EnvironmentBean> getEnvironments() {
        return environments;
    }
}

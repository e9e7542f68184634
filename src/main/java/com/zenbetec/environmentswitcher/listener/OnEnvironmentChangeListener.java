/*
 * Callback for a module's environment switch, given the module, the environment it leaves and the
 * one now in use.
 */
package com.zenbetec.environmentswitcher.listener;

import com.zenbetec.environmentswitcher.bean.EnvironmentBean;
import com.zenbetec.environmentswitcher.bean.ModuleBean;

/**
 * Told when a module's environment was switched.
 */
public interface OnEnvironmentChangeListener {
    void onEnvironmentChanged(ModuleBean module, EnvironmentBean oldEnvironment, EnvironmentBean newEnvironment);
}

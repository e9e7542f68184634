/*
 * Builds a one-column list of every environment of every module from
 * EnvironmentSwitcher.getModuleList, keeping the beans in environments at the same positions as
 * the labels in adapter so that a clicked row position maps straight to its bean. A click hands
 * that bean to EnvironmentSwitcher.setAppEnvironment and then rebuilds the whole list, so the
 * check mark moves to the environment now reported as current.
 */
package com.zenbetec.environmentswitcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenbetec.environmentswitcher.bean.EnvironmentBean;
import com.zenbetec.environmentswitcher.bean.ModuleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug screen listing every module's environments; the current one is marked, and a tap switches
 * to the tapped one (EnvironmentSwitcher stores it and tells the listeners).
 */
public class EnvironmentSwitchActivity extends Activity {
    /**
     * Parallel to the adapter's rows: index i here is the bean shown at row i, so refresh must
     * fill both together or a click would pick the wrong bean.
     */
    public final List<EnvironmentBean> environments = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, EnvironmentSwitchActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Environment");
        ListView listView = new ListView(this);
        // Starts from an empty, modifiable ArrayList because ArrayAdapter's clear and add change
        // this backing list in place.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Must come before refresh, which reads the current environment back to place the
            // mark.
            EnvironmentSwitcher.setAppEnvironment(this, environments.get(position));
            refresh();
        });
        setContentView(listView);
        refresh();
    }

    public final void refresh() {
        // Compared below with equals, so the mark goes to every row whose name, url and alias
        // match, not only to the same object.
        EnvironmentBean current = EnvironmentSwitcher.getAppEnvironmentBean(this, true);
        environments.clear();
        adapter.clear();
        for (Object module : EnvironmentSwitcher.getModuleList()) {
            for (EnvironmentBean environment : ((ModuleBean) module).getEnvironments()) {
                environments.add(environment);
                // Each module element is cast to ModuleBean. Example: module name "api", alias
                // "Test", name "test" gives "✓ api / Test (test)" when current, with three spaces
                // instead of the mark otherwise so the labels line up.
                adapter.add((environment.equals(current) ? "\u2713 " : "   ") + ((ModuleBean) module).getName()
                        + " / " + environment.getAlias() + " (" + environment.getName() + ")");
            }
        }
        adapter.notifyDataSetChanged();
    }
}

/*
 * Starts the WaveView animation when the dialog it listens to is shown; waveView must be set
 * before then.
 */
package com.sun.common.widgets.dialog;

import android.content.DialogInterface;

import app.aop.click.SingleClick;

import com.sun.common.widgets.other.WaveView;

public final class DialogFactory$3 implements DialogInterface.OnShowListener {
    public WaveView waveView;

    @Override
    @SingleClick
    public void onShow(DialogInterface dialog) {
        waveView.start();
    }
}

/*
 * Screen with three text buttons. Each button gets a shared single-instance click listener. The
 * view lookups happen in initViews and the listeners are attached in initData. Companion opens the
 * screen.
 */
package com.sun.common.ui.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import in.videocall.hara.R;

import app.ui.listener.ButtonOneClickListener;
import app.ui.listener.Button3ClickListener;
import app.ui.listener.ButtonTwoClickListener;
import app.ui.base.ToolbarActivity;

public final class UIAttention extends ToolbarActivity {
	public TextView btn1;
	public TextView btn2;
	public TextView btn3;
	
	public static final Companion Companion = new Companion();
	
	
	@Override
	public int getLayoutId() {
		return in.videocall.hara.R.layout.ui_attention;
	}
	
	@Override
	public void initViews() {
		View findViewById = findViewById(in.videocall.hara.R.id.btn1);
		this.btn1 = (TextView)findViewById;
		findViewById = findViewById(in.videocall.hara.R.id.btn2);
		this.btn2 = (TextView)findViewById;
		findViewById = findViewById(in.videocall.hara.R.id.btn3);
		this.btn3 = (TextView)findViewById;
	}
	
	@Override
	public void initData(Bundle savedInstanceState) {
		// Uses the fields assigned in initViews, so initViews must have run before this; otherwise
		// the fields are still null.
		TextView button = this.btn1;
		button.setOnClickListener(ButtonOneClickListener.INSTANCE);
		button = this.btn2;
		button.setOnClickListener(ButtonTwoClickListener.INSTANCE);
		button = this.btn3;
		button.setOnClickListener(Button3ClickListener.INSTANCE);
	}
	
	public static final class Companion {
		public Companion() {
			
		}
		
		/**
		 * Launches the screen with a plain intent that carries no extras and no flags.
		 */
		public final void startActivity(Context context) {
			Intent intent = new Intent(context, UIAttention.class);
			context.startActivity(intent);
		}
		
		
	}
}

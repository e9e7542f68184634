/*
 * Abstract activity that, after the BaseActivity setup, inflates the subclass layout, binds an
 * optional toolbar and title view, and applies the status bar style. It then calls initViews and
 * initData in that order. Titles set through setTitle go to the custom title view instead of the
 * action bar, and are ignored when the layout has no such view.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;

import in.videocall.hara.R;

public abstract class ToolbarActivity extends BaseActivity {
  public Toolbar toolbar;
  public TextView titleView;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    int id_res = getLayoutId();
    // A layout id of 0 or less skips setContentView, so initToolbar finds no views and toolbar and
    // titleView stay null.
    if (id_res > 0) {
      setContentView(id_res);
    }
    initToolbar();
    initImmersionBar();
    initViews();
    initData(savedInstanceState);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The home (up) button closes the screen before the default handling runs.
    if (item.getItemId() == android.R.id.home) {
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  public abstract int getLayoutId();

  public abstract void initViews();

  public abstract void initData(Bundle savedInstanceState);

  @Override
  public void setTitle(int titleId) {
    if (titleView != null) {
      titleView.setText(titleId);
    }
  }

  @Override
  public void setTitle(CharSequence title) {
    if (titleView != null) {
      titleView.setText(title);
    }
  }

  @Override
  public void setTitleColor(int color) {
    // The color argument is a color resource id, resolved through resources before it is applied.
    if (titleView != null) {
      titleView.setTextColor(getResources().getColor(color));
    }
  }

  public void initImmersionBar() {
    ImmersionBar.with(this).fitsSystemWindows(true).statusBarDarkFont(true).init();
  }

  public final void initToolbar() {
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    titleView = (TextView) findViewById(R.id.txt_toolbar_title);
    if (toolbar != null) {
      setSupportActionBar(toolbar);
      if (getSupportActionBar() != null) {
        // The action bar's own title is hidden so that only txt_toolbar_title shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
      }
    }
  }
}

/*
 * Triggers a refresh from a click: when the layout has a refresh listener, it first sets the
 * layout state to 0 and then calls onRefresh.
 */
package app.ui.refresh.listener;

import android.view.View;

import com.brarotix.tuzibook.ui.widget.dynamic.RefreshLayout;

public final class RefreshClickListener implements View.OnClickListener {
  public final RefreshLayout refreshLayout;

  public RefreshClickListener(RefreshLayout refreshLayout) {
    this.refreshLayout = refreshLayout;
  }

  @Override public final void onClick(View view) {
    if (refreshLayout.refreshListener != null) {
      refreshLayout.setState(0);
      refreshLayout.refreshListener.onRefresh();
    }
  }
}

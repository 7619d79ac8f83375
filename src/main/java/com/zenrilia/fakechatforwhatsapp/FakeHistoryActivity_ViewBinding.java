/*
 * Binds FakeHistoryActivity's toolbar and list views from its layout, failing if either id is
 * missing or has the wrong type, and clears both fields on unbind, which throws if called twice.
 */
package com.zenrilia.fakechatforwhatsapp;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FakeHistoryActivity_ViewBinding implements Unbinder {
  private FakeHistoryActivity target;

  public FakeHistoryActivity_ViewBinding(FakeHistoryActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FakeHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}

/*
 * Connects CallsFragment's recyclerView and emptyView fields to views in the inflated layout and
 * clears them again. ButterKnife.bind creates an instance from onCreateView, and the fragment's
 * onDestroyView calls unbind.
 */
package com.zenrilia.fakechatforwhatsapp.calls;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrilia.fakechatforwhatsapp.R;

public class CallsFragment_ViewBinding implements Unbinder {
  private CallsFragment target;

  public CallsFragment_ViewBinding(CallsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    CallsFragment target = this.target;
    // Unbinding works only once; because target is set to null, a second call throws instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.emptyView = null;
  }
}

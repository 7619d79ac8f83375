/*
 * Binds the five views of the statuses list fragment to its fields by id and clears them again in
 * unbind. Each lookup checks that the view is present and has the right type, no click listeners
 * are attached, and a second unbind call throws because target is already null.
 */
package com.zenrilia.fakechatforwhatsapp.status;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrilia.fakechatforwhatsapp.R;

public class StatusesActivity$StatusesFragment_ViewBinding implements Unbinder {
  private StatusesActivity.StatusesFragment target;

  public StatusesActivity$StatusesFragment_ViewBinding(StatusesActivity.StatusesFragment target,
      View source) {
    this.target = target;

    // Throws with the quoted field name if the id is missing under the source view or the view has
    // another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    StatusesActivity.StatusesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.recyclerView = null;
    target.ivMore = null;
    target.emptyView = null;
  }
}

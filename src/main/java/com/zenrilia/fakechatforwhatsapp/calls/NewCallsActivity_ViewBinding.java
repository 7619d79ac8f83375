/*
 * Binds the views of NewCallsActivity's layout to the activity's fields and routes clicks to its
 * handler. The constructor looks up each view by id, casts it, and stores it in the target. It
 * gives the photo row, delete button and save button debounced click listeners that all call
 * target.onViewClicked. It also keeps those three views so that unbind can detach their listeners.
 * unbind then clears every bound field and may run only once per binding.
 */
package com.zenrilia.fakechatforwhatsapp.calls;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.zenrilia.fakechatforwhatsapp.R;

public class NewCallsActivity_ViewBinding implements Unbinder {
    private NewCallsActivity target;

    /**
     * References to the three clickable views, kept only so unbind can remove their listeners
     * after the target fields are nulled.
     */
    private View viewStvPhoto;
    private View viewSbDelete;
    private View viewSbSave;

    public NewCallsActivity_ViewBinding(final NewCallsActivity target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw if the layout has no view with this id, and the quoted
        // field text goes into that error. A missing view therefore fails binding at once rather
        // than leaving a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.stv_photo, "field 'stvPhoto' and method 'onViewClicked'");
        target.stvPhoto = Utils.castView(view, R.id.stv_photo, "field 'stvPhoto'", SuperTextView.class);
        viewStvPhoto = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners share this handler, so onViewClicked must tell the photo
                // row, delete and save apart by the view passed in.
                target.onViewClicked(v);
            }
        });
        target.etCount = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'etCount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.sb_delete, "field 'sbDelete' and method 'onViewClicked'");
        target.sbDelete = Utils.castView(view, R.id.sb_delete, "field 'sbDelete'", SuperButton.class);
        viewSbDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.sb_save, "field 'sbSave' and method 'onViewClicked'");
        target.sbSave = Utils.castView(view, R.id.sb_save, "field 'sbSave'", SuperButton.class);
        viewSbSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.stvAnswerOrCall = Utils.findRequiredViewAsType(source, R.id.stv_is_answer_or_call, "field 'stvAnswerOrCall'", SuperTextView.class);
        target.stvRegularOrVideoCall = Utils.findRequiredViewAsType(source, R.id.stv_is_regular_or_video_call, "field 'stvRegularOrVideoCall'", SuperTextView.class);
        target.stvTime = Utils.findRequiredViewAsType(source, R.id.stv_time, "field 'stvTime'", SuperTextView.class);
    }

    @Override
    public void unbind() {
        NewCallsActivity target = this.target;
        // A second call to unbind finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etUserName = null;
        target.stvPhoto = null;
        target.etCount = null;
        target.sbDelete = null;
        target.sbSave = null;
        target.stvAnswerOrCall = null;
        target.stvRegularOrVideoCall = null;
        target.stvTime = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, which they
        // captured as target.
        viewStvPhoto.setOnClickListener(null);
        viewStvPhoto = null;
        viewSbDelete.setOnClickListener(null);
        viewSbDelete = null;
        viewSbSave.setOnClickListener(null);
        viewSbSave = null;
    }
}

/*
 * Wires AdviceActivity's annotated fields and its click handler to views found in the layout, and
 * undoes that in unbind(). Every lookup is required, so the constructor must run after the content
 * view is set.
 */
package com.quavoto.projection.player.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.quavoto.projection.player.R;

public class AdviceActivity_ViewBinding implements Unbinder {
    private AdviceActivity target;

    private View btnSubmitView;

    public AdviceActivity_ViewBinding(AdviceActivity target) {
        // Uses the window's decor view as the search root, so a view anywhere in the activity's
        // layout is found.
        this(target, target.getWindow().getDecorView());
    }

    public AdviceActivity_ViewBinding(final AdviceActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequired call throws if the ID is absent or the view has another type, and
        // names the field in the message.
        target.topBar = Utils.findRequiredViewAsType(source, tomato.projection.player.R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.etContent, "field 'etContent'", EditText.class);
        target.etContent2 = Utils.findRequiredViewAsType(source, R.id.etContent2, "field 'etContent2'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btnSubmit, "method 'onViewClick'");
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AdviceActivity target = this.target;
        // target is cleared on the first call, so a second unbind() fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBar = null;
        target.etContent = null;
        target.etContent2 = null;

        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
    }
}

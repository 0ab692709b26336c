package com.dorrerix.flutter.sdk.flutter_sdk_pay.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dorrerix.partnertrainingai.R;

/** Hand-written in place of the class the view-binding generator makes from dialog_pay_loading.xml. */
public final class DialogPayLoadingBinding {
    private final FrameLayout rootView;

    private DialogPayLoadingBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static DialogPayLoadingBinding inflate(LayoutInflater inflater) {
        return new DialogPayLoadingBinding((FrameLayout) inflater.inflate(R.layout.dialog_pay_loading, null, false));
    }
}

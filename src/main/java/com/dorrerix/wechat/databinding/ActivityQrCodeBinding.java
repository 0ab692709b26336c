package com.dorrerix.wechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrerix.partnertrainingai.R;

/** Hand-written stand-in for the class the view-binding generator would make from activity_qr_code.xml. */
public final class ActivityQrCodeBinding {
    private final FrameLayout rootView;

    public final ImageView ivClose;

    public final ImageView ivQrCode;

    private ActivityQrCodeBinding(FrameLayout rootView, ImageView ivClose, ImageView ivQrCode) {
        this.rootView = rootView;
        this.ivClose = ivClose;
        this.ivQrCode = ivQrCode;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityQrCodeBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_qr_code, null, false));
    }

    public static ActivityQrCodeBinding bind(View rootView) {
        return new ActivityQrCodeBinding((FrameLayout) rootView, rootView.findViewById(R.id.iv_close),
                rootView.findViewById(R.id.iv_qr_code));
    }
}

package com.dorrerix.photopicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorrerix.partnertrainingai.R;
import com.quadevio.couple.photo.clipImage.ClipImageLayout;

/** Hand-written stand-in for the class the view-binding generator would make from activity_crop_image.xml. */
public final class ActivityCropImageBinding {
    private final LinearLayout rootView;

    public final ClipImageLayout clipImageLayout;

    public final Button btnBack;

    public final Button btnReset;

    public final Button btnConfirm;

    private ActivityCropImageBinding(LinearLayout rootView, ClipImageLayout clipImageLayout, Button btnBack,
            Button btnReset, Button btnConfirm) {
        this.rootView = rootView;
        this.clipImageLayout = clipImageLayout;
        this.btnBack = btnBack;
        this.btnReset = btnReset;
        this.btnConfirm = btnConfirm;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityCropImageBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_crop_image, null, false));
    }

    public static ActivityCropImageBinding bind(View rootView) {
        return new ActivityCropImageBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.clip_image_layout), rootView.findViewById(R.id.btn_back),
                rootView.findViewById(R.id.btn_reset), rootView.findViewById(R.id.btn_confirm));
    }
}

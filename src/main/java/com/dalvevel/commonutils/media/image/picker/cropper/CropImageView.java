package com.dalvevel.commonutils.media.image.picker.cropper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shows an image to be cropped and names the crop options the pickers configure: the shape of the
 * crop area and when its guidelines show.
 */
public class CropImageView extends AppCompatImageView {

    /**
     * The shape of the cropped area. The ordinal is what ImagePickerController keeps across a
     * recreation, so the order is fixed.
     */
    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

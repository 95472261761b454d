package com.quexin.pickmedialib;

import java.io.Serializable;

/**
 * Stand-in for the pickmedialib picker request: kind (pictures unless video() is called), how many
 * items may be picked (max, default 1), how many must be (min, default 1), and the request code
 * handed back in the result.
 */
public class PickerMediaParameter implements Serializable {
    int flag = MediaModel.FLAG_PICTURE;
    int max = 1;
    int min = 1;
    int requestCode;

    public PickerMediaParameter video() {
        flag = MediaModel.FLAG_VIDEO;
        return this;
    }

    public PickerMediaParameter picture() {
        flag = MediaModel.FLAG_PICTURE;
        return this;
    }

    public PickerMediaParameter max(int max) {
        this.max = max;
        return this;
    }

    public PickerMediaParameter min(int min) {
        this.min = min;
        return this;
    }

    public PickerMediaParameter requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }
}

// Stand-in for the outside library com.hw.photomovie (model.SimplePhotoData): a photo given by path or file:// uri.
package com.hw.photomovie.model;

import android.content.Context;

public class SimplePhotoData extends PhotoData {
    public SimplePhotoData(Context context, String uri, int state) {
        super(uri);
    }
}

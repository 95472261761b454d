// Stand-in for the outside library com.hw.photomovie (render.GLTextureView): a plain View in place of the GL preview surface.
package com.hw.photomovie.render;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GLTextureView extends View {
    public GLTextureView(Context context) {
        super(context);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty in this stub, while the library's view resumes its GL render thread here.
     */
    public void onResume() {
    }

    public void onPause() {
    }
}

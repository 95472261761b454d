// Stand-in for the outside library com.hw.photomovie (render.GLTextureMovieRender): the renderer bound to a GLTextureView.
package com.hw.photomovie.render;

public class GLTextureMovieRender extends GLSurfaceMovieRenderer {
    /**
     * The view is ignored in this stub, while the library's renderer draws the movie into it.
     */
    public GLTextureMovieRender(GLTextureView view) {
        super(null);
    }
}

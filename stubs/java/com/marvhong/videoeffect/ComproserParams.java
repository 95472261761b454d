// Stand-in for com.marvhong.videoeffect.ComproserParams (video-effect library): what Mp4Composer reads.
package com.marvhong.videoeffect;

import com.marvhong.videoeffect.filter.GlFilter;

public class ComproserParams {
    private String srcPath;
    private String destPath;
    private GlFilter filter;
    private Resolution inputResolution;

    public String getSrcPath() { return srcPath; }
    public void setSrcPath(String srcPath) { this.srcPath = srcPath; }
    public String getDestPath() { return destPath; }
    public void setDestPath(String destPath) { this.destPath = destPath; }
    public GlFilter getFilter() { return filter; }
    public void setFilter(GlFilter filter) { this.filter = filter; }
    public Resolution getInputResolution() { return inputResolution; }
    public void setInputResolution(Resolution inputResolution) { this.inputResolution = inputResolution; }
}

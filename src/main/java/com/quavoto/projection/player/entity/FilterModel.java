/*
 * Supplies three lazily built, process-wide lists of filter choices (image, video and album), each
 * pairing an icon resource with a display title, and maps an album icon back to the movie filter
 * it stands for. Each getter fills its static list on its first call and returns that same list
 * afterwards, so anything a caller appends to it stays there. Only video entries carry a
 * MagicFilterType. initFilter turns the icon of an album entry into a new filter object.
 */
package com.quavoto.projection.player.entity;

import com.hw.photomovie.moviefilter.CameoMovieFilter;
import com.hw.photomovie.moviefilter.GrayMovieFilter;
import com.hw.photomovie.moviefilter.IMovieFilter;
import com.hw.photomovie.moviefilter.KuwaharaMovieFilter;
import com.hw.photomovie.moviefilter.LutMovieFilter;
import com.hw.photomovie.moviefilter.SnowMovieFilter;
import com.marvhong.videoeffect.helper.MagicFilterFactory;
import com.marvhong.videoeffect.helper.MagicFilterType;
import com.quavoto.projection.player.App;
import com.quavoto.projection.player.R;

import java.util.ArrayList;

public class FilterModel {

    /**
     * Static caches shared by every caller for the life of the process; each is filled once by its
     * getter and never cleared here.
     */
    private static final ArrayList<FilterModel> imageModel = new ArrayList<>();
    private static final ArrayList<FilterModel> videoModel = new ArrayList<>();
    private static final ArrayList<FilterModel> albumModel = new ArrayList<>();


    private final int icon;
    private final String title;
    /**
     * Left null by the constructor; only getVideoModel sets it, so image and album entries return
     * null from getType.
     */
    private MagicFilterType type;

    public FilterModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }


    /**
     * Get the filter icon
     */
    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public void setType(MagicFilterType type) {
        this.type = type;
    }

    public MagicFilterType getType() {
        return type;
    }


    /**
     * Fills the list only while it is empty, so repeated calls return the same 13 entries instead
     * of appending duplicates; the first entry is the unfiltered original.
     */
    public static ArrayList<FilterModel> getImageModel() {

        if (imageModel.isEmpty()) {
            imageModel.add(new FilterModel(R.mipmap.ic_filter_origina, "原图"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter01, "软化"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter02, "暗黑"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter03, "经典"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter04, "华丽"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter05, "复古"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter06, "黑白"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter07, "电影"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter08, "回忆"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter09, "优格"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter10, "流年"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter11, "发光"));
            imageModel.add(new FilterModel(R.mipmap.ic_filter12, "马赛克"));
        }

        return imageModel;
    }


    public static ArrayList<FilterModel> getVideoModel() {

        if (videoModel.isEmpty()) {
            // The order here fixes list positions: index 0 is NONE and index 13 is CGACOLORSPACE,
            // 14 entries in all.
            final MagicFilterType[] types = new MagicFilterType[]{MagicFilterType.NONE, MagicFilterType.INVERT, MagicFilterType.SEPIA, MagicFilterType.BLACKANDWHITE, MagicFilterType.TEMPERATURE, MagicFilterType.OVERLAY, MagicFilterType.BARRELBLUR, MagicFilterType.POSTERIZE, MagicFilterType.CONTRAST, MagicFilterType.GAMMA, MagicFilterType.HUE, MagicFilterType.CROSSPROCESS, MagicFilterType.GRAYSCALE, MagicFilterType.CGACOLORSPACE};
            for (MagicFilterType type : types) {
                // Icon and title both come from the factory for the type; the title is a string
                // resource resolved through the App context, so that context must be available
                // before the first call.
                FilterModel filterModel = new FilterModel(MagicFilterFactory.filterType2Thumb(type), App.getContext().getString(MagicFilterFactory.filterType2Name(type)));
                filterModel.setType(type);
                videoModel.add(filterModel);
            }
        }

        return videoModel;
    }


    /**
     * Ten album entries whose drawable ids double as keys for initFilter, so an icon changed here
     * must also be changed there.
     */
    public static ArrayList<FilterModel> getAlbumModel() {

        if (albumModel.isEmpty()) {
            albumModel.add(new FilterModel(R.drawable.filter_default, "原图"));
            albumModel.add(new FilterModel(R.drawable.filter_gray, "黑白"));
            albumModel.add(new FilterModel(R.drawable.filter_kuwahara, "水彩"));
            albumModel.add(new FilterModel(R.drawable.filter_snow, "雪花"));
            albumModel.add(new FilterModel(R.drawable.filter_cameo, "浮雕"));
            albumModel.add(new FilterModel(R.drawable.filter_1, "怀旧"));
            albumModel.add(new FilterModel(R.drawable.filter_2, "奶蓝"));
            albumModel.add(new FilterModel(R.drawable.filter_3, "加州"));
            albumModel.add(new FilterModel(R.drawable.filter_4, "旺角"));
            albumModel.add(new FilterModel(R.drawable.filter_5, "水雾"));
        }

        return albumModel;
    }

    /**
     * Picks the movie filter by the drawable id of an album entry; for example R.drawable.filter_3
     * gives a LUT filter of type C. A new filter instance is made on every call.
     */
    public static IMovieFilter initFilter(int resId) {
        switch (resId) {
            case R.drawable.filter_gray:
                return new GrayMovieFilter();
            case R.drawable.filter_cameo:
                return new CameoMovieFilter();
            case R.drawable.filter_kuwahara:
                return new KuwaharaMovieFilter();
            case R.drawable.filter_snow:
                return new SnowMovieFilter();

            case R.drawable.filter_1:
                return new LutMovieFilter(LutMovieFilter.LutType.A);
            case R.drawable.filter_2:
                return new LutMovieFilter(LutMovieFilter.LutType.B);
            case R.drawable.filter_3:
                return new LutMovieFilter(LutMovieFilter.LutType.C);
            case R.drawable.filter_4:
                return new LutMovieFilter(LutMovieFilter.LutType.D);
            case R.drawable.filter_5:
                return new LutMovieFilter(LutMovieFilter.LutType.E);


            // Covers filter_default and any id not listed, so the original entry yields null and
            // callers must treat null as no filter.
            default:
                return null;
        }
    }
}

/*
 * Offers a fixed, lazily built list of seven photo transition choices, each made of an icon, a
 * display title and the PhotoMovieType that drives the movie. getTurnModel fills the shared static
 * list on its first call and hands back that same list on every later call.
 */
package com.quavoto.projection.player.entity;

import com.hw.photomovie.PhotoMovieFactory;
import com.quavoto.projection.player.R;

import java.util.ArrayList;

public class TurnModel {

    /**
     * Shared across the process. Entries are immutable, but the list itself is returned as it is,
     * so a caller that edits it changes what later callers see.
     */
    private static final ArrayList<TurnModel> turnModel = new ArrayList<>();

    private final int icon;
    private final String title;
    private final PhotoMovieFactory.PhotoMovieType type;

    public TurnModel(int icon, String title, PhotoMovieFactory.PhotoMovieType type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }


    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public PhotoMovieFactory.PhotoMovieType getType() {
        return type;
    }

    public static ArrayList<TurnModel> getTurnModel() {

        // The emptiness check keeps the seven entries from being added twice; positions follow
        // insertion order, with HORIZONTAL_TRANS at index 0.
        if (turnModel.isEmpty()) {
            turnModel.add(new TurnModel(R.mipmap.ic_turn01, "从右往左", PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn02, "从下往上", PhotoMovieFactory.PhotoMovieType.VERTICAL_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn03, "上下左右", PhotoMovieFactory.PhotoMovieType.SCALE_TRANS));
            turnModel.add(new TurnModel(R.mipmap.ic_turn04, "分屏进入", PhotoMovieFactory.PhotoMovieType.WINDOW));
            turnModel.add(new TurnModel(R.mipmap.ic_turn05, "放大", PhotoMovieFactory.PhotoMovieType.GRADIENT));
            turnModel.add(new TurnModel(R.mipmap.ic_turn06, "缩小", PhotoMovieFactory.PhotoMovieType.SCALE));
            turnModel.add(new TurnModel(R.mipmap.ic_turn07, "闪动", PhotoMovieFactory.PhotoMovieType.THAW));
        }
        return turnModel;
    }
}

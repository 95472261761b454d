/*
 * Immutable value object. Both fields are set once in the constructor and are not checked, so
 * either may be null.
 */
package com.quavoto.projection.player.entity;

/**
 * An album entry: its image path and its name.
 */
public class ElectronicAlbumModel {
    private final String path;
    private final String name;

    public ElectronicAlbumModel(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}

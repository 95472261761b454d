package com.quexin.pickmedialib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the pickmedialib media model: one picture, audio or video file.
 * flag: 0 picture, 1 audio, 2 video (PickerMediaAdapter hides the duration of pictures and shows an
 * icon for audio). duration is the display text "mm:ss". Two models are equal when their paths are.
 */
public class MediaModel implements Parcelable {
    public static final int FLAG_PICTURE = 0, FLAG_AUDIO = 1, FLAG_VIDEO = 2;

    private final String path;
    private final String name;
    private final String duration;
    private final int flag;

    public MediaModel(String path, String name, String duration, int flag) {
        this.path = path;
        this.name = name;
        this.duration = duration;
        this.flag = flag;
    }

    protected MediaModel(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readInt());
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getDuration() {
        return duration;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaModel)) return false;
        String other = ((MediaModel) o).path;
        return path == null ? other == null : path.equals(other);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(duration);
        dest.writeInt(flag);
    }

    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}

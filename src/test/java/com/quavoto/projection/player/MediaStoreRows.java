/*
 * Keeps a media store in memory for tests. insert() puts each Uri with its ContentValues at the
 * front of one list shared by all tables. query() returns, newest first, the rows whose Uri equals
 * the one asked for. Selection, selection arguments and sort order are ignored; delete and update
 * change nothing and report 0 rows.
 */
package com.quavoto.projection.player;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;

/**
 * The device's media store for tests (register it with Robolectric.setupContentProvider for
 * "media"): rows inserted per table, listed newest inserted first.
 */
public class MediaStoreRows extends ContentProvider {
    private final ArrayList<Object[]> rows = new ArrayList<>();

    @Override public boolean onCreate() { return true; }
    /**
     * Adding at index 0 is what makes query() list the newest row first.
     */
    @Override public Uri insert(Uri uri, ContentValues v) { rows.add(0, new Object[]{uri, v}); return uri; }
    @Override public Cursor query(Uri uri, String[] cols, String s, String[] a, String o) {
        MatrixCursor c = new MatrixCursor(cols);
        for (Object[] r : rows) {
            if (!r[0].equals(uri)) continue;
            Object[] row = new Object[cols.length];
            // A requested column that the insert did not set comes out as null.
            for (int i = 0; i < cols.length; i++) row[i] = ((ContentValues) r[1]).get(cols[i]);
            c.addRow(row);
        }
        return c;
    }
    @Override public String getType(Uri uri) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
}

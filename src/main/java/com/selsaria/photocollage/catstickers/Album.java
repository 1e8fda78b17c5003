/*
 * Holds one photo album's id, name, cover image path and id, and item count.
 */
package com.selsaria.photocollage.catstickers;

public class Album {
    public String id;
    public String name;
    public String coverPath;
    public long coverId;
    public int count;

    public Album() {
    }

    public Album(String _name) {
        name = _name;
    }
}

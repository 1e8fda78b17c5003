/*
 * Describes one selectable asset: a bundled drawable resource, a local or remote image with a
 * thumbnail, or an entry of a remote frame, overlay or filter pack. The resource constructor sets
 * type to TYPE_RESOURCE. Both other constructors keep TYPE_PATH. The pack constructor derives
 * image, thumbnail and mask locations from the pack name and index. For filter packs it instead
 * sets only filterType, which SecondaryButtonsAdapter uses to choose a preview image. The checked
 * and locked flags are plain fields for callers to set and read.
 */
package com.selsaria.photocollage.catstickers;

public class Photo {
    public static final int TYPE_PATH = 0;
    public static final int TYPE_RESOURCE = 1;
    public static final int FORMAT_FRAME = 0;
    public static final int FORMAT_OVERLAY = 1;
    public static final int FORMAT_FILTER = 2;
    /**
     * TYPE_PATH items are loaded from path or thumbPath; TYPE_RESOURCE items use resourceId.
     */
    public int type = TYPE_PATH;
    public String path;
    public String thumbPath;
    public String maskPath;
    public int resourceId;
    public int format = FORMAT_FRAME;
    public boolean checked = false;
    public boolean locked = false;
    /**
     * -1 means the item is not a filter, and SecondaryButtonsAdapter then shows thumbPath. Other
     * negative values such as -2 get that adapter's original preview. Non-negative values pick a
     * numbered filter preview.
     */
    public int filterType = -1;

    public Photo(int _resourceId) {
        type = TYPE_RESOURCE;
        resourceId = _resourceId;
    }

    public Photo(String _path, String _thumbPath) {
        path = _path;
        thumbPath = _thumbPath;
    }

    /**
     * Builds locations under one asset base as folder/pack/full/prefix+index.png and
     * folder/pack/icons/prefix+index.png. For example, frames, pack "cats" and index 3 give
     * frames/cats/full/f3.png, frames/cats/icons/f3.png and the mask frames/cats/full/f3_mask.png.
     */
    public Photo(String _packName, int _index, int _format, boolean _locked) {
        locked = _locked;
        format = _format;
        String folder = "";
        String prefix = "";
        // Only frames get a mask; overlays get image and icon paths but maskPath stays null.
        if (format == FORMAT_FRAME) {
            folder = "frames";
            prefix = "f";
            maskPath = "http://collage-assets.example/photocollage/" + folder + "/" + _packName + "/full/" + prefix + _index + "_mask.png";
        } else if (format == FORMAT_OVERLAY) {
            folder = "overlays";
            prefix = "s";
        } else if (format == Photo.FORMAT_FILTER) {
            // Pack names are matched exactly and case-sensitively. An unknown pack name or index
            // leaves filterType at -1, and path and thumbPath are not set, so they stay null.
            if (_packName.compareTo("filters 1") == 0) {
                switch (_index) {
                    case 1:
                        // This is the only negative value assigned, and the adapter shows the
                        // original preview for it.
                        filterType = -2;
                        break;
                    case 2:
                        filterType = 1;
                        break;
                    case 3:
                        filterType = 2;
                        break;
                    case 4:
                        filterType = 3;
                        break;
                    case 5:
                        filterType = 11;
                        break;
                    case 6:
                        filterType = 13;
                        break;
                    case 7:
                        filterType = 14;
                        break;
                    case 8:
                        filterType = 15;
                        break;
                    case 9:
                        filterType = 16;
                        break;
                    case 10:
                        filterType = 17;
                        break;
                    case 11:
                        filterType = 18;
                        break;
                    case 12:
                        filterType = 19;
                        break;
                }
            } else if (_packName.compareTo("filters 2") == 0) {
                switch (_index) {
                    case 1:
                        filterType = 4;
                        break;
                    case 2:
                        filterType = 5;
                        break;
                    case 3:
                        filterType = 6;
                        break;
                    case 4:
                        filterType = 7;
                        break;
                    case 5:
                        filterType = 20;
                        break;
                    case 6:
                        filterType = 21;
                        break;
                    case 7:
                        filterType = 22;
                        break;
                    case 8:
                        filterType = 23;
                        break;
                    case 9:
                        filterType = 24;
                        break;
                    case 10:
                        filterType = 25;
                        break;
                    case 11:
                        filterType = 26;
                        break;
                    case 12:
                        filterType = 27;
                        break;
                }
            } else if (_packName.compareTo("filters 3") == 0) {
                switch (_index) {
                    case 1:
                        filterType = 12;
                        break;
                    case 2:
                        filterType = 9;
                        break;
                    case 3:
                        filterType = 10;
                        break;
                    case 4:
                        filterType = 11;
                        break;
                    case 5:
                        filterType = 30;
                        break;
                    case 6:
                        filterType = 31;
                        break;
                    case 7:
                        filterType = 32;
                        break;
                    case 8:
                        filterType = 33;
                        break;
                    case 9:
                        filterType = 35;
                        break;
                    case 10:
                        filterType = 36;
                        break;
                    case 11:
                        filterType = 37;
                        break;
                    case 12:
                        filterType = 38;
                        break;
                    case 13:
                        filterType = 39;
                        break;
                    case 14:
                        filterType = 40;
                        break;
                    case 15:
                        filterType = 41;
                        break;
                    case 16:
                        filterType = 42;
                        break;
                    case 17:
                        filterType = 43;
                        break;
                    case 18:
                        filterType = 44;
                        break;
                    case 19:
                        filterType = 45;
                        break;
                }
            }
        }
        // A format other than the three constants leaves folder and prefix empty, so the paths
        // contain an empty folder segment and a bare index, such as //cats/full/3.png.
        if (format != Photo.FORMAT_FILTER) {
            path = "http://collage-assets.example/photocollage/" + folder + "/" + _packName + "/full/" + prefix + _index + ".png";
            thumbPath = "http://collage-assets.example/photocollage/" + folder + "/" + _packName + "/icons/" + prefix + _index + ".png";
        }
    }
}

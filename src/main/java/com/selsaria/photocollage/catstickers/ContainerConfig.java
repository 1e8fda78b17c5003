/*
 * A mutable record of one collage container's settings: its own and its parent's container type,
 * size, orientation, weights, colour, border size, which edges are inner, and related ids and
 * alignment flags. copy builds a new instance with the same values, except that id is left at
 * NO_ID.
 */
package com.selsaria.photocollage.catstickers;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * Store container's configuration information which can be used to reproduce the container.
 */
public class ContainerConfig {

    public static enum ContainerType{RELATIVE, FRAME};

    public boolean isMain = false;
    public ContainerType containerType = ContainerType.RELATIVE;
    public ContainerType parentType = ContainerType.RELATIVE;

    public int width = RelativeLayout.LayoutParams.MATCH_PARENT;  // -1
    public int height = RelativeLayout.LayoutParams.MATCH_PARENT;
    public int orientation = LinearLayout.HORIZONTAL;
    public float columnWeight = 1;   // column grows horizontally
    public float rowWeight = 1;  // row grows vertically
    public int color = Color.TRANSPARENT;
    public int borderSize = 0;

    // Inner border info used to draw inner border line
    public boolean leftEdgeInner = true;
    public boolean rightEdgeInner = true;
    public boolean topEdgeInner = true;
    public boolean bottomEdgeInner = true;

    /**
     * NO_ID in these fields means no id has been set.
     */
    public int id = CollageContainerFrame.NO_ID;
    public int idBelow = CollageContainerFrame.NO_ID;
    public int idRightOf = CollageContainerFrame.NO_ID;
    public boolean alignParentLeft = false;
    public boolean alignParentTop = false;

    public ContainerConfig(){
    }

    public void setEdgeInner(boolean leftEdgeInner, boolean rightEdgeInner, boolean topEdgeInner, boolean bottomEdgeInner){
        this.leftEdgeInner = leftEdgeInner;
        this.rightEdgeInner = rightEdgeInner;
        this.topEdgeInner = topEdgeInner;
        this.bottomEdgeInner = bottomEdgeInner;
    }

    /**
     * id is not copied, so every copy starts with NO_ID.
     */
    public ContainerConfig copy(){
        ContainerConfig config = new ContainerConfig();
        config.borderSize = borderSize;
        config.isMain = isMain;
        config.containerType = containerType;
        config.parentType = parentType;
        config.width = width;
        config.height = height;
        config.orientation = orientation;
        config.columnWeight = columnWeight;
        config.rowWeight = rowWeight;
        config.color = color;
        config.borderSize = borderSize;
        config.setEdgeInner(leftEdgeInner, rightEdgeInner, topEdgeInner, bottomEdgeInner);
        config.idBelow = idBelow;
        config.idRightOf = idRightOf;
        config.alignParentLeft = alignParentLeft;
        config.alignParentTop = alignParentTop;
        return config;
    }

}

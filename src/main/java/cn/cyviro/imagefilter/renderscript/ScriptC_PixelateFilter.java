/*
 * Wraps the RenderScript kernel in raw resource "pixelatefilter", which has three globals: an
 * input allocation, an output allocation and an int square size. Set gIn, gOut and, if needed,
 * gSquareSize, then call invoke_process to run the script's exported function at slot 0. Each
 * setter stores its value in the script and keeps a copy for its getter.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

/**
 * 像素化滤镜
 */

public class ScriptC_PixelateFilter extends ScriptC {
    private static final String __rs_resource_name = "pixelatefilter";
    // Constructor
    public  ScriptC_PixelateFilter(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(
                __rs_resource_name, "raw", rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_PixelateFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
    }

    private FieldPacker __rs_fp_I32;
    private FieldPacker __rs_fp_ALLOCATION;
    private static final int mExportVarIdx_gIn = 0;
    private Allocation gIn;
    public synchronized void set_gIn(Allocation v) {
        setVar(mExportVarIdx_gIn, v);
        this.gIn = v;
    }

    public Allocation get_gIn() {
        return gIn;
    }


    private static final int mExportVarIdx_gOut = 1;
    private Allocation gOut;
    public synchronized void set_gOut(Allocation v) {
        setVar(mExportVarIdx_gOut, v);
        this.gOut = v;
    }

    public Allocation get_gOut() {
        return gOut;
    }

    private static final int mExportVarIdx_gSquareSize = 2;
    /**
     * The Java copy starts at 20, but the constructor does not send it to the script; the script
     * only receives a value through set_gSquareSize.
     */
    private int gSquareSize = (int) 20;
    public synchronized void set_gSquareSize(int v) {
        setVar(mExportVarIdx_gSquareSize, v);
        gSquareSize = v;
    }

    public int get_gSquareSize() {
        return gSquareSize;
    }

    private static final int mExportForEachIdx_process = 0;
    public void invoke_process() {
        this.invoke(mExportForEachIdx_process);
    }

}

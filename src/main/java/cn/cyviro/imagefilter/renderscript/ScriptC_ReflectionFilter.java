/*
 * Wraps the RenderScript kernel in raw resource "reflectionfilter", which has four globals at
 * indices 0 to 3: an input allocation, an output allocation, an int flag gIsHorizontal and a float
 * gOffset. Setters write each value into the script and keep a Java copy for the getter.
 * invoke_process then runs the exported function at slot 0, so parameters must be set before it.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

/**
 * 反射滤镜
 */

public class ScriptC_ReflectionFilter extends ScriptC {
    private static final String __rs_resource_name = "reflectionfilter";
    // Constructor
    public  ScriptC_ReflectionFilter(RenderScript rs) {
        // Looks up the raw resource id by name in the application package; 0 means it was not
        // found.
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(
                __rs_resource_name, "raw", rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_ReflectionFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
    }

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

    private static final int mExportVarIdx_gIsHorizontal = 2;
    /**
     * The Java defaults are 1 for gIsHorizontal and 0.5 for gOffset. The constructor pushes
     * neither, so the getters report these values until a setter runs, and that does not show the
     * script holds the same values.
     */
    private int gIsHorizontal = (int) 1;
    private FieldPacker __rs_fp_I32;
    private static final int mExportVarIdx_gOffset = 3;
    private float gOffset = (float) 0.500000f;
    private FieldPacker __rs_fp_F32;

    public synchronized void set_gIsHorizontal(int v) {
        setVar(mExportVarIdx_gIsHorizontal, v);
        gIsHorizontal = v;
    }

    public int get_gIsHorizontal() {
        return gIsHorizontal;
    }

    public synchronized void set_gOffset(float v) {
        setVar(mExportVarIdx_gOffset, v);
        gOffset = v;
    }

    public float get_gOffset() {
        return gOffset;
    }

    private static final int mExportForEachIdx_process = 0;
    public void invoke_process() {
        this.invoke(mExportForEachIdx_process);
    }

}

/*
 * Wraps the RenderScript kernel in raw resource "paramedgedetectfilter" and exposes nine script
 * globals at export indices 0 to 8. These are the input and output allocations, a Script
 * reference, two int flags, a float threshold and three float coefficients gK00, gK01 and gK02.
 * Each setter writes one global through setVar and then updates the Java-side copy its getter
 * returns; all setters are synchronized on this object. invoke_filter runs the script's exported
 * function at slot 0, so values set after a call only reach later runs.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

/**
 * 参数化边缘检测滤镜
 */

public class ScriptC_ParamEdgeDetectFilter extends ScriptC {
    private static final String __rs_resource_name = "paramedgedetectfilter";
    // Constructor
    public  ScriptC_ParamEdgeDetectFilter(RenderScript rs) {
        // Resolves the raw resource id by name within the application package; an id of 0 means
        // the resource was not found.
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(
                __rs_resource_name, "raw", rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_ParamEdgeDetectFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
                __U8_4 = Element.U8_4(rs);

    }

    private Element __U8_4;
            private FieldPacker __rs_fp_ALLOCATION;
            private FieldPacker __rs_fp_SCRIPT;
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

    private static final int mExportVarIdx_gScript = 2;
            private Script gScript;
    public synchronized void set_gScript(Script v) {
        setVar(mExportVarIdx_gScript, v);
        this.gScript = v;
    }

    public Script get_gScript( ) {
        return gScript;
    }

    private static final int mExportVarIdx_gDoGrayConversion = 3;
            /**
             * The int flags are passed as plain 32-bit ints. The Java default of 1, like the
             * defaults below, is only what the getters report until a setter runs, since the
             * constructor pushes none of them to the script.
             */
            private int gDoGrayConversion = (int) 1;
            private FieldPacker __rs_fp_I32;
            private static final int mExportVarIdx_gDoInversion = 4;
            private int gDoInversion = (int) 1;
            private static final int mExportVarIdx_gThreshold = 5;
            /**
             * For example, get_gThreshold returns 0.25 on a fresh object; after
             * set_gThreshold(0.4f), both the script global at index 5 and the cached field hold
             * 0.4.
             */
            private float gThreshold = (float) 0.250000f;
            private FieldPacker __rs_fp_F32;
            private static final int mExportVarIdx_gK00 = 6;
            /**
             * The coefficients go to consecutive indices 6, 7 and 8, and their Java defaults are
             * 1, 2 and 1.
             */
            private float gK00 = (float) 1.000000f;
            private static final int mExportVarIdx_gK01 = 7;
            private float gK01 = (float) 2.000000f;
            private static final int mExportVarIdx_gK02 = 8;
            private float gK02 = (float) 1.000000f;

    public synchronized void set_gDoGrayConversion(int v) {
        setVar(mExportVarIdx_gDoGrayConversion, v);
        gDoGrayConversion = v;
    }

    public int get_gDoGrayConversion() {
        return gDoGrayConversion;
    }

    public synchronized void set_gDoInversion(int v) {
        setVar(mExportVarIdx_gDoInversion, v);
        gDoInversion = v;
    }

    public int get_gDoInversion() {
        return gDoInversion;
    }

    public synchronized void set_gThreshold(float v) {
        setVar(mExportVarIdx_gThreshold, v);
        gThreshold = v;
    }

    public float get_gThreshold() {
        return gThreshold;
    }

    public synchronized void set_gK00(float v) {
        setVar(mExportVarIdx_gK00, v);
        gK00 = v;
    }

    public float get_gK00() {
        return gK00;
    }

    public synchronized void set_gK01(float v) {
        setVar(mExportVarIdx_gK01, v);
        gK01 = v;
    }

    public float get_gK01() {
        return gK01;
    }

    public synchronized void set_gK02(float v) {
        setVar(mExportVarIdx_gK02, v);
        gK02 = v;
    }

    public float get_gK02() {
        return gK02;
    }

    private static final int mExportForEachIdx_filter = 0;
            public void invoke_filter() {
        this.invoke(mExportForEachIdx_filter);
    }

}

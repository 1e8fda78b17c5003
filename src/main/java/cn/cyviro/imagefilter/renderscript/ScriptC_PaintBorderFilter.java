/*
 * Wraps the RenderScript kernel in raw resource "paintborderfilter" and exposes five script
 * globals: input and output allocations, a Script reference, a border color and a size. Setters
 * push each value into the script at its export index, 0 to 4, and cache it for the getter.
 * invoke_filter then runs the exported function at slot 0, so the setters for a run must be called
 * before it.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Float3;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

/**
 * 描边滤镜
 */

public class ScriptC_PaintBorderFilter extends ScriptC {
    private static final String __rs_resource_name = "paintborderfilter";
    // Constructor
    public  ScriptC_PaintBorderFilter(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(
                __rs_resource_name, "raw", rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_PaintBorderFilter(RenderScript rs, Resources resources, int id) {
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

    /**
     * Export indices must match the order of the globals in the script; a wrong index writes the
     * value into a different global.
     */
    private static final int mExportVarIdx_gPaintBorderColor = 3;
            private Float3 gPaintBorderColor;
            private FieldPacker __rs_fp_F32_3;
            private FieldPacker __rs_fp_F32;
            private static final int mExportVarIdx_gSize = 4;
            /**
             * This default exists only on the Java side: the constructor never calls setVar, so
             * get_gSize reports 1.0 before any set_gSize, and the script's own initial value is
             * never read back.
             */
            private float gSize = (float) 1.0f;

    public synchronized void set_gPaintBorderColor(Float3 v) {
        this.gPaintBorderColor = v;
        // A RenderScript float3 takes the size and alignment of a float4, so the packer gets 16
        // bytes even though addF32 writes only the three 4-byte components, 12 bytes in all.
        FieldPacker gPaintBorderColor = new FieldPacker(16);
        gPaintBorderColor.addF32(v);
        setVar(mExportVarIdx_gPaintBorderColor, gPaintBorderColor);
    }

    public Float3 get_gPaintBorderColor() {
        return gPaintBorderColor;
    }

    public synchronized void set_gSize(float v) {
        setVar(mExportVarIdx_gSize, v);
        gSize = v;
    }

    public float get_gSize() {
        return gSize;
    }

    private static final int mExportForEachIdx_filter = 0;
            public void invoke_filter() {
        this.invoke(mExportForEachIdx_filter);
    }

}

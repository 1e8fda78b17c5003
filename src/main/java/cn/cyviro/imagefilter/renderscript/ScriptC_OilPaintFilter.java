/*
 * Wraps the compiled RenderScript kernel stored as the raw resource "oilpaintfilter" so Java code
 * can drive it. Callers build the object with a RenderScript context and bind the input
 * allocation, the output allocation and a Script reference through the setters. They then call
 * invoke_filter to run the kernel's exported function at slot 0. Each setter writes its value into
 * the script global at its export index and keeps a Java-side copy, which the matching getter
 * returns.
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
 * 油彩滤镜
 */

public class ScriptC_OilPaintFilter extends ScriptC {
    private static final String __rs_resource_name = "oilpaintfilter";
    // Constructor
    public  ScriptC_OilPaintFilter(RenderScript rs) {
        // Looks the resource id up by name in the application's own package; getIdentifier gives 0
        // when no such raw resource exists.
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(
                __rs_resource_name, "raw", rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_OilPaintFilter(RenderScript rs, Resources resources, int id) {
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


    private static final int mExportForEachIdx_filter = 0;
    public void invoke_filter() {
        this.invoke(mExportForEachIdx_filter);
    }

}

/*
 * Wraps the RenderScript kernel in raw resource "raiseframefilter", exposing input and output
 * allocations, a Script reference and an int size as script globals 0 to 3. Callers set these
 * through the synchronized setters, each of which updates the script via setVar and caches the
 * value. They then call invoke_filter to run the exported function at slot 0.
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
 * 隆起框架滤镜
 */

public class ScriptC_RaiseFrameFilter extends ScriptC {
    private static final String __rs_resource_name = "raiseframefilter";
    // Constructor
    public  ScriptC_RaiseFrameFilter(RenderScript rs) {
        // Resolves the raw resource by name in the application package before the second
        // constructor loads it; an id of 0 means the lookup failed.
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(
                __rs_resource_name, "raw", rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_RaiseFrameFilter(RenderScript rs, Resources resources, int id) {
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

    private static final int mExportVarIdx_gSize = 3;
            /**
             * The default of 20 exists only on the Java side; set_gSize must be called to be sure
             * the script holds the same value the getter reports.
             */
            private int gSize = (int) 20;
            private FieldPacker __rs_fp_I32;

    public synchronized void set_gSize(int v) {
        setVar(mExportVarIdx_gSize, v);
        gSize = v;
    }

    public int get_gSize() {
        return gSize;
    }

    private static final int mExportForEachIdx_filter = 0;
            public void invoke_filter() {
        this.invoke(mExportForEachIdx_filter);
    }

}

/*
 * Wraps the RenderScript kernel in raw resource "relieffilter", binding an input allocation, an
 * output allocation and a Script reference to script globals 0, 1 and 2. Each setter writes
 * through setVar and caches the value for its getter. invoke_filter runs the exported function at
 * slot 0 and belongs after those globals are set.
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
 * 浮雕滤镜
 */

public class ScriptC_ReliefFilter extends ScriptC {
    private static final String __rs_resource_name = "relieffilter";
    // Constructor
    public  ScriptC_ReliefFilter(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(
                __rs_resource_name, "raw", rs.getApplicationContext().getPackageName()));
    }

    /**
     * Builds the script from the given resources and id; the one-argument constructor supplies the
     * id it found by name.
     */
    public  ScriptC_ReliefFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
                __U8_4 = Element.U8_4(rs);

    }

    private Element __U8_4;
            private FieldPacker __rs_fp_ALLOCATION;
            private FieldPacker __rs_fp_SCRIPT;
            private static final int mExportVarIdx_gIn = 0;
            private Allocation gIn;
    /**
     * Synchronized so the script write and the cached field update are not interleaved with
     * another setter call on this object.
     */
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

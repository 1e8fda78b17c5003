/*
 * Wraps the compute script packaged as the raw resource "noisefilter". Setters give it input and
 * output allocations and a script handle, and invoke_filter runs its filter entry point. Each
 * setter writes to a fixed script slot index and caches the value, and getters return only the
 * cache. Callers set the slots before invoke_filter.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_NoiseFilter extends ScriptC {
    private static final String __rs_resource_name = "noisefilter";
    // Constructor
    public  ScriptC_NoiseFilter(RenderScript rs) {
        // Resolves the raw resource id by name in the application's own package, so the script
        // must be packaged under that name.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
		__rs_resource_name, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_NoiseFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        __U8_4 = Element.U8_4(rs);
    }

    private Element __U8_4;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_SCRIPT;
    private final static int mExportVarIdx_gIn = 0;
    private Allocation mExport_gIn;
    /**
     * Synchronized so the script slot and the cached field are updated together under the instance
     * lock.
     */
    public synchronized void set_gIn(Allocation v) {
        // Index 0 has to match gIn's slot in the script; gOut and gScript use 1 and 2 in the same
        // numbering.
        setVar(mExportVarIdx_gIn, v);
        mExport_gIn = v;
    }

    public Allocation get_gIn() {
        return mExport_gIn;
    }

    private final static int mExportVarIdx_gOut = 1;
    private Allocation mExport_gOut;
    public synchronized void set_gOut(Allocation v) {
        setVar(mExportVarIdx_gOut, v);
        mExport_gOut = v;
    }

    public Allocation get_gOut() {
        return mExport_gOut;
    }

    private final static int mExportVarIdx_gScript = 2;
    private Script mExport_gScript;
    public synchronized void set_gScript(Script v) {
        setVar(mExportVarIdx_gScript, v);
        mExport_gScript = v;
    }

    public Script get_gScript() {
        return mExport_gScript;
    }

    private final static int mExportFuncIdx_filter = 0;
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }

}

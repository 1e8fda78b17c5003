/*
 * Wraps the compute script packaged as the raw resource "hslmodifyfilter". Setters give it input
 * and output allocations, a script handle and a hue factor, and invoke_filter runs its filter
 * entry point. Each setter writes to a fixed script slot index and caches the value. Getters
 * return only the cached copy. Slots must be set before invoke_filter, since the entry point uses
 * whatever they hold then.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_HslModifyFilter extends ScriptC {
    private static final String __rs_resource_name = "hslmodifyfilter";
    // Constructor
    public  ScriptC_HslModifyFilter(RenderScript rs) {
        // Looks the resource id up by name in the application's own package, so the script must be
        // packaged under that raw name.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
		__rs_resource_name, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_HslModifyFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        __U8_4 = Element.U8_4(rs);
    }

    private Element __U8_4;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_SCRIPT;
    private final static int mExportVarIdx_gIn = 0;
    private Allocation mExport_gIn;
    public synchronized void set_gIn(Allocation v) {
        // Index 0 must match gIn's slot in the script; every setter here depends on this fixed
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

    private final static int mExportVarIdx_gHueFactor = 3;
    /**
     * Left at Java's default 0.0 and never pushed at construction, so get_gHueFactor returns 0.0
     * until set_gHueFactor is called.
     */
    private float mExport_gHueFactor;
    public synchronized void set_gHueFactor(float v) {
        setVar(mExportVarIdx_gHueFactor, v);
        mExport_gHueFactor = v;
    }

    public float get_gHueFactor() {
        return mExport_gHueFactor;
    }

    private FieldPacker __rs_fp_F32;
    private final static int mExportFuncIdx_filter = 0;
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }

}

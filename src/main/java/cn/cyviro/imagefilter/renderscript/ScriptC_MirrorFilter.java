/*
 * Wraps the compute script packaged as the raw resource "mirrorfilter". Setters supply input and
 * output allocations, a script handle and an integer IsHorizontal flag, and invoke_filter runs the
 * script's filter entry point. Each setter writes to the script at a fixed slot index and stores a
 * Java copy. Getters return only that copy. All slots are set before invoke_filter.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_MirrorFilter extends ScriptC {
    private static final String __rs_resource_name = "mirrorfilter";
    // Constructor
    public  ScriptC_MirrorFilter(RenderScript rs) {
        // Resolves the resource id by name within the application's own package, so the script
        // must ship under that raw name.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
		__rs_resource_name, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_MirrorFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        __U8_4 = Element.U8_4(rs);
    }

    private Element __U8_4;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_SCRIPT;
    private final static int mExportVarIdx_gIn = 0;
    private Allocation mExport_gIn;
    public synchronized void set_gIn(Allocation v) {
        // Index 0 has to match gIn's slot in the script; a changed index would write into another
        // variable.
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

    private final static int mExportVarIdx_IsHorizontal = 3;
    /**
     * Starts at Java's default 0 and is not pushed at construction, so get_IsHorizontal returns 0
     * until set_IsHorizontal is called.
     */
    private int mExport_IsHorizontal;
    public synchronized void set_IsHorizontal(int v) {
        setVar(mExportVarIdx_IsHorizontal, v);
        mExport_IsHorizontal = v;
    }

    public int get_IsHorizontal() {
        return mExport_IsHorizontal;
    }

    private FieldPacker __rs_fp_I32;
    private final static int mExportFuncIdx_filter = 0;
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }

}

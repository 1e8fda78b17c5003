/*
 * Wraps the compute script packaged as the raw resource "illusionfilter". Setters supply input and
 * output allocations, a script handle and an amount, and invoke_filter runs the script's filter
 * entry point. Each setter writes to the script at a fixed slot index and stores a Java copy.
 * Getters return only that copy. Callers set every slot before calling invoke_filter.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_IllusionFilter extends ScriptC {
    private static final String __rs_resource_name = "illusionfilter";
    // Constructor
    public  ScriptC_IllusionFilter(RenderScript rs) {
        // Finds the raw resource id by name within the application's package, so the script must
        // ship under exactly that name.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
		__rs_resource_name, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_IllusionFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        __U8_4 = Element.U8_4(rs);
    }

    private Element __U8_4;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_SCRIPT;
    private final static int mExportVarIdx_gIn = 0;
    private Allocation mExport_gIn;
    public synchronized void set_gIn(Allocation v) {
        // Slot index 0 has to agree with the script's numbering for gIn; a shifted index would
        // update the wrong script variable.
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

    private final static int mExportVarIdx_gAmount = 3;
    /**
     * Holds 0.0 until set_gAmount runs, because nothing pushes an initial amount to the script in
     * the constructor.
     */
    private float mExport_gAmount;
    public synchronized void set_gAmount(float v) {
        setVar(mExportVarIdx_gAmount, v);
        mExport_gAmount = v;
    }

    public float get_gAmount() {
        return mExport_gAmount;
    }

    private FieldPacker __rs_fp_F32;
    private final static int mExportFuncIdx_filter = 0;
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }

}

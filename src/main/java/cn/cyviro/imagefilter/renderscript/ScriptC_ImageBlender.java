/*
 * Wraps the compute script packaged as the raw resource "imageblender". Setters supply it two
 * input allocations, an output allocation, a script handle, an integer blend mode and a float
 * mixture, and invoke_filter runs its filter entry point. Every setter writes to a fixed script
 * slot index and keeps a Java copy. Getters return that copy only. Both inputs, the output and the
 * parameters should be set before invoke_filter.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_ImageBlender extends ScriptC {
    private static final String __rs_resource_name = "imageblender";
    // Constructor
    public  ScriptC_ImageBlender(RenderScript rs) {
        // Resolves the resource id by name in the application's own package, so the script must be
        // packaged under that raw name.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
		__rs_resource_name, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_ImageBlender(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        __U8_4 = Element.U8_4(rs);
    }

    private Element __U8_4;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_SCRIPT;
    private final static int mExportVarIdx_gIn1 = 0;
    private Allocation mExport_gIn1;
    public synchronized void set_gIn1(Allocation v) {
        // Indices 0 to 5 follow the script's slot order for gIn1, gIn2, gOut, gScript, gBlendMode
        // and gMixture, and must stay in step with it.
        setVar(mExportVarIdx_gIn1, v);
        mExport_gIn1 = v;
    }

    public Allocation get_gIn1() {
        return mExport_gIn1;
    }

    private final static int mExportVarIdx_gIn2 = 1;
    private Allocation mExport_gIn2;
    public synchronized void set_gIn2(Allocation v) {
        setVar(mExportVarIdx_gIn2, v);
        mExport_gIn2 = v;
    }

    public Allocation get_gIn2() {
        return mExport_gIn2;
    }

    private final static int mExportVarIdx_gOut = 2;
    private Allocation mExport_gOut;
    public synchronized void set_gOut(Allocation v) {
        setVar(mExportVarIdx_gOut, v);
        mExport_gOut = v;
    }

    public Allocation get_gOut() {
        return mExport_gOut;
    }

    private final static int mExportVarIdx_gScript = 3;
    private Script mExport_gScript;
    public synchronized void set_gScript(Script v) {
        setVar(mExportVarIdx_gScript, v);
        mExport_gScript = v;
    }

    public Script get_gScript() {
        return mExport_gScript;
    }

    private final static int mExportVarIdx_gBlendMode = 4;
    /**
     * Java-side start value 3, never sent to the script by the constructor, so get_gBlendMode
     * reports 3 until set_gBlendMode runs.
     */
    private int mExport_gBlendMode = 3;
    public synchronized void set_gBlendMode(int v) {
        setVar(mExportVarIdx_gBlendMode, v);
        mExport_gBlendMode = v;
    }

    public int get_gBlendMode() {
        return mExport_gBlendMode;
    }

    private final static int mExportVarIdx_gMixture = 5;
    /**
     * Likewise, 0.9F lives only in this cached field until set_gMixture pushes a value into script
     * slot 5.
     */
    private float mExport_gMixture = 0.9F;
    public synchronized void set_gMixture(float v) {
        setVar(mExportVarIdx_gMixture, v);
        mExport_gMixture = v;
    }

    public float get_gMixture() {
        return mExport_gMixture;
    }

    private FieldPacker __rs_fp_F32;
    private FieldPacker __rs_fp_I32;
    private final static int mExportFuncIdx_filter = 0;
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }

}

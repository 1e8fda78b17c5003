/*
 * Wraps the RenderScript script stored as the raw resource "sharpfilter", mirroring its globals
 * gIn, gOut, gScript and gStep in fields. Setters push each value into its script slot with setVar
 * and store it locally; getters return the stored copy without asking the script. invoke_filter
 * then runs export function 0 with whatever globals were set before it.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_SharpFilter extends ScriptC {
    /**
     * Must match the raw resource file name, since the one-argument constructor finds the script
     * by this name in the app package.
     */
    private static final String __rs_resource_name = "sharpfilter";
    // Constructor
    public  ScriptC_SharpFilter(RenderScript rs) {
        // A missing resource makes getIdentifier return 0, which is handed to the other
        // constructor as the id.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                  __rs_resource_name, "raw",
                  rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_SharpFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        u8v4Element = Element.U8_4(rs);
    }

    /**
     * Index 0 to 3 follow the script's export order; renumbering sends values to the wrong global.
     */
    private final static int mExportVarIdx_gIn = 0;
    private Allocation gIn;

    /**
     * The lock keeps setVar and the field assignment paired when two threads set the same global.
     */
    public synchronized void set_gIn(Allocation v) {
        setVar(mExportVarIdx_gIn, v);
        gIn = v;
    }

    public Allocation get_gIn() {
        return gIn;
    }

    private final static int mExportVarIdx_gOut = 1;
    private Allocation gOut;

    public synchronized void set_gOut(Allocation v) {
        setVar(mExportVarIdx_gOut, v);
        gOut = v;
    }

    public Allocation get_gOut() {
        return gOut;
    }

    private final static int mExportVarIdx_gScript = 2;
    private Script gScript;

    public synchronized void set_gScript(Script v) {
        setVar(mExportVarIdx_gScript, v);
        gScript = v;
    }

    public Script get_gScript() {
        return gScript;
    }

    private final static int mExportVarIdx_gStep = 3;
    /**
     * The getter reports 1.0 until set_gStep is called, independent of the script's own starting
     * value.
     */
    private float gStep = 1.f;

    public synchronized void set_gStep(float v) {
        setVar(mExportVarIdx_gStep, v);
        gStep = v;
    }

    public float get_gStep() {
        return gStep;
    }

    private Element u8v4Element;

    //~ Invoke Section
    private final static int mExportFuncIdx_filter = 0;
    /**
     * Filter is the only export function here, so it sits at index 0.
     */
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }
}

/*
 * Wraps the RenderScript script in the raw resource "tintfilter", with Java copies of just three
 * globals: gIn, gOut and gScript, and no tuning value. Setters write each into its script slot
 * with setVar and store it; getters return the stored copy. invoke_filter runs export function 0.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_TintFilter extends ScriptC {
    /**
     * Name of the raw resource looked up in the app package.
     */
    private static final String __rs_resource_name = "tintfilter";
    // Constructor
    public  ScriptC_TintFilter(RenderScript rs) {
        // A failed lookup gives id 0 from getIdentifier, which is passed on.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                  __rs_resource_name, "raw",
                  rs.getApplicationContext().getPackageName()));
    }

    /**
     * Callers with their own Resources and id can bypass the name lookup.
     */
    public  ScriptC_TintFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        u8v4Element = Element.U8_4(rs);
    }

    private final static int mExportVarIdx_gIn = 0;
    private Allocation gIn;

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

    /**
     * Slot 2 is the last global here; the indexes must match the script's export order.
     */
    private final static int mExportVarIdx_gScript = 2;
    private Script gScript;

    public synchronized void set_gScript(Script v) {
        setVar(mExportVarIdx_gScript, v);
        gScript = v;
    }

    public Script get_gScript() {
        return gScript;
    }

    private Element u8v4Element;

    //~ Invoke Section
    private final static int mExportFuncIdx_filter = 0;
    /**
     * Uses the values set through the setters; export index 0 is the only function.
     */
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }
}

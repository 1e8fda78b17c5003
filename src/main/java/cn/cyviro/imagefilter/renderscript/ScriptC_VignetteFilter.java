/*
 * Wraps the RenderScript script in the raw resource "vignettefilter", keeping Java copies of its
 * three globals gIn, gOut and gScript. Each setter writes the script slot with setVar and stores
 * the value; each getter returns only the stored copy. invoke_filter runs export function 0 with
 * these globals.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_VignetteFilter extends ScriptC {
    /**
     * Must equal the raw resource name inside the app package.
     */
    private static final String __rs_resource_name = "vignettefilter";
    // Constructor
    public  ScriptC_VignetteFilter(RenderScript rs) {
        // If no such resource exists, getIdentifier returns 0 and that id goes to the other
        // constructor.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                  __rs_resource_name, "raw",
                  rs.getApplicationContext().getPackageName()));
    }

    /**
     * Takes an explicit Resources and id, and the name-based constructor delegates here.
     */
    public  ScriptC_VignetteFilter(RenderScript rs, Resources resources, int id) {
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
     * Indexes 0 to 2 must keep the script's export order, or setVar writes the wrong global.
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
     * Export function 0 is the script's single entry point.
     */
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }
}

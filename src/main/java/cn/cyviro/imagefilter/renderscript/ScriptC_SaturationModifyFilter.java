/*
 * Wraps a RenderScript script loaded from a raw resource and exposes its exported globals and two
 * functions to Java. Each setter writes a value into the script's global slot through setVar and
 * keeps a Java copy, and the matching getter returns only that copy; nothing is read back from the
 * script. Values set this way are in place before invoke_setup or invoke_filter runs the script
 * function at export index 0 or 1.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_SaturationModifyFilter extends ScriptC {
    /**
     * Resolved as a raw resource in the application's own package, so it must match the name of
     * the compiled script resource.
     */
    private static final String __rs_resource_name = "saturationmodifyfilter";
    // Constructor
    public  ScriptC_SaturationModifyFilter(RenderScript rs) {
        // getIdentifier returns 0 when the package has no raw resource of that name, and that 0 is
        // passed on unchanged as the id.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                  __rs_resource_name, "raw",
                  rs.getApplicationContext().getPackageName()));
    }

    /**
     * Lets a caller supply its own Resources and resource id; the one-argument constructor routes
     * here after the name lookup.
     */
    public  ScriptC_SaturationModifyFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        u8v4Element = Element.U8_4(rs);
    }

    /**
     * These slot numbers must follow the order of the script's exported globals, because a wrong
     * number makes setVar write a different global.
     */
    private final static int mExportVarIdx_gIn = 0;
    private Allocation gIn;

    /**
     * Synchronized, so the script write and the field update happen under one instance lock; the
     * getter is not synchronized and reads only the field.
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

    private final static int mExportVarIdx_gSaturationFactor = 3;
    /**
     * Java copy only: get_gSaturationFactor reports 0.5 until the setter runs, whatever value the
     * script itself starts with.
     */
    private float gSaturationFactor = 0.5f;

    public synchronized void set_gSaturationFactor(float v) {
        setVar(mExportVarIdx_gSaturationFactor, v);
        gSaturationFactor = v;
    }

    public float get_gSaturationFactor() {
        return gSaturationFactor;
    }

    private Element u8v4Element;

    //~ Invoke Section
    private final static int mExportFuncIdx_setup = 0;
    /**
     * Export functions keep the script's own order, so setup is index 0 here and filter is index
     * 1.
     */
    public void invoke_setup() {
        invoke(mExportFuncIdx_setup);
    }

    private final static int mExportFuncIdx_filter = 1;
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }
}

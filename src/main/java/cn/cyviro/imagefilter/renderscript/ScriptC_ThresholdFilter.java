/*
 * Wraps the RenderScript script in the raw resource "thresholdfilter" and holds Java copies of its
 * globals gIn, gOut, gScript and gThreshold. Setters push each value into the matching script slot
 * with setVar and keep the copy; getters return the copy alone. invoke_filter runs export function
 * 0 with the globals set so far.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_ThresholdFilter extends ScriptC {
    /**
     * Used for the raw resource lookup in the app's own package.
     */
    private static final String __rs_resource_name = "thresholdfilter";
    // Constructor
    public  ScriptC_ThresholdFilter(RenderScript rs) {
        // getIdentifier returns 0 when the name is not found, and that id is forwarded as is.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                  __rs_resource_name, "raw",
                  rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_ThresholdFilter(RenderScript rs, Resources resources, int id) {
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

    private final static int mExportVarIdx_gScript = 2;
    private Script gScript;

    public synchronized void set_gScript(Script v) {
        setVar(mExportVarIdx_gScript, v);
        gScript = v;
    }

    public Script get_gScript() {
        return gScript;
    }

    private final static int mExportVarIdx_gThreshold = 3;
    /**
     * Java default 0.0: get_gThreshold reports that until set_gThreshold runs, regardless of the
     * script's initial value.
     */
    private float gThreshold;

    /**
     * Synchronized so the setVar write at slot 3 and the field update happen together under the
     * instance lock.
     */
    public synchronized void set_gThreshold(float v) {
        setVar(mExportVarIdx_gThreshold, v);
        gThreshold = v;
    }

    public float get_gThreshold() {
        return gThreshold;
    }

    private Element u8v4Element;

    //~ Invoke Section
    private final static int mExportFuncIdx_filter = 0;
    /**
     * Runs the script's only export function, index 0.
     */
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }
}

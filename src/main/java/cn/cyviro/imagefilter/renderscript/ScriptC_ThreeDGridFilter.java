/*
 * Wraps the RenderScript script in the raw resource "threedgridfilter", keeping Java copies of
 * five exported globals: gIn, gOut, gScript, an int gSize and a float gDepth. Each setter writes
 * its value into the script slot with setVar and stores it, while getters return the stored copy
 * without reading the script. invoke_filter runs export function 0 with whatever globals have been
 * set.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_ThreeDGridFilter extends ScriptC {
    /**
     * Must match the raw resource name of the compiled script in the app package.
     */
    private static final String __rs_resource_name = "threedgridfilter";
    // Constructor
    public  ScriptC_ThreeDGridFilter(RenderScript rs) {
        // An unknown name makes getIdentifier return 0, and that id is passed on unchanged.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                  __rs_resource_name, "raw",
                  rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_ThreeDGridFilter(RenderScript rs, Resources resources, int id) {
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

    private final static int mExportVarIdx_gSize = 3;
    /**
     * Java default 0: get_gSize returns 0 until set_gSize runs, whatever the script starts with.
     */
    private int gSize;

    /**
     * The int overload of setVar is used, so the script global at slot 3 must be a 32-bit integer
     * for the value to land correctly.
     */
    public synchronized void set_gSize(int v) {
        setVar(mExportVarIdx_gSize, v);
        gSize = v;
    }

    public int get_gSize() {
        return gSize;
    }

    private final static int mExportVarIdx_gDepth = 4;
    /**
     * Also starts at 0.0 on the Java side until the setter is called.
     */
    private float gDepth;

    /**
     * Slot 4 is the last export index; adding a global before it in the script would shift this
     * number.
     */
    public synchronized void set_gDepth(float v) {
        setVar(mExportVarIdx_gDepth, v);
        gDepth = v;
    }

    public float get_gDepth() {
        return gDepth;
    }

    private Element u8v4Element;

    //~ Invoke Section
    private final static int mExportFuncIdx_filter = 0;
    /**
     * Export function 0 is the script's only entry point.
     */
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }
}

/*
 * Wraps the RenderScript script in the raw resource "softglowfilter", holding Java copies of its
 * four exported globals. Unlike most filters here it takes a second input, gProcessedIn, placed at
 * slot 1, which pushes gOut to slot 2 and gScript to slot 3. Setters write to the script with
 * setVar and update the copy; getters return the copy only. invoke_filter runs export function 0
 * using the values set so far.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_SoftGlowFilter extends ScriptC {
    /**
     * Looked up by this exact name among the package's raw resources.
     */
    private static final String __rs_resource_name = "softglowfilter";
    // Constructor
    public  ScriptC_SoftGlowFilter(RenderScript rs) {
        // If the lookup fails, getIdentifier yields 0 and that id is passed straight through.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
                  __rs_resource_name, "raw",
                  rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_SoftGlowFilter(RenderScript rs, Resources resources, int id) {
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

    /**
     * Slot 1 belongs to this extra input, so the indexes below differ from the filters that have
     * only gIn and gOut.
     */
    private final static int mExportVarIdx_gProcessedIn = 1;
    private Allocation gProcessedIn;

    /**
     * Synchronized with the other setters on this instance, keeping each script write and its
     * field update together.
     */
    public synchronized void set_gProcessedIn(Allocation v) {
        setVar(mExportVarIdx_gProcessedIn, v);
        gProcessedIn = v;
    }

    public Allocation get_gProcessedIn() {
        return gProcessedIn;
    }

    /**
     * Index 2 here, not 1 as in the other wrappers, because gProcessedIn takes slot 1.
     */
    private final static int mExportVarIdx_gOut = 2;
    private Allocation gOut;

    public synchronized void set_gOut(Allocation v) {
        setVar(mExportVarIdx_gOut, v);
        gOut = v;
    }

    public Allocation get_gOut() {
        return gOut;
    }

    /**
     * Slot 3 must stay in step with the script's fourth exported global.
     */
    private final static int mExportVarIdx_gScript = 3;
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
     * Runs export function 0, the script's only entry point, with the globals set through the
     * setters.
     */
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }
}

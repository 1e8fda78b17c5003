/*
 * Lets Java drive the RenderScript program in raw resource "cleanglassfilter". An input
 * allocation, an output allocation and a Script handle go into export slots 0, 1 and 2. Each
 * setter sends its value with setVar and stores a copy for its getter, so reading a global gives
 * back only what Java last passed in. invoke_filter then runs invokable 0 with those values. A
 * U8_4 element is created for the context at construction.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_CleanGlassFilter extends ScriptC {
    private static final String RESOURCE_NAME = "cleanglassfilter";
    // Constructor
    public  ScriptC_CleanGlassFilter(RenderScript rs) {
        // Finds the raw resource id by name in the application's package; a missing resource
        // yields 0, which is passed along.
        this(rs,
            rs.getApplicationContext().getResources(),
            rs.getApplicationContext().getResources().getIdentifier(
                RESOURCE_NAME, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_CleanGlassFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        // Element of four unsigned 8-bit values, created once per wrapper.
        elementU8_4 = Element.U8_4(rs);
    }

    private final static int VAR_GIN_INDEX = 0;
    private Allocation mExportVar_gIn;
    private FieldPacker fpAllocation;
    public synchronized void set_gIn(Allocation v) {
        setVar(VAR_GIN_INDEX, v);
        mExportVar_gIn = v;
    }

    public Allocation get_gIn() {
        return mExportVar_gIn;
    }

    private final static int VAR_GOUT_INDEX = 1;
    private Allocation mExportVar_gOut;
    public synchronized void set_gOut(Allocation v) {
        setVar(VAR_GOUT_INDEX, v);
        mExportVar_gOut = v;
    }

    public Allocation get_gOut() {
        return mExportVar_gOut;
    }

    private final static int VAR_GSCRIPT_INDEX = 2;
    private Script mExportVar_gScript;
    private FieldPacker fpScript;
    /**
     * Puts a Script reference into slot 2 so the loaded program can use it, and records it for
     * get_gScript.
     */
    public synchronized void set_gScript(Script v) {
        setVar(VAR_GSCRIPT_INDEX, v);
        mExportVar_gScript = v;
    }

    public Script get_gScript() {
        return mExportVar_gScript;
    }

    private final static int FUNC_FILTER_INDEX = 0;
    /**
     * Runs invokable 0; because the setters do not check for null, an unset or null allocation
     * reaches the script as sent.
     */
    public void invoke_filter() {
        invoke(FUNC_FILTER_INDEX);
    }

    private Element elementU8_4;
}

/*
 * Binds the RenderScript program in raw resource "bigbrotherfilter" to Java, exposing three
 * exported globals and one invokable. The globals are an input allocation, an output allocation
 * and another Script handle. Each setter pushes its value into the script at a fixed slot, 0 to 2,
 * and caches it for the getter. invoke_filter runs invokable slot 0 after these are set. Slot
 * numbers must match the export order of the compiled script, or values land in the wrong global.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_BigBrotherFilter extends ScriptC {
    private static final String RESOURCE_NAME = "bigbrotherfilter";
    // Constructor
    public  ScriptC_BigBrotherFilter(RenderScript rs) {
        // Resolves the resource id by name in the application package; a missing resource yields
        // id 0, which is passed straight to the two-argument constructor.
        this(rs,
            rs.getApplicationContext().getResources(),
            rs.getApplicationContext().getResources().getIdentifier(
                RESOURCE_NAME, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_BigBrotherFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        // Element of four unsigned 8-bit components, built once per instance from the same
        // RenderScript context.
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
     * Passes a Script handle into slot 2, letting the loaded program hold a reference to another
     * script object; the Java copy is only what get_gScript returns.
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
     * Runs invokable 0; nothing here checks that gIn, gOut or gScript were set first, so unset
     * globals stay at whatever the script holds.
     */
    public void invoke_filter() {
        invoke(FUNC_FILTER_INDEX);
    }

    private Element elementU8_4;
}

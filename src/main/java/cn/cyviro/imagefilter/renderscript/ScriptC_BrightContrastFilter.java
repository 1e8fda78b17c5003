/*
 * Exposes the RenderScript program in raw resource "brightcontrastfilter" to Java. It has five
 * exported globals in slots 0 to 4, covering input and output allocations, a Script handle and two
 * float factors, plus invokable 0. Setters write into the script through setVar and keep Java
 * copies for the getters. The two floats start with cached defaults that the constructor never
 * sends. invoke_filter runs after the globals have been set.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_BrightContrastFilter extends ScriptC {
    private static final String RESOURCE_NAME = "brightcontrastfilter";
    // Constructor
    public  ScriptC_BrightContrastFilter(RenderScript rs) {
        // Looks up the resource id by name in the application package; getIdentifier returns 0 for
        // a missing name, and that id goes to the other constructor.
        this(rs,
            rs.getApplicationContext().getResources(),
            rs.getApplicationContext().getResources().getIdentifier(
                RESOURCE_NAME, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_BrightContrastFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        // Four-channel unsigned 8-bit element, made once in the constructor.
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
     * Slot 2 receives a Script handle; the Java copy is kept only for the getter.
     */
    public synchronized void set_gScript(Script v) {
        setVar(VAR_GSCRIPT_INDEX, v);
        mExportVar_gScript = v;
    }

    public Script get_gScript() {
        return mExportVar_gScript;
    }

    private final static int VAR_GBRIGHTNESSFACTOR_INDEX = 3;
    /**
     * 0.25 is the Java-side default only: no setVar sends it at construction, so
     * get_gBrightnessFactor reports 0.25 until the setter runs, whatever the script itself holds.
     */
    private float mExportVar_gBrightnessFactor = 0.250000f;
    private FieldPacker fpF32;
    /**
     * Any float is forwarded to slot 3 without a range check; the cache is written after setVar.
     */
    public synchronized void set_gBrightnessFactor(float v) {
        setVar(VAR_GBRIGHTNESSFACTOR_INDEX, v);
        mExportVar_gBrightnessFactor = v;
    }

    public float get_gBrightnessFactor() {
        return mExportVar_gBrightnessFactor;
    }

    private final static int VAR_GCONTRASTFACTOR_INDEX = 4;
    /**
     * Like the brightness default, 0.5 lives only in this field until set_gContrastFactor pushes a
     * value to slot 4.
     */
    private float mExportVar_gContrastFactor = 0.500000f;
    public synchronized void set_gContrastFactor(float v) {
        setVar(VAR_GCONTRASTFACTOR_INDEX, v);
        mExportVar_gContrastFactor = v;
    }

    public float get_gContrastFactor() {
        return mExportVar_gContrastFactor;
    }

    private final static int FUNC_FILTER_INDEX = 0;
    /**
     * Invokable 0 sees both factors only if their setters were called; otherwise the script uses
     * its own values, which may differ from the cached 0.25 and 0.5.
     */
    public void invoke_filter() {
        invoke(FUNC_FILTER_INDEX);
    }

    private Element elementU8_4;
}

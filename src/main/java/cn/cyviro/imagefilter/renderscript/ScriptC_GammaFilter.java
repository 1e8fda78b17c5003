/*
 * Wraps the compiled script from the raw resource "gammafilter" and keeps Java copies of its four
 * globals: a float gamma, input and output allocations and a script handle. Each synchronized
 * setter calls setVar at the slot from its Index constant and then updates the copy that its
 * getter returns. invoke_filter runs function slot 0 with what was last sent.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_GammaFilter
        extends ScriptC {
    private static final String resourceName = "gammafilter";
    private Element elementU8_4;
    private FieldPacker fpAllocation;
    private FieldPacker fpF32;
    private FieldPacker fpScript;
    /**
     * Starts at 0.0 as a Java float default, so get_gGamma returns 0.0 until set_gGamma runs,
     * whatever the script's own global holds.
     */
    private float gGamma;
    /**
     * Gamma takes slot 0 here, which pushes gIn to 1 and gOut to 2, unlike the other filters where
     * gIn is 0.
     */
    private static final int gGammaIndex = 0;
    private Allocation gIn;
    private static final int gInIndex = 1;
    private Allocation gOut;
    private static final int gOutIndex = 2;
    private Script gScript;
    private static final int gScriptIndex = 3;
    private static final int filterFuncIndex = 0;

    public ScriptC_GammaFilter(RenderScript rs) {
        // getIdentifier yields 0 when the raw resource is absent, and that id is passed straight
        // on.
        this(rs, rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier(
                        resourceName, "raw", rs.getApplicationContext().getPackageName()));
    }

    public ScriptC_GammaFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        this.elementU8_4 = Element.U8_4(rs);
    }

    public float get_gGamma() {
        return this.gGamma;
    }

    public Allocation get_gIn() {
        return this.gIn;
    }

    public Allocation get_gOut() {
        return this.gOut;
    }

    public Script get_gScript() {
        return this.gScript;
    }

    public void invoke_filter() {
        invoke(filterFuncIndex);
    }

    public synchronized void set_gGamma(float value) {
        setVar(gGammaIndex, value);
        this.gGamma = value;
    }

    public synchronized void set_gIn(Allocation allocation) {
        setVar(gInIndex, allocation);
        this.gIn = allocation;
    }

    public synchronized void set_gOut(Allocation allocation) {
        setVar(gOutIndex, allocation);
        this.gOut = allocation;
    }

    public synchronized void set_gScript(Script script) {
        setVar(gScriptIndex, script);
        this.gScript = script;
    }
}

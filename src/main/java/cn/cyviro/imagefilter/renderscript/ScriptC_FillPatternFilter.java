/*
 * Wraps the compiled script from the raw resource "fillpatternfilter", whose globals are an input,
 * a pattern and an output allocation, a script handle and a float mix value. Each synchronized
 * setter hands its value to setVar at the slot given by its Index constant, then stores it for the
 * matching getter. invoke_filter runs invokable slot 0 using the values last sent.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_FillPatternFilter
        extends ScriptC {
    private static final String resourceName = "fillpatternfilter";
    private Element elementU8_4;
    private FieldPacker fpAllocation;
    private FieldPacker fpF32;
    private FieldPacker fpScript;
    private Allocation gIn;
    private static final int gInIndex = 0;
    private Allocation gOut;
    /**
     * Slots follow the script's own global order, not the field order here: gIn is 0, gPattern 1,
     * gOut 2, gScript 3, gMixture 4.
     */
    private static final int gOutIndex = 2;
    private Allocation gPattern;
    private static final int gPatternIndex = 1;
    private Script gScript;
    private static final int gScriptIndex = 3;
    /**
     * The 0.2 starting value lives only in this Java copy; get_gMixture returns it until
     * set_gMixture first sends a value to slot 4.
     */
    private float gMixture = 0.2F;
    private static final int gMixtureIndex = 4;
    private static final int filterFuncIndex = 0;

    public ScriptC_FillPatternFilter(RenderScript rs) {
        // A 0 from getIdentifier, meaning no matching raw resource, is forwarded unchanged.
        this(rs, rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier(
                        resourceName, "raw", rs.getApplicationContext().getPackageName()));
    }

    public ScriptC_FillPatternFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        this.elementU8_4 = Element.U8_4(rs);
    }

    public Allocation get_gIn() {
        return this.gIn;
    }

    public Allocation get_gOut() {
        return this.gOut;
    }

    public Allocation get_gPattern() {
        return this.gPattern;
    }

    public Script get_gScript() {
        return this.gScript;
    }

    public float get_gMixture() {
        return this.gMixture;
    }

    public void invoke_filter() {
        invoke(filterFuncIndex);
    }

    public synchronized void set_gIn(Allocation allocation) {
        setVar(gInIndex, allocation);
        this.gIn = allocation;
    }

    public synchronized void set_gMixture(float value) {
        setVar(gMixtureIndex, value);
        this.gMixture = value;
    }

    public synchronized void set_gOut(Allocation allocation) {
        setVar(gOutIndex, allocation);
        this.gOut = allocation;
    }

    public synchronized void set_gPattern(Allocation allocation) {
        setVar(gPatternIndex, allocation);
        this.gPattern = allocation;
    }

    public synchronized void set_gScript(Script script) {
        setVar(gScriptIndex, script);
        this.gScript = script;
    }
}

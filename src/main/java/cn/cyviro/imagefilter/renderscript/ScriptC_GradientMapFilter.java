/*
 * Wraps the compiled script from the raw resource "gradientmapfilter" and exposes its input
 * allocation, output allocation and script handle. Each synchronized setter sends its value
 * through setVar and then stores it in the field the getter returns, so getters reflect only what
 * this object last sent. invoke_filter runs invokable slot 0 with those globals in place.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_GradientMapFilter
        extends ScriptC {
    private static final String resourceName = "gradientmapfilter";
    private Element elementU8_4;
    private FieldPacker fpAllocation;
    private FieldPacker fpScript;
    private Allocation gIn;
    private static final int gInIndex = 0;
    private Allocation gOut;
    private static final int gOutIndex = 1;
    private Script gScript;
    private static final int gScriptIndex = 2;
    /**
     * Function slot numbers are separate from global slot numbers, so this 0 does not refer to
     * gIn.
     */
    private static final int filterFuncIndex = 0;

    public ScriptC_GradientMapFilter(RenderScript rs) {
        // getIdentifier gives 0 for a missing raw resource, and the three-argument constructor
        // receives that 0 unchanged.
        this(rs, rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier(
                        resourceName, "raw", rs.getApplicationContext().getPackageName()));
    }

    public ScriptC_GradientMapFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        this.elementU8_4 = Element.U8_4(rs);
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

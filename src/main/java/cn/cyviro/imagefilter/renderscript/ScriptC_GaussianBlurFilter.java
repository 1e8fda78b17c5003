/*
 * Wraps the compiled script from the raw resource "gaussianblurfilter", which has seven globals
 * and one invokable function. The input, output, script handle, sigma and padding are sent by
 * value through synchronized setVar setters. The padding and temporary buffers are attached
 * through bind_ methods that call bindAllocation instead. Every setter and bind method stores its
 * argument in a field, which the matching getter returns without asking the script. invoke_filter
 * runs function slot 0 on whatever was last sent or bound.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_GaussianBlurFilter extends ScriptC {
    private static final String resourceName = "gaussianblurfilter";
    private Element elementU8_4;
    private FieldPacker fpAllocation;
    private FieldPacker fpF32;
    private FieldPacker fpI32;
    private FieldPacker fpScript;
    private Allocation gIn;
    private static final int gInIndex = 0;
    private Allocation gOut;
    private static final int gOutIndex = 1;
    private Script gScript;
    private static final int gScriptIndex = 2;
    /**
     * The two buffers are attached with bindAllocation, which binds pointer globals, while gIn and
     * gOut are set as allocation handles through setVar.
     */
    private Allocation gImageWithPaddingBuffer;
    private static final int gImageWithPaddingBufferIndex = 3;
    private Allocation gTempBuffer;
    private static final int gTempBufferIndex = 4;
    private float gSigma;
    private static final int gSigmaIndex = 5;
    /**
     * gSigma and gPadding start at the Java defaults 0.0 and 0, and the getters return 0 until the
     * setters send values to slots 5 and 6.
     */
    private int gPadding;
    private static final int gPaddingIndex = 6;
    private static final int filterFuncIndex = 0;

    public ScriptC_GaussianBlurFilter(RenderScript rs) {
        // When no raw resource of this name exists, getIdentifier returns 0 and that id is
        // forwarded unchanged.
        this(rs, rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier(
                        resourceName, "raw", rs.getApplicationContext()
                                .getPackageName()));
    }

    public ScriptC_GaussianBlurFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        this.elementU8_4 = Element.U8_4(rs);
    }

    public void bind_gImageWithPaddingBuffer(Allocation allocation) {
        this.gImageWithPaddingBuffer = allocation;
        // A null argument is stored in the field and passed to bindAllocation as well, leaving
        // slot 3 with no allocation bound.
        if (allocation == null)
            bindAllocation(null, gImageWithPaddingBufferIndex);
        else
            bindAllocation(allocation, gImageWithPaddingBufferIndex);
    }

    public void bind_gTempBuffer(Allocation allocation) {
        this.gTempBuffer = allocation;
        // As with the padding buffer, null is recorded and handed to bindAllocation, so slot 4
        // ends with nothing bound.
        if (allocation == null)
            bindAllocation(null, gTempBufferIndex);
        else
            bindAllocation(allocation, gTempBufferIndex);
    }

    public Allocation get_gImageWithPaddingBuffer() {
        return this.gImageWithPaddingBuffer;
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

    public Allocation get_gTempBuffer() {
        return this.gTempBuffer;
    }

    public int get_gPadding() {
        return this.gPadding;
    }

    public float get_gSigma() {
        return this.gSigma;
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

    public synchronized void set_gPadding(int value) {
        setVar(gPaddingIndex, value);
        this.gPadding = value;
    }

    public synchronized void set_gScript(Script script) {
        setVar(gScriptIndex, script);
        this.gScript = script;
    }

    public synchronized void set_gSigma(float value) {
        setVar(gSigmaIndex, value);
        this.gSigma = value;
    }
}

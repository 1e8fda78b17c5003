/*
 * Wraps the compiled RenderScript script loaded from the raw resource named by resourceName and
 * mirrors its nine globals in Java fields. Each synchronized set_ method sends a value to the
 * script slot named by the matching Index constant, then records it so the get_ method can return
 * it. Getters never read back from the script. Nothing is sent at construction, so the script sees
 * a value only after its setter has run and before invoke_filter starts invokable function 0.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.Float3;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_ConvolutionFilter
        extends ScriptC {
    private static final String resourceName = "convolutionfilter";
    private Element elementU8_4;
    private FieldPacker fpAllocation;
    private FieldPacker fpF32;
    private FieldPacker fpF32_3;
    private FieldPacker fpI32;
    private FieldPacker fpScript;
    private Allocation gIn;
    /**
     * These slot numbers, 0 through 8, are what setVar uses to address script globals, so each
     * must match the place of its global in the compiled script.
     */
    private static final int gInIndex = 0;
    private Allocation gOut;
    private static final int gOutIndex = 1;
    private Script gScript;
    private static final int gScriptIndex = 2;
    private Float3 gKernel1stLine = new Float3();
    private static final int gKernel1stLineIndex = 3;
    private Float3 gKernel2ndLine;
    private static final int gKernel2ndLineIndex = 4;
    private Float3 gKernel3rdLine;
    private static final int gKernel3rdLineIndex = 5;
    private float gFactor;
    private static final int gFactorIndex = 6;
    private float gOffset;
    private static final int gOffsetIndex = 7;
    private int gUseBrightness;
    private static final int gUseBrightnessIndex = 8;

    public ScriptC_ConvolutionFilter(RenderScript rs) {
        // getIdentifier returns 0 when the app package has no raw resource with this name, and
        // that 0 is passed on unchanged to the three-argument constructor.
        this(rs, rs.getApplicationContext().getResources(),
                rs.getApplicationContext().getResources().getIdentifier(
                        resourceName, "raw", rs.getApplicationContext().getPackageName()));
    }

    public ScriptC_ConvolutionFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        // The defaults form three rows of three weights with a single 1.0 in the middle of the
        // second row and 0.0 elsewhere. They and the factor, offset and flag below fill only the
        // Java copies read by the getters, since no setVar runs here.
        this.gKernel1stLine.x = 0.0F;
        this.gKernel1stLine.y = 0.0F;
        this.gKernel1stLine.z = 0.0F;
        this.gKernel2ndLine = new Float3();
        this.gKernel2ndLine.x = 0.0F;
        this.gKernel2ndLine.y = 1.0F;
        this.gKernel2ndLine.z = 0.0F;
        this.gKernel3rdLine = new Float3();
        this.gKernel3rdLine.x = 0.0F;
        this.gKernel3rdLine.y = 0.0F;
        this.gKernel3rdLine.z = 0.0F;
        this.gFactor = 1.0F;
        this.gOffset = 0.1F;
        this.gUseBrightness = 0;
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

    public Float3 get_gKernel1stLine() {
        return this.gKernel1stLine;
    }

    public Float3 get_gKernel2ndLine() {
        return this.gKernel2ndLine;
    }

    public Float3 get_gKernel3rdLine() {
        return this.gKernel3rdLine;
    }

    public float get_gFactor() {
        return this.gFactor;
    }

    public float get_gOffset() {
        return this.gOffset;
    }

    public int get_gUseBrightness() {
        return this.gUseBrightness;
    }

    /**
     * Calls invokable slot 0 as a literal; the script uses whatever globals the setters last sent.
     */
    public void invoke_filter() {
        invoke(0);
    }

    public synchronized void set_gFactor(float value) {
        // setVar runs before the field update, so the field changes only once the value has been
        // handed to the script.
        setVar(gFactorIndex, value);
        this.gFactor = value;
    }

    public synchronized void set_gIn(Allocation allocation) {
        setVar(gInIndex, allocation);
        this.gIn = allocation;
    }

    public synchronized void set_gKernel1stLine(Float3 line) {
        // The caller's Float3 is kept by reference, so changing its x, y or z later alters what
        // the getter returns but not the script, until this setter runs again.
        this.gKernel1stLine = line;
        // a float3 occupies the space of four floats in the script
        FieldPacker packer = new FieldPacker(16);
        // addF32 writes x, y and z as 12 bytes; the remaining 4 bytes of the fresh 16-byte packer
        // stay zero.
        packer.addF32(line);
        setVar(gKernel1stLineIndex, packer);
    }

    public synchronized void set_gKernel2ndLine(Float3 line) {
        // Packed the same way as the first row, but sent to slot 4; the third row goes to slot 5.
        this.gKernel2ndLine = line;
        FieldPacker packer = new FieldPacker(16);
        packer.addF32(line);
        setVar(gKernel2ndLineIndex, packer);
    }

    public synchronized void set_gKernel3rdLine(Float3 line) {
        this.gKernel3rdLine = line;
        FieldPacker packer = new FieldPacker(16);
        packer.addF32(line);
        setVar(gKernel3rdLineIndex, packer);
    }

    public synchronized void set_gOffset(float value) {
        setVar(gOffsetIndex, value);
        this.gOffset = value;
    }

    public synchronized void set_gOut(Allocation allocation) {
        setVar(gOutIndex, allocation);
        this.gOut = allocation;
    }

    public synchronized void set_gScript(Script script) {
        setVar(gScriptIndex, script);
        this.gScript = script;
    }

    public synchronized void set_gUseBrightness(int value) {
        setVar(gUseBrightnessIndex, value);
        this.gUseBrightness = value;
    }
}

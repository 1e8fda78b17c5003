/*
 * Java interface to the RenderScript program in raw resource "blindfilter", with seven exported
 * globals in slots 0 to 6 and one invokable. They are input and output allocations, a Script
 * handle, a three-float colour, an int flag, a float and an int. The scalar and handle setters
 * call setVar directly. The Float3 setter first packs its value into a byte buffer. Every setter
 * keeps a Java copy for its getter, so getters reflect what Java sent and not the script's state.
 * invoke_filter runs invokable 0 once the globals are set.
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

public class ScriptC_BlindFilter extends ScriptC {
    private static final String RESOURCE_NAME = "blindfilter";
    // Constructor
    public  ScriptC_BlindFilter(RenderScript rs) {
        // Looks the resource up by name in the application package; an unknown name gives id 0,
        // which the other constructor receives unchanged.
        this(rs,
            rs.getApplicationContext().getResources(),
            rs.getApplicationContext().getResources().getIdentifier(
                RESOURCE_NAME, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_BlindFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        // Four-component unsigned 8-bit element, built once in the constructor.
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
    public synchronized void set_gScript(Script v) {
        setVar(VAR_GSCRIPT_INDEX, v);
        mExportVar_gScript = v;
    }

    public Script get_gScript() {
        return mExportVar_gScript;
    }

    private final static int VAR_GBLINDCOLOR_INDEX = 3;
    private Float3 mExportVar_gBlindColor;
    private FieldPacker fpFloat3;
    /**
     * The cache is assigned before packing, so a null argument is stored and then fails when
     * addF32 reads its components; in that case nothing reaches the script.
     */
    public synchronized void set_gBlindColor(Float3 v) {
        mExportVar_gBlindColor = v;
        // Sixteen bytes, not twelve: a RenderScript float3 takes the size of a float4. addF32
        // writes x, y and z into the first 12 bytes, and the last 4 bytes stay as padding, so slot
        // 3 receives a full 16-byte value.
        FieldPacker fp = new FieldPacker(16);
        fp.addF32(v);
        setVar(VAR_GBLINDCOLOR_INDEX, fp);
    }

    public Float3 get_gBlindColor() {
        return mExportVar_gBlindColor;
    }

    private final static int VAR_GISHORIZONTAL_INDEX = 4;
    /**
     * No initializer, so get_gIsHorizontal returns 0 until the setter runs; the same holds for
     * gOpacity (0f), gWidth (0) and gBlindColor (null).
     */
    private int mExportVar_gIsHorizontal;
    private FieldPacker fpI32;
    public synchronized void set_gIsHorizontal(int v) {
        setVar(VAR_GISHORIZONTAL_INDEX, v);
        mExportVar_gIsHorizontal = v;
    }

    public int get_gIsHorizontal() {
        return mExportVar_gIsHorizontal;
    }

    private final static int VAR_GOPACITY_INDEX = 5;
    private float mExportVar_gOpacity;
    private FieldPacker fpF32;
    /**
     * Sends the float to slot 5 and caches it; no range is enforced here, so any float, including
     * negative or NaN, is passed through.
     */
    public synchronized void set_gOpacity(float v) {
        setVar(VAR_GOPACITY_INDEX, v);
        mExportVar_gOpacity = v;
    }

    public float get_gOpacity() {
        return mExportVar_gOpacity;
    }

    private final static int VAR_GWIDTH_INDEX = 6;
    private int mExportVar_gWidth;
    /**
     * Slot 6 receives the int as given; zero or negative widths are not rejected on the Java side.
     */
    public synchronized void set_gWidth(int v) {
        setVar(VAR_GWIDTH_INDEX, v);
        mExportVar_gWidth = v;
    }

    public int get_gWidth() {
        return mExportVar_gWidth;
    }

    private final static int FUNC_FILTER_INDEX = 0;
    /**
     * Runs invokable 0 with all seven globals as last sent; the setters may be called in any order
     * before it.
     */
    public void invoke_filter() {
        invoke(FUNC_FILTER_INDEX);
    }

    private Element elementU8_4;
}

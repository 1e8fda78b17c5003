/*
 * Java access to the RenderScript program in raw resource "colortonefilter". It has five exported
 * globals: input and output allocations, a Script handle, a three-float tone and a float in slots
 * 0 to 4, and invokable 0. The allocation, handle and float setters call setVar directly. The
 * Float3 setter packs its value into a 16-byte buffer first. Every setter keeps a Java copy that
 * its getter returns. invoke_filter runs the script once the globals are set.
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

public class ScriptC_ColorToneFilter extends ScriptC {
    private static final String RESOURCE_NAME = "colortonefilter";
    // Constructor
    public  ScriptC_ColorToneFilter(RenderScript rs) {
        // Looks up the resource id by name in the application package; a missing name gives id 0,
        // which the other constructor receives.
        this(rs,
            rs.getApplicationContext().getResources(),
            rs.getApplicationContext().getResources().getIdentifier(
                RESOURCE_NAME, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_ColorToneFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        // Element of four unsigned 8-bit channels, made once in the constructor.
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

    private final static int VAR_GTONE_INDEX = 3;
    private Float3 mExportVar_gTone;
    private FieldPacker fpFloat3;
    /**
     * The cache is set before packing, so a null tone is stored and then fails when addF32 reads
     * its fields, and nothing is sent to slot 3.
     */
    public synchronized void set_gTone(Float3 v) {
        mExportVar_gTone = v;
        // A RenderScript float3 occupies 16 bytes, like a float4. addF32 fills x, y and z (12
        // bytes) and leaves the last 4 as padding, so the buffer matches that layout.
        FieldPacker fp = new FieldPacker(16);
        fp.addF32(v);
        setVar(VAR_GTONE_INDEX, fp);
    }

    public Float3 get_gTone() {
        return mExportVar_gTone;
    }

    private final static int VAR_GSATURATION_INDEX = 4;
    /**
     * No initializer, so get_gSaturation returns 0f and get_gTone returns null until their setters
     * run.
     */
    private float mExportVar_gSaturation;
    private FieldPacker fpF32;
    /**
     * Forwards any float to slot 4 without range checks and then caches it.
     */
    public synchronized void set_gSaturation(float v) {
        setVar(VAR_GSATURATION_INDEX, v);
        mExportVar_gSaturation = v;
    }

    public float get_gSaturation() {
        return mExportVar_gSaturation;
    }

    private final static int FUNC_FILTER_INDEX = 0;
    /**
     * Runs invokable 0; gTone and gSaturation are in the script only if their setters were called
     * before this.
     */
    public void invoke_filter() {
        invoke(FUNC_FILTER_INDEX);
    }

    private Element elementU8_4;
}

/*
 * Wraps the compute script packaged as the raw resource "histogramequalfilter". Setters hand it
 * input and output allocations, a script handle, a grayscale buffer and a contrast value, and
 * invoke_filter runs its filter entry point. Each setter writes to the script slot at a fixed
 * export index and keeps a Java copy. Each getter returns only that copy and never reads the
 * script back. Callers fill the slots first and then call invoke_filter.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

public class ScriptC_HistogramEqualFilter extends ScriptC {
    private static final String __rs_resource_name = "histogramequalfilter";
    // Constructor
    public  ScriptC_HistogramEqualFilter(RenderScript rs) {
        // Resolves the resource id by name inside the application's own package, so the script
        // must ship under exactly that raw name.
        this(rs,
             rs.getApplicationContext().getResources(),
             rs.getApplicationContext().getResources().getIdentifier(
		__rs_resource_name, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_HistogramEqualFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        __U8_4 = Element.U8_4(rs);
    }

    private Element __U8_4;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_SCRIPT;
    private final static int mExportVarIdx_gIn = 0;
    private Allocation mExport_gIn;
    /**
     * Synchronized, so the script slot and the cached copy are updated together under the instance
     * lock.
     */
    public synchronized void set_gIn(Allocation v) {
        // Index 0 has to match the slot number the script gives gIn; a different number would
        // write into another script variable.
        setVar(mExportVarIdx_gIn, v);
        mExport_gIn = v;
    }

    public Allocation get_gIn() {
        return mExport_gIn;
    }

    private final static int mExportVarIdx_gOut = 1;
    private Allocation mExport_gOut;
    public synchronized void set_gOut(Allocation v) {
        setVar(mExportVarIdx_gOut, v);
        mExport_gOut = v;
    }

    public Allocation get_gOut() {
        return mExport_gOut;
    }

    private final static int mExportVarIdx_pixelGrayscaleArray = 2;
    private Allocation mExport_pixelGrayscaleArray;
    /**
     * Binds v as backing storage for the script's pointer slot instead of copying a value; null is
     * passed straight through, leaving the slot with no storage.
     */
    public void bind_pixelGrayscaleArray(Allocation v) {
        mExport_pixelGrayscaleArray = v;
        if (v == null) bindAllocation(null, mExportVarIdx_pixelGrayscaleArray);
        else bindAllocation(v, mExportVarIdx_pixelGrayscaleArray);
    }

    public Allocation get_pixelGrayscaleArray() {
        return mExport_pixelGrayscaleArray;
    }

    private final static int mExportVarIdx_gScript = 3;
    private Script mExport_gScript;
    public synchronized void set_gScript(Script v) {
        setVar(mExportVarIdx_gScript, v);
        mExport_gScript = v;
    }

    public Script get_gScript() {
        return mExport_gScript;
    }

    private final static int mExportVarIdx_gContrastIntensity = 4;
    /**
     * 1.0F is only the Java-side start value: the constructor never pushes it, so
     * get_gContrastIntensity reports 1.0F until the setter runs, whatever the script holds.
     */
    private float mExport_gContrastIntensity = 1.0F;
    public synchronized void set_gContrastIntensity(float v) {
        setVar(mExportVarIdx_gContrastIntensity, v);
        mExport_gContrastIntensity = v;
    }

    public float get_gContrastIntensity() {
        return mExport_gContrastIntensity;
    }

    private FieldPacker __rs_fp_F32;
    private final static int mExportFuncIdx_filter = 0;
    public void invoke_filter() {
        invoke(mExportFuncIdx_filter);
    }

}

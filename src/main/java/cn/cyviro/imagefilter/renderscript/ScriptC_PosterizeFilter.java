/*
 * Wraps the RenderScript kernel in raw resource "posterizefilter", binding input and output
 * allocations, a Script reference and an int level to script globals at export indices 0 to 3. The
 * setters write through setVar and keep a Java copy for the getters. invoke_filter runs the
 * exported function at slot 0 once the globals are set.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

/**
 * 色调分离滤镜
 * level 色调分离级别
 */

public class ScriptC_PosterizeFilter extends ScriptC {
    private static final String __rs_resource_name = "posterizefilter";
    // Constructor
    public  ScriptC_PosterizeFilter(RenderScript rs) {
        this(rs, rs.getApplicationContext().getResources(), rs.getApplicationContext().getResources().getIdentifier(
                __rs_resource_name, "raw", rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_PosterizeFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
        __U8_4 = Element.U8_4(rs);

    }

    private Element __U8_4;
    private FieldPacker __rs_fp_ALLOCATION;
    private FieldPacker __rs_fp_SCRIPT;
    /**
     * Declared ahead of the other indices but still slot 3; the index value, not its position in
     * this class, selects the global.
     */
    private static final int mExportVarIdx_gLevel = 3;
    /**
     * Has no initializer, so get_gLevel returns 0 until set_gLevel is called; that 0 says nothing
     * about the script's own starting value.
     */
    private int gLevel;
    private FieldPacker __rs_fp_I32;
    private static final int mExportVarIdx_gIn = 0;
    private Allocation gIn;
    public synchronized void set_gIn(Allocation v) {
        setVar(mExportVarIdx_gIn, v);
        this.gIn = v;
    }

    public Allocation get_gIn() {
        return gIn;
    }


    private static final int mExportVarIdx_gOut = 1;
    private Allocation gOut;
    public synchronized void set_gOut(Allocation v) {
        setVar(mExportVarIdx_gOut, v);
        this.gOut = v;
    }

    public Allocation get_gOut() {
        return gOut;
    }

    private static final int mExportVarIdx_gScript = 2;
    private Script gScript;
    public synchronized void set_gScript(Script v) {
        setVar(mExportVarIdx_gScript, v);
        this.gScript = v;
    }

    public Script get_gScript( ) {
        return gScript;
    }


    public synchronized void set_gLevel(int v) {
        setVar(mExportVarIdx_gLevel, v);
        gLevel = v;
    }

    public int get_gLevel() {
        return gLevel;
    }

    private static final int mExportForEachIdx_filter = 0;
    public void invoke_filter() {
        this.invoke(mExportForEachIdx_filter);
    }

}

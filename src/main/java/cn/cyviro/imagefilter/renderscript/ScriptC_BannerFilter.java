/*
 * Wraps the RenderScript program stored as raw resource "bannerfilter", giving Java typed access
 * to its exported globals and its one invokable function. Each setter writes its value into the
 * script by a fixed slot index and also keeps a Java copy, which the matching getter returns;
 * getters never read back from the script. The script takes input and output allocations and an
 * int flag. invoke_process then runs invokable slot 0 with whatever has been set so far.
 */
package cn.cyviro.imagefilter.renderscript;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

public class ScriptC_BannerFilter extends ScriptC {
    private static final String RESOURCE_NAME = "bannerfilter";
    // Constructor
    public  ScriptC_BannerFilter(RenderScript rs) {
        // Looks up the raw resource id by name in the application's own package; getIdentifier
        // returns 0 when no such resource exists, and that 0 is handed on unchanged to the ScriptC
        // constructor.
        this(rs,
            rs.getApplicationContext().getResources(),
            rs.getApplicationContext().getResources().getIdentifier(
                RESOURCE_NAME, "raw",
                rs.getApplicationContext().getPackageName()));
    }

    public  ScriptC_BannerFilter(RenderScript rs, Resources resources, int id) {
        super(rs, resources, id);
    }

    private final static int VAR_GIN_INDEX = 0;
    private Allocation mExportVar_gIn;
    private FieldPacker fpAllocation;
    /**
     * Synchronized so that concurrent setters keep setVar and the cached copy in step; the getter
     * is not synchronized and reads only the cached field.
     */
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

    private final static int VAR_GISHORIZONTAL_INDEX = 2;
    /**
     * The 1 is only the Java copy: the constructor never calls setVar, so until set_gIsHorizontal
     * runs, the getter reports 1 whatever the script itself starts with.
     */
    private int mExportVar_gIsHorizontal = 1;
    private FieldPacker fpI32;
    public synchronized void set_gIsHorizontal(int v) {
        setVar(VAR_GISHORIZONTAL_INDEX, v);
        mExportVar_gIsHorizontal = v;
    }

    public int get_gIsHorizontal() {
        return mExportVar_gIsHorizontal;
    }

    private final static int FUNC_PROCESS_INDEX = 0;
    /**
     * Setters issue setVar on the same RenderScript context before this call, so values set
     * earlier are already in place when invokable 0 runs.
     */
    public void invoke_process() {
        invoke(FUNC_PROCESS_INDEX);
    }

}

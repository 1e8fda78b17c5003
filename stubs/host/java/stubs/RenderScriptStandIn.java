/*
 * Stand-in for the RenderScript runtime, which no machine here has (Robolectric only creates
 * RenderScript contexts and allocations, and no registry serves the script compiler or runtime):
 * Robolectric shadows, registered for every run in robolectric.properties, that let a ScriptC
 * script be created without its compiled script, and take its globals and invocations. They
 * compute nothing: a script's output allocation stays as it was made. Each script keeps what it
 * was given, so that a test can see it.
 */
package stubs;

import android.content.res.Resources;
import android.renderscript.Allocation;
import android.renderscript.BaseObj;
import android.renderscript.Element;
import android.renderscript.FieldPacker;
import android.renderscript.RenderScript;
import android.renderscript.Script;
import android.renderscript.ScriptC;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RenderScriptStandIn {
    private RenderScriptStandIn() {
    }

    @Implements(ScriptC.class)
    public static class ShadowScriptC extends ShadowScript {
        private static final List<ScriptC> sCreated = new ArrayList<>();
        @RealObject
        private ScriptC mRealScript;
        public RenderScript renderScript;

        @Implementation
        protected void __constructor__(RenderScript rs, Resources resources, int resourceId) {
            renderScript = rs;
            synchronized (ShadowScriptC.class) {
                sCreated.add(mRealScript);
            }
        }

        /**
         * The scripts made so far, oldest first.
         */
        public static synchronized List<ScriptC> created() {
            return new ArrayList<>(sCreated);
        }
    }

    @Implements(Script.class)
    public static class ShadowScript {
        /**
         * Each global by its slot: a Float, Integer, Long, Double, Boolean, the object, or the
         * packed bytes of a FieldPacker.
         */
        public final Map<Integer, Object> vars = new HashMap<>();
        public final Map<Integer, Allocation> bound = new HashMap<>();
        public final List<Integer> invoked = new ArrayList<>();

        @Implementation
        public void setVar(int index, float v) {
            vars.put(index, v);
        }

        @Implementation
        public void setVar(int index, double v) {
            vars.put(index, v);
        }

        @Implementation
        public void setVar(int index, int v) {
            vars.put(index, v);
        }

        @Implementation
        public void setVar(int index, long v) {
            vars.put(index, v);
        }

        @Implementation
        public void setVar(int index, boolean v) {
            vars.put(index, v);
        }

        @Implementation
        public void setVar(int index, BaseObj o) {
            vars.put(index, o);
        }

        @Implementation
        public void setVar(int index, FieldPacker v) {
            vars.put(index, v.getData().clone());
        }

        @Implementation
        public void setVar(int index, FieldPacker v, Element e, int[] dims) {
            vars.put(index, v.getData().clone());
        }

        @Implementation
        public void bindAllocation(Allocation va, int slot) {
            bound.put(slot, va);
        }

        @Implementation
        protected void invoke(int slot) {
            invoked.add(slot);
        }

        @Implementation
        protected void invoke(int slot, FieldPacker v) {
            invoked.add(slot);
        }
    }
}

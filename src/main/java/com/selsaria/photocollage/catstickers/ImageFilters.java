/*
 * Runs one RenderScript image filter, chosen by index, over a bitmap and returns the result as a
 * new bitmap. FILTERS is a table of rows. apply looks up a row, builds the script class by
 * reflection and wires an input and an output allocation of the photo's type. It then sets each
 * listed global through set, runs the listed invoke_ functions in order and copies the output
 * allocation into a fresh ARGB_8888 bitmap. Nothing is kept between calls: each call makes its own
 * script and allocations. Reflection failures surface as IllegalStateException carrying the filter
 * index.
 */
package com.selsaria.photocollage.catstickers;

import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Float3;
import android.renderscript.RenderScript;
import android.renderscript.ScriptC;

import cn.cyviro.imagefilter.renderscript.ScriptC_BannerFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_BigBrotherFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_BilinearDistortFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_BlackWhiteFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_BlindFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_BrickFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_BrightContrastFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_CleanGlassFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_ColorQuantizeFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_ColorToneFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_ConvolutionFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_EdgeFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_FeatherFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_FillPatternFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_GammaFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_GaussianBlurFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_GradientMapFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_GrayscaleFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_HistogramEqualFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_HslModifyFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_IllusionFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_ImageBlender;
import cn.cyviro.imagefilter.renderscript.ScriptC_InvertFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_LightFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_MirrorFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_MistFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_MosaicFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_NoiseFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_OilPaintFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_PaintBorderFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_ParamEdgeDetectFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_PixelateFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_PosterizeFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_RadialDistortionFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_RaiseFrameFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_ReflectionFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_ReliefFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_SaturationModifyFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_SharpFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_SoftGlowFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_ThreeDGridFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_ThresholdFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_TintFilter;
import cn.cyviro.imagefilter.renderscript.ScriptC_VignetteFilter;

import java.lang.reflect.Method;

/**
 * The filters of the filter packs: entry N of the table is Photo's filterType N, a RenderScript
 * script of cn.cyviro.imagefilter with the functions it runs and the globals it gets.
 */
public class ImageFilters {
    // allocations made for each run: the photo itself, and a new one of the photo's type
    private static final Object IN = new Object();
    /**
     * apply compares these sentinels only by reference, so any distinct Object serves. Each NEW
     * value gets its own allocation, so a row with two NEW globals, like the Gaussian blur's two
     * buffers, gets two separate allocations rather than a shared one.
     */
    private static final Object NEW = new Object();

    /**
     * Each entry: the script class, the functions to invoke (in order), then the globals as name
     * and value pairs (set_name or bind_name). Every script also gets gIn, gOut and gScript where
     * it has them.
     */
    private static final Object[][] FILTERS = {
            {ScriptC_BannerFilter.class, "process", "gIsHorizontal", 1},
            {ScriptC_BigBrotherFilter.class, "filter"},
            {ScriptC_BilinearDistortFilter.class, "filter"},
            {ScriptC_BlackWhiteFilter.class, "filter"},
            {ScriptC_BlindFilter.class, "filter", "gBlindColor", new Float3(1f, 1f, 1f), "gIsHorizontal", 1, "gOpacity", 0.5f, "gWidth", 16},
            {ScriptC_BrickFilter.class, "filter"},
            {ScriptC_BrightContrastFilter.class, "filter", "gBrightnessFactor", 0.2f, "gContrastFactor", 0.2f},
            {ScriptC_CleanGlassFilter.class, "filter"},
            {ScriptC_ColorQuantizeFilter.class, "filter"},
            {ScriptC_ColorToneFilter.class, "filter", "gTone", new Float3(1f, 0.8f, 0.6f), "gSaturation", 0.5f},
            // 10: sharpen
            {ScriptC_ConvolutionFilter.class, "filter", "gKernel1stLine", new Float3(0f, -1f, 0f),
                    "gKernel2ndLine", new Float3(-1f, 5f, -1f), "gKernel3rdLine", new Float3(0f, -1f, 0f),
                    "gFactor", 1f, "gOffset", 0f, "gUseBrightness", 0},
            {ScriptC_EdgeFilter.class, "filter"},
            {ScriptC_FeatherFilter.class, "filter"},
            {ScriptC_FillPatternFilter.class, "filter", "gPattern", IN, "gMixture", 0.2f},
            {ScriptC_GammaFilter.class, "filter", "gGamma", 1.5f},
            {ScriptC_GaussianBlurFilter.class, "filter", "gImageWithPaddingBuffer", NEW, "gTempBuffer", NEW, "gSigma", 3f, "gPadding", 0},
            {ScriptC_GradientMapFilter.class, "filter"},
            {ScriptC_GrayscaleFilter.class, "filter"},
            {ScriptC_HistogramEqualFilter.class, "filter", "pixelGrayscaleArray", NEW, "gContrastIntensity", 1f},
            {ScriptC_HslModifyFilter.class, "filter", "gHueFactor", 0.5f},
            // 20
            {ScriptC_IllusionFilter.class, "filter", "gAmount", 0.5f},
            {ScriptC_ImageBlender.class, "filter", "gIn1", IN, "gIn2", IN, "gBlendMode", 3, "gMixture", 0.9f},
            {ScriptC_InvertFilter.class, "filter"},
            {ScriptC_LightFilter.class, "filter"},
            {ScriptC_MirrorFilter.class, "filter", "IsHorizontal", 1},
            {ScriptC_MistFilter.class, "filter"},
            {ScriptC_MosaicFilter.class, "filter"},
            {ScriptC_NoiseFilter.class, "filter"},
            {ScriptC_OilPaintFilter.class, "filter"},
            {ScriptC_PaintBorderFilter.class, "filter", "gPaintBorderColor", new Float3(1f, 1f, 1f), "gSize", 0.2f},
            // 30
            {ScriptC_ParamEdgeDetectFilter.class, "filter", "gDoGrayConversion", 1, "gDoInversion", 1, "gThreshold", 0.25f,
                    "gK00", 1f, "gK01", 2f, "gK02", 1f},
            {ScriptC_PixelateFilter.class, "process", "gSquareSize", 20},
            {ScriptC_PosterizeFilter.class, "filter", "gLevel", 4},
            {ScriptC_RadialDistortionFilter.class, "filter"},
            {ScriptC_RaiseFrameFilter.class, "filter", "gSize", 20},
            {ScriptC_ReflectionFilter.class, "process", "gIsHorizontal", 1, "gOffset", 0.5f},
            {ScriptC_ReliefFilter.class, "filter"},
            {ScriptC_SaturationModifyFilter.class, "setup filter", "gSaturationFactor", 1.5f},
            {ScriptC_SharpFilter.class, "filter", "gStep", 0.3f},
            {ScriptC_SoftGlowFilter.class, "filter", "gProcessedIn", IN},
            // 40
            {ScriptC_ThreeDGridFilter.class, "filter", "gSize", 20, "gDepth", 2f},
            {ScriptC_ThresholdFilter.class, "filter", "gThreshold", 0.5f},
            {ScriptC_TintFilter.class, "filter"},
            {ScriptC_VignetteFilter.class, "filter"},
            // 44: blur
            {ScriptC_ConvolutionFilter.class, "filter", "gKernel1stLine", new Float3(1f, 1f, 1f),
                    "gKernel2ndLine", new Float3(1f, 1f, 1f), "gKernel3rdLine", new Float3(1f, 1f, 1f),
                    "gFactor", 1f / 9, "gOffset", 0f, "gUseBrightness", 0},
            // 45: vertical mirror
            {ScriptC_MirrorFilter.class, "filter", "IsHorizontal", 0}};

    /**
     * Runs the filter over the photo and returns a new bitmap with the output.
     */
    public static Bitmap apply(RenderScript renderScript, Bitmap photo, int filterType) {
        // An index outside 0..45 throws ArrayIndexOutOfBoundsException here. It is outside the
        // try, so it is not wrapped like the reflection errors below.
        Object[] filter = FILTERS[filterType];
        try {
            // Each script class is built through its public constructor that takes the
            // RenderScript context, so one code path serves all 46 rows.
            ScriptC script = (ScriptC) ((Class<?>) filter[0]).getConstructor(RenderScript.class).newInstance(renderScript);
            // The input allocation takes its element type and size from the photo, and the output
            // copies that type. Every filter therefore writes an image of exactly the photo's
            // width and height.
            Allocation in = Allocation.createFromBitmap(renderScript, photo);
            // The output gets a fresh allocation so the input allocation stays unmodified while
            // the kernels read from it.
            Allocation out = Allocation.createTyped(renderScript, in.getType());
            set(script, "gIn", in);
            set(script, "gOut", out);
            set(script, "gScript", script);
            // Globals start at index 2 and come in pairs, so i walks the names and i + 1 their
            // values. For the blind row this sets gBlindColor, gIsHorizontal, gOpacity and then
            // gWidth. A row of only class and functions skips the loop.
            for (int i = 2; i < filter.length; i += 2) {
                // IN is replaced by the photo's own allocation and NEW by a fresh one of the same
                // type. Any other value (Float3, Integer, Float) is passed as it stands, and
                // reflection unboxes it for the setter's primitive parameter.
                Object value = filter[i + 1] == IN ? in : filter[i + 1] == NEW ? Allocation.createTyped(renderScript, in.getType()) : filter[i + 1];
                // Unlike gIn, gOut and gScript above, whose absence is ignored, a global named in
                // the table must exist. A misspelled name fails the whole run instead of silently
                // leaving the script's default.
                if (!set(script, (String) filter[i], value)) {
                    throw new NoSuchMethodException(filter[0] + " has no global " + filter[i]);
                }
            }
            // The function field may list several names separated by spaces. "setup filter"
            // becomes invoke_setup followed by invoke_filter, in that order, and a single name
            // runs one function.
            for (String function : ((String) filter[1]).split(" ")) {
                script.getClass().getMethod("invoke_" + function).invoke(script);
            }
            // The result is always ARGB_8888 at the photo's size, whatever the photo's own config.
            Bitmap result = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);
            // copyTo fills the result from the output allocation. This is where the script's
            // output becomes visible to Java.
            out.copyTo(result);
            return result;
        } catch (ReflectiveOperationException e) {
            // InvocationTargetException from a failing invoke_ or setter is also a
            // ReflectiveOperationException, so it ends up here too. The filter index goes into the
            // message.
            throw new IllegalStateException("filter " + filterType, e);
        }
    }

    /**
     * Sets the script's global through its set_ or bind_ method; false when it has none.
     */
    private static boolean set(ScriptC script, String name, Object value) throws ReflectiveOperationException {
        // getMethods lists only public methods, including inherited ones. Matching is on name
        // alone, so the value's runtime type is checked only when invoke runs.
        for (Method method : script.getClass().getMethods()) {
            // set_ is tried alongside bind_ because scalar and vector globals are set by value,
            // while allocations such as pixelGrayscaleArray are bound. The single-parameter check
            // skips overloads with other arity.
            if ((method.getName().equals("set_" + name) || method.getName().equals("bind_" + name))
                    && method.getParameterTypes().length == 1) {
                // The first matching method wins, and the search stops there.
                method.invoke(script, value);
                return true;
            }
        }
        // Returning false rather than throwing lets apply treat the three common globals as
        // optional while still requiring the table's own names.
        return false;
    }
}

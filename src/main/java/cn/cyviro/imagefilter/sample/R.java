package cn.cyviro.imagefilter.sample;

public final class R {
    public static final class raw {
        public static final int bannerfilter = 2131165184;
        public static final int bigbrotherfilter = 2131165185;
        public static final int bilineardistortfilter = 2131165186;
        public static final int blackwhitefilter = 2131165187;
        public static final int blindfilter = 2131165188;
        public static final int brickfilter = 2131165189;
        public static final int brightcontrastfilter = 2131165190;
        public static final int cleanglassfilter = 2131165191;
        public static final int colorquantizefilter = 2131165192;
        public static final int colortonefilter = 2131165193;
        public static final int convolutionfilter = 2131165194;
        public static final int edgefilter = 2131165195;
        public static final int featherfilter = 2131165196;
        public static final int fillpatternfilter = 2131165197;
        public static final int gammafilter = 2131165198;
        public static final int gaussianblurfilter = 2131165199;
        public static final int gradientmapfilter = 2131165200;
        public static final int grayscalefilter = 2131165201;
        public static final int histogramequalfilter = 2131165203;
        public static final int hslmodifyfilter = 2131165204;
        public static final int illusionfilter = 2131165205;
        public static final int imageblender = 2131165206;
        public static final int invertfilter = 2131165207;
        public static final int lightfilter = 2131165208;
        public static final int mirrorfilter = 2131165209;
        public static final int mistfilter = 2131165210;
        public static final int mosaicfilter = 2131165211;
        public static final int noisefilter = 2131165212;
        public static final int oilpaintfilter = 2131165213;
        public static final int paintborderfilter = 2131165214;
        public static final int paramedgedetectfilter = 2131165215;
        public static final int pixelatefilter = 2131165216;
        public static final int posterizefilter = 2131165217;
        public static final int radialdistortionfilter = 2131165218;
        public static final int raiseframefilter = 2131165219;
        public static final int reflectionfilter = 2131165220;
        public static final int relieffilter = 2131165221;
        public static final int saturationmodifyfilter = 2131165222;
        public static final int sharpfilter = 2131165223;
        public static final int softglowfilter = 2131165224;
        public static final int test = 2131165225;
        public static final int threedgridfilter = 2131165226;
        public static final int thresholdfilter = 2131165227;
        public static final int tintfilter = 2131165228;
        public static final int vignettefilter = 2131165229;
    }
}

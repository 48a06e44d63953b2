package com.soldevia.game.nesx;

public class PaletteUtils {

	/**
	 * 64 RGB triples in four rows of 16, indexed 0..63 by getPalette. nesPaletteRgba holds the
	 * same colors packed as 0xRRGGBBAA, so {9, 38, 142} becomes 0x09268eff.
	 */
	public static final int[][] nesColors = {
    {96, 96, 96}, { 9, 38, 142},	{26, 17, 189},	{52, 9, 182},	{94, 9, 130},	{121, 9, 57},	{111, 12, 9},	{81, 31, 9},	{41, 55, 9},	{13, 72, 9},	{9, 78, 9},	{9, 75, 23},	{9, 58, 90},	{0, 0, 0},	{0, 0, 0},	{0, 0, 0},
	{177, 177, 177},	{22, 88, 247},	{68, 51, 255},	{125, 32, 255},	{181, 21, 216},	{203, 29, 115},	{198, 41, 34},	{149, 79, 9},	{95, 114, 9},	{40, 172, 9},	{9, 156, 9},	{9, 144, 50},	{9, 118, 162},	{9, 9, 9},	{0, 0, 0},	{0, 0, 0},
	{255, 255, 255},	{93, 173, 255},	{157, 132, 255},	{215, 106, 255},	{255, 93, 255},	{255, 99, 198},	{255, 129, 80},	{255, 165, 13},	{204, 196, 9},	{116, 240, 9},	{84, 252, 28},	{51, 248, 129},	{63, 212, 255},	{73, 73, 73},	{0, 0, 0},	{0, 0, 0},
	{255, 255, 255},	{200, 234, 255},	{225, 216, 255},	{255, 204, 255},	{255, 198, 255},	{255, 203, 251},	{255, 215, 194},	{255, 233, 153},	{240, 249, 134},	{214, 255, 144},	{189, 255, 175},	{179, 255, 215},	{179, 255, 255},	{188, 188, 188},	{0, 0, 0},	{0, 0, 0}
	};

    /**
     * NES, default
     */
    public static final int[] nesPaletteRgba = {
            0x606060ff, 0x09268eff, 0x1a11bdff, 0x3409b6ff, 0x5e0982ff, 0x790939ff, 0x6f0c09ff, 0x511f09ff, 0x293709ff, 0x0d4809ff, 0x094e09ff, 0x094b17ff, 0x093a5aff, 0x000000ff, 0x000000ff, 0x000000ff,
            0xb1b1b1ff, 0x1658f7ff, 0x4433ffff, 0x7d20ffff, 0xb515d8ff, 0xcb1d73ff, 0xc62922ff, 0x954f09ff, 0x5f7209ff, 0x28ac09ff, 0x099c09ff, 0x099032ff, 0x0976a2ff, 0x090909ff, 0x000000ff, 0x000000ff,
            0xffffffff, 0x5dadffff, 0x9d84ffff, 0xd76affff, 0xff5dffff, 0xff63c6ff, 0xff8150ff, 0xffa50dff, 0xccc409ff, 0x74f009ff, 0x54fc1cff, 0x33f881ff, 0x3fd4ffff, 0x494949ff, 0x000000ff, 0x000000ff,
            0xffffffff, 0xc8eaffff, 0xe1d8ffff, 0xffccffff, 0xffc6ffff, 0xffcbfbff, 0xffd7c2ff, 0xffe999ff, 0xf0f986ff, 0xd6ff90ff, 0xbdffafff, 0xb3ffd7ff, 0xb3ffffff, 0xbcbcbcff, 0x000000ff, 0x000000ff
    };

    /**
     * Index 0 (DEFAULT, whose colors are null) and out-of-range values return the shared
     * nesPaletteRgba array itself. Writing into that result changes the default for every caller.
     */
    public static int[] getPalette(int palette) {
        if (palette <= 0 || palette >= PALETTE.values().length)
            return nesPaletteRgba;

        int[][] origPal = PALETTE.values()[palette].colors;
        // This is 1/2.2, which undoes the 2.2 power applied to each channel.
        final double colorGamma = 0.45454545454545453;
        int newPal[] = new int[64];
        for (int i = 0; i < 64; i++) {
            int r = nesColors[i][0];
            int g = nesColors[i][1];
            int b = nesColors[i][2];
            float rLinear = (float) Math.pow(r / 255.0, 2.2);
            float gLinear = (float) Math.pow(g / 255.0, 2.2);
            // The color's luminance in 0..1. The channels are linearised, weighted
            // 0.2126/0.7152/0.0722 (summing to 1), then re-encoded. A gray keeps its level, so
            // {96, 96, 96} gives about 0.376.
            float luminance = (float) Math.pow((float) Math.pow(b / 255.0, 2.2) * 0.0722f
                    + (gLinear * 0.7152f + rLinear * 0.2126f),
                    colorGamma);
            // All three channels are compared with the entry's second component. The first entry,
            // in array order, that any channel exceeds is scaled by luminance. With GB and gray 96
            // that entry is {30, 90, 60}, giving r 11, g 33, b 22. Because luminance is at most 1,
            // results stay within 0..255. If no entry qualifies, newPal[i] stays 0.
            for (int[] darkColor : origPal)
                if (r <= darkColor[1] && g <= darkColor[1] && b <= darkColor[1])
                    continue;
                else {
                    r = (int) (darkColor[0] * luminance);
                    g = (int) (darkColor[1] * luminance);
                    b = (int) (darkColor[2] * luminance);
                    newPal[i] = (r << 24) | (g << 16) | (b << 8) | 0xff;
                    break;
                }
        }
        return newPal;
    }
    /**
     * The ordinal is the number passed to getPalette, and toString returns the display name.
     */
    public enum PALETTE {
        DEFAULT("Color Default", null),
        GB("Color GB", new int[][] { {224,248,208}, {136,192,112}, {52, 104, 86}, {40, 100,70}, {30, 90, 60}, {8,32,24} }),
        SIMPLE("Color Simple", new int[][] { {210, 225, 144},	{181, 207, 73},	{163, 191, 69},	{129, 161, 64},	{116, 146, 58},	{97,123,48} }),
        GREEN_Z("Color GreenZ", new int[][] { {226,238,139}, {197,228,125},	{182,222,61},	{92,149,34},	{66,105,24} }),
        GREEN_SPA("Color Spa", new int[][] { {232,249,223}, {178,221,165},	{107,176,113},	{176,210,100},	{71,111,77} }),
        GREEN_DEAR("Color Dear", new int[][] { {223,235,189}, {194,224,124},	{146,207,80},
                {109,196,99},{74,148,25},{45,120,27} }),
        HORROR("Color Horror", new int[][] {{148,152,124},{118,118,39}, {69, 76, 33}, {62, 72, 33}, {46, 55, 24}, {31, 40, 7}});

        PALETTE(String name, int[][] colors) {
            this.palName = name;
            this.colors = colors;
        }
        public final String palName;
        public final int[][] colors;
        @Override
        public String toString() {
            return palName;
        }
    }
}

/*
 * Checks PaletteUtils.getPalette: the first GB entry read as an RGBA colour, the palette's display
 * name, and that index 0 and out-of-range indices return the default NES array itself.
 */
package com.soldevia.game.nesx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.badlogic.gdx.graphics.Color;

import org.junit.Test;

public class PaletteUtilsTest {
    @Test
    public void gbTurnsGrayIntoItsGreenAsRgba() {
        // new Color(int) reads the int as RGBA8888.
        Color gray = new Color(PaletteUtils.getPalette(PaletteUtils.PALETTE.GB.ordinal())[0]);
        // The channel floats are scaled back to 0..255 and rounded before comparing.
        assertEquals(11, Math.round(gray.r * 255));
        assertEquals(33, Math.round(gray.g * 255));
        assertEquals(22, Math.round(gray.b * 255));
        assertEquals("Color GB", PaletteUtils.PALETTE.GB.toString());
    }

    @Test
    public void defaultAndOutOfRangeGiveTheDefaultArray() {
        // assertSame checks the very same array is returned, not an equal copy.
        assertSame(PaletteUtils.nesPaletteRgba, PaletteUtils.getPalette(0));
        // values().length is one past the last ordinal.
        assertSame(PaletteUtils.nesPaletteRgba, PaletteUtils.getPalette(PaletteUtils.PALETTE.values().length));
        assertSame(PaletteUtils.nesPaletteRgba, PaletteUtils.getPalette(-1));
    }
}

/*
 * Checks that the first stage loads seven levels and several blocs, and that scrolling redraws the
 * background from the tile grid. The background is blanked while paused and must regain the tile
 * colour once cur_bloc reaches 1. Scroll state is then set directly to check which rows one
 * update_background step draws.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class StageScrollTest {

    /**
     * A one-element buffer with scanlength 1 reads the single ARGB pixel at (x, y).
     */
    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0];
    }

    @Test
    public void firstStageLoadsFromTheFileAndItsTilesScrollIn() throws Exception {
        GameHost.startToMenu(false);
        GameHost.newGame();
        assertEquals(7, GameHost.getInt("nb_levels"));
        assertTrue(GameHost.getInt("nb_blocs") > 1);
        // Sheet 25's top-left pixel is the colour every redrawn background row is expected to
        // show.
        Image sheet = ((Image[]) GameHost.get("Resource_Images"))[25];
        Image background = (Image) GameHost.get("background");
        int tile = pixel(sheet, 0, 0);
        assertEquals(tile, pixel(background, 64, 64));
        // blank the background: only the rows the scroll draws from the grid come back
        GameHost.paused(() -> {
            background.getGraphics().setClip(0, 0, 128, 128);
            background.getGraphics().fillRect(0, 0, 128, 128);
        });
        assertTrue("scrolled into the next bloc", GameHost.waitFor(() -> GameHost.getInt("cur_bloc") >= 1, 30000));
        GameHost.frames(3);
        for (int y = 0; y < 128; y += 8) {
            // One pixel every 8 rows, x shifting with y: y = 8 reads x = 11, y = 120 wraps back to
            // x = 3.
            assertEquals("row " + y, tile, pixel(background, 3 + y % 120, y));
        }
        assertTrue(GameHost.getInt("cur_event") > 4);
        // a 4-row step from row 14 crosses the tile row edge at 16: rows 14 to 17, not row 18
        GameHost.paused(() -> {
            Graphics g = background.getGraphics();
            g.setClip(0, 0, 128, 128);
            // ~tile differs from the tile colour in every bit, so redrawn rows are told apart from
            // painted ones.
            g.setColor(~tile);
            g.fillRect(0, 14, 128, 6);
            GameHost.set("scroll_y", (128 - 14) * 8);
            GameHost.set("scroll_dy", 4);
            GameHost.call("update_background");
            assertEquals(tile, pixel(background, 3, 17));
            // ~tile also inverts the alpha byte, so an opaque tile gives alpha 0 here, and the
            // expected read-back has alpha forced to 0xFF.
            assertEquals("row 18 is still on screen", ~tile | 0xFF000000, pixel(background, 3, 18));
        });
    }
}

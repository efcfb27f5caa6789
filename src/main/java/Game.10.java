import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;


/**
 * Main Game File. Contains all processing code.
 */
public class Game
    extends Canvas
    implements Runnable
{

    static long currentTime = 0;
    static boolean havePause = false;

    /// Set to 0 when the game is destroyed
    int _running=1;
    
    
    public SoundManager sndMgr = new SoundManager();
    boolean checkSound = true;

	public static boolean bIsSoundOn = true;
	public static boolean bIsVibrateOn = true;

    static short m_AboutTextScrollY = 139;

    static int base_y,base_x;

    static boolean _more_games_visited = false;

    static Image[] Resource_Images;
    
    static final int[] base_highscores =      { 5000,4500,4000,3000,2000,1000};
    static final int[] base_lv_highscores =   { 3,   3,   2,   2,   1,   0 };
    static final int[] base_aircraft_highscores={ 0,   2,   1,   2,   1,   0 };
    static final String[] base_names_highscores={ "UAA", "TAA", "TAA","TAZ", "TAZ", "UAA"};
    
    static final int[] highscores      = new int[5];
    static final int[] lv_highscores   = new int[5];
    static final int[] aircraft_highscores=new int[5];
    static final String[] names_highscores=new String[5];
	
	static boolean mode_auto_fire = false;

    GloftSS Sib_midlet;

    public static long time;

    static int plop = -1;

    static Graphics m_g;
    static Font sFont;
    static short sFont_H = 20;

    static int count = 0;

    /// Draws the shadow tile of a process from the shadow bitmap that matches its bitmap type
    static void drawShadow(Graphics g, Process p, int posRel_x, int posRel_y)
    {
        int bmi;		//index bitmap to be drawn
        int shadow_tile_w,shadow_tile_h;
        int shadow_tile_x,shadow_tile_y;
		
        switch(p.bitmap)
        {
			case 2:
				bmi=36;
				shadow_tile_w=14;
				shadow_tile_h=14;
				// The frame is picked by z, one tile width per step.
				shadow_tile_x=shadow_tile_w*(p.z) ;
				shadow_tile_y=0;
                break;
			case 3:
				bmi=40;
				shadow_tile_w=63;
				shadow_tile_h=41;
				shadow_tile_x=0;
				shadow_tile_y=0;
				break;
			case 4:
				bmi=37;
				shadow_tile_w=31;
				shadow_tile_h=24;
				shadow_tile_x=0;
				shadow_tile_y=0;
                break;
			case 5:
				bmi=38;
				shadow_tile_w=16;
				shadow_tile_h=15;
				// Frames start at the fourth tile and advance one tile per two steps of z.
				shadow_tile_x=(3+(p.z/2))*shadow_tile_w;
				shadow_tile_y=0;
                break;
			case 7:
				bmi=35;
				shadow_tile_w=63;
				shadow_tile_h=41;
				shadow_tile_x=0;
				shadow_tile_y=0;
				break;
			// Other bitmap types draw no shadow.
			default:
				return;
               
        }
        // The shadow is drawn 10 pixels right and down of the sprite, clipped to one tile so only
        // the chosen frame shows.
        g.setClip(posRel_x+base_x+10, posRel_y+base_y+10, shadow_tile_w, shadow_tile_h);
        g.drawImage(Resource_Images[bmi], posRel_x+10-shadow_tile_x, posRel_y+10+base_y-shadow_tile_y, 0);

    }

    /// Record layout: per entry 4 bytes score (little endian), 3 bytes name, 1 byte level, 1 byte aircraft;
    /// then auto fire, sound and vibrate flags
	 public static void load_highscores()
     {
    	 RecordStore r = null;
        try
        {
			r = RecordStore.openRecordStore("SibScores_", true);
            if (r.getNumRecords() > 0)
            {
                int ridx = 1;
                plop = 0;
                byte bdata[] = r.getRecord(ridx);
                int i = 0;
                for (int j = 0; j < 5; j++)
                {
                    // Bytes are read back in the same order save_highscores writes them: score
                    // little endian, e.g. 5000 is 0x88 0x13 0x00 0x00; each byte is masked with
                    // 0xff so a negative byte adds no sign bits.
                    highscores[j] = ((int) bdata[i] & 0xff) | (((int) bdata[i + 1] & 0xff) << 8) | (((int) bdata[i + 2] & 0xff) << 16) | (((int) bdata[i + 3] & 0xff) << 24);
                    i += 4;
                    // The name is always 3 bytes, rebuilt with the platform default encoding; the
                    // writers store each char truncated to one byte.
                    names_highscores[j] = new String(bdata, i, 3);
                    i += 3;
                    lv_highscores[j] = ((int) bdata[i] & 0xff);
                    i++;
                    aircraft_highscores[j] = ((int) bdata[i] & 0xff);
                    i++;
                }
				
				// The three flag bytes follow the 5 entries of 9 bytes each, at offsets 45, 46 and
				// 47 of the 48-byte record.
				mode_auto_fire = bdata[i] == 1;
                bIsSoundOn = bdata[++i] == 1;
                bIsVibrateOn = bdata[++i] == 1;
                ++i;

            }
            else
            {
                // Only the first 5 of the 6 base entries are copied, since the live tables hold 5.
                for (int j = 0; j < 5; j++)
                {
                    highscores[j] = base_highscores[j];
                    lv_highscores[j] = base_lv_highscores[j];
                    names_highscores[j] = base_names_highscores[j];
                    aircraft_highscores[j] = base_aircraft_highscores[j];
                }

                // 48 bytes = 5 entries * (4 score + 3 name + 1 level + 1 aircraft) + 3 flag bytes.
                byte[] bdata = new byte[48];
                int i = 0;
                for (int j = 0; j < 5; j++)
                {
                    int val = highscores[j];
                    bdata[i] = (byte) (val & 0xff);
                    bdata[i + 1] = (byte) ((val >> 8) & 0xff);
                    bdata[i + 2] = (byte) ((val >> 16) & 0xff);
                    bdata[i + 3] = (byte) ((val >> 24) & 0xff);
                    i += 4;
                    bdata[i] = (byte) names_highscores[j].charAt(0);
                    bdata[i + 1] = (byte) names_highscores[j].charAt(1);
                    bdata[i + 2] = (byte) names_highscores[j].charAt(2);
                    i += 3;
                    bdata[i] = (byte) lv_highscores[j];
                    i++;
                    bdata[i] = (byte) aircraft_highscores[j];
                    i++;
                }
				if (mode_auto_fire)
				{
					bdata[i] = 1;					
				}
				else
					bdata[i]=0;
				i++;
                if (bIsSoundOn)
                    bdata[i] = 1;
                else
                    bdata[i] = 0;
                ++i;

				if (bIsVibrateOn)
                    bdata[i] = 1;
                else
                    bdata[i] = 0;
                ++i;
                // The defaults are written as record 1, the only record that load and save use.
                r.addRecord(bdata, 0, bdata.length);
            }
            r.closeRecordStore();
        }
        catch (Exception a)
        {
            a.printStackTrace();
            // A store that fails to read is closed and deleted so the next start rebuilds it from
            // defaults.
            if (r != null)
            {
                try
                {
                    r.closeRecordStore();
                    RecordStore.deleteRecordStore("SibScores_");
                }
                catch (Exception t)
                {
                    a.printStackTrace();
                }
            }
            // Any failure, including a short record, leaves the tables filled with the base
            // values.
            for (int j = 0; j < 5; j++)
            {
                highscores[j] = base_highscores[j];
                lv_highscores[j] = base_lv_highscores[j];
                names_highscores[j] = base_names_highscores[j];
                aircraft_highscores[j] = base_aircraft_highscores[j];
            }

        }
    }
     public static void save_highscores()
     {
        RecordStore r2 = null;
        try
        {
			int k;
            byte bdata[];
            // The store is created if absent; this layout must match load_highscores byte for
            // byte.
            r2 = RecordStore.openRecordStore("SibScores_", true);
            bdata = new byte[48];
            k = 0;
            for (int q = 0; q < 5; ++q)
            {
                int val = highscores[q];
                bdata[k] = (byte) (val & 0xff);
                bdata[k + 1] = (byte) ((val >> 8) & 0xff);
                bdata[k + 2] = (byte) ((val >> 16) & 0xff);
                bdata[k + 3] = (byte) ((val >> 24) & 0xff);
                k += 4;
                // Only the low byte of each char is kept, so names hold one byte per character and
                // must be at least 3 long.
                bdata[k] = (byte) names_highscores[q].charAt(0);
                bdata[k + 1] = (byte) names_highscores[q].charAt(1);
                bdata[k + 2] = (byte) names_highscores[q].charAt(2);
                k += 3;
                bdata[k] = (byte) lv_highscores[q];
                ++k;
                bdata[k] = (byte) aircraft_highscores[q];
                ++k;
            }
			if (mode_auto_fire)
			{
				bdata[k] = 1;
				
			}
			else
				bdata[k]=0;
            ++k;
			if (bIsSoundOn)
                bdata[k] = 1;
            else
                bdata[k] = 0;
            ++k;
			if (bIsVibrateOn)
               bdata[k] = 1;
            else
           bdata[k] = 0;
            ++k;
            // Record 1 is replaced when present, otherwise added, which in a new store gives it id
            // 1.
            if (r2.getNumRecords() > 0)
            {
                r2.setRecord(1, bdata, 0, bdata.length);
            }
            else
            {
                r2.addRecord(bdata, 0, bdata.length);
            }
            r2.closeRecordStore();
        }
        catch (Exception a)
        {
			a.printStackTrace();
        }
    }
  
     
         /// Draws each '\\'-terminated segment of s_l centered on pos_X_start, one line per segment
         void DrawColumnCenteredLarge(Graphics g, String s_l, int pos_X_start, int pos_Y_start )
        {
            try
            {
                int len = s_l.length();
                int row = 0;
                int count_crt_line = 0;
                String str_draw;

                for (int i = 0; i < len; ++i)
                {
                    if (s_l.charAt(i) == '\\')
                    {

                        // Text after the last '\\' is never drawn, so each line, the last
                        // included, needs a trailing '\\'.
                        str_draw = s_l.substring(row, i);
                        
                        row = i + 1;
                        // Lines are 11 pixels apart, each centered by subtracting half its typo
                        // width.
                        draw_typo(g, str_draw, pos_X_start - (get_typo_sib_len(str_draw ) / 2), pos_Y_start + (count_crt_line * 11), 1);
                        ++count_crt_line;
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }

        /// Number of '\\' line separators in s
        int MoreGamesTextHeight(String s)
        {
            // Counts '\\' separators, which match the number of lines DrawColumnCenteredLarge
            // draws.
            int lines = 0;
            for (int i = 0; i < s.length(); ++i)
            {
                if (s.charAt(i) == '\\')
                {
                    ++lines;
                }
            }
            return lines;
        }

    public static void loadMoreGames()
    {
        try
        {
            RecordStore r = RecordStore.openRecordStore("MoreGamesSave", true);
            // A missing store or record throws here and leaves _more_games_visited false.
            byte bdata[] = r.getRecord(1);
            r.closeRecordStore();
            // Only a first byte of 1 counts as visited.
            if (bdata[0] == 1)
            {
                _more_games_visited = true;
                return;
            }
        }
        catch (Exception a)
        {
        }
        _more_games_visited = false;
    }

    public static void saveMoreGames()
    {
        try
        {
            RecordStore r = RecordStore.openRecordStore("MoreGamesSave", true);
            byte[] bdata = new byte[1];
            bdata[0] = 1;
            if (r.getNumRecords() > 0)
            {
                r.setRecord(1, bdata, 0, bdata.length);
            }
            else
            {
                r.addRecord(bdata, 0, bdata.length);
            }
            r.closeRecordStore();
        }
        catch (Exception a)
        {
        }
    }

    /**
     * Sound stops and the game pauses when the canvas is hidden; havePause records that.
     */
    protected void hideNotify() {
        sndMgr.stopSound();
        checkSound = false;
        pause();
        havePause = true;
    }

    protected void showNotify() {
        havePause = false;
        // Showing the canvas clears havePause but does not resume sound; checkSound stays false.
        sndMgr.stopSound();
        checkSound = false;
    }
    
     static void drawText(String text, int x, int y, int color, int effectColorBg) {
        // x of -1 centers the text on a 128-pixel width, e.g. a 40-pixel string starts at 44.
        sFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        if (x == -1) {
            int w = sFont.stringWidth(text);
            x = (128 - w) / 2;
            if (text.compareTo("Level 4") == 0) {
                x++;
            }
        }
        m_g.setFont(sFont);
        // Drawing is clipped to the top-left 128 by 128 area.
        m_g.setClip(0, 0, 128, 128);
        // A negative effectColorBg skips the outline; otherwise the text is drawn offset by one
        // pixel in four directions first.
        if (effectColorBg >= 0) {
            m_g.setColor(effectColorBg);
            m_g.drawString(text, x + 1, y, Graphics.LEFT | Graphics.TOP);
            m_g.drawString(text, x - 1, y, Graphics.LEFT | Graphics.TOP);
            m_g.drawString(text, x, y + 1, Graphics.LEFT | Graphics.TOP);
            m_g.drawString(text, x, y - 1, Graphics.LEFT | Graphics.TOP);
        }
        m_g.setColor(color);
        m_g.drawString(text, x, y, Graphics.LEFT | Graphics.TOP);
    }
     
     void gameDestroyed() {
    try {

        // Cleared before saving so the running loop can stop.
        _running = 0;

        save_highscores();
        // Images are released so System.gc can reclaim them.
        for (int i = 0; i < Resource_Images.length; ++i) {
            Resource_Images[i] = null;
        }
        System.gc();

    } catch (Exception e) {
        e.printStackTrace();
    }
}
     
      private static void displayOption(String lsk, String rsk) {
        if (lsk != null) {
            drawText(lsk, 3, 110, 0xffffff, 0x000000);
        }
        if (rsk != null) {
            // The right soft key y is 149 - font height + 2 - 5, which is 126 with the default
            // sFont_H of 20.
            drawText(rsk, 113, 149 - sFont_H + 2 - 5, 0xffffff, 0x000000);
        }
    }

    private void drawAboutHelp( Graphics g, String aboutText[][], boolean endZone, int trans_y) {
        int aboutTextY = 0;
        int aux1 = 0;
        int aux2 = 0;
        int aux3 = 2;

        int i, j, k;

        for (i = 0; i < aboutText.length; i++) {
            j = 0;

            
            k = aboutText[i].length;

            while (j < k) {
                String s1 = aboutText[i][j];
                if (s1.equals("_VERSION_")) {
                    s1 = "Version " + Sib_midlet.getAppProperty("MIDlet-Version");
                }

                // Each line is centered on a 128-pixel width and drawn only when its y lies
                // between trans_y and 128.
                aux2 = (128 - get_typo_sib_len(s1)) / 2;
                
                // Lines are 10 pixels apart, offset by the scroll position shared by all about
                // screens.
                aboutTextY = aux1 + m_AboutTextScrollY;

                if (aboutTextY > trans_y && aboutTextY < 129) {
                    draw_typo(g, s1, aux2, aboutTextY, 1);
                }
                aux1 += 10;
                j++;
            }
        }
        // restart the scroll once the last line has passed trans_y
        if (i >= aboutText.length && aboutTextY <= trans_y) {
            m_AboutTextScrollY = 139;
        }

        // The text moves up 2 pixels at most once per 50 ms of currentTime; endZone holds it in
        // place.
        if (currentTime - time > 50) {

            if (!endZone) {
                m_AboutTextScrollY -= aux3;
            }

            time = currentTime;
        }
    }

    private void drawExitGame( Graphics g, String aboutText[][], boolean endZone, int trans_y) {
        int i, j, n, aboutTextY = 0, aux1 = 0, aux2 = 0;

        for (i = 0; i < aboutText.length; i++) {
            j = 0;
            n = aboutText[i].length;

            while (j < n) {
                String s1 = aboutText[i][j];
                if (s1.equals("_VERSION_")) {
                    s1 = "Version " + Sib_midlet.getAppProperty("MIDlet-Version");
                }

                aux2 = (128 - get_typo_sib_len(s1)) / 2;
                aboutTextY = aux1 + m_AboutTextScrollY;

                if (aboutTextY > trans_y && aboutTextY < 129) {
                    draw_typo(g, s1, aux2, aboutTextY, 1);
                }
                aux1 += 10;
                j++;
            }
        }

        // Same restart rule as drawAboutHelp.
        if (i >= aboutText.length && aboutTextY <= trans_y) {
            m_AboutTextScrollY = 139;
        }

	// This screen scrolls 1 pixel per 100 ms and stops after count reaches 1000 steps, since count
	// is never reset here.
	if (currentTime - time > 100) {
			if (!endZone && count <1000) {
				m_AboutTextScrollY --;
				count++;
			}
			time = currentTime;
	}
    }

}

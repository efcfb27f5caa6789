/*
 * Runs a small vertical scrolling shooter on a 128×149 MIDP canvas. run() paces frames at about 83
 * ms and paints synchronously, and paint() hands each frame to game_paint. game_paint turns
 * buffered key events into edge masks with keyUpdate and then acts on _state. In play, game_update
 * advances the scroll, fires rows of level_events read from level_editor1.bin, and updates fixed
 * pools of Process objects grouped by type % 100; game_paint then draws those pools layer by layer
 * through proc_list_depth. Nearly all state is static and shared, from the pools and level tables
 * to the score, the menus and the highscores kept in a RecordStore. fl_Init must load the image
 * bank before init or LoadResource read from it, and loadLevel must build the pools before the
 * first update.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

// Game canvas. Holds the shared state: timing, sound and vibration flags, key handling,
// level and tile data, event and process tables, the player's score and lives, highscores and menu state.
public class Game extends Canvas implements Runnable {

    /**
     * _timer counts frames on the level results screen and is cleared when that screen is left.
     * currentTime is refreshed at the top of every pass of the run() loop, and oldTime with
     * deltaTime give the sleep that holds each frame to 83 ms.
     */
    static long _timer = 0;
    static long currentTime = 0;
    static long oldTime = 0;
    static long deltaTime = 0;
    /**
     * Set by hideNotify and cleared by showNotify. While it is true, paint() skips game_paint, so
     * nothing is updated or drawn while the canvas is hidden.
     */
    static boolean havePause = false;
    static String ES;
    /**
     * Shared page flag. In the controls screen false shows page one and true page two, and
     * drawAboutHelp and drawExitGame stop scrolling while it is true.
     */
    boolean bstop;
    /**
     * keyPressed sets pendingPressed and paint() clears it, so only the first press between two
     * frames is merged into _keyCurrent. A release that arrives in that window is kept in
     * pendingReleasedKey and replayed after the frame, so a quick tap is still seen as held by one
     * keyUpdate.
     */
    private boolean pendingPressed = false;
    private boolean pendingReleased = false;
    private int pendingPressedKey = 0;
    private int pendingReleasedKey = 0;
    final static boolean debug_mode = false;

    /**
     * Rectangles of the ten digits in /score.png, four values each; draw_score reads entry
     * digit*4. The digit 1 is 4 px wide and the others 8, and draw_score adds a 1 px gap after
     * each.
     */
    static byte count_score[] = {
	/*
	 * x y w h
	 */
	0, 0, 8, 8, // 0
	8, 0, 4, 8, // 1
	12, 0, 8, 8, // 2
	20, 0, 8, 8, // 3
	28, 0, 8, 8, // 4
	36, 0, 8, 8, // 5
	44, 0, 8, 8, // 6
	52, 0, 8, 8, // 7
	60, 0, 8, 8, // 8
	68, 0, 8, 8 // 9
    };
    /**
     * Glyph rectangles of /font_menu.png, four values per glyph. draw_string and strLength compute
     * a glyph number (the letter minus 65, with fixed numbers 23 to 31 for a few special
     * characters) and read entries number*4 to number*4+3. draw_string adds 42 or 84 to the y
     * value for its two other text styles.
     */
    static byte menu_modules[] = {
	/* x y w h */
	0, 0, 8, 14, 8, 0, 8, 14, 16, 0, 8, 14, 24, 0, 8, 14, 32, 0, 7, 14, 39, 0, 7, 14, 46, 0, 8, 14, 54, 0, 8, 14, 62, 0, 5,
		14, 67, 0, 8, 14, 0, 14, 8, 14, 8, 14, 7, 14, 15, 14, 10, 14, 25, 14, 8, 14, 33, 14, 8, 14, 41, 14, 8, 14, 49, 14,
		9, 14, 58, 14, 8, 14, 66, 14, 8, 14, 0, 28, 9, 14, 9, 28, 8, 14, 17, 28, 8, 14, 25, 28, 10, 14, 35, 28, 8, 14, 0, 0,
		6, 1, 74, 28, 4, 14, 43, 28, 7, 14, 50, 28, 8, 14, 58, 28, 8, 14, 66, 28, 8, 14, 74, 14, 5, 14, 79, 0, 5, 16, 78, 28,
		8, 14 };

    // ======================[ main vars
    // ]=====================================

    static long _key;
    /**
     * Key state as bit masks from Resource. _key is the state seen this frame and old_key the
     * state of the frame before; _keyPressed and _keyReleased hold the bits that went down or up
     * between them. keyUpdate computes all four once per frame.
     */
    static long _keyPressed;
    static long old_key = 0L;
    static long _keyReleased;
    /**
     * Live key state, written by the key event callbacks and copied into _key once per frame by
     * keyUpdate.
     */
    private static int _keyCurrent = 0;

    /**
     * run() keeps looping while this is nonzero; the quit confirmation and gameDestroyed set it to
     * 0.
     */
    int _running = 1;

    final static byte BLOC = 0;
    final static byte POSITION = 1;

    /**
     * True while the mega ray is being fired. game_update_enemy applies ray damage only while it
     * is set and mega_fire_cpt is positive, and game_paint clears it when the ray runs out.
     */
    static boolean megafiring = false;
    static boolean megaFireSound = false;
    boolean check = true;
    /**
     * When false, player shots no longer push ice blocks in game_update_avoid. It is cleared at
     * event 44 of level index 3 and set again whenever a menu screen is drawn or the controls
     * screen is left.
     */
    boolean iceCanMove = true;
    boolean checkSound = true;

    static Image logo = null;
    /**
     * While true and a ray is running, each frame raises mega_fire and with it the ray width. It
     * is cleared when the ray starts drawing and set again when the ray ends.
     */
    boolean chargeCheck = true;
    static int iniSoundNum = -1, playSoundNum = -1;
    static String iniSoundException, playSoundException;

    static int iniOrPlay = -1;

    /**
     * Makes the garbage collector run once when a level message first appears; loadLevel resets it
     * for the next level.
     */
    static boolean bgc = false;
    /**
     * These flags become true when the matching warning event spawns its enemy. Before that,
     * add_enemy may store a level 0 enemy, the level 1 carrier or a level 2 boat in tmpBoss1, and
     * game_update parks that process at (-200, 200) every frame. The update methods also keep such
     * processes from being freed for leaving the screen while the flag is false.
     */
    static boolean bUpdateBoss1 = false;
    static Process tmpBoss1 = null;
    static boolean bUpdatePlane = false;
    static boolean bUpdateBoat = false;

    /**
     * Sound and vibration options. Both are saved with the highscores and restored by
     * load_highscores.
     */
    public static boolean bIsSoundOn = true;
    public static boolean bIsVibrateOn = true;
    /**
     * Set with Vibra_Tick in game_update_plane when the craft dies and vibration is enabled.
     */
    public static boolean bVibrating = false;
    public static long Vibra_Tick = 0L;

    /**
     * Set by pause() while a level is loading. display_loading then redraws the full intro image
     * once and clears it.
     */
    public static boolean bPaused = false;

    /**
     * databuf holds the packed image bank (up to 50000 bytes) and index holds the offset of each
     * entry. fl_Init fills both once and GetImage reads them.
     */
    static byte[] databuf = null;
    static int[] index = null;
    /**
     * Frames spent in CRAFT_NEXT_LEVEL. The level cleared sound plays only on the frame where it
     * is still 0.
     */
    static short next_level_cnt = 0;
    /**
     * True when the controls or quit screen was opened from the pause menu, so leaving that screen
     * returns to STATE_PAUSE rather than to the main menu.
     */
    static boolean bPauseToControl = false;
    static final byte SHADOW_DEPTH = 10;
    /**
     * Screen y of the first line of scrolling text. 139 starts the text just below the area below
     * y 129 in which drawAboutHelp and drawExitGame draw lines.
     */
    static short m_AboutTextScrollY = 139;

    // Cheat code input buffer and the key sequence it is compared against.
    static int[] cheater = {0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Scratch buffer used by list_in while it shifts the last eight digits along.
     */
    static int[] cheater_temp = {0, 0, 0, 0, 0, 0, 0};
    static final int[] cheater_key = {1, 1, 6, 6, 2, 5, 2, 5};
    /**
     * Set when a game ends. The highscores screen then returns to the main menu with the first
     * entry selected instead of the highscores entry, and clears it.
     */
    static boolean over = false;
    static final boolean debug = false;
    static final boolean dbg_infos = false;
    /**
     * god_mode stops lives from being lost, and gruge2 lets the star key end the level.
     * check_cheater sets both when the digit sequence matches.
     */
    static boolean god_mode = false;
    static boolean gruge = false;
    static boolean gruge2 = false;
    static boolean gruge_wait = false;
    static boolean lableBugFix = false;
    /**
     * Diagnostic strings: alert_str names a missing bitmap found while drawing and is printed in
     * STATE_ALERT, and dbg_str records the tile resource id in loadBackground.
     */
    static String alert_str = "";
    static String dbg_str = "";
    static long old_time;
    /**
     * menu_base_y is added to every sprite drawn in STATE_MENU. base_x and base_y place the
     * 128×128 play area on the screen; init puts it 10 px below the top.
     */
    static int menu_base_y;
    static int base_y;
    static int base_x;

    /**
     * Values of _state. Startup goes STATE_INIT, then the logo splash state, then STATE_START (the
     * sound question), then STATE_MENU. Play runs in STATE_RUN and STATE_PAUSE and ends in
     * STATE_GAMEOVER or STATE_ENDED.
     */
    static final byte STATE_RUN = 1;
    static final byte STATE_ENDED = 2;
    static final byte STATE_ALERT = 3;
    static final byte STATE_MENU = 5;
    static final byte STATE_PAUSE = 6;
    static final byte STATE_GAMEOVER = 7;
    static final byte STATE_GAMELOFT = 8;
    static final byte STATE_QUICKLOAD = 9;
    static final byte STATE_INIT = 77;
    static final byte STATE_START = 78;

    /**
     * Values of craft.state. A new game starts at CRAFT_INIT, which falls through to CRAFT_CONTROL
     * in one frame. A death goes CRAFT_DIE, CRAFT_REBORN, CRAFT_PRE_CONTROL, CRAFT_CONTROL. Boss
     * deaths use CRAFT_GO_CENTER, and the end of a level uses CRAFT_NEXT_LEVEL.
     */
    static final byte CRAFT_PRE_CONTROL = 7;
    static final byte CRAFT_NEWLEVEL = 6;
    static final byte CRAFT_REBORN = 5;
    static final byte CRAFT_DIE = 4;
    static final byte CRAFT_GO_CENTER = 3;
    static final byte CRAFT_NEXT_LEVEL = 2;
    static final byte CRAFT_CONTROL = 1;
    static final byte CRAFT_INIT = 0;

    /**
     * These match the literal frame counts used in game_update_plane: 20 frames of delay before a
     * death is counted and 50 frames of blinking after a respawn.
     */
    static final byte WAIT_DIE = 20;
    static final byte WAIT_NODAMAGE = 50;
    static final byte WAIT_NEXTFIRE = 15;
    static final byte WAIT_NEXTFIREALIEN = 20;
    static final byte PLANE_SHOOT_WAIT = 1;
    /**
     * Frame counter cycling 0 to 119. It blinks the "new" badge in the main menu and the link
     * highlights on the more-games pages.
     */
    static int blinky = 0;

    /**
     * Set once the more-games page has been opened. It is saved through saveMoreGames and read by
     * loadMoreGames, and the main menu shows a "new" badge until it is set.
     */
    static boolean _more_games_visited = false;
    static Image img_mg_logo = null;
    static Image img_mg_4blue = null;
    static Image img_mg_4red = null;
    static Image img_mg_6blue = null;
    static Image img_mg_6red = null;
    static Image img_mg_new = null;
    static Image img_mg_add = null;
    static Image img_mg_igm = null;
    /**
     * One flag and one link string per more-games page. A link is active when its descriptor
     * property is present, not blank and not "no".
     */
    static boolean[] bLinkActive;
    static String[] strLink;
    /**
     * _current_page is the page shown (0 to 3). _moregames_menu is -1 for the pages and 0 or 1 for
     * the two items of the sub menu. _change_delay and _change_direction animate a page turn over
     * four frames.
     */
    static int _current_page;
    static int _moregames_menu;
    static int _change_delay;
    static int _change_direction;

    /**
     * Images by resource id, filled by LoadResource and freed again when a level ends. Slots 44 to
     * 49 stay empty, because those ids are bullet patterns that game_paint draws from ImageBullet.
     */
    static Image[] Resource_Images;
    static Image ImageBullet;
    static Image img1;
    static Image img2;
    static Image arrow = null;
    static Image ImageMenuButton;
    static Image ImageSelectButton;
    static Image ImageNextButton;
    static Image Image_fondmetal;
    static Image imggrid = null;
    /**
     * Names for the type argument of LoadResource: 0 loads and 1 frees.
     */
    static final byte RESOURCE_OPERATION_LOAD = 0;
    static final byte RESOURCE_OPERATION_FREE = 1;
    static final byte RESOURCE_OPERATION_SYNC = 2;
    /**
     * Reentrancy guard for game_paint. A frame sets it at the start and clears it at the end, and
     * a call arriving in between returns at once.
     */
    static boolean isPainting = true;
    static int _state = STATE_INIT;
    /**
     * Set at the start of a level load. The loading code then saves the highscores once and clears
     * it.
     */
    static boolean reinit = false;

    /**
     * Five highscore slots. The six-entry default tables only have their first five entries
     * copied.
     */
    static final int NB_HIGHSCORES = 5;
    static final String RECORD_NAME = "SibScores_";
    static final int[] base_highscores = {5000, 4500, 4000, 3000, 2000, 1000};
    static final int[] base_lv_highscores = {3, 3, 2, 2, 1, 0};
    static final int[] base_aircraft_highscores = {0, 2, 1, 2, 1, 0};
    static final String[] base_names_highscores = {"UAA", "TAA", "TAA", "TAZ", "TAZ", "UAA"};
    static final int[] highscores = new int[NB_HIGHSCORES];
    static final int[] lv_highscores = new int[NB_HIGHSCORES];
    static final int[] aircraft_highscores = new int[NB_HIGHSCORES];
    static final String[] names_highscores = new String[NB_HIGHSCORES];
    /**
     * Set whenever the top or bottom bar may need redrawing and cleared in game_paint, which draws
     * both bars every frame in play.
     */
    static boolean redraw_interface = true;

    /**
     * The play area is 128×128 and the whole screen 128×149; one bloc of level scroll is 128 px
     * high.
     */
    static final short BLOC_H = 128;
    static final short SCREEN_H = 128;
    static final short SCREEN_W = 128;
    static final short REAL_SCREEN_W = 128;
    static final short REAL_SCREEN_H = 149;
    /**
     * Scroll position in eighths of a pixel within the current bloc, so scroll_y >> 3 is pixels.
     * scroll_dy is the whole pixels gained this frame and scroll_yold the pixel value before the
     * step.
     */
    static int scroll_y;
    static int scroll_dy;
    static int scroll_yold;
    /**
     * cur_event is the next row of level_events to trigger. warning_event is the row whose warning
     * is spawning, and it is copied into the event_num of new enemies.
     */
    static short cur_event;
    static short warning_event;
    /**
     * Set by loadLevel to the background index of the first bloc.
     */
    static short bloc_loaded;
    static short cur_bloc;
    static short old_bloc;
    static short cur_level;
    static short old_level = -1;
    static short scroll_vy;
    static Image background = Image.createImage(128, 128);
    static boolean use_tile;
    static final byte[][] map_steel = {{0, 7, 7, 7, 7, 7, 7, 3}, {4, 8, 8, 8, 8, 8, 8, 6}, {4, 8, 8, 8, 8, 8, 8, 6},
	    {4, 8, 8, 8, 8, 8, 8, 6}, {4, 8, 8, 8, 8, 8, 8, 6}, {4, 8, 8, 8, 8, 8, 8, 6}, {4, 8, 8, 8, 8, 8, 8, 6},
	    {4, 8, 8, 8, 8, 8, 8, 6}, {1, 5, 5, 5, 5, 5, 5, 2}, {8, 8, 8, 8, 8, 8, 8, 8}};
    static final byte[][] bitmap_orientation = {{3, 4, 5}, {2, 4, 6}, {1, 0, 7}};
    // Unit vectors for the 8 directions.
    static final short[][] tget_xy1s_from_a8 = {{0, -1}, {1, -1}, {1, 0}, {1, 1}, {0, 1}, {-1, 1}, {-1, 0}, {-1, -1}};
    // Vectors of length 16 for the 32 directions.
    static final short[][] tget_xy16s_from_a32 = {{0, -16}, {3, -15}, {6, -14}, {8, -13}, {11, -11}, {13, -8}, {14, -6},
	    {15, -3}, {16, 0}, {15, 3}, {14, 6}, {13, 8}, {11, 11}, {8, 13}, {6, 14}, {3, 15}, {0, 16}, {-3, 15},
	    {-6, 14}, {-8, 13}, {-11, 11}, {-13, 8}, {-14, 6}, {-15, 3}, {-16, 0}, {-15, -3}, {-14, -6}, {-13, -8},
	    {-11, -11}, {-8, -13}, {-6, -14}, {-3, -15}};
    static final int[] cos_table = {20, 19, 19, 17, 16, 14, 11, 9, 6, 3, 0, -3, -6, -9, -11, -14, -16, -17, -19, -19,
	    -19, -19, -19, -17, -16, -14, -11, -9, -6, -3, 0, 3, 6, 9, 11, 14, 16, 17, 19, 19};

    // Sprite resources used by each level.
    static final int[] level_sprite_1A = {5, 38, 0, 32, 13, 14, 44, 45, 46, 47, 48, 49, 12, 8, 2, 36, 25, 33, 23, 24};
    static final int[] level_sprite_1B = {5, 38, 4, 37, 3, 29, 0, 32, 13, 14, 44, 45, 46, 47, 48, 49, 12, 8, 2, 36, 39,
	    33, 23, 24, 40};
    static final int[] level_sprite_2A = {5, 38, 17, 6, 27, 30, 28, 11, 4, 37, 29, 0, 32, 13, 14, 44, 45, 46, 47, 48,
	    49, 12, 8, 2, 36, 33, 23, 24};
    static final int[] level_sprite_2B = {5, 38, 9, 31, 18, 17, 6, 27, 30, 28, 11, 4, 37, 29, 0, 32, 13, 14, 44, 45, 46,
	    47, 48, 49, 12, 8, 2, 36, 33, 23, 24};
    static final int[] level_sprite_3 = {5, 38, 18, 27, 0, 32, 13, 14, 44, 45, 46, 47, 48, 49, 12, 8, 2, 36, 33, 23, 24};
    static final int[] level_sprite_4A = {5, 38, 31, 34, 17, 27, 26, 30, 28, 29, 0, 32, 13, 14, 44, 45, 46, 47, 48, 49,
	    12, 8, 2, 36, 33, 23, 24};
    static final int[] level_sprite_4B = {5, 38, 7, 35, 15, 34, 31, 17, 26, 30, 28, 29, 0, 32, 13, 14, 44, 45, 46, 47,
	    48, 49, 12, 8, 2, 36, 33, 23, 24};
    static final int[] level_sprite_5A = null;
    static final int[] level_sprite_5B = null;
    static final int[] level_sprite_6A = null;
    static final int[] level_sprite_6B = null;
    static final int[][] level_sprite = {level_sprite_1A, level_sprite_1B, level_sprite_2A, level_sprite_2B,
	    level_sprite_3, level_sprite_4A, level_sprite_4B, level_sprite_5A, level_sprite_5B, level_sprite_6A,
	    level_sprite_6B};
    static final byte[][] level_number = {{1, 1}, {1, 2}, {2, 1}, {2, 2}, {3, 0}, {4, 1}, {4, 2}, {5, 1}, {5, 2},
	    {6, 1}, {6, 2}};
    static final int[] background_tile = {25, 39, 27, 26, 54, 10};
    public static final int[] BACK_OFFSET = {0, 267, 534, 1313, 3873};
    static final int[] level_background = {0, 1, 2, 2, 2, 3, 3, 4, 4, 5, 5};
    static final int[] background_bloc = {0, 1, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 4, 4, -1, -1, -1, -1, 5, 5};
    static final int[] bloc_background_base = {0, 1, 2, 5, 11, 18};
    static final boolean[] background_loaded = new boolean[6];
    static final int NB_LEVEL = 7;
    static final int FIRST_LEVEL = 0;
    static final int LAST_LEVEL = 7;
    static int current_tile;
    static int[] nb_tile = new int[6];
    static short[][][] grid = new short[6][][];
    static int[] grid_w = new int[6];
    static int[] grid_h = new int[6];
    static int cur_grid_w;
    static int cur_grid_h;
    static short[][] cur_grid;
    static int tile_x;
    static int tile_y;
    static int nb_tile_line;
    static byte[] static_bitmap = {11, 15};
    static byte[] static_bw = {25, 22};
    static byte[] static_bh = {25, 26};
    static short nb_levels;
    static short nb_max_blocs = 50;
    static short nb_blocs;
    static short[] blocs_background_index = new short[nb_max_blocs];
    static short nb_events;

    // Column indices of a level_events row.
    static final byte TYPE_EVENT = 2;
    static final byte NB_PLANES = 3;
    static final byte TYPE_PLANE = 4;
    static final byte CATEG = 4;
    static final byte LIFE = 5;
    static final byte X_START = 6;
    static final byte Y_START = 7;
    static final byte VX_START = 8;
    static final byte VY_START = 9;
    static final byte PARAM1 = 10;
    static final byte PARAM2 = 11;
    static final byte PARAM3 = 12;
    static final byte PARAM4 = 13;
    static final byte PARAM5 = 14;
    static final byte PARAM6 = 15;
    static final byte NB_ARGS = 16;
    static final short MAX_NB_EVENTS = 200;
    static short[][] level_events = new short[MAX_NB_EVENTS][NB_ARGS];

    static final int PRO_ENEMY = 0;
    static final int PRO_E_PLANE = 100;
    static final int PRO_ALIEN = 10100;
    static final int PRO_ALIEN_SIDE = 20100;
    static final int PRO_ALIEN_ROT = 30100;
    static final int PRO_ALIEN_LOOP = 40100;
    static final int PRO_ALIEN_LOOP_SIDE = 50100;
    static final int PRO_ALIEN_GROS = 60100;
    static final int PRO_BOSS = 200;
    static final int PRO_ALIEN_BOSS = 10200;
    static final int PRO_ALIEN_BOSS2 = 20200;
    static final int PRO_ALIEN_BOSS3 = 30200;
    static final int PRO_ALIEN_BOSS4 = 40200;
    static final int PRO_ALIEN_BOSS5 = 50200;
    static final int PRO_TURRET = 300;
    static final int PRO_TURRETTANK = 10300;
    static final int PRO_TURRET1 = 20300;
    static final int PRO_TURRET2 = 30300;
    static final int PRO_TURRET3 = 40300;
    static final int PRO_TURRET4 = 50300;
    static final int PRO_BOATTURN = 400;
    static final int PRO_TANKTURN = 500;
    static final int PRO_STATIC = 600;
    static final int PRO_AVOID = 700;
    static final int PRO_ROCKET = 800;
    static final int PRO_ALIEN_TRAIN = 900;
    static final int PRO_BONUS = 1;
    static final int PRO_BONUS_1UP = 101;
    static final int PRO_BONUS_BOMB = 201;
    static final int PRO_BONUS_TEAM = 301;
    static final int PRO_BONUS_POW = 401;
    static final int PRO_BONUS_MEDAL = 501;
    static final int FIRST_BONUS = 101;
    static final int NB_BONUS = 5;
    static final int PRO_FRIEND = 2;
    static final int PRO_PLANE = 3;
    static final int PRO_FIRE_ALIEN = 4;
    static final int PRO_FIRE = 5;
    static final int PRO_ANIME = 6;
    static final int PRO_EXPLOSION = 106;
    static final int PRO_WARNING = 7;

    static final byte DEPTH_GROUND = 0;
    static final byte DEPTH_TURRET = 1;
    static final byte DEPTH_ICEBLOCK = 2;
    static final byte DEPTH_E_PLANE = 3;
    static final byte DEPTH_BOSS = 4;
    static final byte DEPTH_E_PLANE_TURRET = 5;
    static final byte DEPTH_BONUS = 6;
    static final byte DEPTH_PLANE = 7;
    static final byte DEPTH_BOMB = 8;
    static final byte NB_DEPTH = 9;
    /**
     * Entry t is the process limit for pool t (type % 100). The largest, 50, equals
     * MAX_PROC_PER_DEPTH.
     */
    static final byte[] NB_MAX_PROC = {50, 30, 2, 1, 30, 30, 20, 30};
    static Process[][] proc_list;
    static short[] used_proc;
    static byte[] used_proc_depth;
    static final int MAX_PROC_PER_DEPTH = 50;
    static Process[][] proc_list_depth;
    static int proc_id = 0;

    static Process craft;
    static short craft_old_vx;
    static short craft_z_cpt;
    static final int CRAFT_YSTART = 117;
    static long time_frame = 0L;
    static final byte NB_MAX_BOMB = 4;
    static final int NB_MAX_LIFE = 4;
    static final int BOMB_TIME = 10;
    static final int BOMB_LIFE_POINT = 16;
    static final int BONUS_NB_FRAME = 5;
    static final int NB_LIFE_AT_START = 3;
    static final int FIRE_POINT = 16;
    static final int MEGA_FIRE_POINT = 32;
    static final byte[][][] FIRE_ATT = {{{44, 9, 12, 2}, {45, 17, 12, 2}, {46, 19, 22, 3}},
	    {{44, 9, 12, 2}, {47, 13, 12, 3}, {48, 19, 17, 4}}, {{44, 9, 12, 2}, {48, 19, 17, 4}, {49, 19, 17, 5}}};
    static final byte FSTEPD = 30;
    static final byte FSTEPDD2 = 15;
    static final byte FSTEP = 3;
    static final byte FSTEPD2 = 1;
    static final byte STEPX = 15;
    static final byte STEPY = 15;
    static final byte FIRE_SIZ = 32;
    static final byte FIRE_SIZD2 = 16;
    static byte FIRE_SPD = 70;
    static final byte[][] MAX_SPEED = {{-19, 19, -10, 15}, {-20, 20, -20, 20}, {-8, 8, -8, 14}};
    static final int MAX_LIFE = 3;
    static final int MEGA_FIRE_FACTOR = 2;
    static final int MEGA_FIRE_MAX = 14;
    static final int MEGA_FIRE_MIN = 4;
    static final int FIRE_TIME = 8;
    static boolean fire = false;
    static boolean mode_auto_fire = false;
    static boolean auto_fire = false;
    static int fire_cpt;
    static int mega_fire;
    static int mega_fire_cpt;
    static int mega_fire_max;
    static Random rand = new Random(System.currentTimeMillis());

    static final byte BONUS_POW = 0;
    static final byte BONUS_1UP = 1;
    static final byte BONUS_TEAM = 2;
    static final byte BONUS_BOMB = 3;
    static final byte BONUS_MEDAL = 4;
    static short[] bonus_percent = {70, 75, 80, 85, 90};
    static byte aircraft;
    static byte bonus_pow;
    static int score;
    static int old_score;
    static int bonus_bomb;
    static int mega_bomb;
    static int nb_life;
    static int bonus_medal;
    static int nb_shoot;
    static int nb_shoot_down;
    static short total_dead;
    static short total_medal;
    static short enemy_born;
    static short enemy_dead;
    static short shoot_accum;
    static short shoot_wait;
    static short[] max_shield = new short[3];
    static short collision_effect;
    static short waiting;
    static int nb_friend = 0;
    static boolean have_friend = false;

    static final int TYPO_SCORE = 0;
    static final int TYPO_SIB = 1;
    static final int[] TYPO_RESOURCE_INDEX = {32, 33};

    static final int MENU_STATE_MAIN = 0;
    static final int MENU_STATE_PLAYER = 1;
    static final int MENU_STATE_OPTIONS = 2;
    static final int MENU_STATE_CREDITS = 3;
    static final int MENU_STATE_HIGHSCORES = 4;
    static final int MENU_STATE_LOADING = 5;
    static final int MENU_STATE_LEVEL_DONE = 6;
    static final int MENU_STATE_DEBRIEF = 7;
    static final int MENU_STATE_ADD_NAME = 8;
    static final int MENU_STATE_YOUWIN = 9;
    static final int MENU_STATE_CONTROLS = 10;
    static final int MENU_STATE_VIBRATION = 11;
    static final int MENU_STATE_AUTOFIRE = 12;
    static final int MENU_STATE_MOREGAMES = 13;
    static int menu_state = MENU_STATE_MAIN;
    static int arrow_pos = 0;
    static int gameover_cpt;
    // Menu state opened by each entry of the main menu; -1 has no state of its own.
    static final int[] MENU_MAIN_CHOICE = {1, 10, 2, 12, 13, 4, 3, -1};
    static final int MENU_MAIN_NB_CHOICE = MENU_MAIN_CHOICE.length;
    static int menu_choice = 0;
    static boolean is_loading = true;
    static boolean first_loading = false;
    static boolean load_cur_level = false;
    static int loading_percent = 0;
    static boolean message;
    static boolean redraw_message;
    static boolean readygo;
    static int message_cpt;
    static int message_len;
    static int message_line;
    static Image img_message = Image.createImage(128, 27);
    static int pause_delay = 0;
    GloftSS Sib_midlet;
    static int checkLoad = 0;
    static Image font = null;
    static Image menu_font = null;
    static Image typo_font = null;
    static Image score_font = null;
    static int[] level_modules = {0, 0, 5, 1, 0, 0, 5, 16, 73, 61, 5, 10, 78, 61, 7, 12, 5, 0, 6, 16, 11, 0, 9, 16, 20,
            0, 9, 16, 29, 0, 9, 16, 38, 0, 9, 16, 47, 0, 9, 16, 56, 0, 9, 16, 65, 0, 9, 16, 0, 16, 9, 16, 9, 16, 9, 16,
            18, 16, 8, 16, 26, 16, 8, 16, 34, 16, 9, 16, 43, 16, 9, 16, 52, 16, 5, 16, 0, 0, 1, 1, 0, 0, 1, 1, 57, 16,
            8, 16, 65, 16, 10, 16, 75, 16, 9, 16, 0, 32, 9, 16, 9, 32, 9, 16, 0, 0, 1, 1, 18, 32, 9, 16, 27, 32, 9, 16,
            36, 32, 9, 16, 45, 32, 9, 16, 54, 32, 9, 16, 0, 0, 1, 1, 0, 0, 1, 1, 63, 32, 9, 16, 72, 32, 9, 16, 74, 0, 9,
            16, 81, 35, 5, 13, 0, 48, 9, 13, 0, 0, 1, 1, 9, 48, 9, 13, 18, 48, 9, 13, 27, 48, 8, 13, 35, 48, 8, 13, 43,
            48, 9, 13, 52, 48, 9, 13, 61, 48, 5, 13, 66, 48, 8, 13, 0, 0, 1, 1, 74, 48, 8, 13, 0, 61, 10, 13, 10, 61, 9,
            13, 19, 61, 9, 13, 28, 61, 9, 13, 0, 0, 1, 1, 37, 61, 9, 13, 46, 61, 9, 13, 55, 61, 9, 13, 64, 61, 9, 13};
    public SoundManager sndMgr = new SoundManager();
    static final int[] GRUGE_CODE = {256, 65536, 32768, 2048};
    static int gruge_key_cpt;
    static int gruge_activated;
    static long time_gruge;
    public static boolean highscores_loaded = false;
    public static long time;
    public static long timebegin;
    public static int dis_main_cpt = 0;
    public static int highscores_cpt = 0;
    public static boolean end_game = false;
    public static int leveldone_cpt = 0;
    static final int MEGA_FIRE_Y_LEN = 15;
    static final int[] MEGA_FIRE_Y = {3, 2, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 1, 2, 3};
    static int choice = 0;
    static final int CREDITS_H = 120;
    static final int CREDITS_W = 104;
    public static int credits_cpt = 0;
    public static int controls_cpt = 0;
    static Image img_buffer = null;
    public static int perso;
    public static int highscore_rank = 0;
    public static int letter;
    public static char[] name = new char[3];
    public static int youwin_cpt = 0;
    public static int youwin_pos = 0;
    public static int youwin_pos2;
    public static long youwin_time = 0L;
    public static int options_cpt = 0;
    public static int plane_cpt = 0;
    public static boolean option_mute;
    public static boolean option_autofire;
    public static int press0_cpt = 0;
    static final byte[] TYPO_SIB_W = {4, 3, 5, 7, 7, 8, 7, 4, 5, 5, 7, 7, 4, 5, 3, 6, 7, 4, 7, 7, 7, 7, 7, 7, 7, 7, 3,
            4, 7, 5, 7, 6, 8, 7, 7, 7, 7, 7, 7, 7, 7, 5, 6, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 7, 4, 6, 4, 7,
            8, 4, 7, 7, 7, 7, 7, 6, 7, 7, 3, 4, 7, 3, 7, 7, 7, 7, 7, 7, 7, 5, 7, 7, 7, 7, 7, 7, 5, 8, 5, 6, 8};
    static final int X_AUTOFIRE_SEL = 245;
    static final int W_AUTOFIRE_SEL = 46;
    static final int X_NUM = 0;
    static final int W_NUM = 9;
    static final int X_GETREADY = 214;
    static final int W_GETREADY = 71;
    static final int X_A = 54;
    static final int W_A = 14;
    static final int X_B = 68;
    static final int W_B = 15;
    static final int X_STAGE = 83;
    static final int W_STAGE = 35;
    static final int X_PAUSE = 179;
    static final int W_PAUSE = 35;
    static final int X_GAMEOVER = 118;
    static final int W_GAMEOVER = 61;
    static final int X_HALLOFFAME = 332;
    int tick = 0;
    int framesElapsed;
    static int plop = -1;
    static int plop2 = -1;
    static int plop3 = -1;
    static Graphics m_g;
    static Font sFont;
    static short sFont_H = 20;
    static int count = 0;

    // shifts the cheat sequence left and appends the newest key
    static void list_in(int key) {
        System.arraycopy(Game.cheater, 1, Game.cheater_temp, 0, 7);
        System.arraycopy(Game.cheater_temp, 0, Game.cheater, 0, 7);
        Game.cheater[7] = key;
    }

    static boolean check_cheater() {
        for (int i = 0; i < 8; ++i) {
            if (Game.cheater[i] == Game.cheater_key[i]) continue;
            return false;
        }
        Game.gruge2 = true;
        Game.god_mode = true;
        return true;
    }

    public Game(GloftSS gloftSS) {
        this.Sib_midlet = gloftSS;
        Game._state = STATE_INIT;
        Game.isPainting = false;
        // the host may paint before run() starts its clock, and the logo is timed from it
        Game.currentTime = System.currentTimeMillis();
    }

    public int init() {
        Game.old_key = 0;
        Game._key = 0;
        Game._keyPressed = 0;
        Game._keyReleased = 0;
        Game._keyCurrent = 0;
        Game.loading_percent = 0;
        Game.ImageBullet = GetImage(10);
        Game.LoadResource(1, 0);
        Game.LoadResource(20, 0);
        Game.LoadResource(33, 0);
        Game.LoadResource(0, 0);
        Game.LoadResource(19, 0);
        for (int i = 0; i < 6; ++i) {
            Game.background_loaded[i] = false;
        }
        Game.is_loading = true;
        Game.base_y = 10;
        Game.base_x = 0;
        Game.menu_base_y = 0;
        if (!Game.highscores_loaded) {
            Game.load_highscores();
        }
        Game.highscores_loaded = true;
        Game.old_level = -1;
        Game.loading_percent = 0;
        return 1;
    }

    // little-endian 16-bit value
    short read_short(InputStream inputStream) throws IOException {
        byte[] bytes = new byte[2];
        inputStream.read(bytes);
        short s = (short)(bytes[0] & 255);
        short s2 = bytes[1];
        s |= s2 << 8;
        return s;
    }

    short read_byte(InputStream inputStream) throws IOException {
        byte[] bytes = new byte[1];
        inputStream.read(bytes);
        short s = bytes[0];
        return s;
    }

    // little-endian 32-bit value at the given offset
    static int ReadInt(byte[] data, int offset) {
        int value = 0;
        for (int i = 3; i >= 0; --i) {
            value <<= 8;
            value += data[i + offset];
            if (data[i + offset] >= 0) continue;
            value += 256;
        }
        return value;
    }

    // loads the packed data file and its table of entry offsets
    public static int fl_Init(String path) {
        byte[] header = new byte[4];
        if (Game.databuf != null) {
            return 0;
        }
        Game.databuf = new byte[50000];
        try {
            InputStream inputStream = path.getClass().getResourceAsStream(path);
            inputStream.read(Game.databuf);
            inputStream.close();
            int count = Game.ReadInt(Game.databuf, 0);
            Game.index = new int[count];
            int i = 0;
            while (i < count) {
                Game.index[i] = Game.ReadInt(Game.databuf, 4 * i + 4);
                ++i;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static Image GetImage(int id) {
        Image image = null;
        try {
            if (id == 26) {
                image = Image.createImage("/siberian_foret_neige.png");
            } else if (id == 19) {
                image = Image.createImage("/intro.png");
            } else if (id == 20) {
                image = Image.createImage("/loading.png");
            } else {
                image = Image.createImage(Game.databuf, Game.index[id] + (Game.index.length + 1) * 4, Game.index[id + 1] - Game.index[id]);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }

    public void loadLevel() throws Exception {
        Game.is_loading = true;
        Game.loading_percent = 0;
        Game.checkLoad = 0;
        Game.bgc = false;
        System.gc();
        if (Game.proc_list == null) {
            Game.proc_list = new Process[Game.NB_MAX_PROC.length][];
            int type = 0;
            while (type < Game.NB_MAX_PROC.length) {
                Thread.yield();
                Game.proc_list[type] = new Process[Game.NB_MAX_PROC[type]];
                int i = 0;
                while (i < Game.NB_MAX_PROC[type]) {
                    Thread.yield();
                    Game.proc_list[type][i] = new Process();
                    ++i;
                }
                ++type;
            }
            Game.used_proc = new short[Game.NB_MAX_PROC.length];
            Game.proc_list_depth = new Process[9][];
            int depth = 0;
            while (depth < 9) {
                Game.proc_list_depth[depth] = new Process[50];
                ++depth;
            }
            Game.used_proc_depth = new byte[9];
            Game.craft = Game.proc_list[3][0];
            Game.add_plane(3);
        } else {
            int type = 0;
            while (type < Game.NB_MAX_PROC.length) {
                if (type != 3) {
                    Game.used_proc[type] = 0;
                    int i = 0;
                    while (i < Game.NB_MAX_PROC[type]) {
                        Game.proc_list[type][i].free = true;
                        ++i;
                    }
                }
                ++type;
            }
            int depth = 0;
            while (depth < 9) {
                Game.used_proc_depth[depth] = 0;
                int i = 0;
                while (i < Game.proc_list_depth[depth].length) {
                    Game.proc_list_depth[depth][i] = null;
                    ++i;
                }
                ++depth;
            }
            Game.add_depth_list(Game.craft);
        }
        InputStream inputStream = this.getClass().getResourceAsStream("level_editor1.bin");
        Game.nb_levels = this.read_short(inputStream);
        int offset = 0;
        offset += 2;
        int level = 0;
        while (level <= Game.cur_level) {
            if (level == Game.cur_level) {
                Game.nb_blocs = this.read_short(inputStream);
                offset += 2;
                int bloc = 0;
                while (bloc < Game.nb_blocs) {
                    Game.blocs_background_index[bloc] = this.read_short(inputStream);
                    ++bloc;
                }
                Game.nb_events = this.read_short(inputStream);
                offset += 2;
            } else {
                Game.nb_blocs = this.read_short(inputStream);
                offset += 2;
                int bloc = 0;
                while (bloc < Game.nb_blocs) {
                    Game.blocs_background_index[bloc] = this.read_short(inputStream);
                    offset += 2;
                    ++bloc;
                }
                Game.nb_events = this.read_short(inputStream);
                offset += 2;
            }
            int pos = 0;
            if (level == Game.cur_level) {
                byte[] bytes = new byte[Game.nb_events * 17 * 2];
                inputStream.read(bytes);
                int event = 0;
                while (event < Game.nb_events) {
                    // each event record starts with one unused short
                    pos += 2;
                    offset += 2;
                    int field = 0;
                    while (field < 16) {
                        Game.level_events[event][field] = (short)(bytes[pos] & 255 | bytes[pos + 1] << 8);
                        if (Game.level_number[Game.cur_level][0] == 4 && field == 6 && Game.level_events[event][field] >= 64) {
                            Game.level_events[event][field] = (short)((bytes[pos] & 255 | bytes[pos + 1] << 8) + 8);
                        }
                        pos += 2;
                        offset += 2;
                        ++field;
                    }
                    ++event;
                }
            } else {
                inputStream.skip(Game.nb_events * 17 * 2);
                offset += Game.nb_events * 17 * 2;
            }
            ++level;
        }
        inputStream.close();
        System.gc();
        int sprite = 0;
        while (sprite < Game.level_sprite[Game.cur_level].length) {
            Game.LoadResource(Game.level_sprite[Game.cur_level][sprite], 0);
            Game.loading_percent = 100 * sprite / Game.level_sprite[Game.cur_level].length;
            ++sprite;
        }
        System.gc();
        Game.loading_percent = 100;
        this.loadBackground();
        Game.message_len = 0;
        int firstMessage = -1;
        int lastMessage = -1;
        int event = 0;
        while (event < Game.nb_events) {
            if (Game.level_events[event][2] == 200) {
                if (firstMessage == -1) {
                    firstMessage = event;
                }
                lastMessage = event;
            }
            ++event;
        }
        if (firstMessage != -1 && lastMessage != -1) {
            Game.message_len = (Game.level_events[lastMessage][0] - Game.level_events[firstMessage][0]) * 128 + Game.level_events[lastMessage][1] - Game.level_events[firstMessage][1];
        }
        Game.cur_event = 0;
        Game.cur_bloc = 0;
        Game.old_bloc = 0;
        Game.bloc_loaded = Game.blocs_background_index[0];
        Game.scroll_y = 0;
        Game.scroll_yold = 0;
        Game.scroll_dy = 0;
        Game.nb_friend = 0;
        Game.message_cpt = 0;
        Game.message_line = 0;
        Game.have_friend = false;
        Game.pause_delay = 0;
        Game.mega_bomb = 0;
        Game.craft.state = CRAFT_INIT;
        Game.message = false;
        Game.readygo = false;
        Game.redraw_message = true;
        Game.nb_shoot = 0;
        Game.nb_shoot_down = 0;
        Game.bonus_medal = 0;
        if (Game.cur_level == 4) {
            Game.auto_fire = false;
        } else {
            Game.auto_fire = Game.mode_auto_fire;
        }
        Game.perso = (Game.aircraft + Game._rand(1, 2)) % 3;
        Game.old_level = Game.cur_level;
        short[] eventData = new short[16];
        if (Game.cur_level == 0) {
            System.arraycopy(Game.level_events[21], 0, eventData, 0, eventData.length);
            eventData[3] = 1;
            eventData[6] = -200;
            eventData[8] = 0;
            Game.add_enemy(10100, eventData);
        }
        if (Game.cur_level == 1) {
            System.arraycopy(Game.level_events[53], 0, eventData, 0, eventData.length);
            eventData[6] = -200;
            eventData[7] = 200;
            eventData[8] = 0;
            eventData[9] = 0;
            Game.add_enemy(10200, eventData);
        }
        if (Game.cur_level == 2) {
            System.arraycopy(Game.level_events[20], 0, eventData, 0, eventData.length);
            eventData[6] = -200;
            eventData[7] = 200;
            eventData[8] = 0;
            Game.add_enemy(400, eventData);
        }
        Game.bUpdateBoat = false;
        Game.bUpdateBoss1 = false;
        Game.bUpdatePlane = false;
        Game.tmpBoss1 = null;
    }

    void loadBackground() throws Exception {
        Game.use_tile = true;
        int n = 0;
        while (n < Game.grid.length) {
            if (Game.cur_level != 5 || n != 2) {
                Game.grid[n] = null;
            }
            ++n;
        }
        int back = Game.level_background[Game.cur_level];
        if (Game.use_tile && Game.grid[back] == null) {
            InputStream inputStream = this.getClass().getResourceAsStream("/grid1.bin");
            if (Game.BACK_OFFSET[back] > 0) {
                inputStream.skip(Game.BACK_OFFSET[back]);
            }
            inputStream.skip(1);
            Game.tile_x = this.read_byte(inputStream);
            Game.tile_y = this.read_byte(inputStream);
            Game.nb_tile[back] = this.read_byte(inputStream) & 255;
            Game.nb_tile[back] |= (this.read_byte(inputStream) & 255) << 8;
            inputStream.skip(1);
            Game.grid_w[back] = this.read_byte(inputStream) & 255;
            Game.grid_w[back] |= (this.read_byte(inputStream) & 255) << 8;
            Game.grid_h[back] = this.read_byte(inputStream) & 255;
            Game.grid_h[back] |= (this.read_byte(inputStream) & 255) << 8;
            Game.nb_tile_line = 32;
            // background 3 stores two bytes per cell, the others one
            byte[] bytes = new byte[Game.grid_h[back] * Game.grid_w[back] * (back == 3 ? 2 : 1)];
            inputStream.read(bytes);
            Game.grid[back] = new short[Game.grid_h[back]][Game.grid_w[back]];
            int pos = 0;
            int row = 0;
            while (row < Game.grid_h[back]) {
                int col = 0;
                while (col < Game.grid_w[back]) {
                    if (back == 3) {
                        Game.grid[back][row][col] = (short)(bytes[pos] & 255 | (bytes[pos + 1] & 255) << 8);
                        pos += 2;
                    } else {
                        Game.grid[back][row][col] = (short)(bytes[pos] & 255);
                        ++pos;
                    }
                    ++col;
                }
                ++row;
            }
            inputStream.close();
        }
        if (Game.use_tile) {
            int bloc = Game.background_bloc[Game.blocs_background_index[0]];
            Game.current_tile = Game.background_tile[bloc];
            Game.dbg_str = "" + Game.current_tile;
            Game.cur_grid_w = Game.grid_w[bloc];
            Game.cur_grid_h = Game.grid_h[bloc];
            Game.cur_grid = Game.grid[bloc];
            Graphics graphics = Game.background.getGraphics();
            Image image = Game.Resource_Images[Game.current_tile];
            if (image == null) {
                Game.dbg_str = Game.dbg_str + " is null";
            }
            int rows = 128 / Game.tile_y;
            int row = 0;
            while (row < rows) {
                int col = 0;
                int gridRow = row + Game.cur_grid_h - (Game.blocs_background_index[0] - Game.bloc_background_base[bloc] + 1) * rows;
                while (col < Game.cur_grid_w) {
                    graphics.setClip(col * Game.tile_x, row * Game.tile_y, Game.tile_x, Game.tile_y);
                    short s = Game.cur_grid[gridRow][col];
                    int srcX = s % Game.nb_tile_line * Game.tile_x;
                    int srcY = s / Game.nb_tile_line * Game.tile_y;
                    graphics.drawImage(image, col * Game.tile_x - srcX, row * Game.tile_y - srcY, 0);
                    ++col;
                }
                ++row;
            }
        }
    }

    protected void keyPressed(int keyCode) {
        if (keyCode >= '0' && keyCode <= '9') {
            Game.list_in(keyCode - '0');
            Game.check_cheater();
        }
        if (this.pendingPressed) {
            return;
        }
        Game._keyCurrent = (int)(Game._keyCurrent | this.getKeyMask(keyCode));
        this.pendingPressed = true;
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
        if (this.pendingPressed) {
            this.pendingReleasedKey = keyCode;
            this.pendingReleased = true;
        } else {
            Game._keyCurrent = (int)(Game._keyCurrent & ~this.getKeyMask(keyCode));
        }
    }

    private long getKeyMask(int keyCode) {
        switch (keyCode) {
            case Resource.KEY_FIRE1: {
                return Resource._FIRE1;
            }
            case Resource.KEY_FIRE2: {
                return Resource._FIRE2;
            }
            case Resource.KEY_FIRE3: {
                return Resource._FIRE3;
            }
            case Resource.KEY_DOWN: {
                return Resource._DOWN;
            }
            case Resource.KEY_RIGHT: {
                return Resource._RIGHT;
            }
            case Resource.KEY_LEFT: {
                return Resource._LEFT;
            }
            case Resource.KEY_UP: {
                return Resource._UP;
            }
            case Resource.KEY_NUM1: {
                return Resource._NUM1;
            }
            case Resource.KEY_NUM2: {
                return Resource._NUM2;
            }
            case Resource.KEY_NUM3: {
                return Resource._NUM3;
            }
            case Resource.KEY_NUM4: {
                return Resource._NUM4;
            }
            case Resource.KEY_NUM5: {
                return Resource._NUM5;
            }
            case Resource.KEY_NUM6: {
                return Resource._NUM6;
            }
            case Resource.KEY_NUM7: {
                return Resource._NUM7;
            }
            case Resource.KEY_NUM8: {
                return Resource._NUM8;
            }
            case Resource.KEY_NUM9: {
                return Resource._NUM9;
            }
            case Resource.KEY_NUM0: {
                return Resource._NUM0;
            }
            case Resource.KEY_STAR: {
                return Resource._STAR;
            }
            case Resource.KEY_POUND: {
                return Resource._POUND;
            }
        }
        return 0;
    }
  //-----------------------------------------------------------------------------
  // general purpose functions
  //-----------------------------------------------------------------------------
  public static void keyUpdate() {		
    old_key=_key;		
    _keyPressed=_keyCurrent & ~(_key);	
    _keyReleased=_key & ~(_keyCurrent);	
    _key=_keyCurrent;		
    // _FIRE1 is cleared from the live key state after each update, so it reads as down for a
    // single update even if no release event arrives.
    _keyCurrent &= ~Resource._FIRE1;
         
  }
  

  public void start() {}

  public void destroy() {}

  public static void draw_sprite(Graphics g,int resource, int x,int y,int sx,int sy,int width, int height)
  {
    try {
      draw_sprite(g,Resource_Images[resource],x,y,sx,sy,width,height);
    }catch(Exception e){e.printStackTrace();}
  }


  // general purpose drawing	
  public static void draw_sprite( Graphics g, Image spritesheet, int x,int y,int sx,int sy,int width, int height)
  {
    try{
    if(g==null||spritesheet==null)
    return;    
    // In STATE_MENU every sprite is shifted down by menu_base_y, so menu drawing can be moved as a
    // whole.
    if(_state==STATE_MENU){
    g.setClip(x,y+menu_base_y,width,height);
    g.drawImage(spritesheet,x-sx,y-sy+menu_base_y,0);
    }else{
    g.setClip(x,y,width,height);
    g.drawImage(spritesheet,x-sx,y-sy,0);
    }
    }catch(Exception e){e.printStackTrace();}
  }
  
  public static void draw_typo(Graphics g, String s, int _x, int _y, int type)
  {
	  int x_offset=0;
	  int p_x=_x;
	  int letter_pos=0;
  
	  try
	  {
		  if(font==null){font=Image.createImage("/Typo_siberian_2.png");}
	    
	   for(int i=0; i < s.length(); i++)
	      {
	    	   letter_pos=s.charAt(i);
	    	   if(type==0){ 	    	   
	    		   int char_X=(_limit(letter_pos,48,57)-48);
	    		   draw_sprite(g,TYPO_RESOURCE_INDEX[type],_x+i*8,_y,0,char_X*8,8,8);
	    	   }
	    	   else if(type==1)
	    	   {
	    		   if(letter_pos==161||letter_pos==191||letter_pos==201||letter_pos==223||
	    		   letter_pos==224||letter_pos==228||letter_pos==232||letter_pos==233||
	    		   letter_pos==234||letter_pos==237||letter_pos==241||letter_pos==243||
	    		   letter_pos==246||letter_pos==251||letter_pos==252) 
	    		   {
	    			   // accented characters come from the extra font sheet
	    			   switch(letter_pos)
	    			   {
	    			   case 161:
	    				   draw_sprite(g,font,p_x,_y-3,0,0,8,15);
	    				   p_x+=3;	    				   	    				   
	    				   break;	    				   
	    			   case 191:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,16,45,8,15);
	    				   p_x+=7;
	    				   break;
	    			   case 201:
	    				   draw_sprite(g,font,p_x,_y-3,8,0,8,15);
	    				   p_x+=7;
	    				   break;     				   
	    			   case 223:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,16,0,8,15);
	    				   p_x+=7;
	    				   break;	    				   
	    			   case 224:
	    				   draw_sprite(g,font,p_x,_y-3,24,0,8,15);
	    				   p_x+=7;
	    				   break;     				   
	    			   case 228:
	    				   draw_sprite(g,font,p_x,_y-3,0,15,8,15);
	    				   p_x+=7;
	    				   break;	    				   
	    			   case 232:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,8,15,8,15);
	    				   p_x+=7;
	    				   break;	    				   
	    			   case 233:
	    				   draw_sprite(g,font,p_x,_y-3,16,15,8,15);
	    				   p_x+=7;
	    				   break;     				   
	    			   case 234:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,24,15,8,15);
	    				   p_x+=7;
	    				   break; 
	    			   case 237:
	    				   draw_sprite(g,font,p_x,_y-3,0,30,8,15);
	    				   p_x+=4;
	    				   break;	    				   
	    			   case 241:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,8,30,8,15);
	    				   p_x+=7;
	    				   break;	    				   
	    			   case 243:
	    				   draw_sprite(g,font,p_x,_y-3,16,30,8,15);
	    				   p_x+=7;
	    				   break;     				   
	    			   case 246:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,24,45,8,15);
	    				   p_x+=7;
	    				   break;
	    			   case 251:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,24,30,8,15);
	    				   p_x+=7;
	    				   break;
	    			   case 252:
	    				   draw_sprite(g,font,p_x,_y-3,0,45,8,15);
	    				   p_x+=7;
	    				   break;	    				  
	    			   }
	    		   }
	    		   else{
		    		   if(letter_pos==169){letter_pos=124;}
		    		   x_offset=(letter_pos-32);
		    		   if(x_offset<24)
		    		   draw_sprite(g,TYPO_RESOURCE_INDEX[type],p_x,_y,0,x_offset*12,8,11);
		    		   else if((x_offset>=24)&&(x_offset<48))
		    			 draw_sprite(g,TYPO_RESOURCE_INDEX[type],p_x,_y,8,x_offset*12-288,8,11);
		    		   else if((x_offset>=48)&&(x_offset<72))
		    			 draw_sprite(g,TYPO_RESOURCE_INDEX[type],p_x,_y,16,x_offset*12-576,8,11);
		    		   else if((x_offset>=72))
		    			 draw_sprite(g,TYPO_RESOURCE_INDEX[type],p_x,_y,24,x_offset*12-864,8,11);
		    		   
		    		   p_x+=TYPO_SIB_W[x_offset];
	    		    }
		      }
	      }
	   	}
	  
	  catch(Exception e){e.printStackTrace();}
  }
  
  public static void draw_string(Graphics g,String text,int x ,int y,int type) {
	  int x_menu=x;
	  int old_X=0;
	  int old_Y=0;
	  int old_W=0;
	  int old_H=0;
	  int last_letter=text.length()-1;
	  int p_letter=0;
	  int text_lenght=0;
	  
	  if(menu_font==null)
		  try{menu_font=Image.createImage("/font_menu.png");}
		  catch(Exception e){}
	    text_lenght = strLength(text);
	    p_letter=x+text_lenght;
	    
	    for(int i=0;i<text.length();i++) {
	    	int current_letter = text.charAt(i);
	    	int next_letter = text.charAt(last_letter);

	    	if(current_letter == '.') {
	    		current_letter = 25;
	    	}else if(current_letter == 201){    // "É"
	    		current_letter = 26;
            }else if(current_letter == 212){	// "Ô"
	    		current_letter = 27;
            }else if(current_letter == 218){	// "Ú"
	    		current_letter = 28;
            }else if(current_letter == 220){	// "Ü"
	    		current_letter = 29;
            }else if(current_letter == 32){	// " "
	    		current_letter = 24;
            }else if(current_letter == 90){
	    		current_letter = 23;
            }else if(current_letter == 33){
	    		current_letter = 30;
            }else if(current_letter == 173){
	    		current_letter = 31;
            }else{
	    		current_letter -= 65;
            }
	    	
	    	if(next_letter == '.') {
	    		next_letter = 25;
	    	}else if(next_letter == 201){    // "É"
	    		next_letter = 26;
            }else if(next_letter == 212){	// "Ô"
	    		next_letter = 27;
            }else if(next_letter == 218){	// "Ú"
	    		next_letter = 28;
            }else if(next_letter == 220){	// "Ü"
	    		next_letter = 29;
            }else if(next_letter == 32){	// " "
	    		next_letter = 24;
            }else if(next_letter == 90){
	    		next_letter = 23;
            }else if(next_letter == 33){
	    		next_letter = 30;
            }else if(next_letter == 173){
	    		next_letter = 31;
            }else {
	    		next_letter-= 65;
	    	}
	    	
	    	if(type==0)
	    	{
		    	old_X=menu_modules[ current_letter * 4 + 0 ];
		    	old_Y=menu_modules[ current_letter * 4 + 1 ];
		    	old_W=menu_modules[ current_letter * 4 + 2 ];
		    	old_H=menu_modules[ current_letter * 4 + 3 ];
		    	draw_sprite(g,menu_font,x_menu,y,old_X,old_Y,old_W,old_H);
		    	x_menu+=menu_modules[ current_letter * 4 + 2 ]-2;
	    	}
	    	else if(type==1)
	    	{
	    		// right-aligned: drawn from the last letter backwards
	    		if(last_letter==text.length()-1){p_letter-= menu_modules[next_letter*4+2];}
	    		else{p_letter-= menu_modules[next_letter*4+2]-2;}
	    		old_X=menu_modules[ next_letter * 4 + 0 ];
		    	old_Y=menu_modules[ next_letter * 4 + 1 ];
		    	old_W=menu_modules[ next_letter * 4 + 2 ];
		    	old_H=menu_modules[ next_letter * 4 + 3 ];
		    	old_Y+=42;
		    	draw_sprite(g,menu_font,p_letter,y,old_X,old_Y,old_W,old_H);
		    	
	    	}
	    	else if(type==2)
	    	{
	    		old_X=menu_modules[ current_letter * 4 + 0 ];
		    	old_Y=menu_modules[ current_letter * 4 + 1 ];
		    	old_W=menu_modules[ current_letter * 4 + 2 ];
		    	old_H=menu_modules[ current_letter * 4 + 3 ];
		    	old_Y+=84;
		    	draw_sprite(g,menu_font,x_menu,y,old_X,old_Y,old_W,old_H);
		    	x_menu+=menu_modules[ current_letter * 4 + 2 ]-2;
	    	}
	    	last_letter--;
	    }
  }

  public static void draw_level(Graphics g,String text,int x ,int y,int type) 
  {
	  int x_level=x;
	  int old_X=0;
	  int old_Y=0;
	  int old_W=0;
	  int old_H=0;
	  
	  int num_split=0;
	  try{
		if(typo_font==null)
			typo_font=Image.createImage("/typo.png");
		
	  
	  for(int i=0;i<text.length();i++)
	  {
		  int current_letter=text.charAt(i);
		  if(current_letter<0x41)
		  {
			  if(current_letter == ' ')
		    	  	{current_letter= 0;}
		    	  else if(current_letter == '!')
		    	  	{current_letter = 1;}
		    	  else if(current_letter == '\'')
		    		  {current_letter = 2;}
		    	  else if(current_letter == '-')
		    		  {current_letter = 3;}
		    	  else if(current_letter == '.')
	    			  {current_letter = 32;}
		    	  else {current_letter-=45;}
		  }
		  else if(current_letter == 193)
			  {current_letter = 31;}
		  else{current_letter-=55;}
		  
		  if(type==1)
		  {
			  if(text.charAt(i)!='.'||text.charAt(i)!=' ')
			  {
				  current_letter=text.charAt(i)-55+28;
			  }
			  
			  if(text.charAt(i)==' ')
		    	  {current_letter= 0;}
		      else if(text.charAt(i)=='.')
		    	  {current_letter = 32;}
		  }
		  
		  num_split=x_level;
		  old_X=level_modules[ current_letter * 4 + 0 ];
		  old_Y=level_modules[ current_letter * 4 + 1 ];
		  old_W=level_modules[ current_letter * 4 + 2 ];
		  old_H=level_modules[ current_letter * 4 + 3 ];
		  draw_sprite(g,typo_font,num_split,y,old_X,old_Y,old_W,old_H);
		  x_level+=level_modules[ current_letter * 4 + 2 ]-2;
	  }
	  }catch(Exception e){e.printStackTrace();}
  }


  public static void draw_score(Graphics g,int score,int ax,int ay)
  {
	  int old_X=0;
	  int old_Y=0;
	  int old_W=0;
	  int old_H=0;
	  
	  if(score_font==null)
		  try{score_font=Image.createImage("/score.png");}
		  catch(Exception e){}

	  // five digits, filled from the right
	  int[] display={0,0,0,0,0};
	  int next=4;
	  
	  int rung_x=ax;
	  while (score != 0)
	  {
		  display[next] = score % 10;
		  score /= 10;
		  next--;
	  }
	  for(int i=0;i<=4;i++)
	  { 
		  old_X=count_score[(display[i]) * 4 + 0 ];
		  old_Y=count_score[(display[i]) * 4 + 1 ];
		  old_W=count_score[(display[i]) * 4 + 2 ];
		  old_H=count_score[(display[i]) * 4 + 3 ];
		  draw_sprite(g,score_font,rung_x,ay,old_X,old_Y,old_W,old_H);
		  rung_x+=count_score[(display[i]) * 4 + 2 ]+1;
	  }
  }
  
  static int strLength(String s) {
      int chars = s.length();
      if (chars == 0) {
          return 0;
      }
      int tmp_width = 0;
      for (int i_strlen = 0; i_strlen < chars; i_strlen++) {
          int current_letter = s.charAt(i_strlen);
          if (current_letter == '.') {
              current_letter = 25;
          } else if (current_letter == 201) {
              current_letter = 26;
          } else if (current_letter == 212) {
              current_letter = 27;
          } else if (current_letter == 218) {
              current_letter = 28;
          } else if (current_letter == 220) {
              current_letter = 29;
          } else if (current_letter == 32) {
              current_letter = 24;
          } else if (current_letter == 90) {
              current_letter = 23;
          } else if (current_letter == 33) {
              current_letter = 30;
          } else if (current_letter == 173) {
              current_letter = 31;
          }else {
              current_letter -= 65;
          }
          try{
	            tmp_width= tmp_width+menu_modules[current_letter*4+2];	         
            	}		            	
	          catch(Exception e){e.printStackTrace();}
      }
      return tmp_width-2*(chars-1);
  }

  
  public void run()
  {
   
    try{
      
     setFullScreenMode(true);
     sndMgr.setSound("intro.mid", Resource.SOUND_INTRO);
     sndMgr.setSound("start_level.mid", Resource.SOUND_START_LEVEL);
     sndMgr.setSound("level_cleared.mid", Resource.SOUND_LEVEL_CLEARED);
     sndMgr.setSound("bonus.mid", Resource.SOUND_BONUS);
     sndMgr.setSound("explosion.mid", Resource.SOUND_EXPLOSION);
     sndMgr.setSound("megaray.mid", Resource.SOUND_MEGARAY);
     sndMgr.setSound("megabomb.mid", Resource.SOUND_MEGABOMB);
     sndMgr.setSound("game_over.mid", Resource.SOUND_GAME_OVER);
     
     sndMgr.reloadSounds();
 	
	while(_running!=0) {	    
      currentTime=System.currentTimeMillis();
      // protection against the clock going backwards
      if(oldTime>currentTime)
      { oldTime = currentTime;
      	time = currentTime;
      	timebegin = currentTime;
      	
      }
      
      deltaTime= 83-(currentTime-oldTime);
      if(deltaTime>83)
       deltaTime=83;

      if(deltaTime<0)
       deltaTime=0;

      if(deltaTime>0)
      {
    	  try{
	       Thread.sleep(deltaTime);
  	      }catch (Exception ie) {ie.printStackTrace();}
      }
      
      oldTime = currentTime;
      repaint();
      serviceRepaints();
      time_frame=currentTime-oldTime;
        
      sndMgr.tickSound();
      System.out.print("_state = " + _state + ", menu_state = " + menu_state);
      if(craft!=null)
    	  System.out.println(", craft.state = " + craft.state);
      else 
    	  System.out.println();
    }

    sndMgr.cleanup();
    Sib_midlet.notifyDestroyed();
    Sib_midlet.destroyApp(true);
 }catch(Exception e){e.printStackTrace();}
}
  public void pause()
  {
  	// Sound is stopped first and all key state is cleared, so no key stays down across an
  	// interruption; STATE_RUN drops to STATE_PAUSE.
  	sndMgr.stopSound();
  	if(_state==STATE_RUN){
  		_state=STATE_PAUSE;
  		menu_choice=0;
  		pause_delay=2;
  	}
  	if((_state==STATE_MENU&&menu_state==MENU_STATE_LOADING)||_state==STATE_QUICKLOAD)
  	{
  		bPaused=true;
  	}  	
    old_key=0;
    _keyPressed=0;
    _keyReleased=_keyCurrent;
    _key=0;
    _keyCurrent=0;
    _moregames_menu=0;
  }
 
    
  public static int _rand(int min,int max) {
    int ret=rand.nextInt();

    if(ret<0)
	    ret=-ret;

    return ((ret)%(max-min+1))+min; 
  }
  
  public static int _sign(int i) {
    if (i>0) return 0;
    else if (i==0) return 1;
    else return 2;
  }
  
  public static int _limit(int i,int min,int max) {
    if (i<min) return min;
    else if (i>max) return max;
    else return i;
  }
  
  public static byte _getDir(int dx,int dy) {
    byte d_dir=0;
    int scale_perc;
    if (dx==0) d_dir=0;
    else {
	    scale_perc=Math.abs(dy)*8/Math.abs(dx);
	    if (scale_perc>=19) d_dir=0;
	    else if (scale_perc<19 && scale_perc>=3) d_dir=1;
	    else d_dir=2;
    }
    
    int test_1=(1-_sign(dx));
    int test_2=(1-_sign(dy));
    
    if (test_1<0) {
	    if (test_2>0) {
        d_dir+=4;
	    }
	    else d_dir=(byte)((8-d_dir)%8);
    }
    else {
      if (test_2>0)   
        d_dir=(byte)(4-d_dir);

    }

    return d_dir;
  }
  
  public static boolean collision(Process p1,Process p2) {
	    return (p1.y + p1.cy >= p2.y - p2.cy &&
            p2.y + p2.cy >= p1.y - p1.cy &&
            p1.x + p1.cx >= p2.x - p2.cx &&
		        p2.x + p2.cx >= p1.x - p1.cx ); 
  }
  
  public static boolean collisionIce(Process p1,Process p2) {
	int dx, dy, width, height;
	
	dx = p1.x-p2.x;
	dy = p1.y-p2.y;
	
	if (dx < 0) {
		dx = -dx;
	}
	
	if (dy < 0) {
		dy = -dy;
	}
	
	width = 20;
	height = 23;	
	
	return (dx <= width && dy <= height);
 }

  
  //-----------------------------------------------------------------------------
  // game management
  //-----------------------------------------------------------------------------
  public void game_update()
  {
	  if(gruge2 && (_key &  Resource._STAR) != 0){craft.state=CRAFT_NEXT_LEVEL;}
	  
	  scroll_yold=scroll_y>>3;
	  
	  if(level_events[cur_event][2]==100)	
		  {scroll_y+=scroll_vy;}
	  else
		  {scroll_y+=scroll_vy;}
    scroll_dy=(scroll_y>>3)-scroll_yold;
        
    if(scroll_y>>3>128) {
        scroll_y-=1024;
        old_bloc=cur_bloc;
        cur_bloc++;
    }

    if(cur_event<nb_events&&((cur_bloc==level_events[cur_event][0]&&(scroll_y>>3)>=level_events[cur_event][1])||(cur_bloc>level_events[cur_event][0]))) {
	     level_events[cur_event][5]*=16+0;
	                 
	    if(level_events[cur_event][2]<100) 
	      add_warning(level_events[cur_event]);
	    else{
	        switch(level_events[cur_event][2])
	    	{
	    	case 100:
	    		scroll_vy=level_events[cur_event][9];
	    		
	    		break;
	    	case 101://change scroll vy
	    		scroll_vy+=level_events[cur_event][9];
	    		
	    		break;	    		
	    	case 110: // level max upgrade
	    		max_shield[0]=(short)(level_events[cur_event][10]+1);
	    		max_shield[1]=(short)(level_events[cur_event][11]+1);
	    		max_shield[2]=(short)(level_events[cur_event][12]+1);	    		
	    		break;
	    	case 120:
	    		bonus_percent[0]=level_events[cur_event][10];
	    		bonus_percent[1]=level_events[cur_event][11];
	    		bonus_percent[2]=level_events[cur_event][12];
	    		bonus_percent[3]=level_events[cur_event][13];
	    		bonus_percent[4]=level_events[cur_event][14];
	    		break;
	    	case 200: // message
	    		message=!message;
	    		
	    		break;
	    	case 201://ready go
	    		readygo=!readygo;
	    		
	    		break;
	    	// Mode 999 stays on the same event, undoing the increment below, until craft.state is
	    	// CRAFT_CONTROL. It then sets CRAFT_NEXT_LEVEL, so the script pauses here until the craft
	    	// is ready.
	    	case 999:
	    		if(craft.state==CRAFT_CONTROL)
	    		{
	    			craft.state=CRAFT_NEXT_LEVEL;
	    		}
	    		else{ cur_event--;}
	    		break;
	    	}
	    }	    
	     cur_event++;
	     
	     if(cur_event > 36 && cur_event <  45)
	     {
	      }	 
	     if(cur_level == 3 && cur_event == 44){
	    	 iceCanMove = false;
	     }
    }

    game_update_plane();
    game_update_friend();
    game_update_fire();
    game_update_warning();
    game_update_enemy();
    
    game_update_anime();
    game_update_fire_alien();
    game_update_bonus();
    if(tmpBoss1!=null){tmpBoss1.x=-200;tmpBoss1.y=200;tmpBoss1.vx=0;}
  }

///////////////////////////////////////////////////////////////////// UPDATE PLANE ///////////////////////////////////////////////////////////////////
public void game_update_plane()
{
	if( ( _keyPressed &  Resource._FIRE1 ) != 0 )
	{
		_state=STATE_PAUSE;
		menu_choice=0;
		pause_delay=2;
	}
	// CRAFT_INIT falls through into CRAFT_NEWLEVEL and CRAFT_PRE_CONTROL on purpose: a fresh start also
	// does a level reset and a respawn reset, while CRAFT_PRE_CONTROL only puts the craft back at
	// (64,117) and sets CRAFT_CONTROL.
	switch(craft.state)
	{
	case CRAFT_INIT:
		craft.life=3;
		total_dead=0;
		shoot_wait=0;
		craft_z_cpt=0;
		collision_effect=0;
		craft.z=0;
		fire=false;
		fire_cpt=0;
		mega_fire=0;
		mega_fire_cpt=0;
	case CRAFT_NEWLEVEL:
		enemy_born=0;
		enemy_dead=0;
		bonus_medal=0;

		have_friend=false;
	case CRAFT_PRE_CONTROL:
		craft.y=117;
		craft.x=64;
		craft.z=0;
		craft.vx=0;
		craft.vy=0;
		waiting=50;
		craft.cpt=0;
		shoot_accum=0;

		craft.state=CRAFT_CONTROL;

		break;
	case CRAFT_CONTROL:
		if(waiting>0)
		{
			waiting--;
			craft.cpt=0;
			if((craft.bitmap==-1)||(waiting==0))
				craft.bitmap=5;
			else
				craft.bitmap=-1;
		}
		else
		{
			// cpt stacks up damage. Going past max_shield for the chosen aircraft starts the death
			// sequence in CRAFT_DIE, which holds for 20 frames.
			if(craft.cpt>max_shield[aircraft])
			{
				add_explosion_priority(craft.x,craft.y);
				waiting=20;
				craft.bitmap=-1;


			if(bIsSoundOn)	sndMgr.playSound(Resource.SOUND_PLAYER_HIT);


	  		    if (bIsVibrateOn)
	  		    {
	  		    	Vibra_Tick = currentTime;
	  	  			  bVibrating = true;
	  		    }



				craft.state=CRAFT_DIE;
				break;
			}
		}



		if(mega_bomb==0)
		{
			if(bonus_bomb>0&&( ( _keyPressed & (Resource._FIRE2 | Resource._NUM0) )!=0))
			{
				if(bIsSoundOn)		sndMgr.playSound(Resource.SOUND_MEGABOMB);

				for(int i=0,m=used_proc[4];i<proc_list[4].length&&m>0;i++)
					if(proc_list[4][i].free==false)
					{
						free_process(proc_list[4][i]);
						m--;
					}
				for(int i=0,m=used_proc[5];i<proc_list[5].length&&m>0;i++)
					if(proc_list[5][i].free==false)
					{
						free_process(proc_list[5][i]);
						m--;
					}
				mega_bomb=10;
				bonus_bomb--;
				redraw_interface=true;
			}
			else if(bonus_bomb<=0&&( _keyPressed & (Resource._FIRE2 | Resource._STAR) )!=0 )
			{
				if(gruge==true&&(_keyPressed & Resource._STAR)==0)
				{
				}
			}
		}
		if(mega_bomb>0)
		{
			for(int i=0,m=used_proc[0];i<proc_list[0].length&&m>0;i++)
				if(proc_list[0][i].free!=true)
				{
					if(proc_list[0][i].check_collision==true)
						proc_list[0][i].life-=16;
					m--;
				}
			add_explosion(_rand(0,128),_rand(0,128));
		}
		if(collision_effect!=0)
		{
			craft.vx=collision_effect;
			if(collision_effect>0)
				collision_effect--;
			else if(collision_effect<0)
				collision_effect++;
		}
		else
		{
			if( ( _key & (Resource._LEFT | Resource._NUM1 | Resource._NUM4 | Resource._NUM7) ) != 0 )
			{
				if(craft.vx<0)
					craft.vx-=15;
				else
					craft.vx=-15;
			}
			else if( ( _key & (Resource._RIGHT | Resource._NUM3 | Resource._NUM6 | Resource._NUM9) ) != 0 )
			{
				if(craft.vx>0)
					craft.vx+=15;
				else
					craft.vx=15;
			}
			else
				craft.vx=(short)(craft.vx*4/10);
			if( ( _key & (Resource._UP | Resource._NUM1 | Resource._NUM2 | Resource._NUM3) ) != 0 )
			{
				if(craft.vy<0)
					craft.vy-=15;
				else
					craft.vy=-15;
			}
			else if( ( _key & (Resource._DOWN | Resource._NUM7 | Resource._NUM8 | Resource._NUM9) ) != 0 )
			{
				if(craft.vy>0)
					craft.vy+=15;
				else
					craft.vy=15;
			}
			else
				craft.vy=(short)(craft.vy*4/10);
		}
		craft.vx=(short)_limit(craft.vx, MAX_SPEED[aircraft][0], MAX_SPEED[aircraft][1]);
		craft.vy=(short)_limit(craft.vy, MAX_SPEED[aircraft][2], MAX_SPEED[aircraft][3]);

		fire=false;
		// manage mega shoot
		if(mega_fire<4&&mega_fire_cpt==0)
		{
			// key is already press
			if(old_key==_key&&(_key & (Resource._NUM5 | Resource._FIRE3)) !=0)
				mega_fire+=1;
			if(( old_key & (Resource._NUM5 | Resource._FIRE3)) ==0)
				mega_fire=0;


			if( ( _keyPressed & (Resource._NUM5 | Resource._FIRE3) ) != 0 )
			{
				if(auto_fire==false)
					fire_cpt=9;
				megafiring=true;
			}
			if(fire_cpt>0||auto_fire==true)
			{
				fire=true;
				fire_cpt--;
			}
		}
		else
		{
			if( ( _keyReleased & (Resource._NUM5 | Resource._FIRE3) ) != 0&&mega_fire_cpt==0)
			{
				if(mega_fire>14)
					mega_fire=14;
				mega_fire_cpt=mega_fire+15;
				mega_fire_max=mega_fire;
			}
			else
			{
				fire_cpt=0;
				if(mega_fire_cpt==0)
				{
					if(mega_fire==4)
					{
					}
					mega_fire+=1;
				}
			}
		}

		if(shoot_wait<0)
		{
			if(fire==true)
			{
				add_fire(craft,aircraft,bonus_pow,0);
				shoot_wait=1;
			}
		}
		else
			shoot_wait--;

		craft.x=(short)((craft.x*3+craft.vx+1)/3);
		craft.y=(short)((craft.y*3+craft.vy+scroll_dy/3+1)/3);
		craft.x=(short)(_limit(craft.x, 12, 116));
		craft.y=(short)(_limit(craft.y, 12, 116));

		break;
	case CRAFT_NEXT_LEVEL:
		if(next_level_cnt==0 && bIsSoundOn) sndMgr.playSound(Resource.SOUND_LEVEL_CLEARED);
		next_level_cnt++;
		mega_fire_cpt=0;
		mega_fire=0;

		craft.bitmap=5;
		if(craft.y<-20)
		{
			cur_level++;
			menu_state=MENU_STATE_LEVEL_DONE;
			leveldone_cpt=0;
			_state=STATE_MENU;
			total_medal+=bonus_medal;
			pause_delay=0;
		}
		else
		{
			if(craft.x<64)
				craft.vx+=2;
			else if(craft.x>64)
				craft.vx-=2;
			else
				craft.vx=0;
			craft.vx=(short)_limit(craft.vx, MAX_SPEED[0][0], MAX_SPEED[0][1]);
			craft.x=(short)((craft.x*3+craft.vx+1)/3);

			if(craft.vy>0)
				craft.vy=-1;
			craft.vy--;
			craft.y+=craft.vy;
		}
		craft.x=(short)_limit(craft.x, 12, 116);
		break;
	case CRAFT_GO_CENTER:
		shoot_wait=0;
		shoot_accum=0;
		mega_fire_cpt=0;
		mega_fire=0;

		craft.bitmap=5;
		if(Math.abs(64-craft.x)>8)
		{
			if(craft.x<64)
				craft.x+=3;
			else if(craft.x>64)
				craft.x-=3;
			craft.vx=0;
		}
		else
		{
			if(craft.x<64)
				craft.x+=1;
			else if(craft.x>64)
				craft.x-=1;
			craft.vx=0;
		}
		if(Math.abs(117-craft.y)>8)
		{
			if(craft.y<117)
				craft.y+=4;
			else if(craft.y>117)
				craft.y-=4;
			craft.vy=0;
		}
		else
		{
			if(craft.y<117)
				craft.y+=1;
			else if(craft.y>117)
				craft.y-=1;
			craft.vy=0;
		}
		break;
	case CRAFT_DIE:
		mega_fire=0;
		mega_fire_cpt=0;
		if(waiting>0)
		{
			waiting--;
			craft.bitmap=-1;
		}

		else
		{
			if(god_mode==false)
				nb_life--;
			if(nb_life<0)
			{
				_state=STATE_GAMEOVER;
				gameover_cpt=0;
				if(bIsSoundOn)		sndMgr.playSound(Resource.SOUND_GAME_OVER);
			}
			else
			{
				craft.x=64;
				craft.vy=24;
				// The respawn starts below the screen at y=140. CRAFT_REBORN lifts the craft 6 px per
				// frame while blinking, then resets the bomb and power and moves to CRAFT_PRE_CONTROL.
				craft.y=140;
				craft.state=CRAFT_REBORN;
			}
		}
		break;
	case CRAFT_REBORN:
		mega_fire=0;
		mega_fire_cpt=0;
		if(craft.y>=117)

		{
			craft.y-=6;

			if(craft.bitmap==-1)			craft.bitmap=5;
			else							craft.bitmap=-1;
		}
		else
		{
			bonus_bomb=1;
			redraw_interface=true;

			craft.bitmap=5;
			if(bonus_pow>0)
				bonus_pow=0;
			craft.state=CRAFT_PRE_CONTROL;
			return;
		}
		break;
	}

	if(craft.state!=CRAFT_NEXT_LEVEL)
	{
		if(craft.vx*craft_old_vx>0)
			craft_z_cpt++;
		else
			craft_z_cpt=0;
		craft_old_vx=craft.vx;

		if(craft.vx==0)
		{
			if(craft.z>0)
				craft.z-=1;
			else if(craft.z<0)
				craft.z+=1;
		}
		else
		{
			if(craft.vx<0)
				craft.z-=1;
			else
				craft.z+=1;
		}
		if(craft_z_cpt<11)
			craft.z=(short)(_limit(craft.z, -2, 2));
		if(craft.z>6)

				craft.z=-6;
		if(craft.z<-6)

				craft.z=6;
	} else
	{
		craft.z++;
		if(craft.z>6)

				craft.z=-6;
	}
	craft.bx=(short)(((craft.z/2)+3)*craft.bw);
	craft.by=0;

	if(mega_bomb>0)
		mega_bomb--;
}

///////////////////////////////////////////////////////////////////// UPDATE FRIEND ///////////////////////////////////////////////////////////////////
public static void game_update_friend()
{
	Process process;
	short mmax=used_proc[2];
	for(int j=0,m=0;j<proc_list[2].length&&m<mmax;j++)
		if(proc_list[2][j].free==false)
		{
			m+=1;
			process=proc_list[2][j];
			switch(process.state)
			{
			case 0:
				if(craft.state!=CRAFT_CONTROL)
				{
					process.state=2;
					break;
				}
				if(process.cpt!=0)
				{
					if(process.x<craft.x+process.ox+MAX_SPEED[craft.aircraft][0])
						process.vx++;
					else if(process.x>craft.x+process.ox+MAX_SPEED[craft.aircraft][1])
						process.vx--;
					else
					{
						process.vx*=4;
						process.vx/=5;
						if(process.cpt==10||process.cpt==11)
							process.cpt-=10;
					}
					if(process.vx>0)
						process.z=4;
					else
						process.z=2;
					if(process.y<craft.y+process.oy+MAX_SPEED[craft.aircraft][2])
						process.vy++;
					else if(process.y>craft.y+process.oy+MAX_SPEED[craft.aircraft][3])
						process.vy--;
					else
					{
						process.vy*=4;
						process.vy/=5;
						if(process.cpt==11)
							process.cpt=10;
						else if(process.cpt==1)
							process.cpt=0;
					}
					process.vx=(short)_limit(process.vx, MAX_SPEED[craft.aircraft][0], MAX_SPEED[craft.aircraft][1]);
					process.vy=(short)_limit(process.vy, MAX_SPEED[craft.aircraft][2], MAX_SPEED[craft.aircraft][3]);
					process.x=(short)((process.x*3+process.vx+1)/3);
					process.y=(short)((process.y*3+process.vy+1)/3);
				}
				else
				{
					process.cpt=80;
					process.state+=1;
				}
				break;
			case 1:
				if(process.cpt>0&&craft.state==CRAFT_CONTROL)
				{
					process.vx*=3;
					process.vx+=craft.x+process.ox-process.x;
					process.vx/=4;
					process.vy*=3;
					process.vy+=craft.y+process.oy-process.y;
					process.vy/=4;
					process.x+=process.vx;
					process.y+=process.vy;
					process.z=craft.z;
					if((fire==true)&&shoot_wait<0)
						add_fire(process,process.aircraft,0,process.vz);
					process.cpt--;
				}
				else
				{
					process.vy=0;
					process.vx=0;
					process.state+=1;
				}
				break;
			case 2:
				process.vy-=1;
				process.y+=process.vy;
				if(process.x>craft.x)
				{
					process.vx++;
					process.z=4;
				}
				else
				{
					process.vx--;

					process.z=2;
				}
				process.x+=process.vx;
				if(process.x<-16||process.x>128+16||process.y<-16||process.y>128+16)
				{
					free_process(process);
					nb_friend-=1;
					if(nb_friend==0)
						have_friend=false;
				}
				break;
			}
			process.bx=(short)(3*process.bw);
			if(process.vx<0)
				process.bx-=process.bw;
			else if(process.vx>0)
				process.bx+=process.bw;
		}
}

///////////////////////////////////////////////////////////////////// UPDATE FIRE ///////////////////////////////////////////////////////////////////
public static void game_update_fire()
{
	Process process;
	short mmax=used_proc[5];
	for(int j=0,m=0;j<proc_list[5].length&&m<mmax;j++)
		if(proc_list[5][j].free==false)
		{
			m+=1;
			process=proc_list[5][j];
			if(((process.y+(process.bh/2))<0)||((process.x+(process.bw/2))<0)||((process.x-(process.bh/2))>128))
			{
				free_process(process);
			}
			process.y-=10;
			process.x+=process.vx;
		}
}

///////////////////////////////////////////////////////////////////// UPDATE WARNING ///////////////////////////////////////////////////////////////////
public static void game_update_warning()
{
	Process process;
	short mmax=used_proc[7];
	for(int j=0,m=0;j<proc_list[7].length&&m<mmax;j++)
		if(proc_list[7][j].free==false)
		{
			m+=1;
			process=proc_list[7][j];
			if(process.z==0)
			{
				short etype=process.event[2];
				warning_event=process.event_num;
				// spawn what the event type asks for
				switch(process.event[2])
				{
				case 0:
				{
			bUpdatePlane = true;
				add_enemy(10100,process.event);
					}
					break;
				case 1:
					add_enemy(20100,process.event);
					break;
				case 2:
					add_enemy(30100,process.event);
					break;
				case 3:
					add_enemy(40100,process.event);
					break;
				case 4:
					add_enemy(50100,process.event);
					break;
				case 10:
					add_enemy(800,process.event);
					break;
				case 20:
					add_turret1(null, (short)0, (short)0, process.event);
					break;
				case 21:
					add_turret2(process.event);
					break;
				case 22:
					add_turret3(process.event);
					break;
				case 31 :
					add_enemy(500,process.event);
					break;
				case 32 :
			bUpdateBoat = true;
					add_enemy(400,process.event);
					break;
				case 40 :
					add_enemy(60100,process.event);
					break;
				case 41 :
					add_enemy(900,process.event);
					break;
				case 51:
			bUpdateBoss1 = true;
					add_enemy(10200,process.event);
					break;
				case 52:
					add_enemy(20200,process.event);
					break;
				case 53:
					add_enemy(30200,process.event);
					break;
				case 54:
					add_enemy(40200,process.event);
					break;
				case 55:
					add_enemy(50200,process.event);
					break;
				case 60:
				{
					short etype2=process.event[4];
					int bmp=0;
					switch(etype2)
					{
					case 0:
						bmp=401;
						break;
					case 1:
						bmp=101;
						break;
					case 2:
						bmp=301;
						break;
					case 3:
						bmp=201;
						break;
					case 4:
						bmp=501;
						break;
					}
					add_bonus(bmp,process.event[6],process.event[7],process.event[9]);
				}
				break;
				case 70:
					add_enemy(600,process.event);
					break;
				case 80:
					add_enemy(700,process.event);
					break;
				}
				process.cpt--;
				if(process.cpt<=0)
					free_process(process);
				process.z=process.event[10];
			}
			else
				process.z--;
		}
}

public void game_update_enemy()	{	// update enemies

Process	p,prof;
int	i, j, k, cpt, c2, cpt2, c3, x, y, xx, yy;
short	type;

  cpt=0;
  c2=used_proc[0];

  for (i=0;i< proc_list[0].length;i++) {
    if (cpt>=c2) break;

    p=proc_list[0][i];
    if (p.free) continue;
    ++cpt;
    if (p.check_out_counter>0) --p.check_out_counter;

    type=(short)(p.type % 10000);
    if (type==100)
      game_update_alien(p);
    else	if (type==300)
      game_update_turret(p);
    else	if (type==400)
      game_update_boatturn(p);
    else	if (type==500)
      game_update_tankturn(p);
    else	if (type==800)
      game_update_rocket(p);
    else	if (type==600)
      p.y += Game.scroll_dy;
    else	if (type==700)	// avoid
      game_update_avoid(p);
    else	if (type==200) {	// BOSS1/2/3
        if (p.type==10200) this.game_update_boss1(p);
        if (p.type==20200) this.game_update_boss2(p);
        if (p.type==30200) this.game_update_boss3(p);
      }

    // out of screen ?

    if (p.check_out && p.check_out_counter <= 0) {
        if ((p.x>128+p.bw) 	||
            (p.y>128+p.bh)     ||
            (p.x<-p.bw)			 ||
            (p.y<-p.bh-8)) {
            free_process(p);
          }
      }

    // collision enemy/craft !!
    if (craft.state==CRAFT_CONTROL && waiting<=0 && collision(p,craft) && p.depth>1) {
      if (p.type==700); // avoid
      else if (Game.cur_level==8 && Game.cur_event >= 55 && craft.y < 17); // last boss
      else {
		  add_explosion((craft.x+p.x)/2,(craft.y+p.y)/2);
          if (craft.cpt>=0) ++craft.cpt;
          if (p.craft_kill) free_process(p);
        }
    }

            // player shoots

    j=0;
    if (!p.free && p.check_collision && p.x >= 0 && p.x <= 128 && p.y >= 0 && p.y <= 128)	{
        cpt2=0;
        c3=used_proc[5];
      for (k=0;k< proc_list[5].length;k++) {
          if (cpt2>=c3) break;

          prof=proc_list[5][k];
          if (prof.free) continue;
          ++cpt2;

        if (collision(prof,p)) {
            int per=0;
            int x1=p.x-p.bw/2,x2=p.x+p.bw/2;
            xx=prof.x-prof.bw/2;
            yy=prof.x+prof.bw/2;
            if ((yy>=x1) && (yy<=x2)) {	// sprite overlap
                if (xx<x1) per=yy-x1;
                else	per=p.bw;
              }
            else if ((xx>=x1) && (xx<=x2)) per=x2-xx;
            per=(prof.life*per)/p.bw;
            if (per==0) per=1;
            p.life-=per;

            x=(prof.x+p.x)/2;
            y=(prof.y+p.y)/2;
            if (j==0)			// 1 seule explosion
          this.add_explosion(x,y);
            j=1;

            free_process(prof);
          }
      }

        if (megafiring && mega_fire_cpt >0 )	{	// death tube
            int tube=mega_fire_max/2/2;
            if (!(p.x+p.cx < craft.x-tube || craft.x+tube < p.x-p.cx)) {
                if (j==0) this.add_explosion(p.x,p.y);
                p.life-=32;
              }
          }
      }

    // enemy is dead
    if (p.life<=0 && p.nb_point>0) {	// score++
      this.score+=p.nb_point;
      p.nb_point=0;
      this.nb_shoot_down++;
    }

    if (p.life<=0 && p.manage_my_dead) {		// normal death
      x=p.x;
      y=p.y;
      if (p.type==600)
	add_bonus(401,x,y,0);
      else
	this.add_random_bonus(x,y);
      this.add_explosion_priority(p.x,p.y);
      free_process(p);
      continue;
    }
  }
}

public void game_update_boss1(Process p)// Protector
{
	if( !bUpdateBoss1 ) p.check_out = false;

	p.check_collision=false;
	switch(p.state)	{
	case	0:

	if (p.life>0)	{
		// shoot at craft

		if (p.cpt==0) p.check_collision=true;
		else if (p.vz<=0)	{
		  if (!p.proc_member[p.z].free)	{
		    p.proc_member[p.z].vz=-1;
			p.proc_member[p.z].size=(short)(p.cz*2);
			p.proc_member[p.z].cpt=-1;
			}
		  ++p.z;
		  if (p.z>2) p.z=0;
		  p.vz=p.cz;
		}
		else	--p.vz;

		p.x+=p.vx;
		p.y+=p.vy;

		if (p.y>60 && p.vy>0) {	// -> room limits
	  p.vy=(short)-p.vy;
		}
		else	if (p.y<32 && p.vy<0) {
		  p.vy=(short)-p.vy;
		}
		if (p.x>85 && p.vx>0) {
	  p.vx=(short)-p.vx;
		}
		else	if (p.x<42 && p.vx<0) {
		  p.vx=(short)-p.vx;
		}
	}
	else {
		p.vy=0;
		p.state=10;
	}
	break;

	case	10:		// dead
	p.check_collision=false;

	--p.y;
	p.vy+=2;
	this.add_explosion(p.x+_rand(-24,24),p.y+_rand(-24,24));
	this.add_explosion(p.x+_rand(-48,48),p.y+_rand(-48,48));

	if (bUpdateBoss1)	{
		--craft.y;

	if (p.vy>99 && p.y<-40) {
		craft.state=CRAFT_NEXT_LEVEL;
		free_process(p);
 	}
  else	craft.state=CRAFT_GO_CENTER;
}
	break;
	}
}

public void game_update_boss2(Process p) { // Hunter

  switch (p.state) {
  case 0:	
  if (p.cpt>2) {
	  if (p.pulse<=0) {
	  	p.proc_member[p.z*2].size=20;
		p.proc_member[p.z*2].cpt=-1;
		p.proc_member[p.z*2+1].size=20;
		p.proc_member[p.z*2+1].cpt=-1;
		++p.z;
		if (p.z>4)
		  p.z=0;
		p.pulse=p.pulse_max;
	  }
	else	--p.pulse;

	if (p.y>31 && p.vy>0)
	  p.vy=(short)-p.vy;
	else if (p.y<22 && p.vy<0)
	  p.vy=(short)-p.vy;

	if (p.x>83 && p.vx>0)
	  p.vx=(short)-p.vx;
    else if (p.x<45 && p.vx<0)
	  p.vx=(short)-p.vx;
    p.x=(short)((p.x*30+p.vx+15)/30);
	p.y=(short)((p.y*30+p.vy+15)/30);
	} else {
		p.pulse_max=64;
		p.pulse=5;
		p.z=0;
		p.vx=1;
		p.vy=1;
		p.vz=0;
	++p.state;
  }
  break;
  case 1:
  if (p.cpt>0) {
  if (p.vz==-1) {
  	if (p.pulse<=0) {
  	if (p.z!=10) p.z=10;
	else	p.z=11;
	p.proc_member[p.z].z=3;
	p.proc_member[p.z].vz=16;
	p.proc_member[p.z].size=p.pulse_max;
	p.proc_member[p.z].cpt=-1;
	p.pulse=64;
  	} else {
	  if (p.proc_member[p.z].angle<4) {
		p.proc_member[p.z].vz++;
		if (p.pulse%5==0) {
		  p.proc_member[p.z].size--;
		  p.proc_member[p.z].cpt=-1;
		}
      }
	else	p.pulse/=2;
	--p.pulse;
  }

  if (p.y>44 && p.vy>0)
	p.vy=-1;
  else if (p.y<39 && p.vy<0)
	p.vy=1;

  if (p.x>72 && p.vx>0)
	p.vx=-2;
  else if (p.x<56 && p.vx<0)
	p.vx=2;
	if (craft.state==CRAFT_CONTROL) p.x=(short)((p.x*30+p.vx-craft.vx+15)/30);
	else p.x=(short)((p.x*30+p.vx+15)/30);
	p.y+=p.vy;
  } else {
  if (p.y<45) ++p.y;
  else	p.vy=0;

  if (p.x>64)
	--p.x;
  else if (p.x<64)
	++p.x;
  else	p.vx=0;

  if (p.vx==0&&p.vy==0) {
	p.vx=1;
	p.vy=1;
	p.vz=-1;
	}
	}
  } else {
	p.vy=0;
	p.state=9;
	p.check_collision=true;
	}
  break;
  case 9:
  if (p.life>0) {
  p.vy++;
  p.vy=(short)_limit(p.vy,MAX_SPEED[aircraft][2],MAX_SPEED[aircraft][3]);
  p.y=(short)((p.y*3+p.vy+1)/3);

  if (p.y>31 && p.vy>0)
	p.vy=(short)-p.vy;
  else if (p.y<-7 && p.vy<0)
	p.vy=(short)-p.vy;

  if (p.x>84 && p.vx>0)
	p.vx=-1;
  else if (p.x<44 && p.vx<0)
	p.vx=1;
  p.x+=p.vx;
  } else {
		p.vy=0;
		p.state=10;
  		p.check_collision=false;
  }
  break;
  case 10:
		--p.y;
		p.vy+=2;

		this.add_explosion(p.x+_rand(-24,24),p.y+_rand(-24,24));
		this.add_explosion(p.x+_rand(-48,48),p.y+_rand(-48,48));

		--craft.y;

    	if (p.vy>99 && p.y<-50) {
		craft.state=CRAFT_NEXT_LEVEL;
		free_process(p);
    	}
    	else craft.state=CRAFT_GO_CENTER;
  	break;
  }
}

public void game_update_boss3(Process p)// Strong Armor ?
{
int i;

	switch(p.state)	{
	case	0:

	if (p.life>0)	{
		if (craft.state==CRAFT_CONTROL) p.x+=p.vx-craft.vx/8;
		else		p.x+=p.vx;
		p.y+=p.vy;

		if (p.cpt==0) p.check_collision=true;
		else		p.check_collision=false;

		// shoot at craft

		if (p.vy<0 && p.y%11==0)	{

		  for (i=0;i<7-p.y/18;i++)	{
			if (p.proc_member[i].angle<9)	{
				p.proc_member[i].size=60;
				p.proc_member[i].cpt=-1;
				}
			}
		}

		if (p.y>64 && p.vy>0) {	// -> room limits
	  	p.vy=(short)-p.vy;
		}
		else	if (p.y<10 && p.vy<0) {
		  	p.vy=(short)-p.vy;
		}
		if (p.x>85 && p.vx>0) {
	  	p.vx=(short)-p.vx;
		}
		else	if (p.x<42 && p.vx<0) {
		  	p.vx=(short)-p.vx;
		}
	}
	else {
		p.vy=0;
		p.state=10;
	}
	break;

	case	10:		// dead
	p.check_collision=false;

	this.add_explosion(p.x+_rand(-24,24),p.y+_rand(-24,24));
	this.add_explosion(p.x+_rand(-48,48),p.y+_rand(-48,48));

	--craft.y;

    if (p.y<-61) {
      next_level_cnt=0;
      craft.state=CRAFT_NEXT_LEVEL;
 	} else	craft.state=CRAFT_GO_CENTER;
  	--p.y;
	break;
	}
}

public void game_update_avoid(Process p)	// moving obstacles
{
int	x, y, i, num, cnt;

  switch (p.state) {
  case 1:
  p.vz=(short)_limit(p.vz,-32,32);
  p.cz=(short)_limit(p.cz,-48,48);

  p.x=(short)((p.x*12+p.vx+6)/12+p.vz/17);
  p.y=(short)((p.y*5+p.vy)/5+p.cz/17+Game.scroll_dy);

  // frottement
  boolean friction = true;
  if (p.vz==0 && p.cz==0) {
    friction = false;
  } else {
    if (p.vz>0) --p.vz;
    if (p.vz<0) ++p.vz;
    if (p.cz>0) --p.cz;
    if (p.cz<0) ++p.cz;
  }

  // !!! collision sprite <-> enemies

  if ((p.y+p.bh/2)>0) {
    Process prof;

    num=used_proc[0];
    cnt=0;
    for (i=0;i< proc_list[0].length;i++) {
      if (cnt>=num) break;

      prof=proc_list[0][i];
      if (prof.free) continue;
      ++cnt;

      if (p==prof);
      else if (prof.type==400 && collision(p,prof)) {
        x=(prof.x+p.x)/2;
        y=(prof.y+p.y)/2;

        prof.life-=8;	// damage
        if (x>p.x) p.vz-=9;
        else	p.vz+=9;
        if (y>p.y) p.cz-=6;
        else	p.cz+=8;
      } else if( friction && prof.type==700  && prof.state==1 && collisionIce(p,prof)) {	// ice
        prof.vz+=p.vz;
        prof.cz+=p.cz;
        if (prof.x>p.x)
        {
          if (p.vz>0) p.vz=(short)-p.vz;
          p.vz-=5;
          if (prof.vz<0) prof.vz=(short)-prof.vz;
          prof.vz++;
        } else {
          if (p.vz<0) p.vz=(short)-p.vz;
          p.vz+=5;
          if (prof.vz>0) prof.vz=(short)-prof.vz;
          prof.vz--;
        }
        if (prof.y>p.y)
        {
          if (p.cz>0) p.cz=(short)-p.cz;
          p.cz-=5;
          if (prof.cz<0) prof.cz=(short)-prof.cz;
          prof.cz++;
        } else {
          if (p.cz<0) p.cz=(short)-p.cz;
          p.cz+=5;
          if (prof.cz>0) prof.cz=(short)-prof.cz;
          prof.cz--;
        }
        friction = false;
      }
    }

    num=used_proc[5];	// player shoots
    cnt=0;
    for (i=0;i< proc_list[5].length;i++) {
      if (cnt>=num) break;
      prof=proc_list[5][i];
      if (prof.free) continue;

      if (collision(p,prof) && iceCanMove) {	// break ice
        add_explosion((prof.x+p.x)/2,(prof.y+p.y)/2);
        if (prof.x<p.x) p.vz+=9;
        else	p.vz-=9;
        if (prof.y>p.y) p.cz-=9;
        else	p.cz+=9;
        break;
      }
      ++cnt;
    }
    if (craft.state==CRAFT_CONTROL && waiting<=0) {
      if (collision(craft,p)) {
          if (craft.cpt>=0) ++craft.cpt;
        if (craft.x>p.x)	{
          if (p.vz>0) p.vz=(short)-p.vz;
          p.vz-=6;
          collision_effect=6;
        } else {
          if (p.vz<0) p.vz=(short)-p.vz;
          p.vz+=6;
          collision_effect=-6;
        }
        if (craft.y>p.y) {
          if (p.cz>0) p.cz=(short)-p.cz;
          p.cz-=6;
          craft.vy+=40;
        } else	{
          if (p.cz<0) p.cz=(short)-p.cz;
          p.cz+=6;
          craft.vy-=40;
        }
      }
    }
  }
  break;
}
}

	public static void game_update_alien(Process p)
	{
		switch (p.type) 
		{
		case 10100:
			if (cur_level == 0)
				if (!bUpdatePlane)
					p.check_out = false;
			p.x = (short) (p.x + p.vx);
			p.y = (short) (p.y + p.vy);
			p.z = (short) bitmap_orientation[_sign(p.vy)][_sign(p.vx)];
		  break;
		case 20100:
			if (((p.vy < 0) && (p.y <= p.cpt)) || 
		      ((p.vy > 0) && (p.y >= p.cpt))) p.cpt = 0;
			if (p.cpt == 0)
			{
		        if (p.target_player)
		        {
					int inc = _limit((craft.x - p.x), 0 - p.vx, p.vx);
					
					p.angle = (byte) (1 - _sign(inc));
					p.x = (short) (p.x + inc);
		        }
		        else
		        {
					p.x = (short) (p.x + p.vx);
		        	if (p.vx > 0)
		        	{
		        		p.angle = 1;
		        		p.vx = (short) (p.vx + 1);
		        	}
		        	else
		        	{
		        		if (p.vx < 0)
		        		{
		        			p.angle = -1;
		        			p.vx = (short) (p.vx - 1);
		        		}
		        		else
		        			p.angle = 0;
		        	}
		        }
			}
			p.y = (short) (p.y + p.vy);
			if (p.vy > 0)
		  	  p.z = 12;
			else
			  p.z = 9;
			p.z = (short) (p.z + p.angle);
		  break;
		case 30100:
			if (p.cpt > p.dtimerot)
		    {
				p.angle += p.rotdir * 2;
		      if (p.angle < 0)
		        p.angle += 16;
		      if (p.angle > 15)
		        p.angle -= 16;
		      p.cpt = 0;
		    }
			else
				p.cpt++;
		    p.x = (short) (p.x + (p.vx * tget_xy1s_from_a8[p.angle/2][0]));
		    p.y = (short) (p.y + (p.vy * tget_xy1s_from_a8[p.angle/2][1]));
			p.z = (short) (p.angle/2);
		  break;
		case 40100:
			if (p.state == 0)
			{
				if (p.cpt == 0)
				{
					p.y = (short) (p.y + (scroll_dy * 2));
					if (p.size == 0)
					{
						p.angle++;
						p.size = p.dtimeloop;
					}
					else
						p.size = (short) (p.size-1);
					if (p.angle == 3)
					{
						if (p.vz < 0)
							add_fire_alien(p.x, p.y, 0, 1, 0);
						p.state++;
					}
				}
				else
				{
					p.x = (short) (p.x + p.vx);
					short tyi;
					
					if (p.cpt == -1)
					{
						tyi = craft.y;
					}
					else
					{
						tyi = p.cpt;
						p.vz = -1;
					}
					if (p.y >= tyi) 
						p.cpt = 0;
					p.y = (short) (p.y + p.vy);
				}
			}
			else
			{
				p.x = (short) (p.x + p.vx);
				p.y = (short) (p.y - p.vy);
			}
			if (p.angle == 0)
				p.z = 12;
			else
				p.z = (short) (13+p.angle);
		  break;
		case 50100:
			switch (p.state) 
			{
			case 0:
			  if (p.vx != 0)
			  {
				p.x = (short) (p.x + p.vx);
			    if (p.vx > 0)
			    	p.vx = (short) (p.vx - 1);
			    else
			    	p.vx = (short) (p.vx + 1);
			  }
			  else
			    p.state++;
			  p.y = (short) (p.y + p.vy);
			  break;
			case 1:
			    p.y = (short) (p.y + p.vy);
			    if (p.vy > 0)
			        p.distflat = (short) (p.distflat - p.vy);
			    else
			        p.distflat = (short) (p.distflat + p.vy);
			    if (p.distflat <= 0)
			        p.state++;
		        break;
			case 2:
			    p.x = (short) (p.x + p.vx);
			    p.y = (short) (p.y + p.vy);
			    if (p.vx < p.vx2)
			        p.vx = (short) (p.vx + 1);
			    else
			        if (p.vx > p.vx2)
			        	p.vx = (short) (p.vx - 1);
			    p.y = (short) (p.y + p.vy);
		        break;
			}
		    if (p.vy < 0)
		    {
		        p.z = 9;
		        if (p.state != 1)
		        {
		            if (p.vx > 0)
		                p.z = (short) (p.z + 1);
		            else
		            if (p.vx < 0)
		                p.z = (short) (p.z - 1);
		        }
		    }
		    else
		    {
		        p.z = 12;
		        if (p.state != 1)
		        {
		            if (p.vx > 0)
		                p.z = (short) (p.z + 1);
		            else
		            if (p.vx < 0)
		                p.z = (short) (p.z - 1);
		        }
		    }
		  break;
		case 60100:
			switch (p.state) 
			{
			case 0:
			    if (((p.vy < 0) && (p.y <= p.cpt)) || ((p.vy > 0) && (p.y >= p.cpt)))
			        p.cpt = 0;
			    if (p.cpt == 0)
			    {
			        p.y = (short) (p.y + ((p.vy / 5) + scroll_dy));
			        p.vy = (short) (p.vy - 1);
			        if (p.target_player)
			        {
			            p.x = (short) (p.x + _limit(craft.x - p.x, 0 - p.vx, p.vx));
			        }
			        else
			        {
			            if (p.vx > 0)
			            	p.vx = (short) (p.vx + 1);
			            else if (p.vx < 0)
			                p.vx = (short) (p.vx - 1);
			            p.x = (short) (p.x + p.vx);
			        }
			    }
			    else
			    {
			        p.y = (short) (p.y + ((p.vy / 6) + scroll_dy));
			        p.vy = (short) (p.vy + 1);
			    }
			    if (p.vz <= 0)
			    {
			        if (craft.y < p.y)
			        {
			            add_fire_alien(p.x + p.vx, p.y + (p.vy / 5) + scroll_dy, -1, -2, -2);
			            add_fire_alien(p.x + p.vx, p.y + (p.vy / 5) + scroll_dy, 0, -2, -2);
			            add_fire_alien(p.x + p.vx, p.y + (p.vy / 5) + scroll_dy, 1, -2, -2);
			        }
			        else
			        {
			            add_fire_alien(p.x + p.vx, p.y + (p.vy / 5) + scroll_dy, -1, 2, -2);
			            add_fire_alien(p.x + p.vx, p.y + (p.vy / 5) + scroll_dy, 0, 2, -2);
			            add_fire_alien(p.x + p.vx, p.y + (p.vy / 5) + scroll_dy, 1, 2, -2);
			        }
			        p.vz = p.size;
			    }
			    else
			    {
			        p.vz--;
			    }
			  break;
			}
		  break;
		}
		// BITMAP COUNT X
		if (p.type != 60100)
			p.bx = (short) (p.z * p.bw);
	}

	public static void game_update_turret(Process p)
	{
		if (p.type == 10300)
		{
			p.x = (short) (p.my_father.x + p.vx);
			p.y = (short) (p.my_father.y + p.vy);
			if (p.life > 0)
			{
				p.angle = _getDir(craft.x - p.x, craft.y - p.y);
				if (p.cpt < 0)
				{
					add_fire_alien(p.x + (tget_xy1s_from_a8[p.angle][0] * p.cx), p.y + (tget_xy1s_from_a8[p.angle][1] * p.cy), 0, 0, -2);
					p.cpt = p.size;
				}
				else
					p.cpt--;
			}
			else
			{
				if (p.angle < 8)
				{
					p.my_father.cpt--;
					p.my_father.size = -1;
					p.angle = 8;
				}
				else
				{
					if (p.angle == 8)
						p.angle = 9;
					else
						p.angle = 8;
				}
			}
		}
		else if (p.type == 20300)
		{
			switch(p.state) 
			{
			case 0:				
			  p.y = (short) (p.y + scroll_dy);
			  if (p.life > 0)
			  {
			    if (p.z == 0)
			    {
			      if ((p.vx == 0) && (p.vy == 0))
			        p.angle = _getDir((craft.x-p.x)*8, (craft.y-p.y)*8);
			      if (p.time_show > 0)
			        if (p.vz < p.time_show)
			            p.vz++;
			        else
			        {
			        	p.vz = 0;
				        p.z = 8;
			        }
			      if (p.cpt <= 0)
			      {
			    	  if ((p.vx == 0) && (p.vy == 0))
			    		  add_fire_alien(p.x + (tget_xy1s_from_a8[p.angle][0] * p.cx), p.y + (tget_xy1s_from_a8[p.angle][1] * p.cy), 0, 0, 1);
			    	  else
			    		  add_fire_alien(p.x + (tget_xy1s_from_a8[p.angle][0] * p.cx), p.y + (tget_xy1s_from_a8[p.angle][1] * p.cy), p.vx, p.vy, 1);
			          p.cpt = p.size;
			      }
			      else
			        p.cpt--;
			      p.bitmap = 29;
			      p.check_collision = true;
			    }
			    else
			    {
			      if (p.vz < p.time_hide)
			      {
			        p.vz++;
			        p.z = (short) (8 - p.angle);
			      }
			      else
			      {
			    	  p.vz = 0;
			          p.z = 0;
			      }
			      p.bitmap = -1;
			      p.check_collision = false;
			    }
			  }
			  else
			  {
			    if (p.check_collision)
			    {
			      free_process(p);
			    }
			    else
			    {
			      p.check_collision = false;
			      if (p.angle == 10)
			        p.angle = 9;
			      else
			        p.angle = 10;
			    }
			  }
			break;
			case 100:
				if (p.my_father != null)
				{
				  p.x = (short) (p.my_father.x + p.vx);
				  p.y = (short) (p.my_father.y + p.vy);	
				}
				if (p.life > 0)
				{
				  if (p.size > 0)
				  {
				    if (p.vz == -1)
				      p.angle = _getDir(craft.x - p.x, craft.y - p.y);
				    else
				    {
				    	// vz here is a 0..31 index into the 32-way table; dividing by 4 maps it to
				    	// the 8-way angle, with a 2 bias above 16; 30 and 31 wrap round to 0.
				    	if (p.vz <= 16) 
				    		p.angle = (byte) (p.vz / 4);
				    	else
				    		p.angle = (byte) ((p.vz+2) / 4 % 8);
				    }
				    if(p.cpt < 0)
				    {
				      if (p.vz == -1)
				          add_fire_alien(p.x + (tget_xy1s_from_a8[p.angle][0] * p.cx), p.y + (tget_xy1s_from_a8[p.angle][1] * p.cy), 0, 0, -2);
				      else
				          add_fire_alien(p.x + (tget_xy1s_from_a8[p.angle][0] * p.cx), p.y + (tget_xy1s_from_a8[p.angle][1] * p.cy), tget_xy16s_from_a32[p.vz][0], tget_xy16s_from_a32[p.vz][1], -2);
				      p.cpt = 1;
				    }
				    p.size--;
				    p.check_collision = true;
				  }
				  else
				  {
				    p.angle = 8;
				    p.check_collision = false;
				  }
				}
				else
				{
				  if (p.check_collision)
				  {
				    p.my_father.cpt--;
				    p.check_collision = false;
				  }
				  if (p.angle == 10)
				    p.angle = 9;
				  else
				    p.angle = 10;
				}
			break;
			}
		}
		else if (p.type == 30300)
		{
			p.y = (short) (p.y + scroll_dy);
			if (p.life > 0)
			{
				p.angle = _getDir(craft.x - p.x, craft.y - p.y);
				if (p.cpt <= 0)
				{
					add_fire_alien(p.x + (tget_xy1s_from_a8[p.angle][0] * p.cx), p.y + (tget_xy1s_from_a8[p.angle][1] * p.cy), 0, 0, -2);
					p.cpt = p.size;
				}
				else
					p.cpt--;
			}
			else
			{
				if (p.check_collision && (time_frame > 0))
				{
					free_process(p);
				}
				else
				{
					p.check_collision = false;
					if (p.angle == 9)
						p.angle = 8;
					else
						p.angle = 9;
				}
			}
		}
		else if (p.type == 40300)
		{
			p.y = (short) (p.y + scroll_dy);
			if (p.life > 0)
			{
				p.angle = _getDir(craft.x - p.x, craft.y - p.y);
				if (p.cpt <= 0)
				{
					add_fire_alien(p.x + (tget_xy1s_from_a8[p.angle][0] * p.cx), p.y + (tget_xy1s_from_a8[p.angle][1] * p.cy), 0, 0, -2);
					p.cpt = p.size;
				}
				else
					p.cpt--;
			}
			else
			{
				if (p.check_collision && (time_frame > 0))
				{
					free_process(p);
				}
				else
				{
					p.check_collision = false;
					if (p.angle == 8)
						p.angle = 9;
					else
						p.angle = 8;
				}
			}
		}
		else if (p.type == 50300)
		{
			switch(p.state)
			{
			case 0:
			case 1:
				if (p.life > 0)
				{
					if (p.my_father != null)
					{
					  p.x = (short) (p.my_father.x + p.vx);
					  p.y = (short) (p.my_father.y + p.vy);
					}
					else
					{
						p.y = (short) (p.y + scroll_dy);
					}
					if (p.z > 0)
					{
					  if (p.cpt <= 0)
					  {
					    p.vz = (short) (p.vz + p.cz);
					    while(p.vz > 24)
					      p.vz = (short) (p.vz - 24);
					    add_fire_alien(p.x + (tget_xy1s_from_a8[p.vz/4][0] * p.cx), p.y + (tget_xy1s_from_a8[p.vz/4][1] * p.cy), tget_xy16s_from_a32[p.vz][0], tget_xy16s_from_a32[p.vz][1], -2);
					    p.cpt = p.size;
					  }
					  else
					    p.cpt--;
					  if (p.z > p.time_show)
					    p.z = (short) -p.time_hide;
					  else
						  p.z++;
					  p.angle++;
					  if (p.angle == 4)
						p.angle = 2;
					  p.check_collision = true;
					}
					else
					{
					  p.check_collision = false;
					  if (p.angle > 0)
					    p.angle--;
					  p.z++;
					}
				}
				else
				{
					if ((p.my_father != null) && (p.angle < 4))
					{
						p.my_father.cpt--;
						p.my_father.size = -1;
						p.angle = 4;
						p.check_collision = false;
						p.bitmap = -1;
					}
				}
			break;
			case 100:
				if (p.life > 0)
				{
				  p.x = (short) (p.my_father.x + p.vx);
				  p.y = (short) (p.my_father.y + p.vy);
				  if (p.size >= 0)
				  {
				    p.check_collision = true;
				    if (p.cpt < 0)
				    {
				      p.vz++;
				      // vz wraps after 32*z steps, so vz/z stays in 0..31 for the table index.
				      if (p.vz >= 32*p.z)
				          p.vz = 0;
				      add_fire_alien(p.x + (tget_xy1s_from_a8[p.vz/p.z/4][0] * p.cx), p.y + (tget_xy1s_from_a8[p.vz/p.z/4][1] * p.cy), tget_xy16s_from_a32[p.vz/p.z][0], tget_xy16s_from_a32[p.vz/p.z][1], -2);
				      p.cpt = 1;
				    }
				    p.size--;
				    p.angle++;
					  if (p.angle == 4)
						p.angle = 2;
				  }
				  else
				  {
				    p.check_collision = false;
				    if (p.angle > 0)
				    p.angle--;
				  }
				}
				else
				{
					if ((p.my_father != null) && (p.angle < 4))
					{
						p.my_father.cpt--;
						p.angle = 4;
						p.bitmap = -1;
						p.check_collision = false;
					}
				}
			break;
			}
		}
		// BITMAP COUNT X
		p.bx = (short) (p.bw * p.angle);
	}

	public static void game_update_boatturn(Process p)
	{
		if (cur_level == 2)
			if (!bUpdateBoat)
				p.check_out = false;
		if (p.size < 0) 
			p.size = 0;
		if (p.life > 0)
	    {
      		if (p.z > p.dtimerot)
      		{
        		if (p.rotdir != 0)
          			if ((p.usepause) && (p.turnpause) || (!p.usepause))
          			{
            			p.angle += p.rotdir;
            			if (p.angle < 0)
            				p.angle += 8;
            			if (p.angle > 7)
            				p.angle -= 8;
          			}
      			if (!p.usepause)
      				p.z = 0;
        		else
          			p.rotdir = 0;
      		}
      		else
        		p.z = (short) (p.z+1);
    		if (p.z <= p.dtimerot)
    		{
    		    p.x = (short) (p.x + (p.vx * tget_xy1s_from_a8[p.angle][0]));
    		    p.y = (short) (p.y + (p.vy * tget_xy1s_from_a8[p.angle][1]) + scroll_dy);	
    		}
    		else
    		{
    			p.y = (short) (p.y + scroll_dy);
    		}
    		
    		if (p.cpt <= 0)
    		{
    			p.check_collision = true;
    		}
	    }
		p.bx = (short) (p.angle * p.bw);
	}

	public static void game_update_rocket(Process p)
	{
		if(p.y >= p.cpt)
		{
		  if(p.x > craft.x)      // targeting
		      p.vx = (short) (p.vx - 5);
		  else if(p.x < craft.x)
		      p.vx = (short) (p.vx + 5);
		  if(p.vx > p.bornex)
		    p.vx = p.bornex;
		  else if(p.vx < -p.bornex)
		    p.vx = (short) -p.bornex;
		  p.x = (short) (p.x + (p.vx/3));
		  p.vy = (short) (p.vy + 1);
		  if(p.vy > p.borney)
		      p.vy = p.borney;
		    p.y = (short) (p.y + (p.vy/2));
		  p.z = (short) (1-p.z);
		  if (p.angle == 0)
			  p.angle = 1;
		  else
			  p.angle = 0;
		}
		else
		{
		    p.angle = 2;
			p.y = (short) (p.y + (p.vy/2));
		}
		// BITMAP COUNT X
		p.bx = (short) (p.bw * p.angle);
	}

	public static void game_update_tankturn(Process p)
	{
		if (p.size < 0) 
			p.size = 0;
		if (p.life > 0)
		{
		    if (p.z > p.dtimerot)
		    {
		        if (p.rotdir != 0)
		        	if ((p.usepause) && (p.turnpause) || (!p.usepause))
					{
		            	p.angle += p.rotdir;
		            	if (p.angle < 0)
		            		p.angle += 8;
		            	if (p.angle > 7)
		            		p.angle -= 8;
					}
		        if (!p.usepause)
		          p.z = 0;
		        else
		          p.rotdir = 0;
		    }
		    else
		      p.z = (short) (p.z+1);
		  	if (p.z <= p.dtimerot)
		  	{
		 		p.x = (short) (p.x + (p.vx * tget_xy1s_from_a8[p.angle][0]));
			  	p.y = (short) (p.y + (p.vy * tget_xy1s_from_a8[p.angle][1]) + scroll_dy);
		  	}
		  	else
		   		p.y = (short) (p.y + scroll_dy);
		 	if (p.cpt <= 0)
		   		p.check_collision = true;
		  	// place the turret on the hull according to the heading
		  	Process turret = (p.proc_member[0]);
		    switch (p.angle)
		    {
		    case 0:
		      turret.vx = 0;
		      turret.vy = -5;
		      break;
		    case 1:
		      turret.vx = -1;
		      turret.vy = -5;
		      break;
		    case 2:
		      turret.vx = 0;
		      turret.vy = -5;
		      break;
		    case 3:
		      turret.vx = 2;
		      turret.vy = -3;
		      break;
		    case 4:
			    turret.vx = 0;
			    turret.vy = -1;
			    break;
		    case 5:
			    turret.vx = -2;
			    turret.vy = -3;
			    break;
		    case 6:
		    	turret.vx = 0;
			    turret.vy = -5;
		    	break;
		    case 7:
		    	turret.vx = 1;
			    turret.vy = -5;
		    	break;
		    }
		}
		else
		{
		   	if (p.check_collision)
		    {
		       	p.check_collision = false;
		       	p.proc_member[0].bitmap = -1;
		       	p.proc_member[0].check_collision = false;
		       	add_random_bonus(p.x, p.y);
		    	if (time_frame > 500)
		    		free_process(p);
		    }
		  	p.y = (short) (p.y + scroll_dy);
          	if (p.angle == 8)
            	p.angle = 9;
    	    else
        	    p.angle = 8;
		}
		// BITMAP COUNT X
		p.bx = (short) (p.bw * p.angle);
	}
	
	public static void game_update_fire_alien()
	{
		int tproc = used_proc[4];
		int nbproc = 0;
		
		for(int i=0;i<proc_list[4].length;i++) 
		{
			if (nbproc == tproc)
				break;
			Process p = proc_list[4][i];
			
			if (!p.free) 
			{
				nbproc++;
				if ((craft.state == CRAFT_CONTROL) && (waiting<=0) && collision(p, craft))
				{
					craft.vx = (short) (craft.vx + ((craft.x - p.x) * 4));
					craft.vy = (short) (craft.vy + ((craft.y - p.y) * 4));
	                craft.vx = (short) (craft.vx + (p.vx * 4));
	                craft.vy = (short) (craft.vy + (p.vy * 4));
	                free_process(p);
	                if(craft.cpt >= 0)
	                	craft.cpt++;
				}
				else
				{
					p.lx += p.ldx;
					p.ly += p.ldy;
					if (p.z > -2)
						p.ly += scroll_dy*32;
					p.x = (short) ((p.lx + 16)/33);
					p.y = (short) ((p.ly + 16)/33);
					if (p.y < 0 || p.y > 128 || p.x < 0 || p.x > 128)
						free_process(p);
					if (p.bx == 0)
						p.bx = p.bw;
					else
						p.bx = 0;
				}
			}
		}
	}
	
	public static void game_update_anime()
	{
		int tproc = used_proc[6];
		int nbproc = 0;
		for(int i=0;i<proc_list[6].length;i++) 
		{
			if (nbproc == tproc)
				break;
			Process p = proc_list[6][i];
		    if (!p.free)
		    {
		    	nbproc++;
		      p.z = (short) (p.z+1);
		      if ((p.z == p.cz) && !p.loop)
		      {
		          free_process(p);
		      }
		      else
		      {
		        if (p.my_father != null)
		        {
		          p.x = (short) (p.ox + p.my_father.x);
		          p.y = (short) (p.oy + p.my_father.y);
		        }
		        p.z = (short) (p.z % p.cz);
	        	if ((p.x>128+p.bw) || (p.y>128+p.bh) || (p.x<-p.bw) || (p.y<-p.bh))
	        		free_process(p);
	        	else
	        		p.bx = (short) (p.z*p.bw);
		      }
		    }
		}
	}


    public void game_update_bonus() {
        Process tmp;
        short nb_used = used_proc[1];
        int cpt_used_proc = 0;
        // update game bonus
        for (int i = 0; i < proc_list[1].length && cpt_used_proc < nb_used; i++)
        {
            tmp = proc_list[1][i];
            if (tmp.free)
            {
                continue;
            }
            cpt_used_proc++;

            if (tmp.z % 2 == 0)
            {
                tmp.z++;
            }
            else
            {
                tmp.z--;
            }
            tmp.bx = (short) (tmp.z * tmp.bw);


            if (tmp.cpt == 1) {
                // a collected bonus moves with its own speed
                tmp.x = (short) (tmp.x + (tmp.vx / 128));
                tmp.y = (short) (tmp.y + (tmp.vy / 128));
            } else {
                tmp.y += scroll_dy + tmp.vy;

                if (tmp.cpt != 1
                        && craft.state == CRAFT_CONTROL
                        && collision(tmp, craft)) {
                    // bonus activation
                    switch (tmp.type) {
                        case 101:

                            tmp.vx = (short) ((100 - tmp.x) * 128 / 5);
                            tmp.vy = (short) ((0 - tmp.y) * 128 / 5);

                            if (nb_life >= 4) {
                                free_process(tmp);
                            } else if (!(tmp.vx > 0 && tmp.vy < 0)) {
                                nb_life++;
                                redraw_interface = true;
                                free_process(tmp);
                            }

                            break;

                        case 201:

                            tmp.vx = (short) ((100 - tmp.x) * 128 / 5);
                            tmp.vy = (short) ((0 - tmp.y) * 128 / 5);


                            if (bonus_bomb >= 4) {
                                free_process(tmp);
                            } else if (!(tmp.vx > 0 && tmp.vy < 0)) {
                                bonus_bomb++;
                                redraw_interface = true;
                                free_process(tmp);
                            }

                            break;

                        case 301:

                            if (!have_friend) {
                                add_friend(true);
                                add_friend(false);
                            }
                            free_process(tmp);
                            break;

                        case 401:

                            if (bonus_pow < 2)
                                bonus_pow++;

                            free_process(tmp);

                            break;


                        case 501:

                            tmp.vx = -16 * 64;
                            tmp.vy = -16 * 64;

                            score += 100;
                            bonus_medal++;

                            break;
                    }

                    tmp.cpt = 1;
                    if (bIsSoundOn) {
                        sndMgr.playSound(Resource.SOUND_BONUS);
                    }
                }
            }

            if (!tmp.free) {
                // if bonus get out of the screen then it is destroyed
                if (tmp.y > 128 + tmp.bh || tmp.y < -tmp.bh || tmp.x > 128 + tmp.bw || tmp.x < -tmp.bw) {
                    if (tmp.cpt == 1) {
                        // a collected life or bomb is given when it leaves the screen
                        switch (tmp.type) {
                            case 101:
                                if (nb_life < 4) {
                                    nb_life++;
                                    redraw_interface = true;
                                }
                                break;

                            case 201:
                                if (bonus_bomb < 4) {
                                    bonus_bomb++;
                                    redraw_interface = true;
                                }
                                break;
                        }
                    }
                    free_process(tmp);
                }
            }
        }
    }

    public static void free_process(Process process) {
        if ((process.my_father == null || process.my_father.free)
                && !process.free) {

            process.free = true;

            used_proc[process.type % 100]--;

            if (process.depth != -1) {
                proc_list_depth[process.depth][process.depth_index] = null;
                used_proc_depth[process.depth]--;
            }

            for (int i = 0; i < process.nb_member; i++) {
                free_process(process.proc_member[i]);
            }
        }
    }

    public static void add_friend(boolean left) {
        Process tmp = add_process(2);
        tmp.bitmap = 5;
        tmp.cpt = 11;
        if (!left) {
            tmp.x = (short) (128 + craft.bw / 2);
            tmp.y = (short) (128 + craft.bh / 2);
            tmp.ox = (short) (-craft.bw);
            tmp.vz = -1;
            tmp.aircraft = 1;
        } else {
            tmp.x = -12;
            tmp.y = (short) (128 + craft.bh / 2);
            tmp.ox = craft.bw;
            tmp.vz = 1;
            tmp.aircraft = 1;
        }
        tmp.state = 0;
        tmp.oy = 8;
        tmp.bw = craft.bw;
        tmp.bh = craft.bh;
        tmp.by = 0;
        tmp.check_out = false;
        have_friend = true;
        nb_friend++;
        tmp.depth = 7;
        add_depth_list(tmp);
    }

    public static Process add_process(int type) {
        Process new_proc = null;
        int proc_index = type % 100;
        for (int i = 0; i < proc_list[proc_index].length && new_proc == null; i++) {
            if (proc_list[proc_index][i].free) {
                new_proc = proc_list[proc_index][i];
            }
        }

        if (new_proc == null) {
            return null;
        }

        if (type % 100 == 0) {
            nb_shoot++;
        }

        new_proc.event_num = -1;
        new_proc.id = proc_id++;
        new_proc.free = false;
        new_proc.type = type;
        new_proc.my_father = null;
        new_proc.nb_member = 0;
        new_proc.depth = -1;
        new_proc.check_out_counter = 0;
        new_proc.nb_point = 0;
        used_proc[new_proc.type % 100]++;
        return new_proc;
    }


    /**
     * Puts the process into the first null slot of its depth layer and records that slot in
     * depth_index for free_process. If the layer is full, the process is not added and its depth
     * becomes -1, so free_process leaves the layer alone.
     */
    public static void add_depth_list(Process process) {
        int i = 0;
        try {
            for (i = 0; i < proc_list_depth[process.depth].length && proc_list_depth[process.depth][i] != null; i++) {

            }

            if (i == proc_list_depth[process.depth].length) {
                process.depth = -1;
                return;
            }

            proc_list_depth[process.depth][i] = process;
            process.depth_index = (byte) i;

            used_proc_depth[process.depth]++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // enemy plane with the common attributes
    public static void add_plane(int plane_type) {
        Process proc = add_process(plane_type);
        proc.bitmap = 5;
        proc.z = -1;
        proc.by = 0;
        proc.bw = 26;
        proc.bh = 23;
        proc.cx = 6;
        proc.cy = 8;
        proc.state = 0;
        proc.depth = 7;
        add_depth_list(proc);
    }

    // take fire attributs, speed and pos
    public static void add_fire(Process proc, int fire_att, int level, int speed) {
        Process tmp = add_process(5);
        tmp.vx = (short) (speed);
        tmp.bitmap = FIRE_ATT[fire_att][level][0];
        tmp.life = 0;
        tmp.bx = 0;
        tmp.by = 0;
        tmp.bw = FIRE_ATT[fire_att][level][1];
        tmp.bh = FIRE_ATT[fire_att][level][2];

        tmp.x = proc.x;
        tmp.y = (short) (proc.y - 2);
        tmp.cx = (short) (tmp.bw / 2);
        tmp.cy = (short) (tmp.bh / 2);

        tmp.life = (short) (16 * FIRE_ATT[fire_att][level][3]);

        tmp.depth = 8;

        add_depth_list(tmp);
    }

    /// enemy and forced item creation
    public static void add_enemy(int type, short ev[]) {
        Process proc = add_process(type);
        proc.event_num = warning_event;

        short state = (short) (type % 10000);

        proc.check_collision = true;
        proc.manage_my_dead = true;
        proc.check_out = true;

        proc.craft_kill = true;

        proc.x = ev[6];
        proc.y = ev[7];
        proc.vx = ev[8];
        proc.vy = ev[9];
        proc.life = ev[5];

        if (cur_level == 0 && !bUpdatePlane) {
            proc.check_out = false;
            tmpBoss1 = proc;
        }

        switch (state) {
            //plane
            case 100:
                proc.depth = 3;

                proc.bitmap = 2;

                proc.event = ev;

                proc.bw = 26;
                proc.bh = 26;
                proc.cx = 13;
                proc.cy = 13;

                proc.angle = 0;
                proc.check_collision = true;

                proc.check_out_counter = 10;
                proc.nb_point = 10;

                proc.z = 0;
                proc.cpt = 0;
                proc.state = 0;

                switch (type) {
                    case 20100:

                        proc.cpt = ev[11];

                        proc.target_player = ev[12] == 0 ? false : true;

                        break;

                    case 30100:

                        proc.dtimerot = ev[11];
                        proc.rotdir = ev[12];
                        proc.angle = (byte) (ev[13] * 2);
                        proc.canfire = ev[14] != 0 ? true : false;

                        proc.cpt = 0;

                        break;

                    case 40100:

                        proc.cpt = ev[11];
                        proc.dtimeloop = ev[12];

                        proc.size = proc.dtimeloop;

                        if (proc.cpt <= 0) {
                            proc.cpt = -1;
                        }

                        proc.state = 0;
                        proc.vz = 0;
                        break;

                    case 50100:

                        proc.distflat = ev[11];
                        proc.vx2 = ev[12];
                        proc.canfire = ev[13] == 0 ? false : true;

                        break;

                    case 60100:

                        proc.nb_point = 100;
                        proc.cpt = ev[11];
                        proc.target_player = ev[12] == 0 ? false : true;
                        proc.size = ev[13];

                        if (proc.size == 0)
                            proc.size = 20;

                        proc.vz = proc.size;
                        proc.bitmap = 4;
                        proc.state = 0;
                        proc.bx = 0;
                        proc.by = 0;
                        proc.bw = 50;
                        proc.bh = 42;
                        proc.cx = 8;
                        proc.cy = 12;
                        proc.craft_kill = false;
                        break;
                }
                break;

            case 400:
            case 500:

                if (cur_level == 2 && !bUpdateBoat) {
                    tmpBoss1 = proc;
                }
                if (cur_level == 6 && proc.event_num == 35) {
                    proc.y -= 10;
                }

                proc.nb_point = 10;
                proc.depth = 0;
                proc.check_collision = false;

                proc.turnpause = ev[4] == 0 ? false : true;
                proc.dtimerot = ev[11];
                proc.rotdir = ev[12];
                proc.angle = (byte) ev[13];
                proc.usepause = ev[15] == 1 ? true : false;
                proc.cpt = 0;
                proc.z = 0;

                Process turret = add_turrettank(proc);
                turret.size = ev[14];
                turret.life = ev[5];
                proc.life = (short) (turret.life / 2);

                proc.by = 0;
                if (state == 500) {
                    proc.bitmap = 28;
                    proc.bw = 25;
                    proc.bh = 25;
                    proc.manage_my_dead = false;
                } else {
                    proc.bitmap = 6;
                    proc.bw = 26;
                    proc.bh = 28;
                }

                proc.cx = (short) (proc.bw / 2);
                proc.cy = (short) (proc.bh / 2);
                break;

            case 600:

                int kind = ev[4];

                proc.nb_point = 40;
                // index outside the static tables
                if (kind >= static_bitmap.length) {
                    proc.bitmap = 5;
                    proc.bx = 0;
                    proc.by = 100;
                    proc.bw = 208;
                    proc.bh = 69;
                    proc.depth = 0;
                } else {
                    proc.check_out_counter = 15;
                    proc.bitmap = static_bitmap[kind];
                    if (proc.bitmap == 15 && cur_level == 8 && cur_event >= 40)
                        proc.depth = 6;
                    else
                        proc.depth = 0;

                    proc.bw = static_bw[kind];
                    proc.bh = static_bh[kind];
                    proc.bx = 0;
                    proc.by = 0;
                }
                proc.craft_kill = false;
                proc.cx = (short) (proc.bw / 2);
                proc.cy = (short) (proc.bh / 2);
                proc.y -= 7;
                break;

            case 800:

                proc.nb_point = 50;

                proc.x = ev[6];
                proc.y = ev[7];
                proc.vx = 0;
                proc.vy = (short) (scroll_dy * 4);
                proc.cpt = ev[10];
                proc.bornex = 30;
                proc.borney = 30;
                proc.life = ev[5];
                proc.bitmap = 34;
                proc.by = 0;

                proc.bw = 14;
                proc.bh = 39;
                proc.cx = 6;
                proc.cy = 12;
                proc.depth = 7;
                break;


            case 700:
                proc.check_out_counter = 15;
                if (ev[4] == 0) {
                    proc.bitmap = 18;
                    proc.vz = 0;
                    proc.cz = 0;
                    proc.state = 1;
                    proc.depth = 2;
                    proc.bw = 24;
                    proc.bh = 24;
                } else {
                    proc.depth = 0;
                    proc.state = 0;
                    proc.bw = (short) Resource_Images[proc.bitmap].getWidth();
                    proc.bh = (short) Resource_Images[proc.bitmap].getHeight();
                }
                proc.bx = 0;
                proc.by = 0;
                proc.cx = 9;
                proc.cy = 9;
                proc.manage_my_dead = false;
                proc.check_collision = false;
                break;

            case 200:

                proc.depth = 4;
                proc.manage_my_dead = false;
                proc.craft_kill = false;

                if (type == 10200) {
                    proc.nb_point = 1000;
                    //Carrier floating
                    proc.z = 0;
                    proc.bx = 0;
                    proc.by = 0;
                    proc.cz = 5;
                    proc.vz = 5;
                    proc.cx = 20;
                    proc.cy = 30;
                    proc.life = 160 * 4;
                    proc.bitmap = 3;
                    proc.bw = 95;
                    proc.bh = 63;
                    proc.state = 0;
                    proc.cpt = 0;
                    proc.nb_member = 0;
                    if (cur_level == 1 && !bUpdateBoss1) {
                        tmpBoss1 = proc;
                    }

                    add_turret1(proc, (short) 0, (short) 6, null);
                    add_turret1(proc, (short) 30, (short) -7, null);
                    add_turret1(proc, (short) -30, (short) -7, null);
                } else if (type == 20200) {
                    // second boss
                    proc.depth = 0;
                    proc.nb_point = 1500;
                    proc.x = 64;
                    proc.y = ev[7];
                    proc.z = 0;
                    proc.vx = 4 * 4;
                    proc.vy = 4 * 4;
                    proc.vz = 1;
                    proc.life = 640;
                    proc.pulse_max = 7;
                    proc.pulse = proc.pulse_max;
                    proc.bitmap = 9;
                    proc.bx = 0;
                    proc.by = 0;
                    proc.bw = 67;
                    proc.bh = 98;
                    proc.state = 0;
                    proc.cpt = 0;

                    add_turret1(proc, (short) -19, (short) -23, null);
                    add_turret1(proc, (short) 20, (short) -23, null);
                    add_turret1(proc, (short) -23, (short) -13, null);
                    add_turret1(proc, (short) 24, (short) -13, null);
                    add_turret1(proc, (short) -19, (short) -3, null);
                    add_turret1(proc, (short) 20, (short) -3, null);
                    add_turret1(proc, (short) -23, (short) 6, null);
                    add_turret1(proc, (short) 24, (short) 6, null);
                    add_turret1(proc, (short) -19, (short) 15, null);
                    add_turret1(proc, (short) 20, (short) 15, null);

                    add_turret4(proc, (short) 0, (short) 3);
                    add_turret4(proc, (short) 0, (short) 25);

                    proc.cx = 20;
                    proc.cy = 30;
                    proc.check_collision = false;
                } else if (type == 30200) {
                    // third boss
                    proc.nb_point = 2000;

                    proc.x = ev[6];
                    proc.y = ev[7];
                    proc.vx = ev[8];
                    proc.vy = ev[9];
                    proc.bx = 0;
                    proc.by = 0;
                    proc.bw = 95;
                    proc.bh = 63;
                    proc.cx = 15;
                    proc.cy = 22;
                    proc.state = 0;
                    proc.life = 160 * 4;
                    proc.bitmap = 7;
                    proc.cpt = 0;

                    add_turret1(proc, (short) 18, (short) 21, null);
                    add_turret1(proc, (short) -18, (short) 21, null);
                    add_turret1(proc, (short) 12, (short) 3, null);
                    add_turret1(proc, (short) -12, (short) 3, null);
                    add_turret1(proc, (short) 38, (short) -13, null);
                    add_turret1(proc, (short) -38, (short) -13, null);
                    add_turret1(proc, (short) 0, (short) -13, null);

                    // modify member to make a wave motion
                    proc.proc_member[0].vz = 16;
                    proc.proc_member[1].vz = 16;
                    proc.proc_member[2].vz = 14;
                    proc.proc_member[3].vz = 18;
                    proc.proc_member[4].vz = 18;
                    proc.proc_member[5].vz = 14;
                    proc.proc_member[6].vz = 16;
                    proc.check_collision = false;
                }
                break;
        }

        add_depth_list(proc);
    }

    public static void add_turret1(Process father, short posx, short posy, short ev[])
    {
        Process proc = add_process(20300);

        if (father == null) {
            proc.event_num = warning_event;
            proc.x = ev[6];
            proc.y = ev[7];

            if ((cur_level == 7 && cur_event > 25) || (cur_level == 8 && cur_event > 26))
            {
                proc.y -= 8;
            }

            proc.vx = ev[8];
            proc.vy = ev[9];
            proc.life = ev[5];
            proc.size = ev[10];
            proc.time_hide = ev[11];
            proc.time_show = ev[12];
            proc.angle = (byte) ev[13];
            proc.z = 0;
            proc.vz = 0;
            proc.cpt = proc.size;


            if ((proc.angle > 6 || proc.angle < 2) && proc.vy > 0)
                proc.vy *= -1;

            if (proc.angle > 2 && proc.angle < 6 && proc.vy < 0)
                proc.vy *= -1;

            if (proc.angle < 4 && proc.vx < 0)
                proc.vx *= -1;

            if (proc.angle > 4 && proc.vx > 0)
                proc.vx *= -1;

            proc.state = 0;
            proc.depth = 1;
        } else {

            add_me_as_member(father, proc);
            proc.vx = posx;
            proc.vy = posy;
            father.cpt++;
            proc.manage_my_dead = false;
            proc.check_out = false;
            proc.state = 100;
            proc.cpt = 1;
            proc.size = -1;
            proc.life = 192;
            if (father.depth == 4) {
                proc.depth = 5;
            } else {
                proc.depth = 1;
            }
            proc.z = 1;
            proc.vz = 16;
        }

        proc.craft_kill = false;
        proc.nb_point = 10;
        proc.bitmap = 29;
        proc.by = 0;
        proc.bw = 9;
        proc.bh = 9;
        proc.cx = 7;
        proc.cy = 7;
        add_depth_list(proc);
    }

    public static void add_turret2(short ev[]) {
        Process proc = add_process(30300);
        proc.event_num = warning_event;

        proc.nb_point = 20;

        proc.x = ev[6];
        proc.y = ev[7];
        if (cur_level == 2 && cur_event >= 28 && cur_event <= 37) {
            proc.y -= 8;
        }
        proc.life = ev[5];
        proc.size = ev[10];
        proc.cpt = proc.size;
        proc.bitmap = 17;
        proc.by = 0;
        proc.bw = 26;
        proc.bh = 25;
        proc.cx = (short) (proc.bw / 2);
        proc.cy = (short) (proc.bh / 2);
        proc.check_collision = true;
        proc.check_out = true;
        proc.manage_my_dead = false;
        proc.depth = 1;
        add_depth_list(proc);
    }

    public static void add_turret3(short ev[]) {
        Process proc = add_process(40300);
        proc.event_num = warning_event;

        proc.nb_point = 20;

        proc.x = ev[6];
        proc.y = ev[7];
        if (cur_level == 2 && cur_event >= 27 && cur_event <= 35) {
            proc.y -= 7;
        }
        proc.life = ev[5];
        proc.size = ev[10];
        proc.cpt = proc.size;
        proc.bitmap = 30;
        proc.by = 0;
        proc.bw = 16;
        proc.bh = 15;
        proc.cx = (short) (proc.bw / 2);
        proc.cy = (short) (proc.bh / 2);
        proc.check_collision = true;
        proc.check_out = true;
        proc.manage_my_dead = false;
        proc.depth = 1;
        add_depth_list(proc);
    }

    public static void add_turret4(Process father, short posx, short posy, short ev[])
    {
        Process proc = add_process(50300);

        add_me_as_member(father, proc);

        proc.nb_point = 20;

        father.cpt++;
        proc.bitmap = 31;
        proc.by = 0;
        proc.bw = 15;
        proc.bh = 15;
        proc.cx = (short) (proc.bw / 2);
        proc.cy = (short) (proc.bh / 2);
        proc.check_collision = false;
        proc.check_out = false;
        proc.manage_my_dead = false;

        proc.life = ev[5];
        proc.size = ev[10];
        proc.time_hide = ev[11];
        proc.time_show = ev[12];
        proc.vz = ev[13];
        proc.cz = ev[14];
        if (proc.cz <= 0)
            proc.cz = 2;

        proc.cpt = proc.size;
        proc.z = (short) (-proc.time_hide);
        proc.x = father.x;
        proc.y = father.y;
        proc.vx = posx;
        proc.vy = posy;
        proc.state = 0;
        proc.depth = 1;
        add_depth_list(proc);
    }

    public static void add_turret4(Process father, short posx, short posy) {
        Process proc = add_process(50300);
        add_me_as_member(father, proc);
        father.cpt++;
        proc.nb_point = 20;
        proc.bitmap = 31;
        proc.by = 0;
        proc.bw = 15;
        proc.bh = 15;
        proc.cx = (short) (proc.bw / 2);
        proc.cy = (short) (proc.bh / 2);
        proc.check_collision = false;
        proc.check_out = false;
        proc.manage_my_dead = false;
        proc.cpt = 0;
        proc.vx = posx;
        proc.vy = posy;
        proc.z = 1;
        proc.life = 352;

        proc.vz = -1;
        proc.size = -1;
        proc.state = 100;

        proc.depth = 1;
        add_depth_list(proc);
    }

    public static Process add_turrettank(Process father) {
        Process turret = add_process(10300);
        add_me_as_member(father, turret);
        father.cpt++;
        turret.nb_point = 10;
        turret.x = father.x;
        turret.y = father.y;
        turret.vx = 0;
        turret.vy = 0;
        turret.cpt = 0;
        turret.bitmap = 30;
        turret.bw = 16;
        turret.bh = 15;
        turret.cx = (short) (turret.bw / 2);
        turret.cy = (short) (turret.bh / 2);
        turret.manage_my_dead = false;
        turret.check_collision = true;
        turret.check_out = false;
        turret.check_out_counter = 10;
        turret.depth = 1;
        add_depth_list(turret);
        return turret;
    }

	public void add_explosion(int x, int y) {

		if (used_proc[6] < 2) {
			add_explosion_priority(x, y);
		}
	}

	public void add_explosion_priority(int x, int y) {

		if (bIsSoundOn) {
			sndMgr.playSound(Resource.SOUND_EXPLOSION);
		}

		add_anime(106, x, y, null, false);
	}

	public static void add_anime(int type, int x, int y, Process my_father, boolean loop) {

		Process proc = add_process(type);
		if (proc == null) {
			return;
		}

		if (type == 106) {
			proc.cz = 6;
			proc.bitmap = 13;
		}

		proc.my_father = my_father;
		proc.loop = loop;
		if (my_father != null) {
			proc.ox = (short) x;
			proc.oy = (short) y;
		} else {
			proc.x = (short) x;
			proc.y = (short) y;
		}
		proc.z = -1;
		proc.by = 0;
		proc.bw = (short) (Resource_Images[proc.bitmap].getWidth() / proc.cz);
		proc.bh = (short) Resource_Images[proc.bitmap].getHeight();
		proc.depth = 8;
		add_depth_list(proc);
	}

	public static void add_fire_alien(int x, int y, int ldx, int ldy, int z) {
		int v, half;
		Process proc;

		proc = add_process(4);

		proc.x = (short) x;
		proc.y = (short) y;
		proc.z = (short) z;

		// no direction given: aim at the player
		if (ldx == 0 && ldy == 0) {
			proc.ldx = proc_list[3][0].x - proc.x;
			proc.ldy = proc_list[3][0].y - proc.y;
		} else {
			proc.ldx = ldx;
			proc.ldy = ldy;
		}

		v = Math.abs(proc.ldx);
		if (v < Math.abs(proc.ldy)) {
			v = Math.abs(proc.ldy);
		}

		half = v / 2;
		if (v > 0) {
			proc.ldx = (proc.ldx * (FIRE_SPD + cur_level) + half) / v;
			proc.ldy = (proc.ldy * (FIRE_SPD + cur_level) + half) / v;
			proc.vx = (short) (proc.ldx / 32);
			proc.vy = (short) (proc.ldy / 32);
			proc.lx = proc.x * 32;
			proc.ly = proc.y * 32;
			proc.cx = 2;
			proc.cy = 2;
		}

		proc.bitmap = 14;
		proc.bx = 0;
		proc.by = 0;
		proc.bw = 6;
		proc.bh = 6;
		proc.depth = 8;
		add_depth_list(proc);
	}

	public static void add_warning(short[] event) {
		Process proc;

		proc = add_process(7);
		proc.event = event;
		proc.z = 0;
		proc.cpt = event[3];
		proc.event_num = (short) (cur_event + 1);
	}

	public static void add_random_bonus(int x, int y) {
		int num;
		int empty_cpt, trigger_value;
		int bonus_type = -1;

		empty_cpt = 0;
		trigger_value = 100;

		if (nb_life == 0) {
			empty_cpt++;
		}
		if (bonus_pow == 0) {
			empty_cpt++;
			trigger_value -= 5;
		}
		if (bonus_bomb == 0) {
			empty_cpt++;
		}

		num = _rand(empty_cpt * 40 / 3, trigger_value);

		if (num >= bonus_percent[0]) {
			if (num >= bonus_percent[4]) {
				bonus_type = 501;
			} else if (num >= bonus_percent[3]) {
				bonus_type = 201;
			} else if (num >= bonus_percent[2]) {
				bonus_type = 301;
			} else if (num >= bonus_percent[1]) {
				bonus_type = 101;
			} else {
				bonus_type = 401;
			}
		}

		if (bonus_type != -1) {
			add_bonus(bonus_type, x, y, 1 + cur_level / 3);
		}
	}

	public static void add_bonus(int param, int x, int y, int ldy) {
		int bonus_type = param;
		Process proc;

		if (bonus_type == 401 && bonus_pow == 2) {
			bonus_type = 501;
		}
		if (bonus_type == 101 && nb_life >= 4) {
			bonus_type = 501;
		}
		if (bonus_type == 201 && bonus_bomb >= 4) {
			bonus_type = 501;
		}
		if (bonus_type == 301 && have_friend) {
			bonus_type = 501;
		}

		proc = add_process(bonus_type);

		if (x < 8) {
			x = 8;
		} else if (x > 120) {
			x = 120;
		}
		if (y < 8) {
			y = 8;
		} else if (y > 120) {
			y = 120;
		}

		proc.x = (short) x;
		proc.y = (short) y;
		proc.bitmap = 8;
		proc.by = 0;
		proc.bw = 15;
		proc.bh = 14;
		proc.cx = 6;
		proc.cy = 6;
		proc.cpt = 0;
		proc.vy = (short) ldy;
		proc.z = (short) ((bonus_type / 100 - 1) * 2);
		proc.depth = 6;
		add_depth_list(proc);
	}

	public static void add_me_as_member(Process my_father, Process proc) {

		if (my_father.nb_member > 18) {
		}

		proc.check_out = false;

		proc.my_father = my_father;
		my_father.proc_member[my_father.nb_member] = proc;
		my_father.nb_member++;
	}

	public static void LoadResource(int ref, int type) {

		if (Resource_Images == null) {
			Resource_Images = new Image[Resource.NB_IMAGE];
		}

		switch (type) {
		case 0:
			if (ref != 44 && ref != 45 && ref != 46 && ref != 47 && ref != 48 && ref != 49) {
				if (Resource_Images[ref] == null) {
					Resource_Images[ref] = GetImage(ref);
				}
			}

			break;
		case 1:
			if (ref < 44 || ref > 49) {
				Resource_Images[ref] = null;
			}
			break;
		}
	}

	public static boolean onload(long tSize, long dloaded, Graphics g) {
		String tailleT = String.valueOf(dloaded);
		long taille = (long) (tSize * 1.5);
		String taillenet = String.valueOf(taille);

		if (dloaded < taille) {
			loading_percent = (Integer.parseInt(tailleT) * 100) / (Integer.parseInt(taillenet));
			display_loading(g);
			return false;
		} else if (loading_percent != 100) {
			loading_percent = 100;
			display_loading(g);
			return false;
		} else {
			return true;
		}

	}

	public static void display_loading(Graphics g) {

		int MA_Y = 121 + 4;
		if (bPaused) {
			LoadResource(19, 0);
			draw_sprite(g, 19, 0, 0, 0, 0, 128, 149);
			LoadResource(19, 1);
			bPaused = false;
		}

		draw_sprite(g, 20, 41, MA_Y, 0, 0, 46, 11);

		int x, y;
		int step, max_x;

		x = 23;
		y = MA_Y + 10;

		g.setClip(0, 0, 128, 149);

		// progress bar fading from bright to dark red
		max_x = x + 82 * loading_percent / 100;
		for (step = max_x - x; x < max_x; x += 4) {
			g.setColor(255 - (190 * (x - 23)) / step, 0, 0);
			g.fillRect(x, y, 4, 4);
		}

	}

	public void display_pause(Graphics g) {
		int y = 0;
		int i, j, l;
		g.setClip(0, 0, 128, 149);

		draw_sprite(g, img1, 0, 0, 0, 0, 128, 16);
		draw_score(g, score, 24, 1);

		draw_sprite(g, img2, 0, 138, 0, 0, 128, 16);

		y = 10;
		for (i = 0; i < 8; ++i) {
			for (j = 0; j < 8; ++j) {
				draw_sprite(g, imggrid, 0 + j * 16, y + i * 16, 0, 0, 128, 128);
			}
		}

		for (l = 0; l < bonus_bomb; l++) {
		draw_sprite(g, 24, 5 + (l * 9), 139, 0, 0, 10, 9);
		}
		
		for (l = 0; l < nb_life; l++) {
			draw_sprite(g, 23, 115 - (l * 9), 0, 0, 0, 12, 9);
		}
		
		draw_level(g, Resource.typoB[3], base_x + 46, base_y + 8 - 4, 0);
		int nb_OptionsMenu = 7;

		for (i = 0; i < nb_OptionsMenu; i++) {

					if (i == 0) {
						if (menu_choice == i) {
							draw_string(g, Resource.MENU_SEL[i], (128 - strLength(Resource.MENU_SEL[i])) / 2,
									base_y + 36 + i * 12 - 7, 1);
						} else {
							draw_string(g, Resource.MENU_SEL[i], (128 - strLength(Resource.MENU_SEL[i])) / 2,
									base_y + 36 + i * 12 - 7, 0);

						}
					} else if (i == 1) {
						if (i == menu_choice) {
							draw_string(g, Resource.MENU_SEL[i], (128 - strLength(Resource.MENU_SEL[i])) / 2,
									base_y + 36 + i * 12 - 3, 1);
						} else {
							draw_string(g, Resource.MENU_SEL[i], (128 - strLength(Resource.MENU_SEL[i])) / 2,
									base_y + 36 + i * 12 - 3, 0);

						}
					} else if (i == 2) {
						if (i == menu_choice) {
							draw_string(g,
									Resource.MENU_SEL[i] + (bIsSoundOn ? Resource.OO[0] : Resource.OO[1]),
									(128 - strLength(Resource.MENU_SEL[i] + (bIsSoundOn ? Resource.OO[0] : Resource.OO[1]))) / 2,
									base_y + 36 + i * 12, 1);
						} else {
							draw_string(g,
									Resource.MENU_SEL[i] + (bIsSoundOn ? Resource.OO[0] : Resource.OO[1]),
									(128 - strLength(Resource.MENU_SEL[i] + (bIsSoundOn ? Resource.OO[0] : Resource.OO[1]))) / 2, base_y + 36 + i * 12, 0);

						}
					} else if (i == 3) {
						if (i == menu_choice) {
							draw_string(g,
									Resource.MENU_SEL[i] + (mode_auto_fire ? Resource.OO[0] : Resource.OO[1]),
									(128 - strLength(Resource.MENU_SEL[i] + (mode_auto_fire ? Resource.OO[0] : Resource.OO[1]))) / 2, base_y + 36 + i * 12 + 3, 1);
						} else {
							draw_string(g,
									Resource.MENU_SEL[i] + (mode_auto_fire ? Resource.OO[0] : Resource.OO[1]),
									(128 - strLength(Resource.MENU_SEL[i] + (mode_auto_fire ? Resource.OO[0] : Resource.OO[1]))) / 2, base_y + 36 + i * 12 + 3, 0);

						}
					} else if (i == 4) {
						// the vibrate entry is not shown
					} else if (i == 5) {
						if (i == menu_choice) {
							draw_string(g, Resource.MENU_SEL[i], (128 - strLength(Resource.MENU_SEL[i])) / 2,
									base_y + 36 + i * 12 - 5, 1);
						} else {
							draw_string(g, Resource.MENU_SEL[i], (128 - strLength(Resource.MENU_SEL[i])) / 2,
									base_y + 36 + i * 12 - 5, 0);

						}
					} else if (i == 6) {
						if (i == menu_choice) {
							draw_string(g, Resource.MENU_SEL[i], (128 - strLength(Resource.MENU_SEL[i])) / 2,
									base_y + 36 + i * 12 - 2, 1);
						} else {
							draw_string(g, Resource.MENU_SEL[i], (128 - strLength(Resource.MENU_SEL[i])) / 2,
									base_y + 36 + i * 12 - 2, 0);

						}
					}

		
		}

		// down: skips the hidden vibrate entry
		if ((_keyPressed & Resource._DOWN) != 0 || (_keyPressed & Resource._NUM8) != 0) {
			if (menu_choice == 3) {
				menu_choice = 5;
			} else {
				menu_choice++;
			}
		// up: skips the hidden vibrate entry
		} else if ((_keyPressed & Resource._UP) != 0 || (_keyPressed & Resource._NUM2) != 0) {
			if (menu_choice == 5) {
				menu_choice = 3;
			} else {
				menu_choice--;
			}
		// select
		} else if ((_keyPressed & (Resource._FIRE1 | Resource._NUM5 | Resource._FIRE3)) != 0) {

			switch (menu_choice) {
			case 0:

				_state = STATE_RUN;
				redraw_interface = true;
				time_frame = 0;
				break;

			case 1:
				_state = STATE_MENU;
				menu_state = MENU_STATE_CONTROLS;
				m_AboutTextScrollY = 163 - 24;
				bPauseToControl = true;
				break;

			case 2:

				bIsSoundOn = !bIsSoundOn;
				if (!bIsSoundOn) {
					this.sndMgr.stopSound();
				}

				break;
			case 3:

				mode_auto_fire = !mode_auto_fire;
				auto_fire = mode_auto_fire;
				if (cur_level == 4) {
					auto_fire = false;
				}
				break;
			case 4:

				bIsVibrateOn = !bIsVibrateOn;
				break;
			case 5:

				LoadResource(19,0);
				LoadResource(20,0);
				_state = STATE_ENDED;
				break;
			case 6:
				bPauseToControl = true;
				_state = STATE_ENDED;
				break;
			}
		}

		if (menu_choice >= 7) {
			menu_choice = 0;
		}
		if (menu_choice < 0) {
			menu_choice = 6;
		}

	}

	public void update_background() {
		int indice_y;
		int position_y;
		int h;
		int i,j,k,l;
		Image img_background;

		if (cur_level == 3 || cur_level == 4) {
			return;
		}

		if (scroll_dy == 0) {
			return;
		}

		if (use_tile) {
			indice_y = cur_bloc + 1;
			position_y = (128 - scroll_y / 8) % 128;

			h = 0;
			
			Graphics g = background.getGraphics();

			img_background = Resource_Images[current_tile];
			while (h < scroll_dy) {
				int a_bloc = _limit(indice_y, 0, (nb_blocs - 1));
				int b_bloc = blocs_background_index[a_bloc];

				int c_bloc = background_bloc[b_bloc];

				cur_grid_w = grid_w[c_bloc];
				cur_grid_h = grid_h[c_bloc];
				cur_grid = grid[c_bloc];
				current_tile = background_tile[c_bloc];
				img_background = Resource_Images[current_tile];

				int e_bloc = cur_grid_h / (128/ tile_y) - 1 - blocs_background_index[a_bloc] + bloc_background_base[c_bloc];
				int ligne_a_dessiner = position_y / tile_y;
				int ligne_coup = (ligne_a_dessiner + 1) * tile_y - position_y;

				if (ligne_coup > scroll_dy - h) {
					ligne_coup = scroll_dy - h;
				}

				if (position_y + ligne_coup > 128) {
					ligne_coup = 128 - position_y;
				}

				i = ligne_a_dessiner + e_bloc * (128/ tile_y);

				if (i >= 0 && i >= cur_grid_h) {
				}

				for (j = 0; j < cur_grid_w; j++) {
					k = cur_grid[i][j];
					l = (k % nb_tile_line)
							* tile_x;
					k = (k / nb_tile_line)
							* tile_y;
					g.setClip(j * tile_x, position_y,
							tile_x, ligne_coup);
					g.drawImage(
							img_background,
							j * tile_x - l,
							ligne_a_dessiner * tile_y - k, 0);

				}

				h += ligne_coup;
				position_y += ligne_coup;
				if (position_y >= 128) {
					position_y -= 128;
					indice_y--;
				}

			}

		}
	}

	static int get_typo_sib_len(String msg) {
		int p, ret;
		ret = 0;

		p = msg.length();
		for (int i = 0; i < p; i++) {
			int c = msg.charAt(i);
			if (c != 0xA1 && c != 0xC9 && c != 0xDF && c != 0xE0 && c != 0xE4 && c != 0xE8
					&& c != 0xE9 && c != 0xEA && c != 0xED && c != 0xF1 && c != 0xF3
					&& c != 0xFB && c != 0xFC && c != 0xE1 && c != 0xF6 && c != 0xFA && c != 0xBF) {
				c -= 0x20;
				if (c >= 0 && c < TYPO_SIB_W.length) {
					ret += TYPO_SIB_W[c];
				}
			} else {
				// accented and special characters have fixed widths
				switch (c) {
				case 0xA1:
					ret += 3;
					break;
				case 0xBF:
					ret += 6;
					break;
				case 0xC9:
				case 0xDF:
				case 0xE0:
				case 0xE1:
				case 0xE4:
				case 0xE8:
				case 0xE9:
				case 0xEA:
				case 0xF1:
				case 0xF3:
				case 0xF6:
				case 0xFA:
				case 0xFB:
				case 0xFC:
					ret += 7;
					break;
				case 0xED:
					ret += 4;
					break;
				default:
					break;
				}
			}
		}
		return ret;
	}

	public static void draw_back(Graphics g) {
		int i, j;
		if (Image_fondmetal == null) {
			try {
				Image_fondmetal = Image.createImage("/fondmetal.png");
			} catch (Exception ex) {
			}
		}
		for (i = 0; i < 10; i++)
			for (j = 0; j < 8; j++) {
				draw_sprite(g, Image_fondmetal, j * 16, i * 16, map_steel[i][j] * 16, 0, 16, 16);

			}

	}

	public static void draw_menu_button(Graphics g) {
		try {
			if (ImageMenuButton == null) {
				ImageMenuButton = Image.createImage("/menu_button.png");
			}
			g.setClip(128- ImageMenuButton.getWidth() - 2, 149
					- ImageMenuButton.getHeight() - 1, ImageMenuButton.getWidth(),
					ImageMenuButton.getHeight());
			g.drawImage(ImageMenuButton, 126, 148, Graphics.RIGHT | Graphics.BOTTOM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void draw_next_button(Graphics g) {
		try {
			if (ImageNextButton == null) {
				ImageNextButton = Image.createImage("/next.png");
			}
			g.setClip(128- ImageNextButton.getWidth() - 2, 149
					- ImageNextButton.getHeight() - 1, ImageNextButton.getWidth(),
					ImageNextButton.getHeight());
			g.drawImage(ImageNextButton, 126, 148, Graphics.RIGHT | Graphics.BOTTOM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void draw_select_button(Graphics g) {
		try {
			if (g == null) {
				return;
			}
			if (ImageSelectButton == null) {
				ImageSelectButton = Image.createImage("/select.png");
			}
			int x2 = ImageSelectButton.getWidth();
			int h = ImageSelectButton.getHeight() + 4;
			g.setClip(128- x2 - 1, 149- h - 1, x2, h);
			g.drawImage(ImageSelectButton, 127, 148, Graphics.RIGHT | Graphics.BOTTOM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void draw_arrow_button(Graphics g) {

		try {
			if (g == null) {
				return;
			}
			if (arrow == null) {
				arrow = Image.createImage("arrow.png");
			}
			int x2 = arrow.getWidth();
			int h = arrow.getHeight();
			g.setClip(128- x2 - 1, 149- h - 1, x2, h);
			g.drawImage(arrow, 127, 148, Graphics.RIGHT | Graphics.BOTTOM);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	protected void paint(Graphics g) {
		try {

			if (framesElapsed == 0) {
				long free = Runtime.getRuntime().freeMemory();
				long total = Runtime.getRuntime().totalMemory();
				long used = total - free;
				long percentageUsed = (used * 100) / total;
				System.out.println(used + " used / " + total + " total memory (" + percentageUsed + "% used)");
			}

			this.pendingPressed = false;
			if (!havePause)
				game_paint(g);
			if (this.pendingReleased) {
				this.keyReleased(this.pendingReleasedKey);
				this.pendingReleased = false;
			}
		} catch (Exception e) {

			e.printStackTrace();

		}
	}

    protected void game_paint(Graphics g) {

        framesElapsed++;
        if (framesElapsed >= 24) {
            framesElapsed = 0;
        }
        if (!havePause) {
            if (isPainting) {
                return;
            }
            isPainting = true;
            keyUpdate();

            switch (_state) {
                case STATE_RUN: // in game
                case STATE_PAUSE: // paused
                    press0_cpt += 1;
                    if ((press0_cpt % 16) == 0 || ((press0_cpt % 16) == 8)) {
                        redraw_interface = true;
                    }
                    g.setClip(base_x, base_y, 128, 128);
                    if (_state != STATE_PAUSE) {
                        int nb_frames = 1;
                        try {
                            int _previous_state = _state;
                            for (int i = 0; i < nb_frames; i++) {
                                game_update();
                                update_background();
                                // game paused during last frame ?
                                if (_previous_state != _state || gruge_wait) {
                                    isPainting = false;
                                    return;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        if (mega_bomb > 0) {
                            // the mega bomb shakes the background line by line
                            int bg_offset = 128 - ((scroll_y / 8) % 128);
                            int bomb_dx = mega_bomb / 2;
                            for (int i = 0; i < 128; i += 2) {
                                int bg_y;
                                if (i < 128 - bg_offset) {
                                    bg_y = base_y - bg_offset;
                                } else {
                                    bg_y = base_y - bg_offset + 128;
                                }

                                bomb_dx = (bomb_dx + 1) % cos_table.length;
                                int bomb_disp = ((cos_table[bomb_dx] * mega_bomb) / 10);
                                g.setClip(base_x, base_y + i, 128, 2);
                                g.drawImage(background, base_x + bomb_disp, bg_y, Graphics.TOP | Graphics.LEFT);
                                if (bomb_disp > 0) {
                                    g.setClip(base_x, base_y + i, bomb_disp, 2);
                                    g.drawImage(background, base_x + bomb_disp - 128, bg_y, Graphics.TOP | Graphics.LEFT);
                                } else {
                                    g.setClip(base_x + bomb_disp + 128, base_y + i, -bomb_disp, 2);
                                    g.drawImage(background, base_x + bomb_disp + 128, bg_y, Graphics.TOP | Graphics.LEFT);
                                }
                            }
                        } else {
                            int bg_offset = 128 - ((scroll_y / 8) % 128);
                            g.drawImage(background, base_x, base_y - bg_offset, Graphics.TOP | Graphics.LEFT);
                            g.drawImage(background, base_x, base_y - bg_offset + 128, Graphics.TOP | Graphics.LEFT);
                        }
                        if (_state == STATE_PAUSE) {
                            display_pause(g);
                            break;
                        }
                        // display processes
                        Object bitmap = null;
                        Image bitmap_obj = null;

                        for (int i_depth = 0; i_depth < 9; i_depth++) {
                            int nb_to_display = 0;
                            for (int i = 0; i < proc_list_depth[i_depth].length && nb_to_display < used_proc_depth[i_depth]; i++) {
                                if (proc_list_depth[i_depth][i] != null) {
                                    Process p = proc_list_depth[i_depth][i];

                                    boolean do_sprite_display = (p.bitmap != -1);

                                    if (do_sprite_display) {
                                        if (p.bitmap < 44) {
                                            bitmap_obj = Resource_Images[p.bitmap];
                                            if (bitmap_obj == null) {
                                                alert_str = "bitmap = " + p.bitmap;
                                            }
                                        }
                                        int img_x = p.x - p.bw / 2;
                                        int img_y = p.y - p.bh / 2;
                                        int clip_x, clip_y, clip_w, clip_h;
                                        if (img_y < 0) {
                                            clip_y = 0;
                                            clip_h = p.bh + img_y;
                                        } else if (img_y + p.bh > 128) {
                                            clip_y = img_y;
                                            clip_h = 128 - img_y;
                                        } else {
                                            clip_y = img_y;
                                            clip_h = p.bh;
                                        }
                                        if (img_x < 0) {
                                            clip_x = 0;
                                            clip_w = p.bw + img_x;
                                        } else if (img_x + p.bw > 128) {
                                            clip_x = img_x;
                                            clip_w = 128 - img_x;
                                        } else {
                                            clip_x = img_x;
                                            clip_w = p.bw;
                                        }
                                        g.setClip(base_x + clip_x, base_y + clip_y, clip_w, clip_h);

                                        if (p.bitmap < 44) {
                                            try {
                                                if (i_depth == 3 || i_depth == 7 || i_depth == 4) {
                                                    drawShadow(g, p, p.x, p.y);
                                                    if (p.y < 0) {
                                                        redraw_interface = true;
                                                    }
                                                }
                                                g.setClip(base_x + clip_x, base_y + clip_y, clip_w, clip_h);
                                                g.drawImage(bitmap_obj,
                                                        base_x + img_x - p.bx,
                                                        base_y + img_y - p.by,
                                                        Graphics.TOP | Graphics.LEFT);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            // bullet patterns built from the single bullet image
                                            switch (p.bitmap) {
                                                case 44:
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 0, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 4, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    break;
                                                case 45:
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 1, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 14, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    break;

                                                case 46: {
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 8, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 1, base_y + img_y - p.by + 10, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 16, base_y + img_y - p.by + 10, Graphics.TOP | Graphics.LEFT);
                                                    break;
                                                }
                                                case 47:
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 0, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 5, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 10, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    break;
                                                case 48: {
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 6, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 11, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 1, base_y + img_y - p.by + 5, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 16, base_y + img_y - p.by + 5, Graphics.TOP | Graphics.LEFT);
                                                    break;
                                                }
                                                case 49:
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 5, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 8, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 11, base_y + img_y - p.by + 0, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 1, base_y + img_y - p.by + 5, Graphics.TOP | Graphics.LEFT);
                                                    g.drawImage(ImageBullet, base_x + img_x - p.bx + 16, base_y + img_y - p.by + 5, Graphics.TOP | Graphics.LEFT);
                                                    break;
                                            }
                                        }
                                    }
                                    nb_to_display++;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // mega fire charge gauge
                    if (mega_fire >= 4) {
                        int my_tst = _limit(mega_fire, 0, 14);
                        g.setClip(base_x, base_y, 128, 128);
                        g.setColor(0x00, 0x00, 0x00);
                        g.fillRect(base_x + 3, base_y + 128 - 10, 20, 5);
                        g.setColor(0x00, 0x00, 0x00);
                        int px_t = (my_tst - 4) * 18 / 10;
                        for (int my_t = 0; my_t < px_t; my_t += 2) {
                            g.setColor(0xFF, 0xFF - 0xFF * my_t / 18, 0);
                            g.fillRect(base_x + 4 + my_t, base_y + 128 - 9, 2, 3);
                        }

                    }

                    if (mega_fire_cpt > 0 && chargeCheck) {
                        mega_fire++;
                        mega_fire_max = mega_fire;
                        if (mega_fire_max > 14) {
                            mega_fire_max = 14;
                        }
                    }

                    if ((mega_fire_cpt > 0) && (megafiring || (_keyPressed & (Resource._NUM5 | Resource._FIRE3)) != 0)) {
                        if (bIsSoundOn && mega_fire_cpt > 25) {
                            sndMgr.playSound(Resource.SOUND_MEGARAY);
                        }

                        megafiring = true;
                        chargeCheck = false;
                        g.setClip(base_x, base_y, 128, 128);

                        if (craft.y > 16) {
                            int my_hf = mega_fire_max / 2;
                            for (int my_cpt = -my_hf; my_cpt <= my_hf; my_cpt++) {
                                int my_disp = Math.abs(my_cpt);
                                g.setColor(255, 255 - 86 * my_disp / my_hf, 255 - 255 * my_disp / my_hf);
                                g.fillRect(craft.x + base_x + my_cpt, base_y, 1, craft.y - 16 - (MEGA_FIRE_Y[7 + my_cpt]));
                            }
                        }
                        mega_fire_cpt -= 4;
                        if (mega_fire_cpt <= 0) {
                            mega_fire_cpt = 0;
                            megafiring = false;
                            mega_fire = 0;
                            chargeCheck = true;
                        }
                    } // end mega_fire_cpt
                    else {
                        if (mega_fire >= 4) {
                            int my_img_w = 18;
                            int my_img_h = 12;
                            int my_img_y = craft.y - craft.bw;
                            if (my_img_y < 0) {
                                my_img_h += my_img_y;
                                my_img_y = 0;
                            }
                            draw_sprite(g, 12, base_x + craft.x - my_img_w / 2, base_y + my_img_y, (3 - mega_fire % 4) * my_img_w, 0, my_img_w, my_img_h);
                        }
                    }

                    //Draw Message
                    if (message) {
                        if (!bgc) {
                            bgc = true;
                            System.gc();
                        }
                        int message_nb = (Resource.MESSAGES[cur_level].length + 1) / 2;
                        int message_d = message_len / message_nb;
                        if (message_cpt >= 0 && message_line < Resource.MESSAGES[cur_level].length) {
                            message_cpt -= message_d;
                            Graphics gr = img_message.getGraphics();
                            gr.setColor(0x00, 0x00, 0x00);
                            gr.setClip(0, 0, img_message.getWidth(), img_message.getHeight());
                            gr.fillRect(0, 0, img_message.getWidth(), img_message.getHeight());
                            if (cur_level == 1 || cur_level == 3 || cur_level == 4) {
                                if (message_line < Resource.MESSAGES[cur_level].length - 1) {
                                    draw_typo(gr, Resource.MESSAGES[cur_level][message_line], (128 - get_typo_sib_len(Resource.MESSAGES[cur_level][message_line])) / 2, 2, 1);
                                } else {
                                    draw_typo(gr, Resource.MESSAGES[cur_level][Resource.MESSAGES[cur_level].length - 1], (128 - get_typo_sib_len(Resource.MESSAGES[cur_level][Resource.MESSAGES[cur_level].length - 1])) / 2, 8, 1);
                                }
                                if (message_line + 1 < Resource.MESSAGES[cur_level].length - 1) {
                                    draw_typo(gr, Resource.MESSAGES[cur_level][message_line + 1], (128 - get_typo_sib_len(Resource.MESSAGES[cur_level][message_line + 1])) / 2, 14, 1);
                                } else {
                                    draw_typo(gr, Resource.MESSAGES[cur_level][Resource.MESSAGES[cur_level].length - 1], (128 - get_typo_sib_len(Resource.MESSAGES[cur_level][Resource.MESSAGES[cur_level].length - 1])) / 2, 8, 1);
                                }

                            } else {
                                draw_typo(gr, Resource.MESSAGES[cur_level][message_line], (128 - get_typo_sib_len(Resource.MESSAGES[cur_level][message_line])) / 2, 2, 1);
                                if (message_line + 1 < Resource.MESSAGES[cur_level].length) {
                                    draw_typo(gr, Resource.MESSAGES[cur_level][message_line + 1], (128 - get_typo_sib_len(Resource.MESSAGES[cur_level][message_line + 1])) / 2, 14, 1);
                                }
                            }
                            message_line += 2;
                        }
                        g.setClip(base_x, base_y, 128, 128);
                        draw_sprite(g, img_message, base_x, base_y + 50, 0, 0, 128, 128);
                        message_cpt += scroll_dy;
                    }

                    //Draw On The Request Levels Informations
                    if (readygo) {
                        byte myldi = level_number[cur_level][1];
                        int sib_len = 53;
                        if (myldi != 0) {
                            sib_len += 14;
                        }
                        int my_beg = (128 - sib_len) / 2;

                        int tmpy;
                        tmpy = base_y + 60;
                        draw_level(g, Resource.typoB[0], base_x + 28 + 2, tmpy - 21, 0);
                        draw_level(g, Resource.typoB[2], base_x + my_beg, tmpy + 5, 0);
                        if (_state == STATE_PAUSE) {
                            update_background();
                        }
                        my_beg += 44;
                        if (cur_level != 5) {
                            draw_level(g, Integer.toString(level_number[cur_level][0]), base_x + my_beg, tmpy + 5, 0);
                        } else {
                            draw_level(g, Integer.toString(level_number[cur_level][0]), base_x + my_beg, tmpy + 5, 0);
                            scroll_vy += 15;
                        }
                        my_beg += 9;
                        if (myldi != 0) {
                            if (myldi == 1) {
                                draw_level(g, "- A",
                                        base_x + my_beg, tmpy + 5, 0);
                            } else {
                                draw_level(g, "- B",
                                        base_x + my_beg, tmpy + 5, 0);
                            }
                        }
                    }
                    // *** DRAW THE LIFE BAR ***
                    if (redraw_interface) {
                        redraw_interface = false;
                    }
                    if (img1 == null) {
                        try {
                            img1 = Image.createImage("/top.png");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (img2 == null) {
                        try {
                            img2 = Image.createImage("/bottom.png");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    g.setClip(0, 0, 128, 149);
                    draw_sprite(g, img1, 0, 0, 0, 0, 128, 16);
                    draw_score(g, score, 24, 1);
                    g.setClip(0, 0, 128, 149);
                    draw_sprite(g, img2, 0, 138, 0, 0, 128, 16);

                    {
                        int idx_bonus_bomb = bonus_bomb;
                        int idx_nb_life = nb_life;
                        for (int i = 0; i < idx_nb_life; i++) {
                            draw_sprite(g, 23, 115 - i * 9, 0, 0, 0, 12, 9);
                        }
                        for (int i = 0; i < idx_bonus_bomb; i++) {
                            draw_sprite(g, 24, 5 + i * 9, 139, 0, 0, 10, 9);
                        }
                        draw_menu_button(g);
                    }
                    break;

                case STATE_ENDED: { // quit confirmation
                        int old_state = _state;
                        g.setColor(0, 0, 0);
                        g.setClip(0, 0, 128, 149);
                        g.fillRect(0, 0, 128, 149);
                        draw_back(g);
                        int ypos = 124;

                        draw_typo(g, Resource.quitList[0], 23, 67 - sFont_H + 5, 1);
                        if (menu_choice == 5) {
                            draw_typo(g, Resource.quitList[2], 16, 80, 1);
                        } else {
                            draw_typo(g, Resource.quitList[1], 35, 80, 1);
                        }
                        draw_typo(g, Resource.quitList[3], 9, ypos, 1);
                        draw_typo(g, Resource.quitList[4], 97, ypos, 1);

                        if (menu_choice == 5) {
                            // The first three key masks act as "no". Only _FIRE1 counts
                            // as "yes", and it is checked only when none of the "no" keys is held.
                            if ((_keyPressed & Resource._FIRE2) == 0 && (_keyPressed & Resource._NUM5) == 0 && (_keyPressed & Resource._FIRE3) == 0) {
                                if ((_keyPressed & Resource._FIRE1) != 0) {
                                    _state = STATE_MENU;
                                    checkSound = true;
                                    menu_state = MENU_STATE_MAIN;
                                    dis_main_cpt = 3;
                                    menu_choice = 0;
                                    first_loading = true;
                                }
                            } else {
                                if (bPauseToControl == false) {
                                    _state = STATE_PAUSE;
                                    menu_choice = 5;
                                    redraw_interface = true;
                                    bPauseToControl = false;
                                }
                            }
                        } else {
                            if ((_keyPressed & Resource._FIRE2) == 0 && (_keyPressed & Resource._NUM5) == 0 && (_keyPressed & Resource._FIRE3) == 0) {
                                if ((_keyPressed & Resource._FIRE1) != 0) {
                                    save_highscores();
                                    _running = 0;
                                }
                            } else {
                                if (bPauseToControl == false) {
                                    _state = STATE_MENU;
                                    checkSound = true;
                                    menu_state = MENU_STATE_MAIN;
                                    menu_choice = 7;
                                } else {
                                    _state = STATE_PAUSE;
                                    menu_choice = 6;
                                    redraw_interface = true;
                                    bPauseToControl = false;
                                }
                                ImageSelectButton = null;
                            }
                        }
                        break;
                    }

                case STATE_ALERT: // alert
                    System.out.println("Game.STATE_ALERT: " + alert_str);
                    break;

                case STATE_MENU: // menus
                    {
                        lableBugFix = true;
                        iceCanMove = true;
                        if (Resource_Images != null && Resource_Images[19] == null) {
                            LoadResource(19, 0);
                        }
                        if (bIsSoundOn && checkSound) {
                            if (menu_state == MENU_STATE_MOREGAMES) {
                                _moregames_menu = 0;
                            }
                            sndMgr.playSound(Resource.SOUND_INTRO);
                            checkSound = false;
                        }
                        switch (menu_state) {
                            case MENU_STATE_MAIN: { // main menu
                                int my_arrow_x = 26;
                                int my_arrow_y = 120 + 28;

                                if (menu_choice == 4) {
                                    my_arrow_x = 15;
                                }

                                draw_sprite(g, 19, 0, 0, 0, 0, 128, 149);
                                draw_sprite(g, 1, my_arrow_x - (arrow_pos / 2) - 10, my_arrow_y - 25, 0, 0, 7, 11);
                                draw_sprite(g, 1, (128 - my_arrow_x - 7 + (arrow_pos / 2)) + 10, my_arrow_y - 25, 7, 0, 7, 11);
                                arrow_pos++;

                                if (arrow_pos > 10) {
                                    arrow_pos = 0;
                                }
                                blinky++;
                                if (blinky >= 120) {
                                    blinky = 0;
                                }
                                if (bIsSoundOn && checkSound) {
                                    sndMgr.playSound(Resource.SOUND_INTRO);
                                    checkSound = false;
                                }
                                int mainmenuy = 120;

                                if (menu_choice == 0) {
                                    try {
                                        draw_string(g, Resource.MENU[0], (128 - strLength(Resource.MENU[0])) / 2, mainmenuy, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (menu_choice == 1) {
                                    try {
                                        draw_string(g, Resource.MENU[1], (128 - strLength(Resource.MENU[1])) / 2, mainmenuy, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (menu_choice == 2) {
                                    try {
                                        draw_string(g, Resource.MENU[2] + (bIsSoundOn ? Resource.OO[0] : Resource.OO[1]), (128 - strLength(Resource.MENU[2] + (bIsSoundOn ? Resource.OO[0] : Resource.OO[1]))) / 2, mainmenuy, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (menu_choice == 3) {
                                    try {
                                        draw_string(g, Resource.MENU[3] + (mode_auto_fire ? Resource.OO[0] : Resource.OO[1]), (128 - strLength(Resource.MENU[3] + (mode_auto_fire ? Resource.OO[0] : Resource.OO[1]))) / 2, mainmenuy, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (menu_choice == 4) {
                                    try {
                                        draw_string(g, Resource.MENU[4], (128 - strLength(Resource.MENU[4])) / 2, mainmenuy, 2);
                                        if (!_more_games_visited && (blinky % 12) < 8) {
                                            if (img_mg_new == null) {
                                                img_mg_new = Image.createImage("/new.png");
                                            }
                                            g.setClip(0, 0, 128, 149);
                                            g.drawImage(img_mg_new, 64, mainmenuy - 1, Graphics.BOTTOM | Graphics.HCENTER);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (menu_choice == 5) {
                                    try {
                                        draw_string(g, Resource.MENU[5], (128 - strLength(Resource.MENU[5])) / 2, mainmenuy, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (menu_choice == 6) {
                                    try {
                                        draw_string(g, Resource.MENU[6], (128 - strLength(Resource.MENU[6])) / 2, mainmenuy, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (menu_choice == 7) {
                                    try {
                                        draw_string(g, Resource.MENU[7], (128 - strLength(Resource.MENU[7])) / 2, mainmenuy, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                if ((_keyPressed & Resource._RIGHT) != 0 || (_keyPressed & Resource._NUM6) != 0) {
                                    menu_choice++;
                                    if (menu_choice == MENU_MAIN_NB_CHOICE) {
                                        menu_choice = 0;
                                    }
                                } else if ((_keyPressed & Resource._LEFT) != 0 || (_keyPressed & Resource._NUM4) != 0) {
                                    menu_choice--;
                                    if (menu_choice < 0) {
                                        menu_choice = MENU_MAIN_NB_CHOICE - 1;
                                    }
                                } else if (_keyPressed == Resource._FIRE1 || _keyPressed == Resource._FIRE3 || _keyPressed == Resource._NUM5) {
                                    if (_keyPressed != Resource._UP && _keyPressed != Resource._DOWN) {

                                        // MENU_MAIN_CHOICE turns the menu position into the next
                                        // menu_state. Toggles (2, 12, 11) flip a setting and go
                                        // straight back to MENU_STATE_MAIN with the cursor on the same
                                        // item.
                                        menu_state = MENU_MAIN_CHOICE[menu_choice];
                                        menu_choice = 0;
                                        if (menu_state == MENU_STATE_PLAYER) {
                                            sndMgr.stopSound();
                                            menu_choice = 1;
                                        } else if (menu_state == MENU_STATE_HIGHSCORES) {
                                            highscores_cpt = 0;
                                            highscore_rank = -1;
                                        } else if (menu_state == MENU_STATE_OPTIONS) {
                                            bIsSoundOn = !bIsSoundOn;
                                            if (!bIsSoundOn) {
                                                sndMgr.stopSound();
                                                checkSound = true;
                                            } else if (checkSound) {
                                                sndMgr.playSound(Resource.SOUND_INTRO);
                                                checkSound = false;
                                            }
                                            menu_state = MENU_STATE_MAIN;
                                            menu_choice = 2;
                                        } else if (menu_state == MENU_STATE_AUTOFIRE) {
                                            mode_auto_fire = !mode_auto_fire;
                                            menu_state = MENU_STATE_MAIN;
                                            menu_choice = 3;
                                        } else if (menu_state == MENU_STATE_VIBRATION) {
                                            bIsVibrateOn = !bIsVibrateOn;
                                            menu_state = MENU_STATE_MAIN;
                                            menu_choice = 4;
                                        } else if (menu_state == -1) {
                                            _state = STATE_ENDED;
                                        } else if (menu_state == MENU_STATE_CREDITS) {
                                            credits_cpt = 0;
                                            bstop = false;
                                            time = currentTime;
                                            m_AboutTextScrollY = 139;
                                        }

                                        if (menu_state == MENU_STATE_CONTROLS) {
                                            bstop = false;
                                            controls_cpt = 0;
                                            m_AboutTextScrollY = 139;
                                        }

                                        // More Games
                                        if (menu_state == MENU_STATE_MOREGAMES) {
                                            menu_choice = 4;

                                            if (!_more_games_visited) {
                                                _more_games_visited = true;
                                                saveMoreGames();
                                            }

                                            try {
                                                img_mg_logo = Image.createImage("/logo.png");
                                                img_mg_4blue = Image.createImage("/4blue.png");
                                                img_mg_4red = Image.createImage("/4red.png");
                                                img_mg_6blue = Image.createImage("/6blue.png");
                                                img_mg_6red = Image.createImage("/6red.png");
                                                img_mg_add = Image.createImage("/IGP0.png");
                                                img_mg_igm = Image.createImage("/mg_menu.png");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            bLinkActive = new boolean[4];
                                            strLink = new String[4];
                                            strLink[0] = Sib_midlet.getAppProperty("URL-ASP2");
                                            strLink[1] = Sib_midlet.getAppProperty("URL-PPTT");
                                            strLink[2] = Sib_midlet.getAppProperty("URL-RF06");
                                            strLink[3] = Sib_midlet.getAppProperty("URL-OPERATOR");
                                            for (int idx = 0; idx < 4; idx++) {
                                                if (strLink[idx] == null || strLink[idx].trim().length() <= 0 || strLink[idx].trim().toLowerCase().compareTo("no") == 0) {
                                                    bLinkActive[idx] = false;
                                                } else {
                                                    bLinkActive[idx] = true;
                                                }
                                            }
                                            _current_page = 0;
                                            _moregames_menu = -1;
                                            _change_delay = 0;
                                            _change_direction = 0;
                                        }
                                    }
                                }
                                dis_main_cpt--;
                                break;
                            }
                            case MENU_STATE_PLAYER: /* Initialize the default data when a new game begins */ {
                                // New game defaults. MENU_STATE_LOADING is entered next with is_loading
                                // set, so level 0 is loaded on the following frame.
                                aircraft = 1;
                                first_loading = true;
                                load_cur_level = true;
                                nb_life = 3;
                                bonus_bomb = 1;
                                total_medal = 0;
                                bonus_medal = 0;
                                bonus_pow = 0;
                                score = 0;
                                loading_percent = 0;
                                cur_level = 0;
                                is_loading = true;
                                menu_state = MENU_STATE_LOADING;
                                break;
                            }

                            case MENU_STATE_CREDITS: { // credits
                                    draw_back(g);

                                    if ((_keyPressed & Resource._FIRE1) != 0) {
                                        menu_choice = 6;
                                        menu_state = MENU_STATE_MAIN;
                                        dis_main_cpt = 3;
                                        bstop = false;
                                    } else {
                                        if (credits_cpt == 0) {
                                            int y = 15;
                                            for (int idxl = 0; idxl < Resource.CREDITS1.length; idxl++) {
                                                String st = Resource.CREDITS1[idxl];
                                                if (st.equals("_VERSION_")) {
                                                    st = "Version " + Sib_midlet.getAppProperty("MIDlet-Version");
                                                }
                                                draw_typo(g, st, (128 - get_typo_sib_len(st)) / 2, y + 20, 1);
                                                y += 10;
                                            }
                                            if (currentTime - time > 4000) {
                                                credits_cpt = 1;
                                            }
                                        } else {
                                            drawAboutHelp(g, Resource.CREDITS, bstop, 7);
                                        }
                                    }
                                    break;
                                }

                            case MENU_STATE_HIGHSCORES: { // highscores
                                    draw_back(g);
                                    int y = 12;
                                    draw_level(g, Resource.typoB[4], 25, y, 1);
                                    y += 27;
                                    for (int i = 0; i < 5; i++) {
                                        // the new highscore blinks
                                        if (i != highscore_rank || (i == highscore_rank && (highscores_cpt % 2) == 0)) {
                                            int x = 12;
                                            String my_high_lvl = "lv" + level_number[lv_highscores[i]][0];

                                            if (level_number[lv_highscores[i]][1] == 1) {
                                                my_high_lvl += "A";
                                            } else if (level_number[lv_highscores[i]][1] == 2) {
                                                my_high_lvl += "B";
                                            }

                                            String my_high_score = "";
                                            int idx_paq = highscores[i];

                                            for (int j = 0; j < 5; j++) {
                                                my_high_score = (idx_paq % 10) + my_high_score;
                                                idx_paq /= 10;
                                            }
                                            draw_typo(g, "" + names_highscores[i], x, y, 1);
                                            x += 31;
                                            draw_typo(g, my_high_lvl, x, y, 1);
                                            x += 35;
                                            draw_typo(g, my_high_score, x, y, 1);
                                        }
                                        y += 21;
                                    }
                                    highscores_cpt++;
                                    if ((_keyPressed & Resource._FIRE1) != 0 || (_keyPressed & Resource._NUM5) != 0 || (_keyPressed & Resource._FIRE3) != 0) {
                                        sndMgr.stopSound();
                                        _state = STATE_MENU;
                                        checkSound = true;
                                        menu_state = MENU_STATE_MAIN;
                                        dis_main_cpt = 3;
                                        if (!over) {
                                            menu_choice = 5;
                                        } else {
                                            over = false;
                                            menu_choice = 0;
                                        }
                                    }
                                    break;
                                }

                            case MENU_STATE_LOADING: { // level loading
                                if (Resource_Images[19] == null) {
                                    LoadResource(19, 0);
                                }
                                if (is_loading) {
                                    time = currentTime;
                                    reinit = true;
                                    if (first_loading) {
                                        draw_sprite(g, 19, 0, 0, 0, 0, 128, 149);
                                        if (old_level != -1) {
                                            for (int idx = 0; idx < level_sprite[old_level].length; idx++) {
                                                LoadResource(level_sprite[old_level][idx], 1);
                                            }
                                            System.gc();
                                        }
                                        if (reinit) {
                                            loading_percent = 0;
                                            int max_for_loading = 83;
                                            int my_current_for_loading = 0;
                                            my_current_for_loading += 5;
                                            loading_percent = my_current_for_loading * 100 / max_for_loading;
                                            my_current_for_loading += 10;
                                            loading_percent = my_current_for_loading * 100 / max_for_loading;
                                            save_highscores();
                                            my_current_for_loading += 5;
                                            loading_percent = my_current_for_loading * 100 / max_for_loading;
                                            reinit = false;
                                        }
                                        if (cur_level == 4) {
                                            LoadResource(18, 0);
                                        }

                                        try {
                                            loadLevel();
                                            load_cur_level = false;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        System.gc();
                                        first_loading = false;
                                    }

                                    is_loading = false;
                                    timebegin = currentTime;
                                    time = timebegin - time;
                                } else {
                                    if (onload(time, (currentTime - timebegin), g)) {
                                        _state = STATE_RUN;
                                        redraw_interface = true;
                                        if (Resource_Images[19] != null) {
                                            LoadResource(19, 1);
                                        }
                                        if (bIsSoundOn) {
                                            sndMgr.playSound(Resource.SOUND_START_LEVEL);
                                        }
                                        first_loading = true;
                                    }
                                }
                                break;
                            }

                            case MENU_STATE_LEVEL_DONE: { // level done
                                    if (leveldone_cpt == 0) {
                                        if (cur_level != 6) {
                                            next_level_cnt = 0;
                                        }

                                        for (int idx = 0; idx < level_sprite[old_level].length; idx++) {
                                            LoadResource(level_sprite[old_level][idx], 1);
                                        }
                                        System.gc();
                                        LoadResource(33, 0);
                                        LoadResource(8, 0);

                                    }
                                    menu_state = MENU_STATE_DEBRIEF;
                                    leveldone_cpt++;
                                    break;
                                }
                            case MENU_STATE_DEBRIEF: { // level results
                                    _timer++;
                                    draw_back(g);

                                    int x = 10;
                                    int y = 10;
                                    int sib_y = 15;

                                    int x1 = 10;

                                    int sib_y_values = 15;
                                    int sib_medal_y = 10;
                                    String m_level_name;
                                    String m_shoot_rate;

                                    draw_typo(g, "Stage clear !", (128 - get_typo_sib_len("Stage clear !")) / 2, y - 2, 1);
                                    y += sib_y - 2;
                                    draw_typo(g, "Congratulations !", (128 - get_typo_sib_len("Congratulations !")) / 2, y - 3, 1);
                                    y += 2 * sib_y - 6;

                                    draw_typo(g, "* Shot Down:", x1, y - 4, 1);
                                    m_shoot_rate = "" + nb_shoot_down;
                                    draw_typo(g, m_shoot_rate, 128 - 10 - get_typo_sib_len(m_shoot_rate), y - 4, 1);
                                    y += sib_y_values;

                                    if (nb_shoot > 0) {
                                        draw_typo(g, "* Kill Rate:", x1, y - 4, 1);

                                        if (nb_shoot == 0) {
                                            m_shoot_rate = "0%";
                                        } else {
                                            m_shoot_rate = "" + (nb_shoot_down * 100 / nb_shoot) + "%";
                                        }
                                        draw_typo(g, m_shoot_rate, 128 - 10 - get_typo_sib_len(m_shoot_rate), y - 4, 1);
                                        y += sib_y_values;
                                    }

                                    draw_typo(g, "* Score:", x1, y - 4, 1);
                                    m_shoot_rate = "" + score;
                                    draw_typo(g, m_shoot_rate, 128 - 10 - get_typo_sib_len(m_shoot_rate), y - 4, 1);

                                    y += sib_y_values;

                                    draw_typo(g, "* Rank:", x1, y - 4, 1);

                                    int type_rank = 0;
                                    if (total_medal < 10) {
                                        type_rank = 0;
                                    } else if (total_medal < 20) {
                                        type_rank = 1;
                                    } else if (total_medal < 30) {
                                        type_rank = 2;
                                    } else if (total_medal < 40) {
                                        type_rank = 3;
                                    } else {
                                        type_rank = 4;
                                    }

                                    draw_typo(g, Resource.RANK_TYPE[type_rank], 128 - 10 - get_typo_sib_len(Resource.RANK_TYPE[type_rank]), y - 4, 1);
                                    y += sib_y_values + sib_y_values / 4;

                                    draw_typo(g, "* Medals:", x1, y - 7, 1);
                                    m_level_name = "" + bonus_medal;
                                    draw_typo(g, m_level_name, 128 - 10 - get_typo_sib_len(m_level_name), y - 7, 1);

                                    y += sib_y_values + sib_y_values / 6;

                                    int pix_m = (128 - 2 * x) / sib_medal_y;
                                    int my_nb_medal = bonus_medal;
                                    if (my_nb_medal > pix_m) {
                                        my_nb_medal = pix_m;
                                    }
                                    int mediax = (128 - (((pix_m - 1) * sib_medal_y) + 15)) / 2;
                                    for (int j = 0; j < my_nb_medal; j++) {
                                        draw_sprite(g, 8, mediax + ((j % pix_m) * sib_medal_y), y + ((j / pix_m) * 15) - 7, 15 * 8, 0, 15, 15);
                                    }
                                    if (_timer >= 7 && (_keyPressed == Resource._FIRE3 || _keyPressed == Resource._FIRE1 || _keyPressed == Resource._NUM5) || _timer > 120) {
                                        // Level indices below 7 load the next level. Otherwise the
                                        // ending screen (MENU_STATE_YOUWIN) follows.
                                        if (cur_level < 7) {
                                            first_loading = true;
                                            loading_percent = 0;
                                            load_cur_level = true;
                                            is_loading = true;
                                            _timer = 0;
                                            menu_state = MENU_STATE_LOADING;
                                        } else {
                                            menu_state = MENU_STATE_YOUWIN;
                                            youwin_cpt = 0;
                                            youwin_pos = 0;
                                            youwin_pos2 = 0;
                                            count = 0;
                                            m_AboutTextScrollY = 139;
                                            _timer = 0;
                                        }
                                    }
                                    break;
                                }
                            case MENU_STATE_ADD_NAME: { // enter highscore name
                                    int top = 15;
                                    int line_h = 12;
                                    int name_y = line_h * 7 + top + 20;
                                    int y = top;
                                    draw_back(g);
                                    y += 2 * line_h;
                                    draw_typo(g, "Congratulations !", (128 - get_typo_sib_len("Congratulations !")) / 2, y - 30, 1);
                                    y += line_h;
                                    draw_typo(g, "Your score is in", (128 - get_typo_sib_len("Your score is in")) / 2, y - 30, 1);
                                    y += line_h;
                                    String my_rank;
                                    switch (highscore_rank + 1) {
                                        case 1:
                                            my_rank = "" + (highscore_rank + 1) + "st";
                                            break;
                                        case 2:
                                            my_rank = "" + (highscore_rank + 1) + "nd";
                                            break;
                                        case 3:
                                            my_rank = "" + (highscore_rank + 1) + "rd";
                                            break;
                                        default:
                                            my_rank = "" + (highscore_rank + 1) + "th";
                                            break;
                                    }
                                    draw_typo(g, my_rank, (128 - get_typo_sib_len(my_rank)) / 2, y - 30, 1);
                                    y += line_h;
                                    draw_typo(g, "position !", (128 - get_typo_sib_len("position !")) / 2, y - 30, 1);
                                    draw_typo(g, "Enter your name:", (128 - get_typo_sib_len("Enter your name:")) / 2, name_y - 45, 1);
                                    int x = 36;
                                    draw_typo(g, "* ", x, name_y - 30, 1);
                                    draw_typo(g, " ", x + 8, name_y - 30, 1);
                                    x += 16;
                                    String my_name = new String(name, 0, name.length);
                                    for (int j = 0; j < 3; j++) {
                                        try {
                                            // the edited letter blinks
                                            if (j != letter || highscores_cpt % 8 < 4) {
                                                draw_typo(g, my_name.substring(j, j + 1), x, name_y - 30, 1);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        x += 8;
                                    }
                                    draw_typo(g, " ", x - 30, name_y - 30, 1);
                                    draw_typo(g, "*", x + 8, name_y - 30, 1);
                                    if ((_keyPressed & (Resource._LEFT | Resource._NUM4)) != 0) {
                                        if (letter > 0) {
                                            letter--;
                                        }
                                    } else if ((_keyPressed & (Resource._RIGHT | Resource._NUM6)) != 0 && letter < 2) {
                                        letter++;
                                    } else if ((_keyPressed & (Resource._UP | Resource._NUM2)) != 0) {
                                        if (name[letter] == 'A') {
                                            name[letter] = 'Z';
                                        } else {
                                            name[letter]--;
                                        }
                                    } else if ((_keyPressed & (Resource._DOWN | Resource._NUM8)) != 0) {
                                        if (name[letter] == 'Z') {
                                            name[letter] = 'A';
                                        } else {
                                            name[letter]++;
                                        }
                                    } else if (_keyPressed == Resource._FIRE1 || _keyPressed == Resource._FIRE3 || _keyPressed == Resource._NUM5) {
                                        letter++;
                                        if (letter == 3) {
                                            save_highscores();
                                            menu_state = MENU_STATE_HIGHSCORES;
                                            highscores_cpt = -1;
                                        }
                                    }
                                    names_highscores[highscore_rank] = new String(name);
                                    highscores_cpt++;
                                    break;
                                }
                            case MENU_STATE_YOUWIN: { // the end
                                    if (youwin_cpt == 0) {
                                        img_buffer = Image.createImage(128, 160);
                                        Graphics _gr = img_buffer.getGraphics();
                                        _gr.setColor(0x00, 0x00, 0x00);
                                        _gr.setClip(0, 0, 128, 160);
                                        _gr.fillRect(0, 0, 128, 160);
                                    }
                                    g.setClip(0, 0, 128, 160);
                                    draw_sprite(g, img_buffer, 0, 0, 0, 0, 128, 160);
                                    drawExitGame(g, Resource.THE_END, bstop, 3);

                                    youwin_cpt += 1;

                                    if ((_keyPressed == Resource._FIRE1 || _keyPressed == Resource._FIRE3 || _keyPressed == Resource._NUM5) || currentTime - time > 5000) {
                                        img_buffer = null;
                                        gameover_cpt = 10000;
                                        _state = STATE_GAMEOVER;
                                        cur_level = 6;
                                    }
                                    break;
                                }

                            case MENU_STATE_CONTROLS: // controls
                                try {
                                    draw_back(g);

                                    int title_width = get_typo_sib_len(Resource.typoB[6]);
                                    draw_level(g, Resource.typoB[6], base_x + (128 - title_width) / 2, 6, 0);

                                    // The first press of _FIRE1 turns to page 2. A second
                                    // press leaves, to the main menu or back to pause depending on
                                    // bPauseToControl.
                                    if ((_keyPressed & Resource._FIRE1) != 0) {
                                        if (bstop == false) {
                                            bstop = !bstop;
                                        } else {
                                            if (bPauseToControl == false) {
                                                menu_state = MENU_STATE_MAIN;
                                                menu_choice = 1;
                                                iceCanMove = true;
                                                dis_main_cpt = 3;
                                                m_AboutTextScrollY = 139;
                                            } else {
                                                _state = STATE_PAUSE;
                                                menu_choice = 1;
                                                redraw_interface = true;
                                                bPauseToControl = false;
                                            }
                                            bstop = false;
                                            ImageSelectButton = null;
                                        }
                                    } else if ((_keyPressed & (Resource._UP | Resource._DOWN | Resource._NUM2 | Resource._NUM8)) != 0) {
                                        bstop = !bstop;
                                    } else { // Display currently selected page
                                        int y = 13;
                                        if (bstop == false) {
                                            for (int i = 0; i < Resource.CONTROLS[0].length; i++) {
                                                draw_typo(g, Resource.CONTROLS[0][i], (128 - get_typo_sib_len(Resource.CONTROLS[0][i])) / 2, y, 1);
                                                y += 14;
                                            }
                                            draw_arrow_button(g);
                                        } else { // page 2
                                            for (int i = 0; i < Resource.CONTROLS[1].length; i++) {
                                                draw_typo(g, Resource.CONTROLS[1][i], (128 - get_typo_sib_len(Resource.CONTROLS[1][i])) / 2, y, 1);
                                                y += 14;
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            // More Games
                            case MENU_STATE_MOREGAMES: {
                                    if (_moregames_menu == -1) {
                                        blinky = (blinky + 1);
                                        if (blinky >= 120) {
                                            blinky = 0;
                                        }
                                    }

                                    boolean is_left_arrow_hilited = false;
                                    boolean is_right_arrow_hilited = false;

                                    if (_change_delay > 0) {
                                        _change_delay--;
                                        if (_change_direction < 0) {
                                            is_left_arrow_hilited = true;
                                        } else {
                                            is_right_arrow_hilited = true;
                                        }
                                        if (_change_delay == 1) {
                                            _current_page += _change_direction;
                                            if (_current_page < 0) {
                                                _current_page = 3;
                                            } else if (_current_page >= 4) {
                                                _current_page = 0;
                                            }
                                            if (_current_page < 3) {
                                                try {
                                                    img_mg_add = Image.createImage("/IGP" + _current_page + ".png");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                img_mg_add = null;
                                            }

                                            System.gc();
                                        }
                                    }

                                    g.setClip(0, 0, 128, 149);

                                    // draw background gradient
                                    int nbSteps = 32;
                                    int col1 = 0x0000FF;
                                    int col2 = 0x000000;

                                    int r1 = (col1 & 0xFF0000) >> 16;
                                    int g1 = (col1 & 0x00FF00) >> 8;
                                    int b1 = col1 & 0x0000FF;

                                    int r2 = (col2 & 0xFF0000) >> 16;
                                    int g2 = (col2 & 0x00FF00) >> 8;
                                    int b2 = col2 & 0x0000FF;

                                    int dr = (r1 - r2) / nbSteps;
                                    int dg = (g1 - g2) / nbSteps;
                                    int db = (b1 - b2) / nbSteps;
                                    int cr = r1, cg = g1, cb = b1;

                                    for (int i1 = 0; i1 < nbSteps; i1++) {
                                        g.setColor((cr << 16) | (cg << 8) | cb);
                                        g.fillRect(0, 74 + (74 * i1) / nbSteps, 128, (149 / nbSteps) + 1);
                                        g.fillRect(0, 74 - (((i1 + 1) * 74) / nbSteps), 128, (149 / nbSteps) + 1);
                                        cr -= dr;
                                        cg -= dg;
                                        cb -= db;
                                    }
                                    int delta = MoreGamesTextHeight(Resource.MOREGAMES_TEXT[_current_page]);
                                    int sibLength = 9;

                                    // draw items
                                    int y = 149 - 14 - delta * (sibLength + 2);

                                    g.setClip(0, 0, 128, 149);
                                    if (_current_page == 3) {
                                        g.drawImage(img_mg_logo, 64, 2, Graphics.TOP | Graphics.HCENTER);
                                    } else {
                                        g.drawImage(img_mg_add, 64, y - 3, Graphics.BOTTOM | Graphics.HCENTER);
                                    }

                                    int flash_duration = 8;
                                    int flash = Math.abs((flash_duration / 2) - (blinky & (flash_duration - 1)));

                                    if (_moregames_menu == -1) {
                                        if (is_left_arrow_hilited) {
                                            g.drawImage(img_mg_4red, 0 + flash, 74, Graphics.LEFT | Graphics.VCENTER);
                                        } else {
                                            g.drawImage(img_mg_4blue, 0 + flash, 74, Graphics.LEFT | Graphics.VCENTER);
                                        }

                                        if (is_right_arrow_hilited) {
                                            g.drawImage(img_mg_6red, 127 - flash, 74, Graphics.RIGHT | Graphics.VCENTER);
                                        } else {
                                            g.drawImage(img_mg_6blue, 127 - flash, 74, Graphics.RIGHT | Graphics.VCENTER);
                                        }
                                    }
                                    if (_current_page == 3) {
                                        if (_moregames_menu == -1) {
                                            DrawColumnCenteredLarge(g, Resource.MOREGAMES_TEXT[_current_page], 64, 74 - delta * (sibLength + 2) / 2);
                                        }
                                    } else {
                                        DrawColumnCenteredLarge(g, Resource.MOREGAMES_TEXT[_current_page], 64, y + 1);
                                    }

                                    if (_moregames_menu == -1) { // main menu
                                        if (_current_page == 3) {
                                            if (bLinkActive[_current_page] && ((blinky % 12) < (12 * 2 / 3))) {
                                                g.setColor(255, 0, 0);
                                                g.setClip(0, 0, 128, 149);
                                                g.fillRect(14, 74 + 3 * sibLength - 3, 100, sibLength + 7);
                                                DrawColumnCenteredLarge(g, Resource.MOREGAMES_TEXT[5], 64, 74 + 3 * sibLength);
                                            }
                                        } else {
                                            if (bLinkActive[_current_page] && ((blinky % 12) < (12 * 2 / 3))) {
                                                g.setColor(255, 0, 0);
                                                g.setClip(0, 0, 128, 149);
                                                g.fillRect(24, 74 - sibLength - 3, 80, 2 * sibLength + 7);
                                                DrawColumnCenteredLarge(g, Resource.MOREGAMES_TEXT[4], 64, 74 - sibLength);
                                            }
                                        }
                                    } else {
                                        int fstTileWidth = img_mg_igm.getWidth();
                                        int nbTiles = img_mg_igm.getHeight();
                                        int tileSize = nbTiles / 4;
                                        if (_moregames_menu == 0) {
                                            int yTile = 0;
                                            int xTile = 0;
                                            g.setClip(0, 0, 128, 149);
                                            for (int purpleTileY = 0; purpleTileY < 10; purpleTileY++) {
                                                for (int purpleTileX = 0; purpleTileX < 8; purpleTileX++) {
                                                    xTile = purpleTileX * 16;
                                                    yTile = purpleTileY * 16;
                                                    draw_sprite(g, imggrid, xTile, yTile, 0, 0, 128, 128);
                                                }
                                            }
                                            draw_sprite(g, img_mg_igm, (128 - fstTileWidth) / 2, 74 - tileSize - 5, 0, 1 * tileSize, fstTileWidth, tileSize);
                                            draw_sprite(g, img_mg_igm, (128 - fstTileWidth) / 2, 74 + 5, 0, 2 * tileSize, fstTileWidth, tileSize);
                                        } else {
                                            int yTile = 0;
                                            int xTile = 0;
                                            g.setClip(0, 0, 128, 149);
                                            for (int purpleTileY = 0; purpleTileY < 10; purpleTileY++) {
                                                for (int purpleTileX = 0; purpleTileX < 8; purpleTileX++) {
                                                    xTile = purpleTileX * 16;
                                                    yTile = purpleTileY * 16;
                                                    draw_sprite(g, imggrid, xTile, yTile, 0, 0, 128, 128);
                                                }
                                            }
                                            draw_sprite(g, img_mg_igm, (128 - fstTileWidth) / 2, 74 - tileSize - 5, 0, 0 * tileSize, fstTileWidth, tileSize);
                                            draw_sprite(g, img_mg_igm, (128 - fstTileWidth) / 2, 74 + 5, 0, 3 * tileSize, fstTileWidth, tileSize);
                                        }
                                    }
                                    if (_moregames_menu == -1) {
                                        draw_menu_button(g);
                                    } else {
                                        draw_select_button(g);
                                    }

                                    switch (_moregames_menu) {
                                        case -1: /* main menu */ {
                                                if ((_keyPressed & Resource._FIRE1) != 0) { // go to sub menu
                                                    _moregames_menu = 0;
                                                } else if ((_keyPressed & (Resource._LEFT | Resource._NUM4)) != 0) {
                                                    _change_delay = 4;
                                                    _change_direction = -1;
                                                } else if ((_keyPressed & (Resource._RIGHT | Resource._NUM6)) != 0) {
                                                    _change_delay = 4;
                                                    _change_direction = 1;
                                                } else {
                                                    if (bLinkActive[_current_page]) {
                                                        if ((_keyPressed & (Resource._NUM5 | Resource._FIRE3)) != 0) {
                                                            try {
                                                                Sib_midlet.platformRequest(strLink[_current_page].trim());
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                                break;
                                            }

                                        case 0: { // sub menu: back to the pages
                                                if ((_keyPressed & (Resource._FIRE1 | Resource._FIRE3)) != 0) {
                                                    _moregames_menu = -1;
                                                } else if ((_keyPressed & (Resource._UP | Resource._DOWN | Resource._NUM2 | Resource._NUM8)) != 0) {
                                                    if (_moregames_menu == 0) {
                                                        _moregames_menu = 1;
                                                    } else {
                                                        _moregames_menu = 0;
                                                    }
                                                }
                                                break;
                                            }
                                        case 1: { // sub menu: leave more games
                                                if ((_keyPressed & (Resource._FIRE1 | Resource._FIRE3)) != 0) {
                                                    img_mg_logo = null;
                                                    img_mg_4blue = null;
                                                    img_mg_4red = null;
                                                    img_mg_6blue = null;
                                                    img_mg_6red = null;
                                                    img_mg_add = null;
                                                    img_mg_igm = null;
                                                    bLinkActive = null;
                                                    strLink = null;
                                                    System.gc();
                                                    menu_state = MENU_STATE_MAIN;
                                                } else if ((_keyPressed & (Resource._UP | Resource._DOWN | Resource._NUM2 | Resource._NUM8)) != 0) {
                                                    if (_moregames_menu == 0) {
                                                        _moregames_menu = 1;
                                                    } else {
                                                        _moregames_menu = 0;
                                                    }
                                                }
                                                break;
                                            }
                                    }
                                    break;
                                }

                        }

                        break;
                    }
                case STATE_GAMEOVER: { // game over
                    if (gameover_cpt > 120 || ((_keyPressed == Resource._FIRE1 || _keyPressed == Resource._FIRE3 || _keyPressed == Resource._NUM5) && gameover_cpt > 30)) {
                        over = true;
                        end_game = true;
                        int my_score = score;

                        for (int idx = 0; idx < level_sprite[cur_level].length; idx++) {
                            LoadResource(level_sprite[cur_level][idx], 1);
                        }
                        System.gc();

                        LoadResource(0, 0);
                        LoadResource(33, 0);
                        _state = STATE_MENU;
                        checkSound = true;

                        int i = 0;
                        while (i < 5 && my_score <= highscores[i]) {
                            i++;
                        }

                        if (i < 5) {
                            menu_state = MENU_STATE_ADD_NAME;
                            highscore_rank = i;
                            for (int idx = 3; idx >= i; idx--) {
                                names_highscores[idx + 1] = names_highscores[idx];
                                lv_highscores[idx + 1] = lv_highscores[idx];
                                aircraft_highscores[idx + 1] = aircraft_highscores[idx];
                                highscores[idx + 1] = highscores[idx];
                            }

                            names_highscores[i] = new String(names_highscores[i]);
                            aircraft_highscores[i] = aircraft;
                            highscores[i] = my_score;
                            lv_highscores[i] = cur_level;
                            letter = 0;
                            name[0] = names_highscores[i].charAt(0);
                            name[1] = names_highscores[i].charAt(1);
                            name[2] = names_highscores[i].charAt(2);
                        } else {
                            highscore_rank = -1;
                            menu_state = MENU_STATE_HIGHSCORES;
                        }

                        highscores_cpt = 0;
                    } else {
                        // growing white square behind the game over text
                        int half_size = gameover_cpt * 2;
                        int center_x = 64;
                        int center_y = 64;
                        if (half_size <= center_x) {
                            g.setColor(255, 255, 255);
                            g.setClip(base_x + center_x - half_size, base_y + center_y - half_size, half_size * 2, half_size * 2);
                            g.fillRect(base_x + center_x - half_size, base_y + center_y - half_size, half_size * 2, half_size * 2);
                            draw_level(g, Resource.typoB[1], 33, base_y + 64 - 6, 0);
                        }
                    }
                    gameover_cpt++;
                    break;
                }
                case STATE_GAMELOFT: // logo splash
                    g.setColor(0, 0, 0);
                    g.setClip(0, 0, 128, 149);
                    g.fillRect(0, 0, 128, 149);

                    draw_sprite(g, 16, 9, 60, 0, 0, 110, 28);
                    plop = 200;
                    if (currentTime - time > 3000) {
                        _state = STATE_START;
                        time = currentTime;
                        LoadResource(16, 1);
                    }
                    break;
                case STATE_QUICKLOAD: // loading
                    if (first_loading) {
                        first_loading = false;
                        loading_percent = 0;
                    }
                    display_loading(g);

                    break;
                case STATE_INIT: { // startup
                        loadMoreGames();

                        fl_Init("/imagebank1.bin");
                        LoadResource(16, 0);

                        g.setColor(0, 0, 0);
                        g.setClip(0, 0, 128, 149);
                        g.fillRect(0, 0, 128, 149);

                        draw_sprite(g, 16, 9, 60, 0, 0, 110, 28);
                        init();
                        if (imggrid == null) {
                            try {
                                imggrid = Image.createImage("/grid.png");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (arrow == null) {
                            try {
                                arrow = Image.createImage("/arrow.png");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        _state = STATE_GAMELOFT;
                        time = currentTime;
                        plop = 100;
                        break;
                    }
                case STATE_START: { // enable sound question
                        g.setColor(0, 0, 0);
                        g.setClip(0, 0, 128, 149);
                        g.fillRect(0, 0, 128, 149);
                        draw_back(g);
                        int ypos = 124;

                        draw_typo(g, Resource.enableSound[0], 23, 67 - sFont_H + 5, 1);
                        draw_typo(g, Resource.enableSound[1], 24, 80, 1);
                        draw_typo(g, Resource.enableSound[2], 9, ypos, 1);
                        draw_typo(g, Resource.enableSound[3], 97, ypos, 1);

                        checkSound = true;
                        // _FIRE2 turns sound off. _FIRE1 or _FIRE3 turns it on.
                        // Both lead to the main menu, and checkSound lets the menu music start.
                        if ((_keyPressed & Resource._FIRE2) != 0) {
                            bIsSoundOn = false;
                            menu_state = MENU_STATE_MAIN;
                            _state = STATE_MENU;
                        } else {
                            if ((_keyPressed & (Resource._FIRE1 | Resource._FIRE3)) != 0) {
                                bIsSoundOn = true;
                                menu_state = MENU_STATE_MAIN;
                                _state = STATE_MENU;
                            }
                        }
                        break;
                    }
            }
        }
        // button
        if (_state != STATE_RUN && _state != STATE_GAMELOFT && _state != STATE_START && _state != STATE_ENDED && !(_state == STATE_MENU && menu_state == MENU_STATE_LOADING) && lableBugFix) {
            if (menu_state != MENU_STATE_HIGHSCORES && menu_state != MENU_STATE_CREDITS && menu_state != MENU_STATE_CONTROLS) {
                if (_state == STATE_MENU && menu_state == MENU_STATE_DEBRIEF) {
                    draw_next_button(g);
                } else if (!(_state == STATE_MENU && menu_state == MENU_STATE_MOREGAMES) && _state != STATE_GAMEOVER) {
                    if (_state == STATE_MENU && menu_state == MENU_STATE_MAIN) {
                        draw_arrow_button(g);
                    } else if (!(_state == STATE_MENU && menu_state == MENU_STATE_PLAYER)) {
                        draw_select_button(g);
                    }
                }
            } else if (menu_state != MENU_STATE_CONTROLS || bstop) {
                draw_menu_button(g);
            }
        }
        isPainting = false;

    }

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
			default:
				return;
               
        }
        g.setClip(posRel_x+base_x+10, posRel_y+base_y+10, shadow_tile_w, shadow_tile_h);
        g.drawImage(Resource_Images[bmi], posRel_x+base_x+10-shadow_tile_x, posRel_y+10+base_y-shadow_tile_y, 0);

    }

    /// Record layout: per entry 4 bytes score (little endian), 3 bytes name, 1 byte level, 1 byte aircraft;
    /// then auto fire, sound and vibrate flags
	 public static void load_highscores()
     {
    	 RecordStore r = null;
        try
        {
			r = RecordStore.openRecordStore(RECORD_NAME, true);
            if (r.getNumRecords() > 0)
            {
                int ridx = 1;
                plop = 0;
                byte bdata[] = r.getRecord(ridx);
                int i = 0;
                for (int j = 0; j < 5; j++)
                {
                    highscores[j] = ((int) bdata[i] & 0xff) | (((int) bdata[i + 1] & 0xff) << 8) | (((int) bdata[i + 2] & 0xff) << 16) | (((int) bdata[i + 3] & 0xff) << 24);
                    i += 4;
                    names_highscores[j] = new String(bdata, i, 3);
                    i += 3;
                    lv_highscores[j] = ((int) bdata[i] & 0xff);
                    i++;
                    aircraft_highscores[j] = ((int) bdata[i] & 0xff);
                    i++;
                }
				
				mode_auto_fire = bdata[i] == 1;
                bIsSoundOn = bdata[++i] == 1;
                bIsVibrateOn = bdata[++i] == 1;
                ++i;

            }
            else
            {
                for (int j = 0; j < 5; j++)
                {
                    highscores[j] = base_highscores[j];
                    lv_highscores[j] = base_lv_highscores[j];
                    names_highscores[j] = base_names_highscores[j];
                    aircraft_highscores[j] = base_aircraft_highscores[j];
                }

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
                r.addRecord(bdata, 0, bdata.length);
            }
            r.closeRecordStore();
        }
        catch (Exception a)
        {
            a.printStackTrace();
            if (r != null)
            {
                try
                {
                    r.closeRecordStore();
                    RecordStore.deleteRecordStore(RECORD_NAME);
                }
                catch (Exception t)
                {
                    a.printStackTrace();
                }
            }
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
            r2 = RecordStore.openRecordStore(RECORD_NAME, true);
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
			try { r2.closeRecordStore(); } catch (Exception e) { }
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

                        str_draw = s_l.substring(row, i);
                        
                        row = i + 1;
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
        RecordStore r = null;
        try
        {
            r = RecordStore.openRecordStore("MoreGamesSave", true);
            byte bdata[] = r.getRecord(1);
            r.closeRecordStore();
            if (bdata[0] == 1)
            {
                _more_games_visited = true;
                return;
            }
        }
        catch (Exception a)
        {
            // a new store has no record 1: it is closed here
            try { r.closeRecordStore(); } catch (Exception e) { }
        }
        _more_games_visited = false;
    }

    public static void saveMoreGames()
    {
        RecordStore r = null;
        try
        {
            r = RecordStore.openRecordStore("MoreGamesSave", true);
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
            try { r.closeRecordStore(); } catch (Exception e) { }
        }
    }

    protected void hideNotify() {
        sndMgr.stopSound();
        checkSound = false;
        pause();
        havePause = true;
    }

    protected void showNotify() {
        havePause = false;
        sndMgr.stopSound();
        checkSound = false;
    }
    
     static void drawText(String text, int x, int y, int color, int effectColorBg) {
        sFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        if (x == -1) {
            int w = sFont.stringWidth(text);
            x = (128 - w) / 2;
            if (text.compareTo("Level 4") == 0) {
                x++;
            }
        }
        m_g.setFont(sFont);
        m_g.setClip(0, 0, 128, 128);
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

        _running = 0;

        save_highscores();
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

                aux2 = (128 - get_typo_sib_len(s1)) / 2;
                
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

        if (i >= aboutText.length && aboutTextY <= trans_y) {
            m_AboutTextScrollY = 139;
        }

	if (currentTime - time > 100) {
			if (!endZone && count <1000) {
				m_AboutTextScrollY --;
				count++;
			}
			time = currentTime;
	}
    }
} // End of the Game class.

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

// Game canvas. Holds the shared state: timing, sound and vibration flags, key handling,
// level and tile data, event and process tables, the player's score and lives, highscores and menu state.
public class Game extends Canvas implements Runnable {

    static long _timer = 0;
    static long currentTime = 0;
    static long oldTime = 0;
    static long deltaTime = 0;
    static boolean havePause = false;
    static String ES;
    boolean bstop;
    private boolean pendingPressed = false;
    private boolean pendingReleased = false;
    private int pendingPressedKey = 0;
    private int pendingReleasedKey = 0;
    final static boolean debug_mode = false;

    /**
     * Digit glyph rectangles as x, y, w, h, four bytes per digit, so digit n starts at index n*4.
     * For example, digit 3 sits at indices 12..15 and gives x 20, width 8. Digit 1 is only 4 wide,
     * so later digits are not at x = n*8.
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
     * Menu glyph rectangles as x, y, w, h; entry k starts at index k*4. Rows are 14 high at y 0,
     * 14 and 28, but widths vary, so positions cannot be computed from the index.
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
    static long _keyPressed;
    static long old_key = 0L;
    static long _keyReleased;
    private static int _keyCurrent = 0;

    int _running = 1;

    final static byte BLOC = 0;
    final static byte POSITION = 1;

    static boolean megafiring = false;
    static boolean megaFireSound = false;
    boolean check = true;
    boolean iceCanMove = true;
    boolean checkSound = true;

    static Image logo = null;
    boolean chargeCheck = true;
    static int iniSoundNum = -1, playSoundNum = -1;
    static String iniSoundException, playSoundException;

    static int iniOrPlay = -1;

    static boolean bgc = false;
    static boolean bUpdateBoss1 = false;
    static Process tmpBoss1 = null;
    static boolean bUpdatePlane = false;
    static boolean bUpdateBoat = false;

    public static boolean bIsSoundOn = true;
    public static boolean bIsVibrateOn = true;
    public static boolean bVibrating = false;
    public static long Vibra_Tick = 0L;

    public static boolean bPaused = false;

    static byte[] databuf = null;
    static int[] index = null;
    static short next_level_cnt = 0;
    static boolean bPauseToControl = false;
    static final byte SHADOW_DEPTH = 10;
    static short m_AboutTextScrollY = 139;

    // Cheat code input buffer and the key sequence it is compared against.
    static int[] cheater = {0, 0, 0, 0, 0, 0, 0, 0};
    static int[] cheater_temp = {0, 0, 0, 0, 0, 0, 0};
    /**
     * Eight keys, matching the length of cheater.
     */
    static final int[] cheater_key = {1, 1, 6, 6, 2, 5, 2, 5};
    static boolean over = false;
    static final boolean debug = false;
    static final boolean dbg_infos = false;
    static boolean god_mode = false;
    static boolean gruge = false;
    static boolean gruge2 = false;
    static boolean gruge_wait = false;
    static boolean lableBugFix = false;
    static String alert_str = "";
    static String dbg_str = "";
    static long old_time;
    static int menu_base_y;
    static int base_y;
    static int base_x;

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

    static final byte CRAFT_PRE_CONTROL = 7;
    static final byte CRAFT_NEWLEVEL = 6;
    static final byte CRAFT_REBORN = 5;
    static final byte CRAFT_DIE = 4;
    static final byte CRAFT_GO_CENTER = 3;
    static final byte CRAFT_NEXT_LEVEL = 2;
    static final byte CRAFT_CONTROL = 1;
    static final byte CRAFT_INIT = 0;

    static final byte WAIT_DIE = 20;
    static final byte WAIT_NODAMAGE = 50;
    static final byte WAIT_NEXTFIRE = 15;
    static final byte WAIT_NEXTFIREALIEN = 20;
    static final byte PLANE_SHOOT_WAIT = 1;
    static int blinky = 0;

    static boolean _more_games_visited = false;
    static Image img_mg_logo = null;
    static Image img_mg_4blue = null;
    static Image img_mg_4red = null;
    static Image img_mg_6blue = null;
    static Image img_mg_6red = null;
    static Image img_mg_new = null;
    static Image img_mg_add = null;
    static Image img_mg_igm = null;
    static boolean[] bLinkActive;
    static String[] strLink;
    static int _current_page;
    static int _moregames_menu;
    static int _change_delay;
    static int _change_direction;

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
    static final byte RESOURCE_OPERATION_LOAD = 0;
    static final byte RESOURCE_OPERATION_FREE = 1;
    static final byte RESOURCE_OPERATION_SYNC = 2;
    static boolean isPainting = true;
    /**
     * 77 is STATE_INIT, so the canvas starts in its init state.
     */
    static int _state = 77;
    static boolean reinit = false;

    static final int NB_HIGHSCORES = 5;
    static final String RECORD_NAME = "SibScores_";
    /**
     * The base tables are parallel, with the same index giving one entry's score, level, aircraft
     * and name. Scores are in descending order.
     */
    static final int[] base_highscores = {5000, 4500, 4000, 3000, 2000, 1000};
    static final int[] base_lv_highscores = {3, 3, 2, 2, 1, 0};
    static final int[] base_aircraft_highscores = {0, 2, 1, 2, 1, 0};
    static final String[] base_names_highscores = {"UAA", "TAA", "TAA", "TAZ", "TAZ", "UAA"};
    /**
     * The literal 5 matches NB_HIGHSCORES; the four live tables must stay the same length.
     */
    static final int[] highscores = new int[5];
    static final int[] lv_highscores = new int[5];
    static final int[] aircraft_highscores = new int[5];
    static final String[] names_highscores = new String[5];
    static boolean redraw_interface = true;

    static final short BLOC_H = 128;
    static final short SCREEN_H = 128;
    static final short SCREEN_W = 128;
    static final short REAL_SCREEN_W = 128;
    /**
     * The real screen is 21 rows taller than the 128-row playfield.
     */
    static final short REAL_SCREEN_H = 149;
    static int scroll_y;
    static int scroll_dy;
    static int scroll_yold;
    static short cur_event;
    static short warning_event;
    static short bloc_loaded;
    static short cur_bloc;
    static short old_bloc;
    static short cur_level;
    static short old_level = -1;
    static short scroll_vy;
    /**
     * Created when the class loads, at the 128 by 128 playfield size.
     */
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
    /**
     * Forty entries. Entry 0 is 20, entry 10 is 0 and entry 20 is -19, so one full cycle spans the
     * whole table and an index must be reduced modulo 40.
     */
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
    /**
     * One entry per row of level_number, 11 in all. The last four are null, so those levels have
     * no sprite list and a caller must test for null.
     */
    static final int[][] level_sprite = {level_sprite_1A, level_sprite_1B, level_sprite_2A, level_sprite_2B,
	    level_sprite_3, level_sprite_4A, level_sprite_4B, level_sprite_5A, level_sprite_5B, level_sprite_6A,
	    level_sprite_6B};
    /**
     * Each row is {level, part}. A part of 0 marks a level with a single part, as level 3 here.
     */
    static final byte[][] level_number = {{1, 1}, {1, 2}, {2, 1}, {2, 2}, {3, 0}, {4, 1}, {4, 2}, {5, 1}, {5, 2},
	    {6, 1}, {6, 2}};
    static final int[] background_tile = {25, 39, 27, 26, 54, 10};
    /**
     * Five increasing offsets, so section i spans BACK_OFFSET[i] up to BACK_OFFSET[i+1].
     */
    public static final int[] BACK_OFFSET = {0, 267, 534, 1313, 3873};
    /**
     * Eleven entries, one per level, each an index below 6 into the per-background arrays.
     */
    static final int[] level_background = {0, 1, 2, 2, 2, 3, 3, 4, 4, 5, 5};
    /**
     * Some entries are -1, so a lookup here can return no background and must be checked before
     * indexing.
     */
    static final int[] background_bloc = {0, 1, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 4, 4, -1, -1, -1, -1, 5, 5};
    static final int[] bloc_background_base = {0, 1, 2, 5, 11, 18};
    /**
     * These arrays are sized 6, one slot per background, matching level_background values 0..5.
     */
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
    /**
     * Sized once from nb_max_blocs when the class loads. Changing nb_max_blocs later does not
     * resize it.
     */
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
    /**
     * The literal sizes must stay equal to MAX_NB_EVENTS and NB_ARGS: 200 rows of 16 columns.
     */
    static short[][] level_events = new short[200][16];

    /**
     * Process codes. value % 100 gives the base group (ENEMY 0, BONUS 1, FRIEND 2 up to WARNING
     * 7). (value / 100) % 100 gives the kind, and value / 10000 gives the variant. For example,
     * PRO_ALIEN_SIDE 20100 is group 0, kind 1, variant 2, and PRO_EXPLOSION 106 is group 6, kind
     * 1.
     */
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
    /**
     * The bonus codes run from FIRST_BONUS in steps of 100, so bonus i is 101 + i*100: 101, 201,
     * 301, 401, 501 for the five bonuses.
     */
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
     * Entry d is the process limit for depth d. The largest, 50, equals MAX_PROC_PER_DEPTH.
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
    /**
     * Indexed [a][b] to give four bytes. The first byte, 44..49, uses the same values that appear
     * in every level_sprite list.
     */
    static final byte[][][] FIRE_ATT = {{{44, 9, 12, 2}, {45, 17, 12, 2}, {46, 19, 22, 3}},
	    {{44, 9, 12, 2}, {47, 13, 12, 3}, {48, 19, 17, 4}}, {{44, 9, 12, 2}, {48, 19, 17, 4}, {49, 19, 17, 5}}};
    /**
     * FSTEPDD2 is FSTEPD / 2 (30 to 15). FSTEPD2 is FSTEP / 2 with integer division (3 to 1). Keep
     * each pair in step if either value changes.
     */
    static final byte FSTEPD = 30;
    static final byte FSTEPDD2 = 15;
    static final byte FSTEP = 3;
    static final byte FSTEPD2 = 1;
    static final byte STEPX = 15;
    static final byte STEPY = 15;
    /**
     * FIRE_SIZD2 is half of FIRE_SIZ: 32 to 16.
     */
    static final byte FIRE_SIZ = 32;
    static final byte FIRE_SIZD2 = 16;
    static byte FIRE_SPD = 70;
    /**
     * Each row holds a negative and a positive bound for two axes. The bounds need not be
     * symmetric, e.g. -10 and 15 in the first row.
     */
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
    /**
     * Seeded from the clock, so runs are not repeatable.
     */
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
    /**
     * Indexed by TYPO_SCORE and TYPO_SIB.
     */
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
    static int menu_state = 0;
    static int arrow_pos = 0;
    static int gameover_cpt;
    // Menu state opened by each entry of the main menu; -1 has no state of its own.
    static final int[] MENU_MAIN_CHOICE = {1, 10, 2, 12, 13, 4, 3, -1};
    /**
     * Derived from the choice table, so adding a menu entry needs no second change.
     */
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
    /**
     * A strip as wide as the playfield and 27 rows high.
     */
    static Image img_message = Image.createImage(128, 27);
    static int pause_delay = 0;
    GloftSS Sib_midlet;
    static int checkLoad = 0;
    static Image font = null;
    static Image menu_font = null;
    static Image typo_font = null;
    static Image score_font = null;
} // End of the Game class.

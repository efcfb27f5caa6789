import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game
extends Canvas
implements Runnable {
    private boolean pendingPressed = false;
    private boolean pendingReleased = false;
    private int pendingReleasedKey = 0;
    static boolean bgc = false;
    static boolean bUpdateBoss1 = false;
    static Process tmpBoss1 = null;
    static boolean bUpdatePlane = false;
    static boolean bUpdateBoat = false;
    static byte[] databuf = null;
    static int[] index = null;
    static int[] cheater = {0, 0, 0, 0, 0, 0, 0, 0};
    static int[] cheater_temp = {0, 0, 0, 0, 0, 0, 0};
    static final int[] cheater_key = {1, 1, 6, 6, 2, 5, 2, 5};
    static boolean god_mode = false;
    static boolean gruge2 = false;
    static String dbg_str = "";
    static int menu_base_y;
    static int base_y;
    static int base_x;
    static Image[] Resource_Images;
    static Image ImageBullet;
    static boolean isPainting = true;
    static long _key = 0L;
    static long _keyPressed = 0L;
    static long old_key = 0L;
    static long _keyReleased = 0L;
    private static int _keyCurrent = 0;
    static int _state = 77;
    static int scroll_y;
    static int scroll_dy;
    static int scroll_yold;
    static short cur_event;
    static short bloc_loaded;
    static short cur_bloc;
    static short old_bloc;
    static short cur_level;
    static short old_level = -1;
    static Image background = Image.createImage(128, 128);
    static boolean use_tile;
    static final int[][] level_sprite = {Game.level_sprite_1A, Game.level_sprite_1B, Game.level_sprite_2A,
            Game.level_sprite_2B, Game.level_sprite_3, Game.level_sprite_4A, Game.level_sprite_4B, Game.level_sprite_5A,
            Game.level_sprite_5B, Game.level_sprite_6A, Game.level_sprite_6B};
    static final byte[][] level_number = {{1, 1}, {1, 2}, {2, 1}, {2, 2}, {3, 0}, {4, 1}, {4, 2}, {5, 1}, {5, 2},
            {6, 1}, {6, 2}};
    static final int[] background_tile = {25, 39, 27, 26, 54, 10};
    public static final int[] BACK_OFFSET = {0, 267, 534, 1313, 3873};
    static final int[] level_background = {0, 1, 2, 2, 2, 3, 3, 4, 4, 5, 5};
    static final int[] background_bloc = {0, 1, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 4, 4, -1, -1, -1, -1, 5, 5};
    static final int[] bloc_background_base = {0, 1, 2, 5, 11, 18};
    static final boolean[] background_loaded = new boolean[6];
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
    static short nb_levels;
    static short nb_blocs;
    static short[] blocs_background_index = new short[Game.nb_max_blocs];
    static short nb_events;
    static short[][] level_events = new short[200][16];
    static final byte[] NB_MAX_PROC = {50, 30, 2, 1, 30, 30, 20, 30};
    static Process[][] proc_list;
    static short[] used_proc;
    static byte[] used_proc_depth;
    static Process[][] proc_list_depth;
    static Process craft;
    static boolean mode_auto_fire = false;
    static boolean auto_fire = false;
    static byte aircraft;
    static int mega_bomb;
    static int bonus_medal;
    static int nb_shoot;
    static int nb_shoot_down;
    static int nb_friend = 0;
    static boolean have_friend = false;
    static boolean is_loading = true;
    static int loading_percent = 0;
    static boolean message;
    static boolean redraw_message;
    static boolean readygo;
    static int message_cpt;
    static int message_len;
    static int message_line;
    static int pause_delay = 0;
    GloftSS Sib_midlet;
    static int checkLoad = 0;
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
        // The first copy moves entries 1..7 out and the second puts them back at 0..6, so
        // cheater[7] is free for the newest key.
        System.arraycopy(Game.cheater, 1, Game.cheater_temp, 0, 7);
        System.arraycopy(Game.cheater_temp, 0, Game.cheater, 0, 7);
        Game.cheater[7] = key;
    }

    /**
     * Only an exact match of all eight recent keys turns on god mode; the flags are never cleared
     * here.
     */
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
        Game._state = 77;
        Game.isPainting = false;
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
        // A single read call is trusted to fill both bytes; a short read at end of stream leaves
        // zeros in the missing positions.
        inputStream.read(bytes);
        // The low byte is masked to 0..255 so its sign bit does not spread; the high byte keeps
        // its sign, so bytes {0xFF, 0xFF} give -1 and {0x34, 0x12} give 0x1234.
        short s = (short)((short)bytes[0] & 255);
        short s2 = (short)bytes[1];
        // The shift of the signed high byte fills the upper bits, making the result a signed
        // 16-bit value rather than 0..65535.
        s |= (short)(s2 << 8);
        return s;
    }

    short read_byte(InputStream inputStream) throws IOException {
        byte[] bytes = new byte[1];
        inputStream.read(bytes);
        // The byte is sign-extended, so values 128..255 come back negative; callers that need
        // 0..255 mask with 255.
        short s = bytes[0];
        return s;
    }

    // little-endian 32-bit value at the given offset
    static int ReadInt(byte[] data, int offset) {
        int value = 0;
        // Bytes are consumed from the highest offset down, so data[offset+3] ends up in the top 8
        // bits, giving little-endian order.
        for (int i = 3; i >= 0; --i) {
            value <<= 8;
            value += data[i + offset];
            // A negative byte was added as its signed value; adding 256 turns it back into 0..255,
            // so 0xFF contributes 255, not -1.
            if (data[i + offset] >= 0) continue;
            value += 256;
        }
        return value;
    }

    // loads the packed data file and its table of entry offsets
    public static int fl_Init(String path) {
        byte[] header = new byte[4];
        // The data file is loaded only once; later calls return at once and keep the existing
        // buffer and index.
        if (Game.databuf != null) {
            return 0;
        }
        // The whole file must fit in this fixed 50000-byte buffer; anything beyond it is never
        // read.
        Game.databuf = new byte[50000];
        try {
            InputStream inputStream = path.getClass().getResourceAsStream(path);
            // One read call is expected to fill the buffer; a stream that returns fewer bytes
            // leaves the rest zero.
            inputStream.read(Game.databuf);
            inputStream.close();
            // The first int is the entry count, followed by that many int offsets starting at byte
            // 4.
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
            // These three ids come from separate image files and never touch the packed buffer.
            if (id == 26) {
                image = Image.createImage("/siberian_foret_neige.png");
            } else if (id == 19) {
                image = Image.createImage("/intro.png");
            } else if (id == 20) {
                image = Image.createImage("/loading.png");
            } else {
                // Entry offsets are relative to the end of the header: count int plus index.length
                // ints, i.e. (index.length + 1) * 4 bytes. The length is the gap to the next
                // offset, so the last index entry can only mark an end and cannot itself be
                // loaded.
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
        // The process pools are allocated once on the first level; later levels reuse the same
        // objects and only mark them free.
        if (Game.proc_list == null) {
            Game.proc_list = new Process[Game.NB_MAX_PROC.length][];
            int type = 0;
            while (type < Game.NB_MAX_PROC.length) {
                // Yielding during the many allocations lets other threads, such as the painter
                // showing loading progress, keep running.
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
            // The player craft is always the first slot of pool 3 and is kept across levels.
            Game.craft = Game.proc_list[3][0];
            Game.add_plane(3);
        } else {
            int type = 0;
            while (type < Game.NB_MAX_PROC.length) {
                // Pool 3 is skipped so the craft slot stays allocated; the craft is then put back
                // into the cleared depth lists below.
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
        // Levels before the current one are read only to move the stream forward; the file has no
        // offset table, so every level up to cur_level is walked.
        while (level <= Game.cur_level) {
            if (level == Game.cur_level) {
                // blocs_background_index has nb_max_blocs slots, so nb_blocs from the file must
                // not exceed that size.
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
                // Each event takes 17 shorts (34 bytes): one ignored leading short plus 16 stored
                // fields.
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
                        // On stage 4 maps, field 6 values of 64 or more are shifted by 8 when
                        // read.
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
                // skip may move fewer bytes than asked; the code assumes the full event block is
                // skipped.
                inputStream.skip((long)(Game.nb_events * 17 * 2));
                offset += Game.nb_events * 17 * 2;
            }
            ++level;
        }
        inputStream.close();
        System.gc();
        int sprite = 0;
        while (sprite < Game.level_sprite[Game.cur_level].length) {
            Game.LoadResource(Game.level_sprite[Game.cur_level][sprite], 0);
            // Progress runs 0..(n-1)*100/n during sprite loading, e.g. 0, 25, 50, 75 for four
            // sprites, and is set to 100 afterwards.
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
            // Events whose field 2 is 200 are message events; only the first and last of them
            // decide message_len.
            if (Game.level_events[event][2] == 200) {
                if (firstMessage == -1) {
                    firstMessage = event;
                }
                lastMessage = event;
            }
            ++event;
        }
        if (firstMessage != -1 && lastMessage != -1) {
            // Fields 0 and 1 are combined as field0 * 128 + field1, so the length is the distance
            // between the first and last message events in those units; it stays 0 when there are
            // none.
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
        Game.craft.state = 0;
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
        // perso is aircraft + 1 or + 2 modulo 3, so it always differs from aircraft; with aircraft
        // 2 and rand 2 it is 1.
        Game.perso = (Game.aircraft + Game._rand(1, 2)) % 3;
        Game.old_level = Game.cur_level;
        short[] eventData = new short[16];
        // Levels 0, 1 and 2 spawn one extra enemy up front from a fixed event record; those event
        // indices must exist in the level data.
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
            eventData[8] = (short)0;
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
            // Level 5 keeps background grid 2 already loaded; every other grid is freed before
            // loading.
            if (Game.cur_level != 5 || n != 2) {
                Game.grid[n] = null;
            }
            ++n;
        }
        int back = Game.level_background[Game.cur_level];
        if (Game.use_tile && Game.grid[back] == null) {
            InputStream inputStream = this.getClass().getResourceAsStream("/grid1.bin");
            // BACK_OFFSET gives where each background's record starts in grid1.bin; the first one
            // starts at 0.
            if (Game.BACK_OFFSET[back] > 0) {
                inputStream.skip((long)Game.BACK_OFFSET[back]);
            }
            inputStream.skip(1);
            Game.tile_x = this.read_byte(inputStream);
            Game.tile_y = this.read_byte(inputStream);
            // Tile count, width and height are stored as unsigned little-endian 16-bit values
            // built from two masked bytes.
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
            // The drawn grid is chosen through background_bloc of the first bloc, which can differ
            // from the one just loaded through level_background; -1 entries there would fail as an
            // index.
            int bloc = Game.background_bloc[Game.blocs_background_index[0]];
            Game.current_tile = Game.background_tile[bloc];
            Game.dbg_str = new StringBuffer().append("").append(Game.current_tile).toString();
            Game.cur_grid_w = Game.grid_w[bloc];
            Game.cur_grid_h = Game.grid_h[bloc];
            Game.cur_grid = Game.grid[bloc];
            Graphics graphics = Game.background.getGraphics();
            Image image = Game.Resource_Images[Game.current_tile];
            if (image == null) {
                Game.dbg_str = new StringBuffer().append(Game.dbg_str).append(" is null").toString();
            }
            // With 128-pixel screen rows and a tile height of 16, eight tile rows are drawn.
            int rows = 128 / Game.tile_y;
            int row = 0;
            while (row < rows) {
                int col = 0;
                // Blocs are counted from the bottom of the grid: the first bloc of a background
                // uses the last rows lines, the next one the lines above it.
                int gridRow = row + Game.cur_grid_h - (Game.blocs_background_index[0] - Game.bloc_background_base[bloc] + 1) * rows;
                while (col < Game.cur_grid_w) {
                    // The clip limits each draw to one cell, so drawing the whole tile sheet
                    // shifted by the source position shows just one tile.
                    graphics.setClip(col * Game.tile_x, row * Game.tile_y, Game.tile_x, Game.tile_y);
                    short s = Game.cur_grid[gridRow][col];
                    // Tile numbers index a sheet 32 tiles wide: tile 35 is column 3, row 1.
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
        // Only one press is taken until the pending flag is cleared elsewhere; further presses in
        // that window are dropped.
        if (this.pendingPressed) {
            return;
        }
        Game._keyCurrent = (int)((long)Game._keyCurrent | this.getKeyMask(keyCode));
        this.pendingPressed = true;
    }

    protected void keyRepeated(int keyCode) {
    }

    protected void keyReleased(int keyCode) {
        // A release arriving while a press is pending is stored so the press is seen at least once
        // before its bit is removed.
        if (this.pendingPressed) {
            this.pendingReleasedKey = keyCode;
            this.pendingReleased = true;
        } else {
            Game._keyCurrent = (int)((long)Game._keyCurrent & ~this.getKeyMask(keyCode));
        }
    }

    /**
     * Each known key maps to its own bit in the key state; unknown codes give 0 and leave the
     * state unchanged.
     */
    private long getKeyMask(int keyCode) {
        switch (keyCode) {
            case -22: {
                return 16;
            }
            case -21: {
                return 32;
            }
            case -20: {
                return 1048576;
            }
            case -6: {
                return 2;
            }
            case -5: {
                return 8;
            }
            case -2: {
                return 4;
            }
            case -1: {
                return 1;
            }
            case 49: {
                return 256;
            }
            case 50: {
                return 512;
            }
            case 51: {
                return 1024;
            }
            case 52: {
                return 2048;
            }
            case 53: {
                return 4096;
            }
            case 54: {
                return 8192;
            }
            case 55: {
                return 16384;
            }
            case 56: {
                return 32768;
            }
            case 57: {
                return 65536;
            }
            case 48: {
                return 131072;
            }
            case 42: {
                return 262144;
            }
            case 35: {
                return 524288;
            }
        }
        return 0;
    }
}

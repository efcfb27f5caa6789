import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable {

    static long _timer = 0L;
    static long currentTime = 0L;
    static boolean havePause = false;
    boolean bstop;
    int _running = 1;
    static boolean megafiring = false;
    boolean iceCanMove = true;
    boolean checkSound = true;
    boolean chargeCheck = true;
    static boolean bgc = false;
    public static boolean bIsSoundOn = true;
    public static boolean bIsVibrateOn = true;
    static short next_level_cnt = 0;
    static boolean bPauseToControl = false;
    static short m_AboutTextScrollY = 139;
    static boolean over = false;
    static boolean gruge_wait = false;
    static boolean lableBugFix = false;
    static String alert_str = "";
    static int base_y;
    static int base_x;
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
    static Image ImageSelectButton;
    static Image imggrid = null;
    static boolean isPainting = true;
    static long _keyPressed = 0L;
    static int _state = 77;
    static boolean reinit = false;
    static final int[] highscores = new int[5];
    static final int[] lv_highscores = new int[5];
    static final int[] aircraft_highscores = new int[5];
    static final String[] names_highscores = new String[5];
    static boolean redraw_interface = true;
    static int scroll_y;
    static int scroll_dy;
    static short cur_level;
    static short old_level = -1;
    static short scroll_vy;
    static Image background = Image.createImage(128, 128);
    static final int[] cos_table = {
        20, 19, 19, 17, 16, 14, 11, 9,
        6, 3, 0, -3, -6, -9, -11, -14,
        -16, -17, -19, -19, -19, -19, -19, -17,
        -16, -14, -11, -9, -6, -3, 0, 3,
        6, 9, 11, 14, 16, 17, 19, 19
    };
    static final int[][] level_sprite = {
        Game.level_sprite_1A,
        Game.level_sprite_1B,
        Game.level_sprite_2A,
        Game.level_sprite_2B,
        Game.level_sprite_3,
        Game.level_sprite_4A,
        Game.level_sprite_4B,
        Game.level_sprite_5A,
        Game.level_sprite_5B,
        Game.level_sprite_6A,
        Game.level_sprite_6B
    };
    // {level, stage} for each level index (stage 0: no A/B stage)
    static final byte[][] level_number = {{1, 1}, {1, 2}, {2, 1}, {2, 2}, {3, 0}, {4, 1}, {4, 2}, {5, 1}, {5, 2}, {6, 1}, {6, 2}};
    static byte[] used_proc_depth;
    static Process[][] proc_list_depth;
    static Process craft;
    static boolean mode_auto_fire = false;
    static int mega_fire;
    static int mega_fire_cpt;
    static int mega_fire_max;
    static byte aircraft;
    static byte bonus_pow;
    static int score;
    static int bonus_bomb;
    static int mega_bomb;
    static int nb_life;
    static int bonus_medal;
    static int nb_shoot;
    static int nb_shoot_down;
    static short total_medal;
    static int menu_state = 0;
    static int arrow_pos = 0;
    static int gameover_cpt;
    // menu state reached by each main menu choice
    static final int[] MENU_MAIN_CHOICE = {1, 10, 2, 12, 13, 4, 3, -1};
    static final int MENU_MAIN_NB_CHOICE = Game.MENU_MAIN_CHOICE.length;
    static int menu_choice = 0;
    static boolean is_loading = true;
    static boolean first_loading = false;
    static boolean load_cur_level = false;
    static int loading_percent = 0;
    static boolean message;
    static boolean readygo;
    static int message_cpt;
    static int message_len;
    static int message_line;
    static Image img_message = Image.createImage(128, 27);
    GloftSS Sib_midlet;
    public SoundManager sndMgr = new SoundManager();
    public static long time;
    public static long timebegin;
    public static int dis_main_cpt = 0;
    public static int highscores_cpt = 0;
    public static boolean end_game = false;
    public static int leveldone_cpt = 0;
    static final int[] MEGA_FIRE_Y = {3, 2, 1, 1, 0, 0, 0, 0, 0, 0, 0, 1, 1, 2, 3};
    public static int credits_cpt = 0;
    public static int controls_cpt = 0;
    static Image img_buffer = null;
    public static int highscore_rank = 0;
    public static int letter;
    public static char[] name = new char[3];
    public static int youwin_cpt = 0;
    public static int youwin_pos = 0;
    public static int youwin_pos2;
    public static int press0_cpt = 0;
    int framesElapsed;
    static int plop = -1;
    static short sFont_H = 20;
    static int count = 0;

    /**
     * Per-frame entry point: runs one game step and draws whatever _state calls for. Nothing here
     * runs while havePause is set, and isPainting keeps a second call from entering while a frame
     * is still being drawn.
     */
    protected void game_paint(Graphics g) {

        // framesElapsed cycles through 0..23 and is reset here before it can reach 24.
        framesElapsed++;
        if (framesElapsed >= 24) {
            framesElapsed = 0;
        }
        if (!havePause) {
            if (isPainting) {
                // A frame is already being drawn, so this call is dropped rather than run twice.
                return;
            }
            isPainting = true;
            // Input is read once, before the switch, so every state below sees the same
            // _keyPressed for this frame.
            keyUpdate();

            switch (_state) {
                case 1: // in game
                case 6: // paused
                    // press0_cpt counts frames in play. Each time it is a multiple of 8 the
                    // interface is flagged for redraw, so that happens every 8th frame.
                    press0_cpt += 1;
                    if ((press0_cpt % 16) == 0 || ((press0_cpt % 16) == 8)) {
                        redraw_interface = true;
                    }
                    // Clip to the 128x128 play field so the world update and background drawing
                    // cannot spill into the top or bottom bars.
                    g.setClip(base_x, base_y, 128, 128);
                    if (_state != 6) {
                        // A single step per frame. The loop makes it possible to catch up several
                        // steps, and it stops as soon as the state changes.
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
                            // The starting phase in cos_table depends on mega_bomb, so the wave
                            // pattern changes as the bomb counter runs down.
                            int bomb_dx = mega_bomb / 2;
                            // The shake is drawn in 2-pixel strips. Each strip is clipped to its
                            // own band and shifted sideways by its own amount, which makes the
                            // background ripple.
                            for (int i = 0; i < 128; i += 2) {
                                int bg_y;
                                // Rows above 128 - bg_offset come from the upper copy and rows
                                // below it from the lower copy, which is the same split the two
                                // plain draws use when there is no shake.
                                if (i < 128 - bg_offset) {
                                    bg_y = base_y - bg_offset;
                                } else {
                                    bg_y = base_y - bg_offset + 128;
                                }

                                // The phase moves one step per strip and wraps over the 40-entry
                                // table, so the shift follows a wave down the screen.
                                bomb_dx = (bomb_dx + 1) % cos_table.length;
                                // The table holds values from -19 to 20, scaled by mega_bomb / 10.
                                // Example: mega_bomb = 10 and a table value of 20 give a 20-pixel
                                // shift; as mega_bomb falls, the shake shrinks toward 0.
                                int bomb_disp = ((cos_table[bomb_dx] * mega_bomb) / 10);
                                g.setClip(base_x, base_y + i, 128, 2);
                                g.drawImage(background, base_x + bomb_disp, bg_y, Graphics.TOP | Graphics.LEFT);
                                // The shifted strip leaves a gap of |bomb_disp| pixels on one
                                // side. A second copy of the background, offset by one full width
                                // (128), fills that gap from the opposite edge.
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
                        if (_state == 6) {
                            display_pause(g);
                            // While paused, only the background and the pause overlay are drawn.
                            // Sprites and the HUD below are skipped.
                            break;
                        }
                        // display processes
                        Object bitmap = null;
                        Image bitmap_obj = null;

                        // The 9 depth lists are drawn in index order, so a higher depth appears on
                        // top of a lower one.
                        for (int i_depth = 0; i_depth < 9; i_depth++) {
                            int nb_to_display = 0;
                            // used_proc_depth holds how many live entries a list has. The scan
                            // stops once that many non-null slots have been drawn, so the rest of
                            // a sparse array is not walked.
                            for (int i = 0; i < proc_list_depth[i_depth].length && nb_to_display < used_proc_depth[i_depth]; i++) {
                                if (proc_list_depth[i_depth][i] != null) {
                                    Process p = proc_list_depth[i_depth][i];

                                    // A bitmap value of -1 marks a process with no image. It still
                                    // counts toward nb_to_display.
                                    boolean do_sprite_display = (p.bitmap != -1);

                                    if (do_sprite_display) {
                                        // Indices below 44 are images from Resource_Images. Values
                                        // 44 to 49 are bullet patterns built from ImageBullet in
                                        // the switch below.
                                        if (p.bitmap < 44) {
                                            bitmap_obj = Resource_Images[p.bitmap];
                                            if (bitmap_obj == null) {
                                                // A missing image does not stop the frame. Its index
                                                // is kept in alert_str, and the draw below still
                                                // runs with the null image inside its try.
                                                alert_str = "bitmap = " + p.bitmap;
                                            }
                                        }
                                        // x and y give the sprite centre, so the top-left corner
                                        // is the centre minus half of bw and bh.
                                        int img_x = p.x - p.bw / 2;
                                        int img_y = p.y - p.bh / 2;
                                        int clip_x, clip_y, clip_w, clip_h;
                                        // The clip is cut down to the part of the sprite inside
                                        // the 128x128 field. Example: img_y = -5 and bh = 20 give
                                        // clip_y = 0 and clip_h = 15.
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
                                                // Only depths 3, 4 and 7 get a shadow. drawShadow
                                                // may change the clip, so the sprite clip is set
                                                // again before the sprite is drawn.
                                                if (i_depth == 3 || i_depth == 7 || i_depth == 4) {
                                                    drawShadow(g, p, p.x, p.y);
                                                    // A sprite above the top edge can overlap the top
                                                    // bar, so the interface is flagged for redraw.
                                                    if (p.y < 0) {
                                                        redraw_interface = true;
                                                    }
                                                }
                                                g.setClip(base_x + clip_x, base_y + clip_y, clip_w, clip_h);
                                                // bx and by are the sprite's offset inside its
                                                // source image. Subtracting them places the wanted
                                                // frame at img_x, img_y while the clip hides the
                                                // rest of the sheet.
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
                                                // Each case draws 2 to 5 copies of ImageBullet at
                                                // fixed offsets inside the sprite box. The box was
                                                // clipped above, so bullets outside the field are
                                                // cut off.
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
                        // The gauge appears once mega_fire reaches 4 and is capped at 14. px_t
                        // maps 4..14 onto 0..18 pixels. Example: mega_fire 9 gives (5 * 18) / 10 =
                        // 9, so 5 bars of 2 pixels are drawn at offsets 0, 2, 4, 6 and 8.
                        int my_tst = _limit(mega_fire, 0, 14);
                        g.setClip(base_x, base_y, 128, 128);
                        g.setColor(0x00, 0x00, 0x00);
                        g.fillRect(base_x + 3, base_y + 128 - 10, 20, 5);
                        g.setColor(0x00, 0x00, 0x00);
                        int px_t = (my_tst - 4) * 18 / 10;
                        for (int my_t = 0; my_t < px_t; my_t += 2) {
                            // The green channel falls from 255 toward 0 across the 18 pixels, so
                            // the gauge goes from yellow to red.
                            g.setColor(0xFF, 0xFF - 0xFF * my_t / 18, 0);
                            g.fillRect(base_x + 4 + my_t, base_y + 128 - 9, 2, 3);
                        }

                    }

                    // While a discharge counter is running and charging is still allowed,
                    // mega_fire keeps growing. The beam width mega_fire_max follows it, capped at
                    // 14.
                    if (mega_fire_cpt > 0 && chargeCheck) {
                        mega_fire++;
                        mega_fire_max = mega_fire;
                        if (mega_fire_max > 14) {
                            mega_fire_max = 14;
                        }
                    }

                    // Once fired, megafiring keeps the beam on every frame until the counter runs
                    // out, even after the key is released.
                    if ((mega_fire_cpt > 0) && (megafiring || (_keyPressed & 0x101000L) != 0)) {
                        // The sound only plays while more than 25 counts remain, which is roughly
                        // the first frames of a discharge, since the counter drops by 4 per frame.
                        if (bIsSoundOn && mega_fire_cpt > 25) {
                            sndMgr.playSound(3);
                        }

                        megafiring = true;
                        // chargeCheck is cleared so the width stops growing during the discharge.
                        // It is set again only when the counter reaches 0.
                        chargeCheck = false;
                        g.setClip(base_x, base_y, 128, 128);

                        // The beam runs from the top of the field down to 16 pixels above the
                        // craft, so nothing is drawn while the craft is within 16 pixels of the
                        // top.
                        if (craft.y > 16) {
                            // The beam is 2 * my_hf + 1 columns wide. Each column fades from white
                            // at the centre toward the edges as its distance from the centre
                            // grows.
                            int my_hf = mega_fire_max / 2;
                            for (int my_cpt = -my_hf; my_cpt <= my_hf; my_cpt++) {
                                int my_disp = Math.abs(my_cpt);
                                g.setColor(255, 255 - 86 * my_disp / my_hf, 255 - 255 * my_disp / my_hf);
                                // my_hf is at most 7, so 7 + my_cpt stays inside 0..14, the 15
                                // entries of MEGA_FIRE_Y. Those entries shorten the beam more
                                // toward the outer columns, which rounds its lower end.
                                g.fillRect(craft.x + base_x + my_cpt, base_y, 1, craft.y - 16 - (MEGA_FIRE_Y[7 + my_cpt]));
                            }
                        }
                        // The discharge lasts mega_fire_cpt / 4 frames. Reaching 0 resets the
                        // charge, the firing flag and chargeCheck together.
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
                            // The charge glow above the craft picks one of four 18-pixel frames,
                            // stepping through them as mega_fire rises. It is clipped at the field
                            // top by reducing its height.
                            draw_sprite(g, 12, base_x + craft.x - my_img_w / 2, base_y + my_img_y, (3 - mega_fire % 4) * my_img_w, 0, my_img_w, my_img_h);
                        }
                    }

                    //Draw Message
                    if (message) {
                        // bgc makes System.gc run only once while a message is shown.
                        if (!bgc) {
                            bgc = true;
                            System.gc();
                        }
                        // Lines are shown two at a time, so message_nb is the number of pairs.
                        // Example: 5 lines give (5 + 1) / 2 = 3 pairs.
                        int message_nb = (Resource.MESSAGES[cur_level].length + 1) / 2;
                        // message_len is spread over the pairs. Each new pair subtracts message_d
                        // from message_cpt, and scrolling adds it back, so the next pair appears
                        // after about message_d of scrolling.
                        int message_d = message_len / message_nb;
                        if (message_cpt >= 0 && message_line < Resource.MESSAGES[cur_level].length) {
                            message_cpt -= message_d;
                            Graphics gr = img_message.getGraphics();
                            gr.setColor(0x00, 0x00, 0x00);
                            gr.setClip(0, 0, img_message.getWidth(), img_message.getHeight());
                            gr.fillRect(0, 0, img_message.getWidth(), img_message.getHeight());
                            // On levels 1, 3 and 4 the last line of the message is held back and
                            // drawn alone in the middle row (y = 8), not as part of a pair.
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
                            // message_line advances by two after each pair. When it passes the
                            // end, the last drawn image stays on screen.
                            message_line += 2;
                        }
                        g.setClip(base_x, base_y, 128, 128);
                        // The message is drawn into its own 128x27 buffer and then copied to y =
                        // 50 of the field. The buffer is only redrawn when a new pair starts.
                        draw_sprite(g, img_message, base_x, base_y + 50, 0, 0, 128, 128);
                        message_cpt += scroll_dy;
                    }

                    //Draw On The Request Levels Informations
                    if (readygo) {
                        // Stage 0 in level_number means the level has no A or B suffix.
                        byte myldi = level_number[cur_level][1];
                        // The label width is 53 pixels plus 14 for the "- A" or "- B" suffix, and
                        // is centred in 128. Example: with a stage, (128 - 67) / 2 = 30.
                        int sib_len = 53;
                        if (myldi != 0) {
                            sib_len += 14;
                        }
                        int my_beg = (128 - sib_len) / 2;

                        int tmpy;
                        tmpy = base_y + 60;
                        draw_level(g, Resource.typoB[0], base_x + 28 + 2, tmpy - 21, 0);
                        draw_level(g, Resource.typoB[2], base_x + my_beg, tmpy + 5, 0);
                        if (_state == 6) {
                            update_background();
                        }
                        // The level digit sits 44 pixels after the start of the label and the
                        // suffix 9 pixels after that, matching the 53-pixel base width.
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
                    // The HUD bar images are loaded the first time they are needed. A failed load
                    // is printed and tried again on the next frame.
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
                    // The HUD is drawn outside the play field, so the clip is widened to the full
                    // 128x149 screen.
                    g.setClip(0, 0, 128, 149);
                    draw_sprite(g, img1, 0, 0, 0, 0, 128, 16);
                    draw_score(g, score, 24, 1);
                    g.setClip(0, 0, 128, 149);
                    draw_sprite(g, img2, 0, 138, 0, 0, 128, 16);

                    {
                        int idx_bonus_bomb = bonus_bomb;
                        int idx_nb_life = nb_life;
                        // Life icons are drawn from the right edge toward the left, 9 pixels
                        // apart. Bomb icons are drawn from the left edge, also 9 pixels apart, in
                        // the bottom bar.
                        for (int i = 0; i < idx_nb_life; i++) {
                            draw_sprite(g, 23, 115 - i * 9, 0, 0, 0, 12, 9);
                        }
                        for (int i = 0; i < idx_bonus_bomb; i++) {
                            draw_sprite(g, 24, 5 + i * 9, 139, 0, 0, 10, 9);
                        }
                        draw_menu_button(g);
                    }
                    break;

                // Quit confirmation. menu_choice 5 means it was opened from the in-game pause
                // menu; any other value means it came from the main menu.
                case 2: { // quit confirmation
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
                            // The first three key masks act as "no". Only the key in 0x10 counts
                            // as "yes", and it is checked only when none of the "no" keys is held.
                            if ((_keyPressed & 0x20L) == 0 && (_keyPressed & 0x1000L) == 0 && (_keyPressed & 0x100000L) == 0) {
                                if ((_keyPressed & 0x10L) != 0) {
                                    // Confirming from pause leaves the game and goes back to the
                                    // main menu. first_loading is set so the next game starts with
                                    // a full load.
                                    _state = 5;
                                    checkSound = true;
                                    menu_state = 0;
                                    dis_main_cpt = 3;
                                    menu_choice = 0;
                                    first_loading = true;
                                }
                            } else {
                                if (bPauseToControl == false) {
                                    _state = 6;
                                    menu_choice = 5;
                                    redraw_interface = true;
                                    bPauseToControl = false;
                                }
                            }
                        } else {
                            if ((_keyPressed & 0x20L) == 0 && (_keyPressed & 0x1000L) == 0 && (_keyPressed & 0x100000L) == 0) {
                                if ((_keyPressed & 0x10L) != 0) {
                                    // Confirming from the main menu saves the highscores before
                                    // _running is cleared, which stops the loop.
                                    save_highscores();
                                    _running = 0;
                                }
                            } else {
                                if (bPauseToControl == false) {
                                    _state = 5;
                                    checkSound = true;
                                    menu_state = 0;
                                    menu_choice = 7;
                                } else {
                                    _state = 6;
                                    menu_choice = 6;
                                    redraw_interface = true;
                                    bPauseToControl = false;
                                }
                                ImageSelectButton = null;
                            }
                        }
                        break;
                    }

                case 3: // alert
                    System.out.println("Game.STATE_ALERT: " + alert_str);
                    break;

                case 5: // menus
                    {
                        // Once set, lableBugFix lets the softkey labels at the end of this method
                        // be drawn.
                        lableBugFix = true;
                        iceCanMove = true;
                        // Resource_Images is checked for null first, because this state can be
                        // reached before the images are loaded.
                        if (Resource_Images != null && Resource_Images[19] == null) {
                            LoadResource(19, 0);
                        }
                        if (bIsSoundOn && checkSound) {
                            if (menu_state == 13) {
                                _moregames_menu = 0;
                            }
                            sndMgr.playSound(9);
                            checkSound = false;
                        }
                        switch (menu_state) {
                            case 0: { // main menu
                                int my_arrow_x = 26;
                                int my_arrow_y = 120 + 28;

                                if (menu_choice == 4) {
                                    my_arrow_x = 15;
                                }

                                draw_sprite(g, 19, 0, 0, 0, 0, 128, 149);
                                // The two arrows move outward as arrow_pos goes from 0 to 10, then
                                // jump back, which gives a pulsing pair around the menu text.
                                draw_sprite(g, 1, my_arrow_x - (arrow_pos / 2) - 10, my_arrow_y - 25, 0, 0, 7, 11);
                                draw_sprite(g, 1, (128 - my_arrow_x - 7 + (arrow_pos / 2)) + 10, my_arrow_y - 25, 7, 0, 7, 11);
                                arrow_pos++;

                                if (arrow_pos > 10) {
                                    arrow_pos = 0;
                                }
                                // blinky wraps at 120. Its values modulo 12 time the blinking
                                // "new" badge.
                                blinky++;
                                if (blinky >= 120) {
                                    blinky = 0;
                                }
                                if (bIsSoundOn && checkSound) {
                                    sndMgr.playSound(9);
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
                                        // Options that toggle show their current on or off text
                                        // after the label, and the label is centred using that
                                        // full combined string.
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
                                        // The "new" badge is shown only until the more games page
                                        // has been opened, and only 8 of every 12 blinky frames,
                                        // which makes it blink.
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

                                if ((_keyPressed & 0x8L) != 0 || (_keyPressed & 0x2000L) != 0) {
                                    menu_choice++;
                                    // Moving down from the last choice wraps to the first, and
                                    // moving up from the first wraps to the last.
                                    if (menu_choice == MENU_MAIN_NB_CHOICE) {
                                        menu_choice = 0;
                                    }
                                } else if ((_keyPressed & 0x4L) != 0 || (_keyPressed & 0x800L) != 0) {
                                    menu_choice--;
                                    if (menu_choice < 0) {
                                        menu_choice = MENU_MAIN_NB_CHOICE - 1;
                                    }
                                } else if (_keyPressed == 0x10L || _keyPressed == 0x100000L || _keyPressed == 0x1000L) {
                                    if (_keyPressed != 0x1L && _keyPressed != 0x2L) {

                                        // MENU_MAIN_CHOICE turns the menu position into the next
                                        // menu_state. Toggles (2, 12, 11) flip a setting and go
                                        // straight back to state 0 with the cursor on the same
                                        // item.
                                        menu_state = MENU_MAIN_CHOICE[menu_choice];
                                        menu_choice = 0;
                                        if (menu_state == 1) {
                                            sndMgr.stopSound();
                                            menu_choice = 1;
                                        } else if (menu_state == 4) {
                                            highscores_cpt = 0;
                                            highscore_rank = -1;
                                        } else if (menu_state == 2) {
                                            bIsSoundOn = !bIsSoundOn;
                                            if (!bIsSoundOn) {
                                                sndMgr.stopSound();
                                                checkSound = true;
                                            } else if (checkSound) {
                                                sndMgr.playSound(9);
                                                checkSound = false;
                                            }
                                            menu_state = 0;
                                            menu_choice = 2;
                                        } else if (menu_state == 12) {
                                            mode_auto_fire = !mode_auto_fire;
                                            menu_state = 0;
                                            menu_choice = 3;
                                        } else if (menu_state == 11) {
                                            bIsVibrateOn = !bIsVibrateOn;
                                            menu_state = 0;
                                            menu_choice = 4;
                                        } else if (menu_state == -1) {
                                            _state = 2;
                                        } else if (menu_state == 3) {
                                            credits_cpt = 0;
                                            bstop = false;
                                            time = currentTime;
                                            m_AboutTextScrollY = 139;
                                        }

                                        if (menu_state == 10) {
                                            bstop = false;
                                            controls_cpt = 0;
                                            m_AboutTextScrollY = 139;
                                        }

                                        // More Games
                                        if (menu_state == 13) {
                                            menu_choice = 4;

                                            // The visited flag is saved only the first time, so
                                            // later visits do not write again.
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

                                            // A link counts as active only if its property exists,
                                            // is not blank and is not "no" (case ignored).
                                            // Inactive pages do not show the highlighted link and
                                            // ignore the open-link key.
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
                            case 1: /* Initialize the default data when a new game begins */ {
                                // New game defaults. Menu state 5 is entered next with is_loading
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
                                menu_state = 5;
                                break;
                            }

                            case 3: { // credits
                                    draw_back(g);

                                    if ((_keyPressed & 0x10L) != 0) {
                                        menu_choice = 6;
                                        menu_state = 0;
                                        dis_main_cpt = 3;
                                        bstop = false;
                                    } else {
                                        // Credits first show a fixed page for 4 seconds measured
                                        // from time. After that drawAboutHelp scrolls the longer
                                        // text.
                                        if (credits_cpt == 0) {
                                            int y = 15;
                                            for (int idxl = 0; idxl < Resource.CREDITS1.length; idxl++) {
                                                String st = Resource.CREDITS1[idxl];
                                                // The "_VERSION_" marker is replaced with the
                                                // MIDlet-Version property from the descriptor.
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

                            case 4: { // highscores
                                    draw_back(g);
                                    int y = 12;
                                    draw_level(g, Resource.typoB[4], 25, y, 1);
                                    y += 27;
                                    for (int i = 0; i < 5; i++) {
                                        // the new highscore blinks
                                        if (i != highscore_rank || (i == highscore_rank && (highscores_cpt % 2) == 0)) {
                                            int x = 12;
                                            // lv_highscores holds a level index, which is turned
                                            // into text through level_number. Example: index 3 is
                                            // level 2 stage 2, giving "lv2B".
                                            String my_high_lvl = "lv" + level_number[lv_highscores[i]][0];

                                            if (level_number[lv_highscores[i]][1] == 1) {
                                                my_high_lvl += "A";
                                            } else if (level_number[lv_highscores[i]][1] == 2) {
                                                my_high_lvl += "B";
                                            }

                                            String my_high_score = "";
                                            int idx_paq = highscores[i];

                                            // Scores are shown as exactly five digits, padded with
                                            // zeros and keeping only the lowest five. Example: 42
                                            // gives "00042".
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
                                    if ((_keyPressed & 0x10L) != 0 || (_keyPressed & 0x1000L) != 0 || (_keyPressed & 0x100000L) != 0) {
                                        sndMgr.stopSound();
                                        _state = 5;
                                        checkSound = true;
                                        menu_state = 0;
                                        dis_main_cpt = 3;
                                        // over marks that this screen follows a game over, so the
                                        // cursor returns to the first main menu item and the flag
                                        // is cleared.
                                        if (!over) {
                                            menu_choice = 5;
                                        } else {
                                            over = false;
                                            menu_choice = 0;
                                        }
                                    }
                                    break;
                                }

                            case 5: { // level loading
                                if (Resource_Images[19] == null) {
                                    LoadResource(19, 0);
                                }
                                // Loading runs in two phases. This frame unloads the previous
                                // level, saves the highscores and loads the new level. Later
                                // frames call onload until it reports done.
                                if (is_loading) {
                                    time = currentTime;
                                    reinit = true;
                                    if (first_loading) {
                                        draw_sprite(g, 19, 0, 0, 0, 0, 128, 149);
                                        // The previous level's sprites are released before the new
                                        // ones are loaded, so both sets are never in memory
                                        // together. old_level -1 means nothing has been loaded
                                        // yet.
                                        if (old_level != -1) {
                                            for (int idx = 0; idx < level_sprite[old_level].length; idx++) {
                                                LoadResource(level_sprite[old_level][idx], 1);
                                            }
                                            System.gc();
                                        }
                                        if (reinit) {
                                            loading_percent = 0;
                                            // The loading percentage is counted out of 83 steps.
                                            // Example: 5, then 15, then 20 steps give 6%, 18% and
                                            // 24%.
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
                                        // Level index 4 also needs resource 18.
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
                                    // time now holds how long the loading phase took, which is
                                    // passed to onload together with the time since loading ended.
                                    time = timebegin - time;
                                } else {
                                    if (onload(time, (currentTime - timebegin), g)) {
                                        _state = 1;
                                        redraw_interface = true;
                                        // The title image is released once play begins. Menu
                                        // states check for null and load it again when needed.
                                        if (Resource_Images[19] != null) {
                                            LoadResource(19, 1);
                                        }
                                        if (bIsSoundOn) {
                                            sndMgr.playSound(7);
                                        }
                                        first_loading = true;
                                    }
                                }
                                break;
                            }

                            case 6: { // level done
                                    // The level's sprites are unloaded only on the first frame
                                    // after a level ends. The medal and result images (33 and 8)
                                    // are loaded for the results screen.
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
                                    menu_state = 7;
                                    leveldone_cpt++;
                                    break;
                                }
                            case 7: { // level results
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
                                    // Rank rises every 10 medals collected in total, up to index 4
                                    // at 40 or more, which selects a Resource.RANK_TYPE entry.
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

                                    // At most pix_m medals fit on one row: (128 - 20) / 10 = 10.
                                    // The row is centred: (128 - (9 * 10 + 15)) / 2 = 11. The
                                    // medal count is capped at that row length.
                                    int pix_m = (128 - 2 * x) / sib_medal_y;
                                    int my_nb_medal = bonus_medal;
                                    if (my_nb_medal > pix_m) {
                                        my_nb_medal = pix_m;
                                    }
                                    int mediax = (128 - (((pix_m - 1) * sib_medal_y) + 15)) / 2;
                                    for (int j = 0; j < my_nb_medal; j++) {
                                        draw_sprite(g, 8, mediax + ((j % pix_m) * sib_medal_y), y + ((j / pix_m) * 15) - 7, 15 * 8, 0, 15, 15);
                                    }
                                    // The results screen takes a confirm key only after 7 frames,
                                    // so a key held from play does not skip it. It moves on by
                                    // itself after 120 frames.
                                    if (_timer >= 7 && (_keyPressed == 0x100000L || _keyPressed == 0x10L || _keyPressed == 0x1000L) || _timer > 120) {
                                        // Level indices below 7 load the next level. Otherwise the
                                        // ending screen (state 9) follows.
                                        if (cur_level < 7) {
                                            first_loading = true;
                                            loading_percent = 0;
                                            load_cur_level = true;
                                            is_loading = true;
                                            _timer = 0;
                                            menu_state = 5;
                                        } else {
                                            menu_state = 9;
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
                            case 8: { // enter highscore name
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
                                    // The ordinal suffix covers 1st to 3rd, and every other rank
                                    // uses "th"; ranks only go from 1 to 5.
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
                                    // The cursor stays within 0..2. Moving past either end does
                                    // nothing.
                                    if ((_keyPressed & 0x804L) != 0) {
                                        if (letter > 0) {
                                            letter--;
                                        }
                                    } else if ((_keyPressed & 0x2008L) != 0 && letter < 2) {
                                        letter++;
                                    } else if ((_keyPressed & 0x201L) != 0) {
                                        // Letters cycle through A..Z in both directions and wrap
                                        // at each end.
                                        if (name[letter] == 'A') {
                                            name[letter] = 'Z';
                                        } else {
                                            name[letter]--;
                                        }
                                    } else if ((_keyPressed & 0x8002L) != 0) {
                                        if (name[letter] == 'Z') {
                                            name[letter] = 'A';
                                        } else {
                                            name[letter]++;
                                        }
                                    } else if (_keyPressed == 0x10L || _keyPressed == 0x100000L || _keyPressed == 0x1000L) {
                                        // Confirming moves to the next letter. After the third,
                                        // the table is saved and shown, with highscores_cpt set to
                                        // -1 so the counter is at 0 on the first frame of the
                                        // table.
                                        letter++;
                                        if (letter == 3) {
                                            save_highscores();
                                            menu_state = 4;
                                            highscores_cpt = -1;
                                        }
                                    }
                                    // The name is written back into the table every frame, so the
                                    // stored entry always matches the letters being edited.
                                    names_highscores[highscore_rank] = new String(name);
                                    highscores_cpt++;
                                    break;
                                }
                            case 9: { // the end
                                    if (youwin_cpt == 0) {
                                        // On the first frame a black 128x160 buffer is made.
                                        // drawExitGame draws over it each frame.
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

                                    // The ending closes on a confirm key or after 5 seconds, and
                                    // goes to the game over state with gameover_cpt already past
                                    // its limit. cur_level 6 makes the game over code unload the
                                    // last level's sprites.
                                    if ((_keyPressed == 0x10L || _keyPressed == 0x100000L || _keyPressed == 0x1000L) || currentTime - time > 5000) {
                                        img_buffer = null;
                                        gameover_cpt = 10000;
                                        _state = 7;
                                        cur_level = 6;
                                    }
                                    break;
                                }

                            case 10: // controls
                                try {
                                    draw_back(g);

                                    int title_width = get_typo_sib_len(Resource.typoB[6]);
                                    draw_level(g, Resource.typoB[6], base_x + (128 - title_width) / 2, 6, 0);

                                    // The first press of the key in 0x10 turns to page 2. A second
                                    // press leaves, to the main menu or back to pause depending on
                                    // bPauseToControl.
                                    if ((_keyPressed & 0x10L) != 0) {
                                        if (bstop == false) {
                                            bstop = !bstop;
                                        } else {
                                            if (bPauseToControl == false) {
                                                menu_state = 0;
                                                menu_choice = 1;
                                                iceCanMove = true;
                                                dis_main_cpt = 3;
                                                m_AboutTextScrollY = 139;
                                            } else {
                                                _state = 6;
                                                menu_choice = 1;
                                                redraw_interface = true;
                                                bPauseToControl = false;
                                            }
                                            bstop = false;
                                            ImageSelectButton = null;
                                        }
                                    } else if ((_keyPressed & 0x8203L) != 0) {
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
                            case 13: {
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
                                        // A page change happens when the delay counter reaches 1,
                                        // so the arrow stays highlighted for a few frames first.
                                        // Pages wrap over 0..3.
                                        if (_change_delay == 1) {
                                            _current_page += _change_direction;
                                            if (_current_page < 0) {
                                                _current_page = 3;
                                            } else if (_current_page >= 4) {
                                                _current_page = 0;
                                            }
                                            // Pages 0..2 load their advert image as the page
                                            // opens. Page 3 shows the logo, so the advert image is
                                            // released.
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

                                    // Blue falls by 255 / 32 = 7 per band, over 32 bands. Each
                                    // band is drawn both below and above y = 74, which mirrors the
                                    // gradient around the middle of the screen. Each band is 149 /
                                    // 32 + 1 = 5 pixels tall so the bands overlap without gaps.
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
                                    // blinky & 7 gives 0..7, so flash runs 4, 3, 2, 1, 0, 1, 2, 3,
                                    // which makes the side arrows slide in and out.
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
                                            // The link highlight is shown 8 of every 12 frames.
                                            // Page 3 places it below its centred text, and pages
                                            // 0..2 place it over the middle of the screen.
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
                                        // img_mg_igm is a vertical strip of four tiles of equal
                                        // height. Sub menu 0 shows tiles 1 and 2, and sub menu 1
                                        // shows tiles 0 and 3.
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
                                                if ((_keyPressed & 0x10L) != 0) { // go to sub menu
                                                    _moregames_menu = 0;
                                                } else if ((_keyPressed & 0x804L) != 0) {
                                                    // Arrow keys start the 4-frame delay above. The page
                                                    // changes when the delay runs out.
                                                    _change_delay = 4;
                                                    _change_direction = -1;
                                                } else if ((_keyPressed & 0x2008L) != 0) {
                                                    _change_delay = 4;
                                                    _change_direction = 1;
                                                } else {
                                                    if (bLinkActive[_current_page]) {
                                                        if ((_keyPressed & 0x101000L) != 0) {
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
                                                if ((_keyPressed & 0x100010L) != 0) {
                                                    _moregames_menu = -1;
                                                } else if ((_keyPressed & 0x8203L) != 0) {
                                                    // Inside case 0 this check is always true, so these
                                                    // keys switch to sub menu 1. Case 1 mirrors it back.
                                                    if (_moregames_menu == 0) {
                                                        _moregames_menu = 1;
                                                    } else {
                                                        _moregames_menu = 0;
                                                    }
                                                }
                                                break;
                                            }
                                        case 1: { // sub menu: leave more games
                                                if ((_keyPressed & 0x100010L) != 0) {
                                                    // Leaving more games drops every image and link
                                                    // array that was loaded on entry, before returning
                                                    // to the main menu.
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
                                                    menu_state = 0;
                                                } else if ((_keyPressed & 0x8203L) != 0) {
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
                case 7: { // game over
                    // Game over ends after 120 frames, or earlier on a confirm key once 30 frames
                    // have passed.
                    if (gameover_cpt > 120 || ((_keyPressed == 0x10L || _keyPressed == 0x100000L || _keyPressed == 0x1000L) && gameover_cpt > 30)) {
                        over = true;
                        end_game = true;
                        int my_score = score;

                        // The current level's sprites are freed, and the menu and result resources
                        // are loaded for the screens that follow.
                        for (int idx = 0; idx < level_sprite[cur_level].length; idx++) {
                            LoadResource(level_sprite[cur_level][idx], 1);
                        }
                        System.gc();

                        LoadResource(0, 0);
                        LoadResource(33, 0);
                        _state = 5;
                        checkSound = true;

                        int i = 0;
                        // A new score must be strictly higher than an entry to take its place, so
                        // an equal score ranks below the existing one. i = 5 means it does not
                        // make the table.
                        while (i < 5 && my_score <= highscores[i]) {
                            i++;
                        }

                        if (i < 5) {
                            menu_state = 8;
                            highscore_rank = i;
                            // Entries are moved down from the bottom upward, so none is
                            // overwritten before it is copied. The old fifth entry is dropped.
                            for (int idx = 3; idx >= i; idx--) {
                                names_highscores[idx + 1] = names_highscores[idx];
                                lv_highscores[idx + 1] = lv_highscores[idx];
                                aircraft_highscores[idx + 1] = aircraft_highscores[idx];
                                highscores[idx + 1] = highscores[idx];
                            }

                            // The new entry starts with the name that was in its slot, and the
                            // first three characters of that name become the editable letters.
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
                            menu_state = 4;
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
                case 8: // logo splash
                    g.setColor(0, 0, 0);
                    g.setClip(0, 0, 128, 149);
                    g.fillRect(0, 0, 128, 149);

                    draw_sprite(g, 16, 9, 60, 0, 0, 110, 28);
                    // After 3 seconds on the splash, the logo image is released and the sound
                    // question is shown.
                    plop = 200;
                    if (currentTime - time > 3000) {
                        _state = 78;
                        time = currentTime;
                        LoadResource(16, 1);
                    }
                    break;
                case 9: // loading
                    if (first_loading) {
                        first_loading = false;
                        loading_percent = 0;
                    }
                    display_loading(g);

                    break;
                case 77: { // startup
                        // Startup reads the visited flag, opens the image bank and shows the logo
                        // before init, so the logo is on screen while init runs.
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

                        _state = 8;
                        time = currentTime;
                        plop = 100;
                        break;
                    }
                case 78: { // enable sound question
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
                        // The key in 0x20 turns sound off. Either key in 0x100010 turns it on.
                        // Both lead to the main menu, and checkSound lets the menu music start.
                        if ((_keyPressed & 0x20L) != 0) {
                            bIsSoundOn = false;
                            menu_state = 0;
                            _state = 5;
                        } else {
                            if ((_keyPressed & 0x100010L) != 0) {
                                bIsSoundOn = true;
                                menu_state = 0;
                                _state = 5;
                            }
                        }
                        break;
                    }
            }
        }
        // button
        if (_state != 1 && _state != 8 && _state != 78 && _state != 2 && !(_state == 5 && menu_state == 5) && lableBugFix) {
            // Highscores, credits and controls show a back label. On the controls screen it
            // appears only on page 2 (bstop set).
            if (menu_state != 4 && menu_state != 3 && menu_state != 10) {
                if (_state == 5 && menu_state == 7) {
                    draw_next_button(g);
                } else if (!(_state == 5 && menu_state == 13) && _state != 7) {
                    if (_state == 5 && menu_state == 0) {
                        draw_arrow_button(g);
                    } else if (!(_state == 5 && menu_state == 1)) {
                        draw_select_button(g);
                    }
                }
            } else if (menu_state != 10 || bstop) {
                draw_menu_button(g);
            }
        }
        // Cleared at the end of every frame so the next paint can run. The early return above
        // clears it as well.
        isPainting = false;

    }

}

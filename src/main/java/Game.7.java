import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable {

    static boolean bUpdateBoss1 = false;
    static Process tmpBoss1 = null;

    static boolean bUpdatePlane = false;

    static boolean bUpdateBoat = false;

    public static boolean bIsSoundOn = true;

    static Image Resource_Images[];
    static boolean redraw_interface = true;
    static int scroll_dy = 0;
    static short cur_event;
    static short warning_event;
    static short cur_level;

    static byte[] static_bitmap = {11, 15};
    static byte[] static_bw = {25, 22};
    static byte[] static_bh = {25, 26};

    static Process[][] proc_list;
    static short used_proc[];
    static byte used_proc_depth[];
    static Process[][] proc_list_depth;
    static int proc_id = 0;

    static Process craft;
    static final byte[][][] FIRE_ATT = {
            {{44, 9, 12, 2}, {45, 17, 12, 2}, {46, 19, 22, 3}},
            {{44, 9, 12, 2}, {47, 13, 12, 3}, {48, 19, 17, 4}},
            {{44, 9, 12, 2}, {48, 19, 17, 4}, {49, 19, 17, 5}}};

    static byte bonus_pow;
    static int score;
    static int bonus_bomb;
    static int nb_life;
    static int bonus_medal;
    static int nb_shoot;
    static int nb_friend = 0;
    static boolean have_friend = false;
    public SoundManager sndMgr = new SoundManager();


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

            // Toggle z between an even value and the next odd one, so the bonus alternates between
            // two animation frames. bx is the source x of that frame in the strip.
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
                // An uncollected bonus drifts with the scroll plus its own vy, in whole pixels
                // with no 1/128 scaling.
                tmp.y += scroll_dy + tmp.vy;

                if (tmp.cpt != 1
                        && craft.state == 1
                        && collision(tmp, craft)) {
                    // bonus activation
                    switch (tmp.type) {
                        case 101:

                            tmp.vx = (short) ((100 - tmp.x) * 128 / 5);
                            tmp.vy = (short) ((0 - tmp.y) * 128 / 5);

                            // At four lives the bonus is freed with no reward. Otherwise the life
                            // is granted at once, except when vx > 0 and vy < 0, that is when the
                            // bonus is left of x = 100 and below y = 0. In that case the life is
                            // given only when the flying bonus leaves the screen.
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
                            } else if (!(tmp.vx > 0 && tmp.vy > 0)) {
                                bonus_bomb++;
                                redraw_interface = true;
                                free_process(tmp);
                            }

                            break;

                        case 301:

                            // Two wingmen are added only while have_friend is false, so picking up
                            // this bonus again adds no more of them.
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

                    // cpt == 1 marks the bonus as collected, which switches it to vx/vy
                    // fixed-point movement. This is set even if the bonus was just freed above.
                    tmp.cpt = 1;
                    if (bIsSoundOn) {
                        sndMgr.playSound(0);
                    }
                }
            }

            // A bonus freed during activation must not be freed again or rewarded a second time
            // when it leaves the screen.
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

    /**
     * Only a process without a father, or whose father is already free, can be freed. This keeps
     * members alive while their owner lives. Freeing is recursive over proc_member, so releasing
     * an owner releases its members. A second call on a freed process does nothing.
     */
    public static void free_process(Process process) {
        if ((process.my_father == null || process.my_father.free)
                && !process.free) {

            process.free = true;

            // The pool counter is indexed by type % 100, the same key add_process uses. It must
            // stay in step with the pool the process came from.
            used_proc[process.type % 100]--;

            // depth == -1 means the process is in no depth list. Otherwise its slot is cleared so
            // add_depth_list can reuse it.
            if (process.depth != -1) {
                proc_list_depth[process.depth][process.depth_index] = null;
                used_proc_depth[process.depth]--;
            }

            for (int i = 0; i < process.nb_member; i++) {
                free_process(process.proc_member[i]);
            }
        }
    }

    /**
     * Adds a wingman entering from below the screen on the chosen side. ox offsets it by one craft
     * width, and vz gives the direction it moves. The craft must already exist, because its size
     * is copied.
     */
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
            tmp.ox = (short) (craft.bw);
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

    /**
     * Takes the first free slot in the pool type % 100 and resets the common fields. For example,
     * type 20300 uses pool 0 and 401 uses pool 1. Returns null when the pool is full; most callers
     * dereference the result directly.
     */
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

        // Pool 0 allocations are counted in nb_shoot.
        if (type % 100 == 0) {
            nb_shoot++;
        }

        new_proc.event_num = -1;
        new_proc.id = proc_id++;
        new_proc.free = false;
        new_proc.type = type;
        new_proc.my_father = null;
        new_proc.nb_member = 0;
        // A new process starts outside the depth lists. Callers set depth and then call
        // add_depth_list.
        new_proc.depth = -1;
        new_proc.check_out_counter = 0;
        new_proc.nb_point = 0;
        used_proc[new_proc.type % 100]++;
        return new_proc;
    }


    /**
     * Puts the process into the first null slot of its depth layer and records that slot in
     * depth_index for free_process. If the layer is full, the process is not added and its depth
     * is left unchanged.
     */
    public static void add_depth_list(Process process) {
        int i = 0;
        try {
            for (i = 0; i < proc_list_depth[process.depth].length && proc_list_depth[process.depth][i] != null; i++) {

            }

            if (i == proc_list_depth[process.depth].length) {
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

        // On level 0 the first enemy created before bUpdatePlane is set is kept as tmpBoss1 and
        // never removed for leaving the screen.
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

                        // size keeps the initial loop delay so it can be restored later. A
                        // non-positive count becomes -1.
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

                        // A size of 0 in the event falls back to 20.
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

                // The tank body gets half of the event life, and the turret member holds the full
                // value.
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
                    // This reads the size of whichever bitmap is already set on the reused
                    // process, because this branch does not assign one.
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
                    proc.cpt = 0;
                    proc.nb_member = 0;
                    // The carrier's turrets raise its cpt, so cpt counts the living members added
                    // here.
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
                    proc.proc_member[0].vz = (byte) 16;
                    proc.proc_member[1].vz = (byte) 16;
                    proc.proc_member[2].vz = (byte) 14;
                    proc.proc_member[3].vz = (byte) 18;
                    proc.proc_member[4].vz = (byte) 18;
                    proc.proc_member[5].vz = (byte) 14;
                    proc.proc_member[6].vz = (byte) 16;
                    proc.check_collision = false;
                }
                break;
        }

        add_depth_list(proc);
    }

    /**
     * With no father, the turret is placed from event data ev. With a father, ev is unused and
     * posx/posy become an offset stored in vx/vy.
     */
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


            // Force the speed signs to agree with the 8-step angle: 2..6 points down (vy > 0),
            // 0..4 points right (vx > 0). Angles 2 and 6 leave vy unchanged, and angle 4 leaves vx
            // unchanged.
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
            // A turret on a depth-4 carrier is drawn at depth 5 so it appears above its owner.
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

        // This overload reads ev unconditionally, so ev must not be null. cz is forced to at least
        // 2, and z starts at -time_hide.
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

    /**
     * A member turret without event data: fixed life 352 and the same state 100 as member turrets
     * from add_turret1.
     */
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

    /**
     * The tank's turret is made a member of the tank, so it is freed with it, and starts at the
     * tank's position.
     */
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

}

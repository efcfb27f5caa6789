/**
 * Plain record for one game object: position, velocity, sprite rectangle, life, timers and
 * behaviour flags, kept in package fields that other code reads and writes directly, with free set
 * to true when an instance is created. One Process can refer to another through my_father and to
 * up to MAX_MEMBER (18) others through proc_member, with byte fields such as nb_member easily
 * holding that count.
 */
public class Process
{

	byte check_out_counter;
    byte depth;
    byte depth_index;
    int id;
    int type;
    
    boolean free = true;
    short x;
    short y;

    short cx;
    short cy;

    int lx;
    int ly;
    int ldx;
    int ldy;

    short z;
    short cz;

    short vx;
    short vy;
    short vz;

    short bitmap;
    short bx;
    short by;
    short bw;
    short bh;

    byte state;
    short life;
    short cpt;

    short ox;
    short oy;
    short ovx;

    byte aircraft;
    boolean craft_kill;

    int nb_point;
    short[] event;
    boolean target_player;

    byte angle;
    short dtimeloop ;
    short size;
    short limit;

    boolean manage_my_dead ;

    boolean check_collision ;
    boolean check_out ;

    short distflat ;
    short vx2 ;

    boolean canfire ;
    Process my_father;

    final static byte MAX_MEMBER = 18 ;

    /**
     * The array is allocated with every instance, so each Process carries 18 reference slots, all
     * null until filled.
     */
    Process[] proc_member = new Process[MAX_MEMBER];

    byte nb_member ;

    short time_show ;
    short time_hide ;
    boolean loop ;

    short dtimerot ;
    short rotdir ;

    boolean turnpause ;
    boolean usepause ;
    short pulse_max ;
    short pulse ;

    short bornex ;
    short borney ;

    short event_num ;
}

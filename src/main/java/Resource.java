/**
 * Holds the game's constants as static fields: raw device key codes and the bit codes for keys,
 * frame timing, resource file names, sound ids, image indexes with their sizes, and all on-screen
 * text. Every field except bAnimLogo is static final, so the references never change, and
 * bAnimLogo is the one shared flag any class can flip. Text is stored already split into short
 * display lines, with empty strings serving as blank lines or spacers, so screens can draw a row
 * per element.
 */
public class Resource
{

	/* =================================================================
			KEY INPUT
	================================================================= */

	/* INPUT VALUES */
	static final int KEY_UP		= -1;
	/**
	 * Direction codes are negative, as MIDP reports keys that have no character; these exact
	 * values differ between handsets, so they hold only for the devices this table matches.
	 */
	static final int KEY_DOWN		= -6;
	static final int KEY_LEFT		= -2;
	static final int KEY_RIGHT		= -5;

	/**
	 * The three fire codes are consecutive, -22 to -20, and none of them collides with a direction
	 * code or with KEY_ON.
	 */
	static final int KEY_FIRE1		= -22;
	static final int KEY_FIRE2		= -21;
	static final int KEY_FIRE3	  	= -20;

	static final int KEY_ON			= -10;

	/**
	 * Digit keys use their character codes, which match the MIDP Canvas KEY_NUM values: '0' is
	 * 0x30 = 48, so KEY_NUM7 - KEY_NUM0 gives the digit 7.
	 */
	static final int KEY_NUM0	    = 0x30;	//'0'
	static final int KEY_NUM1	    = 0x31;	//'1'
	static final int KEY_NUM2	    = 0x32;	//'2'
	static final int KEY_NUM3	    = 0x33;	//'3'
	static final int KEY_NUM4	    = 0x34;
	static final int KEY_NUM5	    = 0x35;
	static final int KEY_NUM6	    = 0x36;
	static final int KEY_NUM7	    = 0x37;
	static final int KEY_NUM8	    = 0x38;
	static final int KEY_NUM9	    = 0x39;
	/**
	 * Star and pound are character codes too, 42 and 35, so they sit below the digit range 48 to
	 * 57.
	 */
	static final int KEY_STAR	    = 0x2a;	//'*'
	static final int KEY_POUND	    = 0x23;	//'#'


	/* CODES VALUES */
	static final int _UP			= 0x01;
	/**
	 * Each code is a different power of two, so several held keys can be OR-ed into one int and
	 * tested with AND: up plus fire1 gives 0x01 | 0x10 = 0x11, and 0x11 & _FIRE1 is non-zero while
	 * 0x11 & _DOWN is zero.
	 */
	static final int _DOWN			= 0x02;
	static final int _LEFT			= 0x04;
	static final int _RIGHT			= 0x08;
	static final int _FIRE1			= 0x10;
	static final int _FIRE2			= 0x20;
	static final int _ON			= 0x40;
	static final int _OFF			= 0x80;

	/**
	 * Digit bits run from 0x100 to 0x20000 with _NUM0 placed after _NUM9, not before _NUM1, so bit
	 * order does not follow digit order; the highest bit used, 0x100000 for _FIRE3, is bit 20 and
	 * well inside an int.
	 */
	static final int _NUM1			= 0x100;
	static final int _NUM2			= 0x200;
	static final int _NUM3			= 0x400;
	static final int _NUM4			= 0x800;
	static final int _NUM5			= 0x1000;
	static final int _NUM6			= 0x2000;
	static final int _NUM7			= 0x4000;
	static final int _NUM8			= 0x8000;
	static final int _NUM9			= 0x10000;
	static final int _NUM0			= 0x20000;
	static final int _STAR			= 0x40000;
	static final int _POUND			= 0x80000;
	static final int _FIRE3   	    = 0x100000;
	/**
	 * _ABC is the same bit as _FIRE3, so a mask test written with either name matches the other
	 * key as well.
	 */
	static final int _ABC				= (_FIRE3); 
	/* =================================================================
			CORE RESOURCES
	================================================================= */
	static final int FPS			= 12;
	/**
	 * Integer division gives 83 ms, not 83.33, so waiting INTERVAL per frame runs slightly faster
	 * than FPS: 1000 / 83 is about 12.05 frames a second.
	 */
	static final int INTERVAL		= 1000/FPS;
	


	/* IMAGE */
	public static final String ImageFileName = "/imagebank1.bin";
	public static final int ImageFileSize = 50000;

	public static final int NB_IMAGE = 41;

	/**
	 * Holds 39, the same value as kImage_Index_siberian_ciel_lvl2 further down, so both names pick
	 * one image slot.
	 */
	public static final int DATAFILE_BULLET_PNG = 10;
	public static final int DATAFILE_SIBERIAN_CIEL_LVL2_OPT_PNG = 39;

	/* GRID */
	public static final String GRID_FILENAME = "/grid1.bin";

	/* LEVELS */
	public static final String LevelsFileName = "level_editor1.bin";
	
	
	/* SOUND*/
	public static final int SOUND_BONUS          = 0;
	/**
	 * Sound ids run from 0 to 9 with no gaps, which matches the ten player slots of SoundManager
	 * (MAX_SOUNDS = 10); an id is both the slot a file is stored in through setSound and the value
	 * passed to playSound.
	 */
	public static final int SOUND_EXPLOSION      = 1;
	public static final int SOUND_MEGABOMB       = 2;
	public static final int SOUND_MEGARAY        = 3;
	public static final int SOUND_PREPARE_MEGARAY= 4;
	public static final int SOUND_LEVEL_CLEARED  = 5;
	public static final int SOUND_GAME_OVER      = 6;
	public static final int SOUND_START_LEVEL    = 7;
	public static final int SOUND_PLAYER_HIT     = 8;
	/**
	 * SOUND_INTRO and SOUND_GAME_OVER are the two ids that SoundManager.tickSound will not restart
	 * while they are recorded as playing.
	 */
	public static final int SOUND_INTRO          = 9;


	/* =================================================================
			MEMORY SHARED RESOURCES
	================================================================= */

	/* ------------------------- */
	/* BACKGROUNDS VALUES        */
	/* ------------------------- */
	public static final int NB_BACKGROUND = 6;


	/* IMAGE INDEXES */

	public static final int      kImage_Index_typoB= 0;	// Typo Pour les string dynamiques, genre score, highscores
	/**
	 * Each image has three constants: its index into the image bank, then its width and height;
	 * code that cuts frames out of an image depends on these sizes matching the stored bitmap.
	 */
	public static final int      width_typoB 		= 410;
	public static final int      height_typoB		= 13;		
	public static final int      kImage_Index_arrow= 1;	
	public static final int      width_arrow		= 14;
	public static final int      height_arrow		= 11;		
	public static final int      kImage_Index_Avion_Mig_T= 2;	// Avion ennemi
	public static final int      width_Avion_Mig_T	= 442;
	public static final int      height_Avion_Mig_T	= 26;		
	public static final int      kImage_Index_Avion_tuploev_T= 3;	// Avion ennemi
	public static final int      width_Avion_tuploev_T= 95;
	public static final int      height_Avion_tuploev_T= 63;		
	public static final int      kImage_Index_Avions_gros_T= 4;	// Zeppelin ennemi 
	public static final int      width_Avions_gros_T= 50;
	public static final int      height_Avions_gros_T= 42;		
	public static final int      kImage_Index_Avions_joueurs_T= 5;	// Les avions joueurs
	public static final int      width_Avions_joueurs_T= 208;
	public static final int      height_Avions_joueurs_T= 69;	
	public static final int      kImage_Index_bato_T_03= 6;	// Cuirassé ennemi
	public static final int      width_bato_T_03	= 208;
	public static final int      height_bato_T_03	= 28;		
	public static final int      kImage_Index_Avion_bossforet_T= 7;	// Bombardier volant
	public static final int      width_Avion_bossforet_T= 95;
	public static final int      height_Avion_bossforet_T= 63;		
	public static final int      kImage_Index_bonus= 8;	//Bonus
	public static final int      width_bonus		= 165;
	public static final int      height_bonus		= 14;		
	public static final int      kImage_Index_boss2= 9;	// Le cuirassé de fin niv2
	public static final int      width_boss2		= 67;
	public static final int      height_boss2		= 98;		
	public static final int      kImage_Index_Arsenal= 10;// Arsenal bonus d'arme
	public static final int      width_Arsenal		= 256;
	public static final int      height_Arsenal		= 72;		
	public static final int      kImage_Index_cabinbigboat= 11;// Cabine du cuirassé de fin niv1
	public static final int      width_cabinbigboat	= 25;
	public static final int      height_cabinbigboat= 25;		
	public static final int      kImage_Index_charge_beam= 12;// M'gun
	public static final int      width_charge_beam	= 54;
	public static final int      height_charge_beam	= 12;		
	public static final int      kImage_Index_explosion= 13;// Explosions
	public static final int      width_explosion	= 126;
	public static final int      height_explosion	= 20;		
	public static final int      kImage_Index_firealien= 14;// Shot des aliens
	public static final int      width_firealien	= 12;
	public static final int      height_firealien	= 6;		
	public static final int      kImage_Index_bulbe= 15;// Explosion sous l'eau
	public static final int      width_bulbe		= 22;
	public static final int      height_bulbe		= 26;		
	public static final int      kImage_Index_gameloft= 16;// Logo GL
	public static final int      width_gameloft		= 110;
	public static final int      height_gameloft		= 28;		
	public static final int      kImage_Index_grande_tourelle= 17;// Grosses tourelles de batos
	public static final int      width_grande_tourelle= 260;
	public static final int      height_grande_tourelle= 25;		
	public static final int      kImage_Index_iceblock= 18;// Icebergs
	public static final int      width_iceblock		= 24;
	public static final int      height_iceblock	= 24;		
	public static final int      kImage_Index_intro_1= 19; // Image de l'intro de siberian sky (1/3)
	public static final int      width_intro_1		= 128;
	public static final int      height_intro_1		= 149;		
	public static final int      kImage_Index_loading= 20;// Logo loading
	public static final int      width_loading		= 46;
	public static final int      height_loading		= 11;		
	public static final int      kImage_Index_menu	 = 21;// Menus de jeu
	public static final int      width_menu			 = 502;
	public static final int      height_menu		 = 11;		
	public static final int      kImage_Index_menu_sel= 22;// Menu selectionné
	public static final int      width_menu_sel	 = 376;
	public static final int      height_menu_sel	 = 11;		
	public static final int      kImage_Index_mini_1up= 23;// mini-object 1up
	public static final int      width_mini_1up		 = 12;
	public static final int      height_mini_1up	 = 9;		
	public static final int      kImage_Index_mini_bomb= 24;// mini-object bomb
	public static final int      width_mini_bomb	 = 10;
	public static final int      height_mini_bomb	 = 9;		
	public static final int      kImage_Index_siberian_ciel_lvl1= 25;// Le ciel du niv 1
	public static final int      width_siberian_ciel_lvl1= 256;
	public static final int      height_siberian_ciel_lvl1= 48;		
	public static final int      kImage_Index_siberian_foret_neige= 26;// Le decor de foret du niv 1
	public static final int      width_siberian_foret_neige= 256;
	public static final int      height_siberian_foret_neige= 88;		
	public static final int      kImage_Index_siberian_sea= 27;// La mer
	public static final int      width_siberian_sea	 = 256;
	public static final int      height_siberian_sea= 40;		
	public static final int      kImage_Index_Tank_T_04= 28;// Batos ennemi
	public static final int      width_Tank_T_04	 = 250;
	public static final int      height_Tank_T_04	 = 25;		
	public static final int      kImage_Index_tourelle_avion_T= 29;// Tourelle avions + canon du cuirassé de fin
	public static final int      width_tourelle_avion_T= 99;
	public static final int      height_tourelle_avion_T= 9;		
	public static final int      kImage_Index_tourelle_tankbato_T_01= 30;// Base des tourelles de batos
	public static final int      width_tourelle_tankbato_T_01= 160;
	public static final int      height_tourelle_tankbato_T_01= 15;		
	public static final int      kImage_Index_tourelle4= 31;// Tourelles de batos
	public static final int      width_tourelle4	 = 60;
	public static final int      height_tourelle4	 = 15;		
	public static final int      kImage_Index_typo_alpha_score_T_07= 32;// Typo score (points de vie du cuirassé)
	public static final int      width_typo_alpha_score_T_07= 8;
	/**
	 * This entry and width_Typo_siberian below are tall and narrow (8 by 80, 31 by 288), unlike
	 * most entries here, whose width is the larger side.
	 */
	public static final int      height_typo_alpha_score_T_07= 80;		
	public static final int      kImage_Index_Typo_siberian= 33;// Typo siberian
	public static final int      width_Typo_siberian= 31;
	public static final int      height_Typo_siberian= 288;		
	public static final int      kImage_Index_rocket= 34;// Rocket
	public static final int      width_rocket		 = 42;
	public static final int      height_rocket		 = 39;		
	public static final int      kImage_Index_avion_bossforet_sh= 35;// Avions bossforet shadow
	public static final int      width_avion_bossforet_sh= 63;
	public static final int      height_avion_bossforet_sh= 41;		
	public static final int      kImage_Index_avion_mig_T_sh= 36;// Avion Migs shadow
	public static final int      width_avion_mig_T_sh= 241;
	public static final int      height_avion_mig_T_sh= 15;		
	public static final int      kImage_Index_avions_gros_T_sh= 37;// Zeppelin ennemi shadow
	public static final int      width_avions_gros_T_sh= 31;
	public static final int      height_avions_gros_T_sh= 24;		
	public static final int      kImage_Index_avions_joueurs_T_sh= 38;// les avions joueurs shad
	public static final int      width_avions_joueurs_T_sh= 119;
	public static final int      height_avions_joueurs_T_sh= 15;	
	public static final int      kImage_Index_intro_demo= 40;//image mettant en scène les avions avec un super titre derrière
	public static final int      width_intro_demo	 = 120;
	public static final int      height_intro_demo	 = 160;	
	public static final int      kImage_Index_Avion_tuploev_sh= 40;// Avion ennemi shadow
	public static final int      width_avion_tuploev_sh= 63;
	public static final int      height_avion_tuploev_sh= 41;		
	public static final int      kImage_Index_intro_full= 41;//image mettant en scène les avions  
	public static final int      width_intro_full	 = 120;
	public static final int      height_intro_full	 = 160;	
	public static final int      kImage_Index_boss5_normal= 42;//boss 5
	public static final int      width_boss5_normal= 24;
	public static final int      height_boss5_normal= 24;		
	public static final int      kImage_Index_bullet_1_1= 44;// bonus 1
	public static final int      width_bullet_1_1	 = 9;
	public static final int      height_bullet_1_1	 = 12;		
	public static final int      kImage_Index_bullet_1_2= 45;// bonus 1_2
	public static final int      width_bullet_1_2	 = 17;
	public static final int      height_bullet_1_2	 = 12;		
	public static final int      kImage_Index_bullet_1_3= 46;// bonus 1_3
	public static final int      width_bullet_1_3	 = 19;
	public static final int      height_bullet_1_3	 = 22;		
	public static final int      kImage_Index_bullet_2_2= 47;// bonus 2_2
	public static final int      width_bullet_2_2	 = 13;
	public static final int      height_bullet_2_2	 = 12;		
	public static final int      kImage_Index_perso= 47;// ecran perso
	public static final int      width_perso		 = 66;
	public static final int      height_perso		 = 54;		
	public static final int      kImage_Index_bullet_2_3= 48;// bonus 2_3
	public static final int      width_bullet_2_3	 = 19;
	public static final int      height_bullet_2_3	 = 17;		
	public static final int      kImage_Index_intro_3= 48;//image tout sauf avions (déco)
	public static final int      width_intro_3		 = 120;
	public static final int      height_intro_3		 = 160;	
	public static final int      kImage_Index_bullet_3_3= 49;// bonus 3_3
	public static final int      width_bullet_3_3	 = 19;
	public static final int      height_bullet_3_3	 = 17;		
	public static final int      kImage_Index_selection_blochaut_05= 49;//écran selection perso bloc haut
	public static final int      width_selection_blochaut_05= 120;
	public static final int      height_selection_blochaut_05= 16;		
	public static final int      kImage_Index_Selection_bloc_blanc_07= 53;//écran selection perso bloc au milieu
	public static final int      width_Selection_bloc_blanc_07= 120;
	public static final int      height_Selection_bloc_blanc_07= 48;		
	public static final int      kImage_Index_siberian_train= 54;// décor train niv 2
	public static final int      width_siberian_train= 256;
	public static final int      height_siberian_train= 48;		
	public static final int      kImage_Index_bigtank= 55;// décor niv 2
	public static final int      width_bigtank		 = 70;
	public static final int      height_bigtank		 = 76;		
	public static final int      kImage_Index_boss5= 56;//boss5 2
	public static final int      width_boss5		 = 24;
	public static final int      height_boss5		 = 17;		
	public static final int      kImage_Index_intro_2= 57;//image de presention des personnages
	public static final int      width_intro_2		 = 120;
	public static final int      height_intro_2		 = 160;	
	public static final int      kImage_Index_train= 58;// convoi ennemi
	public static final int      width_train		 = 28;
	public static final int      height_train		 = 55;		
	public static final int      kImage_Index_Selection_persos_T_07= 59;//image de presention des personnages
	public static final int      width_Selection_persos_T_07= 120;
	public static final int      height_Selection_persos_T_07= 160;	
	public static final int      kImage_Index_Selection_bloc_05= 60;//image de presention des personnages
	public static final int      width_Selection_bloc_05= 120;
	public static final int      height_Selection_bloc_05= 48;	
	/**
	 * Declared last but given index 39, between the shadow images at 38 and 40, so the order of
	 * declarations does not follow index order.
	 */
	public static final int      kImage_Index_siberian_ciel_lvl2= 39;//Le ciel du niv 2
	public static final int      width_siberian_ciel_lvl2= 256;
	public static final int      height_siberian_ciel_lvl2= 48;	
	
	

	/* =================================================================
			SYSTEM STRINGS
	================================================================= */
	
	public static final String HALL_OF_FAME = "Hall of fame";
	/**
	 * Labels such as SHOT_DOWN, KILL_RATE, SCORE, RANK and MEDALS end with a colon and hold only
	 * the label text; any number shown with them is added by the calling code.
	 */
	public static final String CONGRATULATIONS = "Congratulations !";
	public static final String STAGE_CLEAR = "Stage clear !";
	public static final String SHOT_DOWN = "Shot Down:";
	public static final String KILL_RATE = "Kill Rate:";
	public static final String SCORE = "Score:";
	public static final String RANK = "Rank:";
	public static final String MEDALS = "Medals:";
	public static final String YOUR_SCORE_IN = "Your score is in";
	public static final String POSITION = "position !";
	public static final String ENTER_YOUR_NAME = "Enter your name:";
	
	/**
	 * Five ranks, index 0 for the lowest to 4 for the highest; an index outside 0 to 4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static final String[] RANK_TYPE = {
		"Sergeant",
		"Captain",
		"Major",
		"Colonel",
		"General"
	};
	
	/**
	 * Row 0 belongs to the intro and row n to level n, giving indexes 0 to 10; empty rows yield
	 * zero lines, so a level without a briefing shows nothing. Each string is one display line,
	 * the longest being 21 characters ("to their secret base."), and the trailing comma after a
	 * row's last string is legal Java that adds no element.
	 */
	static final  String[][] MESSAGES  = 
		{
			{	// INTRO
			},
			{	// LEVEL 1
				"I've detected a",
				"huge bomber in",
				"front of you.",
				"Try to shoot the",
				"M-guns first!"
			},
			{	// LEVEL 2
			},
			{	// LEVEL 3
				"The Russian navy",
				"has a",
				"secret U-boat!",
				"Try to stay away",
				"from its turrets...",
			},
			{	// LEVEL 4
				"We're now in an ice",
				"canyon...",
				"Avoid the icebergs",
				"and don't crash",
				"your plane!",
			},
			{	// LEVEL 5
			},
			{	// LEVEL 6
				"Beware!",
				"A big bomber",
				"approaches...",
				"His offensive power",
				"is really huge!",
			},
			{	// LEVEL 7
			},
			{	// LEVEL 8
				"This is the entrance",
				"to their secret base.",
				"We must now destroy",
				"the guardian!",
			},
			{	// LEVEL 9
			},
			{	// LEVEL 10
				"The final fight",
				"awaits! I know this",
				"boss has a weak",
				"point! ...Good luck!",
			}
		};
		
		/**
		 * Two alternative help pages of nine lines each, both starting with a blank line, so
		 * either can be drawn with the same line count; empty strings inside act as spacing
		 * between key groups.
		 */
		static final String[][] CONTROLS = 
		{
			{	// KEYPAD + S40
				
				"",
				"Key 5, Pad:",
                "Fire",
                
                "Keep pressed",
                "to charge beam",
                "",
                "Left soft key,",
                "0 keys:",
                "Mega-bomb",
			},
			{	// KEYPAD + S60
				"",
				"Right soft key:",
                "Select in Menu",
                
                "Pause in Game",
                "",
                "Pad,",
                "2,4,6,8 keys,",
                "1,3,7,9 keys:",
                "Plane movements",
			}
		};

		/**
		 * Row 0 is the closing text after the final victory and row 1 the full credits; the long
		 * runs of empty strings before and after the credits act as blank lines around the text.
		 */
		static final String[][] THE_END = 
		{
			{	//
				"Congratulations!",
				"",
			
				"",
				"You've destroyed",
				"the Russian",
				"army's secret",
				"weapons, and the",
				"battle is won!!",
				"You're A1, pilot!",
				"You're top of the",
				"tree!"
				
			},
		{	// CREDITS
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"*** CREDITS ***",
				
				"",				
				"Siberian Strike",
				"_VERSION_",
				"",
				"© 2004 Northwind",
				"",
				"Info and support",
				"www.publisher.example",
				"support@publisher.example",
				"",
				"Original Palm Team:",
				"",
				"Code",
				"Paul Renard",
				"",
				"Game Design",
				"Marc Levant",
				"",
				"Graphic Design",
				"Jules Moreau",
				"",
				"Sound Design",
				"Hugo Petit",
				"",
				"Producer",
				"Jules Moreau",
				"",
				"",
				"Port Team:",
				"",
				"Executive",
				"Producer",
				"Leo Garnier",
				"",
				"Producer",
				"Ivan Petrov",
				"",
				"Programming",
				"Georgi Stanev",
				"",
				"QA Manager",
				"Mihai Ionescu",
				"",
				"QA Lead",
				"Boris Nikolov",
				"",
				"Quality Assurance",
				"Petar Vasilev",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"",
				"*** THE END ***",
				"",
				"",
				"",
				"",
				"",
				""
			}
			
		};
	
	/**
	 * The header block of the credits as a separate array; these strings also appear inside
	 * THE_END's credits row, so a text change has to be made in both places.
	 */
	static final String[] CREDITS1=
	{
		"Siberian Strike",
		"_VERSION_",
		"",
		"© 2004 Northwind",
		"",
		"Info and support",
		"www.publisher.example",
		"support@publisher.example",
	};
	
	/**
	 * The credit names split into two pages, repeating lines already held in THE_END's credits
	 * row, so edits must be kept in step with it.
	 */
	static final String[][] CREDITS = 
	{
		{	// CREDITS
				"Original Palm Team:",
				"",
				"Code",
				"Paul Renard",
				"",
				"Game Design",
				"Marc Levant",
				"",
				"Graphic Design",
				"Jules Moreau",
				"",
				"Sound Design",
				"Hugo Petit",
				"",
				"Producer",
				"Jules Moreau",
				"",
				
			
		},
		{	// CREDITS
				"",
				"Port Team:",
				"",
				"Executive",
				"Producer",
				"Leo Garnier",
				"",
				"Producer",
				"Ivan Petrov",
				"",
				"Programming",
				"Georgi Stanev",
				"",
				"QA Manager",
				"Mihai Ionescu",
				"",
				"QA Lead",
				"Boris Nikolov",
				"",
				"Quality Assurance",
				"Petar Vasilev",
				"",
		}
	};

	/**
	 * Eight main menu entries, index 0 to 7; "SOUND " and "AUTOFIRE " end with a space so that a
	 * word from OO, such as "ON", can follow directly: "SOUND " + OO[0] gives "SOUND ON".
	 */
	static final String[] MENU=  
	{
	  "START","CONTROLS","SOUND ","AUTOFIRE ","GET MORE GAMES!",
	  "HIGH SCORES","ABOUT","QUIT GAME"
	};
	
	/**
	 * Index 0 is "ON" and index 1 is "OFF".
	 */
	static final String[] OO=  
	{
		"ON","OFF"
	};

	/**
	 * In-game menu with seven entries; index 4 is empty where MENU has its fifth entry, so indexes
	 * 0 to 4 line up with MENU while 5 and 6 differ.
	 */
	static final String[] MENU_SEL=  
	{
		"RESUME","CONTROLS","SOUND ","AUTOFIRE ","","BACK TO MENU","QUIT GAME"
	};

	/**
	 * Eight title strings whose positions are fixed; adding or reordering entries shifts every
	 * index that callers use.
	 */
	static final String[] typoB=  
	{
		"GET READY !!",
			"GAME OVER",
		"STAGE",
		"PAUSE",
		"HALL OF FAME",
		"OPTIONS",
		"CONTROLS",
		"ABOUT"
	};
	/**
	 * Unlike ImageFileName and GRID_FILENAME this name has no leading slash;
	 * Class.getResourceAsStream resolves such a name against the class's package, which for these
	 * classes without a package declaration is the archive root.
	 */
	static final String loading = "loading.png";
	
	/**
	 * "quit game?" and "quit to main menu " are alternative second lines for the same prompt; the
	 * answers sit at 3 for No and 4 for Yes.
	 */
	static final String[] quitList=  
	{
		"Do you want to","quit game?","quit to main menu ","No","Yes"
	};
	/**
	 * Here No is at index 2 and Yes at 3, one place earlier than in quitList, so answer indexes
	 * cannot be shared between the two prompts.
	 */
	static final String[] enableSound=  
	{
		"Do you want to","enable sound?","No","Yes"
	};

 	

	static final int W_HALLOFFAME = 78;
	static final String level = "lv";
	/**
	 * The only non-final field in this class, so whatever one class writes here is what every
	 * other class reads next.
	 */
	static boolean bAnimLogo = true;
    
	/**
	 * MOREGAMES_TEXT holds one text for each of the four pages, followed by two shorter prompts;
	 * "\\" in the source is a single backslash character, which separates lines and also ends each
	 * string, so "Reclaim the throne\\of the empire!\\" holds two lines.
	 */
	static final int	MOREGAMES_PAGECOUNT 	= 4;
	static final String[] MOREGAMES_TEXT = 
	{
		"Extreme urban\\racing and\\ultimate cars!\\",
		"Reclaim the throne\\of the empire!\\",
		"Become a World\\Champion in 2006!\\",
		"Visit Your\\Game Portal To\\Download More\\Northwind Games!\\",
		"PRESS 5\\TO GET IT!\\",
		"Press 5 to visit\\",
	};
}

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable {
	static boolean havePause = false;
	private boolean pendingPressed = false;
	private boolean pendingReleased = false;
	private int pendingReleasedKey = 0;
	public static boolean bIsSoundOn = true;
	public static boolean bIsVibrateOn = true;
	public static boolean bPaused = false;
	static boolean bPauseToControl = false;
	static short m_AboutTextScrollY = 163 - 24;

	static int base_y;
	static int base_x;

	static Image Resource_Images[];
	static Image img1, img2;
	static Image arrow = null;
	static Image ImageMenuButton;
	static Image ImageSelectButton;
	static Image ImageNextButton;
	static Image Image_fondmetal;

	static Image imggrid = null;

	static long _keyPressed = 0;

	static int _state = 77;

	static boolean redraw_interface = true;
	static int scroll_y;
	static int scroll_dy;
	static short cur_event;
	static short cur_bloc;

	static short cur_level;

	static Image background = Image.createImage(128, 128);
	static boolean use_tile;
	static final int background_tile[] = { 25, 39, 27, 26, 54, 10 };
	static final int background_bloc[] = { 0, 1, 2, 2, 2, 3, 3, 3, 3, 3, 3, 4, 4, 4, -1, -1, -1, -1, 5, 5 };
	static final int bloc_background_base[] = { 0, 1, 2, 5, 11, 18 };
	static int current_tile;
	static short grid[][][] = new short[background_tile.length][][];
	static int grid_w[] = new int[background_tile.length];
	static int grid_h[] = new int[background_tile.length];

	static int cur_grid_w;
	static int cur_grid_h;
	static short cur_grid[][];

	static int tile_x;
	static int tile_y;
	static int nb_tile_line;

	static short nb_blocs, blocs_background_index[] = new short[Game.nb_max_blocs];

	static Process proc_list[][];
	static short used_proc[];

	static long time_frame = 0;
	static byte FIRE_SPD = 70;
	static boolean mode_auto_fire = false;
	static boolean auto_fire = false;

	static short bonus_percent[] = { 70, 75, 80, 85, 90 };

	static byte bonus_pow;

	static int score;
	static int bonus_bomb;
	static int nb_life;
	static boolean have_friend = false;

	static int menu_state = 0;
	static int menu_choice = 0;
	static int loading_percent = 0;

	public SoundManager sndMgr = new SoundManager();
	int framesElapsed;

	public void add_explosion(int x, int y) {

		// Ordinary explosions are dropped once two processes of type 6 are live.
		// add_explosion_priority bypasses this cap.
		if (used_proc[6] < 2) {
			add_explosion_priority(x, y);
		}
	}

	public void add_explosion_priority(int x, int y) {

		if (bIsSoundOn) {
			sndMgr.playSound(1);
		}

		add_anime(106, x, y, null, false);
	}

	public static void add_anime(int type, int x, int y, Process my_father, boolean loop) {

		Process proc = add_process(type);
		if (proc == null) {
			return;
		}

		// cz and bitmap must be set before bw is computed below. bw is the image width divided by
		// cz frames.
		if (type == 106) {
			proc.cz = 6;
			proc.bitmap = 13;
		}

		proc.my_father = my_father;
		proc.loop = loop;
		// With a father, x and y are stored as an offset from it. Without one, they are stored as
		// an absolute position.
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
		// When v is 0 (shot aimed from the player's own position), ldx and ldy stay 0 and no
		// velocity, fixed-point position or collision size is set.
		if (v > 0) {
			// Scales the direction so its larger component becomes FIRE_SPD + cur_level, rounded
			// by adding half before dividing. Example at level 0 with (30, -10): v = 30, ldx =
			// (2100 + 15) / 30 = 70, ldy = (-300 + 15) / 30 = -9, so vx = 2 and vy = 0.
			proc.ldx = (proc.ldx * (FIRE_SPD + cur_level) + half) / v;
			proc.ldy = (proc.ldy * (FIRE_SPD + cur_level) + half) / v;
			proc.vx = (short) (proc.ldx / 32);
			proc.vy = (short) (proc.ldy / 32);
			// lx and ly hold the position in 1/32 pixel units, matching ldx and ldy, which are
			// also in 1/32 pixel units.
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

		// The first argument grows with each empty stock of lives, power or bombs: 0, 13, 26 or
		// 40. An empty power stock also lowers the second argument from 100 to 95.
		num = _rand(empty_cpt * 40 / 3, trigger_value);

		// The number picks a bonus by band: below 70 nothing, 70–74 gives 401, 75–79 gives 101,
		// 80–84 gives 301, 85–89 gives 201, and 90 or more gives 501.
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

		// A bonus the player can no longer use turns into 501: power already at 2, four or more
		// lives, four or more bombs, or a friend already present.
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

		// Clamped to 8..120 so the 15x14 bonus sprite stays inside the 128-pixel play area.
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
		// The frame index comes from the type: 101 gives 0, 201 gives 2, 301 gives 4, 401 gives 6
		// and 501 gives 8.
		proc.z = (short) ((bonus_type / 100 - 1) * 2);
		proc.depth = 6;
		add_depth_list(proc);
	}

	public static void add_me_as_member(Process my_father, Process proc) {

		if (my_father.nb_member > 18) {
		}

		proc.check_out = false;

		proc.my_father = my_father;
		// Appends to the father's member list. nb_member is the next free slot.
		my_father.proc_member[my_father.nb_member] = proc;
		my_father.nb_member++;
	}

	public static void LoadResource(int ref, int type) {

		if (Resource_Images == null) {
			Resource_Images = new Image[41];
		}

		switch (type) {
		case 0:
			// References 44 to 49 are never loaded or released here.
			if (ref != 44 && ref != 45 && ref != 46 && ref != 47 && ref != 48 && ref != 49) {
				if (Resource_Images[ref] == null) {
					// Loads the image only once. Type 1 clears the slot, so the image is reloaded
					// on a later type 0 call.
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
		// Progress is measured against 1.5 times the given size. For example, tSize 1000 and
		// dloaded 600 give 600 * 100 / 1500 = 40%.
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
		// When returning from a pause, the full background is redrawn once, and its image is
		// released again right after.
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
		// step is the bar length, so the red runs from 255 down toward 65 across whatever has
		// loaded. At 0% the loop body never runs, so no division by zero happens.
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
									new StringBuffer().append(Resource.MENU_SEL[i]).append(bIsSoundOn ? Resource.OO[0] : Resource.OO[1]).toString(),
									(128 - strLength(new StringBuffer().append(Resource.MENU_SEL[i])
											.append(bIsSoundOn ? Resource.OO[0] : Resource.OO[1])
											.toString())) / 2,
									base_y + 36 + i * 12, 1);
						} else {
							draw_string(g,
									new StringBuffer().append(Resource.MENU_SEL[i])
											.append(bIsSoundOn ? Resource.OO[0] : Resource.OO[1])
											.toString(),
									(128 - strLength(new StringBuffer().append(Resource.MENU_SEL[i])
											.append(bIsSoundOn ? Resource.OO[0] : Resource.OO[1])
											.toString())) / 2, base_y + 36 + i * 12, 0);

						}
					} else if (i == 3) {
						if (i == menu_choice) {
							draw_string(g,
									new StringBuffer().append(Resource.MENU_SEL[i])
											.append(mode_auto_fire ? Resource.OO[0] : Resource.OO[1])
											.toString(),
									(128 - strLength(new StringBuffer().append(Resource.MENU_SEL[i])
											.append(mode_auto_fire ? Resource.OO[0] : Resource.OO[1])
											.toString())) / 2, base_y + 36 + i * 12 + 3, 1);
						} else {
							draw_string(g,
									new StringBuffer().append(Resource.MENU_SEL[i])
											.append(mode_auto_fire ? Resource.OO[0] : Resource.OO[1])
											.toString(),
									(128 - strLength(new StringBuffer().append(Resource.MENU_SEL[i])
											.append(mode_auto_fire ? Resource.OO[0] : Resource.OO[1])
											.toString())) / 2, base_y + 36 + i * 12 + 3, 0);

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
		if ((_keyPressed & 2L) != 0 || (_keyPressed & 0x8000L) != 0) {
			if (menu_choice == 3) {
				menu_choice = 5;
			} else {
				menu_choice++;
			}
		// up: skips the hidden vibrate entry
		} else if ((_keyPressed & 1L) != 0 || (_keyPressed & 0x200L) != 0) {
			if (menu_choice == 5) {
				menu_choice = 3;
			} else {
				menu_choice--;
			}
		// select
		} else if ((_keyPressed & 0x101010L) != 0) {

			switch (menu_choice) {
			case 0:

				_state = 1;
				redraw_interface = true;
				time_frame = 0;
				break;

			case 1:
				_state = 5;
				menu_state = 10;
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
				// Auto-fire stays off in level 4 whatever the mode.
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
				_state = 2;
				break;
			case 6:
				bPauseToControl = true;
				_state = 2;
				break;
			}
		}

		// The choice wraps around: past 6 goes to 0 and below 0 goes to 6.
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

		// Levels 3 and 4 use no scrolling tiled background.
		if (cur_level == 3 || cur_level == 4) {
			return;
		}

		if (scroll_dy == 0) {
			return;
		}

		if (use_tile) {
			indice_y = cur_bloc + 1;
			// The background is a 128-pixel ring buffer. Its write row moves by 1/8 of scroll_y.
			position_y = (128 - scroll_y / 8) % 128;

			h = 0;
			
			Graphics g = background.getGraphics();

			img_background = Resource_Images[current_tile];
			// Draws scroll_dy new pixel rows, one tile row at a time. Each row may be a partial
			// piece.
			while (h < scroll_dy) {
				int a_bloc = _limit(indice_y, 0, (nb_blocs - 1));
				int b_bloc = blocs_background_index[a_bloc];

				int c_bloc = background_bloc[b_bloc];

				cur_grid_w = grid_w[c_bloc];
				cur_grid_h = grid_h[c_bloc];
				cur_grid = grid[c_bloc];
				current_tile = background_tile[c_bloc];

				// Picks the grid row of this bloc's background. It counts from the bottom of the
				// grid and adds the base offset of the bloc's background type.
				int e_bloc = cur_grid_h / (128/ tile_y) - 1 - blocs_background_index[a_bloc] + bloc_background_base[c_bloc];
				int ligne_a_dessiner = position_y / tile_y;
				// Pixel rows left until the current tile row ends. This is limited by the rows
				// still owed and by the bottom of the buffer.
				int ligne_coup = (ligne_a_dessiner + 1) * tile_y - position_y;

				if (ligne_coup > scroll_dy) {
					ligne_coup = scroll_dy;
				}

				if (position_y + ligne_coup > 128) {
					ligne_coup = 128 - position_y;
				}

				i = ligne_a_dessiner + e_bloc * (128/ tile_y);

				if (i >= 0 && i >= cur_grid_h) {
				}

				for (j = 0; j < cur_grid_w; j++) {
					k = cur_grid[i][j];
					// A tile number is split into a column and a row in the tile sheet, which
					// holds nb_tile_line tiles per row.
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
				// When the ring buffer wraps, drawing moves on to the next bloc, which is the
				// previous index.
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
			// These codes have fixed widths below. Other characters index TYPO_SIB_W from the
			// space character, and characters outside that table add 0.
			if (c != 0xA1 && c != 0xC9 && c != 0xDF && c != 0xE0 && c != 0xE4 && c != 0xE8
					&& c != 0xE9 && c != 0xEA && c != 0xED && c != 0xF1 && c != 0xF3
					&& c != 0xFB && c != 0xFC && c != 0xE1 && c != 0xF6 && c != 0xFA) {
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
		// Loaded on first use. If loading fails, the field stays null.
		if (Image_fondmetal == null) {
			try {
				Image_fondmetal = Image.createImage("/fondmetal.png");
			} catch (Exception ex) {
			}
		}
		// Fills a 10 x 8 grid of 16-pixel cells, taking each cell's frame from map_steel.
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
			// The clip covers only the button, which is anchored 2 pixels from the right edge and
			// 1 pixel from the bottom of the 128x149 screen.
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

			// Memory use is printed only while framesElapsed is 0.
			if (framesElapsed == 0) {
				long free = Runtime.getRuntime().freeMemory();
				long total = Runtime.getRuntime().totalMemory();
				long used = total - free;
				long percentageUsed = (used * 100) / total;
				System.out.println(new StringBuffer().append(used).append(" used / ").append(total)
						.append(" total memory (").append(percentageUsed).append("% used)").toString());
			}

			// A key release that arrives during painting is held in pendingReleased and handled
			// only after this frame is drawn.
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
}

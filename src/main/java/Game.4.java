import javax.microedition.lcdui.Canvas;

public class Game extends Canvas implements Runnable
{


	

	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	static long currentTime=0;

	static boolean megafiring=false;

	static boolean bUpdateBoss1 = false;
	static boolean bUpdatePlane = false;
	static boolean bUpdateBoat 	= false;


	public static boolean bIsSoundOn = true;		/* Sound ON / OFF 			*/

	public static boolean bIsVibrateOn = true;
	public static boolean bVibrating = false;
	public static long Vibra_Tick;

	static short next_level_cnt=0;

	static boolean god_mode=false;

	static boolean gruge=false;

	static long _key=0;
	static long _keyPressed=0;
	static long old_key=0;
	static long _keyReleased=0;
	static int _state=77;
	static boolean redraw_interface=true;

	static int scroll_dy;

	static short warning_event;

	static short cur_level;

	static Process proc_list[][];
	static short used_proc[];
	static Process craft;
	static short craft_old_vx;
	static short craft_z_cpt;

	// per aircraft: min vx, max vx, min vy, max vy
	final static byte MAX_SPEED[][]=
			{
			{-19,	19,		-10,	15		},
			{-20,	20,		-20,	20		},
			{-8,	8,		-8,		14		}
			};

	static boolean fire=false;
	static boolean auto_fire=false;
	static int fire_cpt;
	static int mega_fire;
	static int mega_fire_cpt;
	static int mega_fire_max;
	static byte aircraft;
	static byte bonus_pow;
	static int bonus_bomb;
	static int mega_bomb;
	static int nb_life;
	static int bonus_medal;
	static short total_dead;
	static short total_medal;
	static short enemy_born;
	static short enemy_dead ;
	static short shoot_accum ;
	static short shoot_wait ;
	static short max_shield[]=new short[3];
	static short collision_effect;
	static short waiting;
	static int nb_friend=0;
	static boolean have_friend=false;
	static int menu_state=0;
	static int gameover_cpt;
	static int menu_choice=0;
	static int pause_delay=0;

	public  SoundManager sndMgr		= new SoundManager();

	public static int leveldone_cpt=0;

///////////////////////////////////////////////////////////////////// UPDATE PLANE ///////////////////////////////////////////////////////////////////
public void game_update_plane()
{
	if( ( _keyPressed &  0x10 ) != 0 )
	{
		_state=6;
		menu_choice=0;
		pause_delay=2;
	}
	// Case 0 falls through into 6 and 7 on purpose: a fresh start also does a level reset and a
	// respawn reset, while case 7 only puts the craft back at (64,117) and sets state 1.
	switch(craft.state)
	{
	case 0:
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
	case 6:
		enemy_born=0;
		enemy_dead=0;
		bonus_medal=0;

		have_friend=false;
	case 7:
		craft.y=117;
		craft.x=64;
		craft.z=0;
		craft.vx=0;
		craft.vy=0;
		// For 50 frames after a respawn the craft blinks, because bitmap swaps between -1 and 5,
		// and damage is not checked. The count is cleared each frame so hits do not pile up.
		waiting=50;
		craft.cpt=0;
		shoot_accum=0;

		craft.state=1;

		break;
	case 1:
		if(waiting>0)
		{
			waiting--;
			craft.cpt=0;
			// When waiting reaches 0 the bitmap is forced to 5, so the craft never stays hidden
			// after the blink ends.
			if((craft.bitmap==-1)||(waiting==0))
				craft.bitmap=5;
			else
				craft.bitmap=-1;
		}
		else
		{
			// cpt stacks up damage. Going past max_shield for the chosen aircraft starts the death
			// sequence in state 4, which holds for 20 frames.
			if(craft.cpt>max_shield[aircraft])
			{
				add_explosion_priority((int)craft.x,(int)craft.y);
				waiting=20;
				craft.bitmap=-1;


			if(bIsSoundOn)	sndMgr.playSound(8);


	  		    if (bIsVibrateOn)
	  		    {
	  		    	Vibra_Tick = currentTime;
	  	  			  bVibrating = true;
	  		    }



				craft.state=4;
				break;
			}
		}



		if(mega_bomb==0)
		{
			// Using a bomb frees every live process in lists 4 and 5 and sets mega_bomb to 10. For
			// those 10 frames, enemies in list 0 that check collision lose 16 life each frame.
			if(bonus_bomb>0&&( ( _keyPressed & 0x20020 )!=0))
			{
				if(bIsSoundOn)		sndMgr.playSound(2);

				// m counts the used slots still to find, so the scan stops early once all of
				// used_proc[4] have been seen.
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
			else if(bonus_bomb<=0&&( _keyPressed & 0x40020 )!=0 )
			{
				if(gruge==true&&(_keyPressed & 0x40000)==0)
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
		// After a collision, collision_effect takes over vx and moves one step toward 0 each
		// frame. Player input is ignored until it reaches 0.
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
			if( ( _key & 0x4904 ) != 0 )
			{
				// Holding a direction keeps adding 15 to the speed. Reversing jumps straight to 15
				// the other way, and the clamp below holds it to MAX_SPEED. With no key pressed,
				// speed drops to 40% each frame, for example 19 becomes 7, then 2, then 0.
				if(craft.vx<0)
					craft.vx-=15;
				else
					craft.vx=-15;
			}
			else if( ( _key & 0x12408 ) != 0 )
			{
				if(craft.vx>0)
					craft.vx+=15;
				else
					craft.vx=15;
			}
			else
				craft.vx=(short)(craft.vx*4/10);
			if( ( _key & 0x701 ) != 0 )
			{
				if(craft.vy<0)
					craft.vy-=15;
				else
					craft.vy=-15;
			}
			else if( ( _key & 0x1c002 ) != 0 )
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

		// Holding fire for the same keys frame after frame charges mega_fire. Below 4 the craft
		// still fires normal shots. A new press gives a burst of 9 frames unless auto_fire is on.
		fire=false;
		// manage mega shoot
		if(mega_fire<4&&mega_fire_cpt==0)
		{
			// key is already press
			if(old_key==_key&&(_key & 0x101000) !=0)
				mega_fire+=1;
			if(( old_key & 0x101000) ==0)
				mega_fire=0;


			if( ( _keyPressed & 0x101000 ) != 0 )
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
			if( ( _keyReleased & 0x101000 ) != 0&&mega_fire_cpt==0)
			{
				// On release the charge is capped at 14. mega_fire_cpt is set to charge plus 15,
				// so a full charge gives 29.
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

		// shoot_wait has to drop below 0 before the next shot, and each shot sets it to 1, so one
		// shot goes out every 3 frames at most.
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

		// Position moves by one third of the velocity, rounded. For example x=64 with vx=15 gives
		// (192+15+1)/3 = 69. The vertical move also adds a third of the scroll.
		craft.x=(short)((craft.x*3+craft.vx+1)/3);
		craft.y=(short)((craft.y*3+craft.vy+scroll_dy/3+1)/3);
		craft.x=(short)(_limit(craft.x, 12, 116));
		craft.y=(short)(_limit(craft.y, 12, 116));

		break;
	case 2:
		if(next_level_cnt==0 && bIsSoundOn) sndMgr.playSound(5);
		next_level_cnt++;
		mega_fire_cpt=0;
		mega_fire=0;

		craft.bitmap=5;
		// In the level exit state the craft speeds up upward with vy going -1, -2, and so on. Once
		// it is above y=-20 the level counts as done and the medals are added to the total.
		if(craft.y<-20)
		{
			cur_level++;
			menu_state=6;
			leveldone_cpt=0;
			_state=5;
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
	case 3:
		shoot_wait=0;
		shoot_accum=0;
		mega_fire_cpt=0;
		mega_fire=0;

		craft.bitmap=5;
		// Returning to the start point moves 3 px in x and 4 px in y per frame until within 8 px
		// of (64,117), then 1 px per frame.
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
	case 4:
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
			// Lives can reach 0 and the game goes on. Game over happens only when nb_life goes
			// below 0. God mode never loses a life.
			if(nb_life<0)
			{
				_state=7;
				gameover_cpt=0;
				if(bIsSoundOn)		sndMgr.playSound(6);
			}
			else
			{
				craft.x=64;
				craft.vy=24;
				// The respawn starts below the screen at y=140. State 5 lifts the craft 6 px per
				// frame while blinking, then resets the bomb and power and moves to state 7.
				craft.y=140;
				craft.state=5;
			}
		}
		break;
	case 5:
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
			craft.state=7;
			return;
		}
		break;
	}

	if(craft.state!=2)
	{
		// craft_z_cpt counts frames spent moving the same way. While it is under 11, z, the bank
		// frame, stays within -2..2. After that z goes past ±6 and wraps to the other sign, which
		// makes a roll.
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
	// z/2+3 picks a sprite column from 0 to 6, with level flight in column 3.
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
				if(craft.state!=1)
				{
					process.state=2;
					break;
				}
				// A friend first catches up to its offset beside the craft. cpt 10/11 and 1/0
				// record which axes have settled. When cpt hits 0 it holds formation for 80 frames
				// and fires along with the craft, then flies off and is freed off screen.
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
				if(process.cpt>0&&craft.state==1)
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
					// have_friend is cleared only when the last friend leaves.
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
			// Position still updates after free_process, since the loop does not skip to the next
			// entry.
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
			// z counts frames until the next spawn. Each spawn lowers cpt, the process is freed
			// once cpt reaches 0, and z is reloaded from event[10].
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
					// Bonus kinds outside 0-4 keep bmp at 0.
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

}

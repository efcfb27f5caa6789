import javax.microedition.lcdui.Canvas;

public class Game extends Canvas
  implements Runnable {

static boolean	megafiring = false;	// tir standard/mega

static short	next_level_cnt = 0;
static int	scroll_dy;
static short	cur_event;
static short	cur_level;

static short	used_proc[];

static Process	proc_list[][];

static Process	craft;		// vaisseau princ.

final static byte MAX_SPEED[][] = {{ -19,19,-10,15 },		// normal
                      { -20,20,-20,20 },		// plumes
                      { -8,8,-8,14 }};		// eau

static int	mega_fire_cpt,mega_fire_max;
boolean iceCanMove = true;
static byte	aircraft;

static int	score,
	  nb_shoot_down;
static short	collision_effect,
	  waiting;

public void game_update_enemy()	{	// update enemies

Process	p,prof;
int	i, j, k, cpt, c2, cpt2, c3, x, y, xx, yy;
short	type;

  cpt=0;
  c2=used_proc[0];

  for (i=0;i< proc_list[0].length;i++) {
    // used_proc[0] counts live slots, so the scan stops once that many non-free processes have
    // been seen. This only holds if the count matches the free flags.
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
        // A margin of bw/bh lets a sprite leave the 128x128 screen completely before it is freed.
        // The top gets 8 extra pixels for enemies entering from above.
        if ((p.x>128+p.bw) 	||
            (p.y>128+p.bh)     ||
            (p.x<-p.bw)			 ||
            (p.y<-p.bh-8)) {
            free_process(p);
          }
      }

    // collision enemy/craft !!
    if (craft.state==1 && waiting<=0 && collision(p,craft) && p.depth>1) {
      // Obstacles (700) handle their craft collision in game_update_avoid. During the last boss
      // phase, hits near the top of the screen are ignored.
      if (p.type==700); // avoid
      else if (Game.cur_level==8 && Game.cur_event >= 55 && craft.y < 17); // last boss
      else {
		  add_explosion((craft.x+p.x)/2,(craft.y+p.y)/2);
          // A negative craft.cpt stops hits from being counted.
          if (craft.cpt>=0) ++craft.cpt;
          if (p.craft_kill) free_process(p);
        }
    }

            // player shoots

    j=0;
    // Bullets are tested only while the enemy's position lies inside the 0..128 play area, so an
    // enemy off-screen cannot be hit by the player's shots.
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
            // Damage scales with how much of the enemy's width the bullet overlaps. Example: life
            // 8, overlap 5 of bw 20 gives 40/20 = 2. A graze that rounds to 0 is raised to 1, so a
            // hit always costs at least one life point.
            per=(prof.life*per)/p.bw;
            if (per==0) per=1;
            p.life-=per;

            x=(prof.x+p.x)/2;
            y=(prof.y+p.y)/2;
            // j marks that an explosion was already spawned for this enemy this frame, so several
            // hits in one frame spawn one explosion and the mega beam below adds none.
            if (j==0)			// 1 seule explosion
          this.add_explosion(x,y);
            j=1;

            free_process(prof);
          }
      }

        if (megafiring && mega_fire_cpt >0 )	{	// death tube
            // The beam half-width is a quarter of mega_fire_max. The enemy is hit when its span
            // p.x ± cx overlaps craft.x ± tube.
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
      // nb_point is zeroed so that an enemy kept alive at life <= 0 (no manage_my_dead) scores
      // only once.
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
      // The process is freed, so the loop skips to the next one instead of touching p again.
      continue;
    }
  }
}

static boolean bUpdateBoss1 = false;

public void game_update_boss1(Process p)// Protector
{
	// Until bUpdateBoss1 is set, the boss is kept from being freed when it leaves the screen.
	if( !bUpdateBoss1 ) p.check_out = false;

	p.check_collision=false;
	switch(p.state)	{
	case	0:

	if (p.life>0)	{
		// shoot at craft

		if (p.cpt==0) p.check_collision=true;
		else if (p.vz<=0)	{
		  // One of the three members (z = 0..2) fires in rotation every cz+1 frames. vz is the
		  // countdown.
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

	// The craft drifts up and the death sequence ends once the boss has risen above -40 and vy has
	// built past 99. Until then craft.state stays 3.
	if (bUpdateBoss1)	{
		--craft.y;

	if (p.vy>99 && p.y<-40) {
		craft.state=2;
		free_process(p);
 	}
  else	craft.state=3;
}
	break;
	}
}

public void game_update_boss2(Process p) { // Hunter

  switch (p.state) {
  case 0:	
  // When cpt is 3 or more, pairs of members (z*2, z*2+1) fire in turn, z = 0..4. Otherwise it
  // falls through to setting up phase 1.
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
    // Position is kept in 1/30 steps with rounding, so vx = 1 moves one pixel about every 30
    // frames.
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
	// Members 10 and 11 take turns. Each fire resets the 64-frame countdown.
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
	// While the craft is flying, its horizontal speed is subtracted, which gives a parallax shift.
	if (craft.state==1) p.x=(short)((p.x*30+p.vx-craft.vx+15)/30);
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

  // The boss is centred at x = 64 and y = 45 before the attack pattern resumes.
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
  // vy is clamped by the current aircraft's vertical speed row of MAX_SPEED.
  p.vy=(short)_limit(p.vy,MAX_SPEED[aircraft][2],MAX_SPEED[aircraft][3]);
  // Rounded 1/3 step, so the fall speed is damped.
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
		craft.state=2;
		free_process(p);
    	}
    	else craft.state=3;
  	break;
  }
}

public void game_update_boss3(Process p)// Strong Armor ?
{
int i;

	switch(p.state)	{
	case	0:

	if (p.life>0)	{
		if (craft.state==1) p.x+=p.vx-craft.vx/8;
		else		p.x+=p.vx;
		p.y+=p.vy;

		if (p.cpt==0) p.check_collision=true;
		else		p.check_collision=false;

		// shoot at craft

		if (p.vy<0 && p.y%11==0)	{

		  // The higher the boss (smaller y), the more members fire. At y = 0 all 7 fire, and at y
		  // = 54 4 fire.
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

    // next_level_cnt is reset here, and only this boss death does so.
    if (p.y<-61) {
      next_level_cnt=0;
      craft.state=2;
 	} else	craft.state=3;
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

  // x moves in 1/12 steps of vx plus the push vz/17, and y moves in 1/5 steps plus scroll.
  // Example: vz = 32 adds 1 pixel.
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
        // Only one shot acts per frame, and the shot is not consumed.
        break;
      }
      ++cnt;
    }
    if (craft.state==1 && waiting<=0) {
      if (collision(craft,p)) {
          if (craft.cpt>=0) ++craft.cpt;
        if (craft.x>p.x)	{
          if (p.vz>0) p.vz=(short)-p.vz;
          p.vz-=6;
          collision_effect=6;
        } else {
          if (p.vz<0) p.vz=(short)-p.vz;
          p.vz+=6;
          collision_effect=(short)-6;
        }
        if (craft.y>p.y) {
          if (p.cz>0) p.cz=(short)-p.cz;
          p.cz-=6;
          // A bump gives the craft a 40-unit vertical kick away from the obstacle.
          // collision_effect records which side was hit.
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

}

import javax.microedition.lcdui.Canvas;

public class Game extends Canvas implements Runnable
{
	static boolean bUpdatePlane = false;
	static boolean bUpdateBoat = false;
	
	/**
	 * Indexed [sign(vy)+1][sign(vx)+1] style via _sign results; row picks vertical direction,
	 * column horizontal, value is the frame for that heading.
	 */
	final static byte[][] bitmap_orientation = new byte[][]{{ 3, 4, 5 },{ 2, 4, 6 },{ 1, 0, 7 }};
    /**
     * Unit step per 8-way heading, index 0 pointing up (y -1) and going clockwise; angle 2 gives
     * {1,0}, i.e. right.
     */
    final static short[][] tget_xy1s_from_a8 = new short[][]
 	{
         { 0, -1 }, { 1, -1 }, { 1, 0 }, { 1, 1 },
         { 0, 1 }, { -1, 1 }, { -1, 0 }, { -1, -1 }
     };
	static Process[][] proc_list;
	static short[] used_proc;
	static Process craft;
	// vitesse de scrolling en cours
	static int scroll_dy;
	
	static long time_frame = 0;
	
	static short waiting;
	
	static short cur_level;

	/**
	 * Advances one alien for one frame according to its type, then sets bx to the frame column;
	 * type 60100 keeps its own bx.
	 */
	public static void game_update_alien(Process p)
	{
		switch (p.type) 
		{
		case 10100:
			// On level 0 the plane stays out of the off-screen check until bUpdatePlane is set.
			if (cur_level == 0)
				if (!bUpdatePlane)
					p.check_out = false;
			p.x = (short) (p.x + p.vx);
			p.y = (short) (p.y + p.vy);
			// Frame follows velocity signs, so a plane moving down-right (vy>0, vx>0) picks a
			// diagonal frame from the table.
			p.z = (short) bitmap_orientation[_sign(p.vy)][_sign(p.vx)];
		  break;
		case 20100:
			// cpt holds a target y; once reached or passed in the direction of travel it is
			// cleared and horizontal steering starts.
			if (((p.vy < 0) && (p.y <= p.cpt)) || 
		      ((p.vy > 0) && (p.y >= p.cpt))) p.cpt = 0;
			if (p.cpt == 0)
			{
		        if (p.target_player)
		        {
					// Steps toward the craft by at most |vx| per frame; angle becomes 1 -
					// sign(inc), so 0, 1 or 2 tilt.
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
		        		// Without targeting, horizontal speed grows by one each frame, so the
		        		// curve widens.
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
			// Base frame 12 going down or 9 going up, offset by the tilt angle.
			p.z = (short) (p.z + p.angle);
		  break;
		case 30100:
			if (p.cpt > p.dtimerot)
		    {
				// Angle runs 0..15 in half-steps and is wrapped here; angle/2 gives the 8-way
				// heading used below.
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
					// Once the target line is reached, the alien drifts with twice the scroll
					// speed while angle counts up every dtimeloop+1 frames.
					p.y = (short) (p.y + (scroll_dy * 2));
					if (p.size == 0)
					{
						p.angle++;
						p.size = (short) (p.dtimeloop);
					}
					else
						p.size = (short) (p.size-1);
					// At angle 3 it fires once, but only if vz was set negative by a fixed target
					// line, then leaves state 0.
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
					
					// cpt == -1 means aim at the craft's current height instead of a fixed line.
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
				// In state 1 it climbs back the way it came.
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
			  // State 0 brakes vx by one per frame toward zero, then switches to the straight run.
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
			    // distflat counts the remaining straight distance, reduced by |vy| each frame.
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
			    // State 2 steers vx one unit per frame toward vx2; y moves twice this frame.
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
			        // Before the target line the vertical speed is vy/6, after it vy/5, both on
			        // top of scroll.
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
			    // vz is the fire cooldown: when it runs out, three shots fan out toward the
			    // craft's side, then it reloads from size.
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

	/**
	 * Updates ground and mounted turrets; angle indexes the 8-way table while alive and 8..10
	 * serve as death frames.
	 */
	public static void game_update_turret(Process p)
	{
		if (p.type == 10300)
		{
			// Mounted turrets copy the parent's position plus their own fixed offset every frame.
			p.x = (short) (p.my_father.x + p.vx);
			p.y = (short) (p.my_father.y + p.vy);
			if (p.life > 0)
			{
				p.angle = _getDir(craft.x - p.x, craft.y - p.y);
				if (p.cpt < 0)
				{
					// Shot leaves at the barrel tip, heading times cx/cy away from the centre.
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
					// Runs once on death: angle is set to 8 so later frames only blink between 8
					// and 9 and the parent's counter drops just once.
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
			    // z == 0 is the visible phase; time_show frames later it hides, and hidden frames
			    // count up to time_hide.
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
			        // While hidden, z reads as 8 minus angle, so the shown frame tracks the
			        // heading.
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
			    // A turret shot while visible is freed at once; a hidden one keeps blinking
			    // instead.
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
				    	// the 8-way angle, with a 2 bias above 16.
				    	if (p.vz <= 16) 
				    		p.angle = (byte) (p.vz / 4);
				    	else
				    		p.angle = (byte) ((p.vz+2) / 4);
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
				// Dead turrets are freed only after the first frame; before that they blink.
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
					    // vz stays within 1..24 before indexing the 32-way table.
					    while(p.vz > 24)
					      p.vz = (short) (p.vz - 24);
					    add_fire_alien(p.x + (tget_xy1s_from_a8[p.vz/4][0] * p.cx), p.y + (tget_xy1s_from_a8[p.vz/4][1] * p.cy), tget_xy16s_from_a32[p.vz][0], tget_xy16s_from_a32[p.vz][1], -2);
					    p.cpt = p.size;
					  }
					  else
					    p.cpt--;
					  // z counts up while shown; past time_show it jumps to -time_hide and counts
					  // back to zero while hidden.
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
				      // vz wraps after 32*z steps, so vz/z stays in 0..32 for the table index.
				      if (p.vz > 32*p.z)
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
		// size must not stay negative.
		if (p.size < 0) 
			p.size = 0;
		if (p.life > 0)
	    {
      		// After more than dtimerot frames it may turn one step, if not pausing or pause is
      		// allowed; with pauses z keeps counting and rotdir clears.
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
    		// Moves along the heading only while z is within dtimerot; otherwise it just scrolls.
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
		// cpt is the y where homing starts; above it the rocket falls at vy/2 and shows frame 2.
		if(p.y >= p.cpt)
		{
		  // Steering adds ±5 to vx, capped at ±bornex, but x only moves vx/3, so full speed bornex
		  // moves bornex/3 per frame.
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
		    // Turret offset per hull heading; angle stays in 0..7 while alive so every case is
		    // reachable.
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
		   	// check_collision makes the death effects and bonus run only once.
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
	
	/**
	 * Walks the shot list, stopping after used_proc[4] live entries have been seen.
	 */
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
				if ((craft.state == 1) && (waiting<=0) && collision(p, craft))
				{
					// A hit pushes the craft away from the shot and along its velocity, four times
					// each.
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
					// Shots leaving the 0..128 area are freed.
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
	
	/**
	 * Steps animation frames; a non-looping effect is freed when z reaches cz, a looping one wraps
	 * with z % cz.
	 */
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
	        	// Freed once fully outside the 128-pixel screen by its own width or height.
	        	if ((p.x>128+p.bw) || (p.y>128+p.bh) || (p.x<-p.bw) || (p.y<-p.bh))
	        		free_process(p);
	        	else
	        		p.bx = (short) (p.z*p.bw);
		      }
		    }
		}
	}
}

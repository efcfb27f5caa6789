import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Game extends Canvas implements Runnable
{
  // timer management
  static long currentTime = 0			;
  static long oldTime = 0;
  static long deltaTime = 0;

  int _running=1;

  // score digit modules: x, y, width, height
  static byte[] count_score = { 
	  0,0,8,8,	//0
	  8,0,4,8,	//1
	  12,0,8,8,	//2
	  20,0,8,8,	//3
	  28,0,8,8,	//4
	  36,0,8,8,	//5
	  44,0,8,8,	//6
	  52,0,8,8,	//7
	  60,0,8,8,	//8
	  68,0,8,8	//9
  };
  
  boolean iceCanMove=true;
  //--------------------------------------------------------
  static Process    tmpBoss1=null;
  static boolean  gruge2=false;// boss 2 gruge
  static public boolean bPaused=false;
  static  int menu_base_y;
  static  int _moregames_menu=0;
  static Image[] Resource_Images;
  static long _key=0,_keyPressed=0,old_key=0,_keyReleased=0;
  private static int _keyCurrent=0;
  static int _state=0x4D;
  static int scroll_y,scroll_dy;
  static int scroll_yold;
  static short cur_event;
  static short cur_bloc,old_bloc;
  static short cur_level;
  static short scroll_vy;
  static short nb_events;
  static short[][] level_events = new short[200][16];	//0=bloc, // 1=pos bloc, 2=mode, 3=nb enemi, 4=empty, 5=vie_enemi, 6=fire_rate, 7=empty, 8=empty
  static Process craft;
  
  static long time_frame=0;
  static Random rand = new Random(System.currentTimeMillis());	 

  static short[] bonus_percent={ 70, 75, 80, 85, 90};
  static short[] max_shield = new short[3];
  static final int[] TYPO_RESOURCE_INDEX={32,33};
  static int menu_state=0;
  static int menu_choice=0;
  static boolean message, readygo;
  static int pause_delay=0;
  GloftSS Sib_midlet;
  static Image font = null;
  static Image menu_font = null;
  static Image typo_font = null;
  static Image score_font = null;
  public SoundManager sndMgr = new SoundManager();
  public static long time;
  public static long timebegin;
  //-----------------------------------------------------------------------------
  // general purpose functions
  //-----------------------------------------------------------------------------
  public static void keyUpdate() {		
    old_key=_key;		
    // Edge detection against the previous frame: _keyPressed holds bits that are down now but were
    // not last update, _keyReleased holds bits that were down last update but are not now.
    _keyPressed=_keyCurrent & ~(_key);	
    _keyReleased=_key & ~(_keyCurrent);	
    _key=_keyCurrent;		
    // Bit 0x10 is cleared from the live key state after each update, so it reads as down for a
    // single update even if no release event arrives.
    _keyCurrent &= ~0x10;
         
  }
  

  public void start() {}

  public void destroy() {}

  public static void draw_sprite(Graphics g,int resource, int x,int y,int sx,int sy,int width, int height)
  {
    try {
      draw_sprite(g,Resource_Images[resource],x,y,sx,sy,width,height);
    }catch(Exception e){e.printStackTrace();}
  }


  // general purpose drawing	
  public static void draw_sprite( Graphics g, Image spritesheet, int x,int y,int sx,int sy,int width, int height)
  {
    try{
    if(g==null||spritesheet==null)
    return;    
    // In state 0x05 every sprite is shifted down by menu_base_y, so menu drawing can be moved as a
    // whole.
    if(_state==0x05){
    // The clip is set to the destination cell before drawing, so only the width by height window
    // of the sheet shows through.
    g.setClip(x,y+menu_base_y,width,height);
    g.drawImage(spritesheet,x-sx,y-sy+menu_base_y,0);
    }else{
    g.setClip(x,y,width,height);
    g.drawImage(spritesheet,x-sx,y-sy,0);
    }
    }catch(Exception e){e.printStackTrace();}
  }
  
  public static void draw_typo(Graphics g, String s, int _x, int _y, int type)
  {
	  int x_offset=0;
	  int p_x=_x;
	  int letter_pos=0;
  
	  try
	  {
		  if(font==null){font=Image.createImage("/Typo_siberian_2.png");}
	    
	   for(int i=0; i < s.length(); i++)
	      {
	    	   letter_pos=s.charAt(i);
	    	   if(type==0){ 	    	   
	    		   // Type 0 draws only digits. Other characters are clamped to '0' or '9', and
	    		   // each glyph is 8 pixels below the previous one on the sheet.
	    		   int char_X=(_limit(letter_pos,48,57)-48);
	    		   draw_sprite(g,TYPO_RESOURCE_INDEX[type],_x+i*8,_y,0,char_X*8,8,8);
	    	   }
	    	   else if(type==1)
	    	   {
	    		   if(letter_pos==161||letter_pos==191||letter_pos==201||letter_pos==223||
	    		   letter_pos==224||letter_pos==228||letter_pos==232||letter_pos==233||
	    		   letter_pos==234||letter_pos==237||letter_pos==241||letter_pos==243||
	    		   letter_pos==246||letter_pos==251||letter_pos==252) 
	    		   {
	    			   // accented characters come from the extra font sheet
	    			   switch(letter_pos)
	    			   {
	    			   case 161:
	    				   draw_sprite(g,font,p_x,_y-3,0,0,8,15);
	    				   p_x+=3;	    				   	    				   
	    				   break;	    				   
	    			   case 191:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,16,45,8,15);
	    				   p_x+=7;
	    				   break;
	    			   case 201:
	    				   draw_sprite(g,font,p_x,_y-3,8,0,8,15);
	    				   p_x+=7;
	    				   break;     				   
	    			   case 223:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,16,0,8,15);
	    				   p_x+=7;
	    				   break;	    				   
	    			   case 224:
	    				   draw_sprite(g,font,p_x,_y-3,24,0,8,15);
	    				   p_x+=7;
	    				   break;     				   
	    			   case 228:
	    				   draw_sprite(g,font,p_x,_y-3,0,15,8,15);
	    				   p_x+=7;
	    				   break;	    				   
	    			   case 232:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,8,15,8,15);
	    				   p_x+=7;
	    				   break;	    				   
	    			   case 233:
	    				   draw_sprite(g,font,p_x,_y-3,16,15,8,15);
	    				   p_x+=7;
	    				   break;     				   
	    			   case 234:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,24,15,8,15);
	    				   p_x+=7;
	    				   break; 
	    			   case 237:
	    				   draw_sprite(g,font,p_x,_y-3,0,30,8,15);
	    				   p_x+=4;
	    				   break;	    				   
	    			   case 241:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,8,30,8,15);
	    				   p_x+=7;
	    				   break;	    				   
	    			   case 243:
	    				   draw_sprite(g,font,p_x,_y-3,16,30,8,15);
	    				   p_x+=7;
	    				   break;     				   
	    			   case 246:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,24,45,8,15);
	    				   p_x+=7;
	    				   break;
	    			   case 251:	    				   
	    				   draw_sprite(g,font,p_x,_y-3,24,30,8,15);
	    				   p_x+=7;
	    				   break;
	    			   case 252:
	    				   draw_sprite(g,font,p_x,_y-3,0,45,8,15);
	    				   p_x+=7;
	    				   break;	    				  
	    			   }
	    		   }
	    		   else{
		    		   if(letter_pos==169){letter_pos=124;}
		    		   // The typo sheet has 4 columns of 24 glyphs, each 12 pixels high, starting
		    		   // at the space character. E.g. 'A' gives offset 33, so column 1 at y
		    		   // 33*12-288 = 108.
		    		   x_offset=(letter_pos-32);
		    		   if(x_offset<24)
		    		   draw_sprite(g,TYPO_RESOURCE_INDEX[type],p_x,_y,0,x_offset*12,8,11);
		    		   else if((x_offset>=24)&&(x_offset<48))
		    			 draw_sprite(g,TYPO_RESOURCE_INDEX[type],p_x,_y,8,x_offset*12-288,8,11);
		    		   else if((x_offset>=48)&&(x_offset<72))
		    			 draw_sprite(g,TYPO_RESOURCE_INDEX[type],p_x,_y,16,x_offset*12-576,8,11);
		    		   else if((x_offset>=72))
		    			 draw_sprite(g,TYPO_RESOURCE_INDEX[type],p_x,_y,24,x_offset*12-864,8,11);
		    		   
		    		   // Advance widths come from TYPO_SIB_W indexed by the same offset, so the
		    		   // glyphs keep proportional spacing.
		    		   p_x+=TYPO_SIB_W[x_offset];
	    		    }
		      }
	      }
	   	}
	  
	  catch(Exception e){e.printStackTrace();}
  }
  
  public static void draw_string(Graphics g,String text,int x ,int y,int type) {
	  int x_menu=x;
	  int old_X=0;
	  int old_Y=0;
	  int old_W=0;
	  int old_H=0;
	  int last_letter=text.length()-1;
	  int p_letter=0;
	  int text_lenght=0;
	  
	  if(menu_font==null)
		  try{menu_font=Image.createImage("/font_menu.png");}
		  catch(Exception e){}
	    text_lenght = strLength(text);
	    p_letter=x+text_lenght;
	    
	    for(int i=0;i<text.length();i++) {
	    	int current_letter = text.charAt(i);
	    	// next_letter walks from the last character backwards, so type 1 lays the text out
	    	// right to left, ending at x plus its measured width.
	    	int next_letter = text.charAt(last_letter);

	    	if(current_letter == '.') {
	    		current_letter = 25;
	    	}else if(current_letter == 201){    // "É"
	    		current_letter = 26;
            }else if(current_letter == 212){	// "Ô"
	    		current_letter = 27;
            }else if(current_letter == 218){	// "Ú"
	    		current_letter = 28;
            }else if(current_letter == 220){	// "Ü"
	    		current_letter = 29;
            }else if(current_letter == 32){	// " "
	    		current_letter = 24;
            }else if(current_letter == 90){
	    		current_letter = 23;
            }else if(current_letter == 33){
	    		current_letter = 30;
            }else if(current_letter == 173){
	    		current_letter = 31;
            }else{
	    		current_letter -= 65;
            }
	    	
	    	if(next_letter == '.') {
	    		next_letter = 25;
	    	}else if(next_letter == 201){    // "É"
	    		next_letter = 26;
            }else if(next_letter == 212){	// "Ô"
	    		next_letter = 27;
            }else if(next_letter == 218){	// "Ú"
	    		next_letter = 28;
            }else if(next_letter == 220){	// "Ü"
	    		next_letter = 29;
            }else if(next_letter == 32){	// " "
	    		next_letter = 24;
            }else if(next_letter == 90){
	    		next_letter = 23;
            }else {
	    		next_letter-= 65;
	    	}
	    	
	    	if(type==0)
	    	{
		    	old_X=menu_modules[ current_letter * 4 + 0 ];
		    	old_Y=menu_modules[ current_letter * 4 + 1 ];
		    	old_W=menu_modules[ current_letter * 4 + 2 ];
		    	old_H=menu_modules[ current_letter * 4 + 3 ];
		    	draw_sprite(g,menu_font,x_menu,y,old_X,old_Y,old_W,old_H);
		    	x_menu+=menu_modules[ current_letter * 4 + 2 ]-2;
	    	}
	    	else if(type==1)
	    	{
	    		// right-aligned: drawn from the last letter backwards
	    		if(last_letter==text.length()-1){p_letter-= menu_modules[next_letter*4+2];}
	    		else{p_letter-= menu_modules[next_letter*4+2]-2;}
	    		old_X=menu_modules[ next_letter * 4 + 0 ];
		    	old_Y=menu_modules[ next_letter * 4 + 1 ];
		    	old_W=menu_modules[ next_letter * 4 + 2 ];
		    	old_H=menu_modules[ next_letter * 4 + 3 ];
		    	// The menu font sheet holds variants stacked 42 pixels apart: type 0 at +0, type 1
		    	// at +42, type 2 at +84.
		    	old_Y+=42;
		    	draw_sprite(g,menu_font,p_letter,y,old_X,old_Y,old_W,old_H);
		    	
	    	}
	    	else if(type==2)
	    	{
	    		old_X=menu_modules[ current_letter * 4 + 0 ];
		    	old_Y=menu_modules[ current_letter * 4 + 1 ];
		    	old_W=menu_modules[ current_letter * 4 + 2 ];
		    	old_H=menu_modules[ current_letter * 4 + 3 ];
		    	old_Y+=84;
		    	draw_sprite(g,menu_font,x_menu,y,old_X,old_Y,old_W,old_H);
		    	x_menu+=menu_modules[ current_letter * 4 + 2 ]-2;
	    	}
	    	last_letter--;
	    }
  }

  public static void draw_level(Graphics g,String text,int x ,int y,int type) 
  {
	  int x_level=x;
	  int old_X=0;
	  int old_Y=0;
	  int old_W=0;
	  int old_H=0;
	  
	  int num_split=0;
	  try{
		if(typo_font==null)
			typo_font=Image.createImage("/typo.png");
		
	  
	  for(int i=0;i<text.length();i++)
	  {
		  int current_letter=text.charAt(i);
		  // Codes below 'A' are mapped to the leading punctuation and digit slots; letters start
		  // at module 10 ('A' minus 55).
		  if(current_letter<0x41)
		  {
			  if(current_letter == ' ')
		    	  	{current_letter= 0;}
		    	  else if(current_letter == '!')
		    	  	{current_letter = 1;}
		    	  else if(current_letter == '\'')
		    		  {current_letter = 2;}
		    	  else if(current_letter == '-')
		    		  {current_letter = 3;}
		    	  else if(current_letter == 193)
		    		  {current_letter = 31;}
		    	  else if(current_letter == '.')
	    			  {current_letter = 32;}
		    	  else {current_letter-=45;}
		  }
		  else{current_letter-=55;}
		  
		  if(type==1)
		  {
			  if(text.charAt(i)!='.'||text.charAt(i)!=' ')
			  {
				  current_letter=text.charAt(i)-55+28;
			  }
			  
			  if(text.charAt(i)==' ')
		    	  {current_letter= 0;}
		      else if(text.charAt(i)=='.')
		    	  {current_letter = 32;}
		  }
		  
		  num_split=x_level;
		  // Each module has 4 entries (x, y, w, h), so glyph n starts at index n*4.
		  old_X=level_modules[ current_letter * 4 + 0 ];
		  old_Y=level_modules[ current_letter * 4 + 1 ];
		  old_W=level_modules[ current_letter * 4 + 2 ];
		  old_H=level_modules[ current_letter * 4 + 3 ];
		  draw_sprite(g,typo_font,num_split,y,old_X,old_Y,old_W,old_H);
		  x_level+=level_modules[ current_letter * 4 + 2 ]-2;
	  }
	  }catch(Exception e){e.printStackTrace();}
  }


  public static void draw_score(Graphics g,int score,int ax,int ay)
  {
	  int old_X=0;
	  int old_Y=0;
	  int old_W=0;
	  int old_H=0;
	  
	  if(score_font==null)
		  try{score_font=Image.createImage("/score.png");}
		  catch(Exception e){}

	  // five digits, filled from the right
	  int[] display={0,0,0,0,0};
	  int next=4;
	  
	  int rung_x=ax;
	  while (score != 0)
	  {
		  display[next] = score % 10;
		  score /= 10;
		  next--;
	  }
	  for(int i=0;i<=4;i++)
	  { 
		  old_X=count_score[(display[i]) * 4 + 0 ];
		  old_Y=count_score[(display[i]) * 4 + 1 ];
		  old_W=count_score[(display[i]) * 4 + 2 ];
		  old_H=count_score[(display[i]) * 4 + 3 ];
		  draw_sprite(g,score_font,rung_x,ay,old_X,old_Y,old_W,old_H);
		  // Digits advance by their own width plus a 1-pixel gap. Digit 1 is 4 pixels wide and all
		  // others are 8.
		  rung_x+=count_score[(display[i]) * 4 + 2 ]+1;
	  }
  }
  
  static int strLength(String s) {
      int chars = s.length();
      if (chars == 0) {
          return 0;
      }
      int tmp_width = 0;
      for (int i_strlen = 0; i_strlen < chars; i_strlen++) {
          int current_letter = s.charAt(i_strlen);
          if (current_letter == '.') {
              current_letter = 25;
          } else if (current_letter == 201) {
              current_letter = 26;
          } else if (current_letter == 212) {
              current_letter = 27;
          } else if (current_letter == 218) {
              current_letter = 28;
          } else if (current_letter == 220) {
              current_letter = 29;
          } else if (current_letter == 32) {
              current_letter = 24;
          } else if (current_letter == 90) {
              current_letter = 23;
          } else if (current_letter == 33) {
              current_letter = 30;
          } else if (current_letter == 173) {
              current_letter = 31;
          }else {
              current_letter -= 65;
          }
          try{
	            tmp_width= tmp_width+menu_modules[current_letter*4+2];	         
            	}		            	
	          catch(Exception e){e.printStackTrace();}
      }
      // Letters overlap by 2 pixels, which matches the -2 advance in draw_string: three 10-pixel
      // letters measure 30-4 = 26.
      return tmp_width-2*(chars-1);
  }

  
  public void run()
  {
   
    try{
      
     setFullScreenMode(true);
     sndMgr.setSound("intro.mid", 9);
     sndMgr.setSound("start_level.mid", 7);
     sndMgr.setSound("level_cleared.mid", 5);
     sndMgr.setSound("bonus.mid", 0);
     sndMgr.setSound("explosion.mid", 1);
     sndMgr.setSound("megaray.mid", 3);
     sndMgr.setSound("megabomb.mid", 2);
     sndMgr.setSound("game_over.mid", 6);
     
     sndMgr.reloadSounds();
 	
	while(_running!=0) {	    
      currentTime=System.currentTimeMillis();
      // protection against the clock going backwards
      if(oldTime>currentTime)
      { oldTime = currentTime;
      	time = currentTime;
      	timebegin = currentTime;
      	
      }
      
      // Frame pacing targets 83 ms per loop, about 12 frames per second. The sleep is whatever
      // remains of that budget: e.g. 30 ms since the last frame gives a 53 ms sleep, 90 ms gives a
      // clamped 0.
      deltaTime= 83-(currentTime-oldTime);
      if(deltaTime>83)
       deltaTime=83;

      if(deltaTime<0)
       deltaTime=0;

      if(deltaTime>0)
      {
    	  try{
	       Thread.sleep(deltaTime);
  	      }catch (Exception ie) {ie.printStackTrace();}
      }
      
      // oldTime is taken before repaint, so the time spent painting counts against the next
      // frame's 83 ms budget.
      oldTime = currentTime;
      repaint();
      serviceRepaints();
      // oldTime was set to currentTime just above, so this difference is always 0.
      time_frame=currentTime-oldTime;
        
      sndMgr.tickSound();
      System.out.print("_state = " + _state + ", menu_state = " + menu_state);
      if(craft!=null)
    	  System.out.println(", craft.state = " + craft.state);
      else 
    	  System.out.println();
    }

    // Sound is released before the midlet is told to end, while the manager can still be used.
    sndMgr.cleanup();
    Sib_midlet.notifyDestroyed();
    Sib_midlet.destroyApp(true);
 }catch(Exception e){e.printStackTrace();}
}
  public void pause()
  {
  	// Sound is stopped first and all key state is cleared, so no key stays down across an
  	// interruption; in-play state 0x01 drops to pause state 6.
  	sndMgr.stopSound();
  	if(_state==0x01){
  		_state=6;
  		menu_choice=0;
  		pause_delay=2;
  	}
  	if((_state==0x05&&menu_state==5)||_state==0x09)
  	{
  		bPaused=true;
  	}  	
    old_key=0;
    _keyPressed=0;
    _keyReleased=_keyCurrent;
    _key=0;
    _keyCurrent=0;
    _moregames_menu=0;
  }
 
    
  public static int _rand(int min,int max) {
    int ret=rand.nextInt();

    // Integer.MIN_VALUE stays negative when negated, so this case can still give a value below
    // min.
    if(ret<0)
	    ret=-ret;

    // ret is made non-negative before the modulo, so the result lies from min to max inclusive;
    // max must not be below min.
    return ((ret)%(max-min+1))+min; 
  }
  
  public static int _sign(int i) {
    // The sign is encoded as 0 for positive, 1 for zero and 2 for negative; _getDir uses 1 minus
    // this value as -1, 0 or +1.
    if (i>0) return 0;
    else if (i==0) return 1;
    else return 2;
  }
  
  public static int _limit(int i,int min,int max) {
    if (i<min) return min;
    else if (i>max) return max;
    else return i;
  }
  
  /**
   * This maps a vector to one of 8 directions. The slope is compared in eighths: |dy|*8/|dx| of 19
   * or more counts as vertical, from 3 to 18 as diagonal, and below 3 as horizontal.
   */
  public static byte _getDir(int dx,int dy) {
    byte d_dir=0;
    int scale_perc;
    if (dx==0) d_dir=0;
    else {
	    scale_perc=Math.abs(dy)*8/Math.abs(dx);
	    if (scale_perc>=19) d_dir=0;
	    else if (scale_perc<19 && scale_perc>=3) d_dir=1;
	    else d_dir=2;
    }
    
    int test_1=(1-_sign(dx));
    int test_2=(1-_sign(dy));
    
    if (test_1<0) {
	    if (test_2>0) {
        d_dir+=4;
	    }
	    else d_dir=(byte)((8-d_dir)%8);
    }
    else {
      if (test_2>0)   
        d_dir=(byte)(4-d_dir);

    }

    return d_dir;
  }
  
  public static boolean collision(Process p1,Process p2) {
	    // Boxes are centred on x,y with half-sizes cx,cy. Touching edges count as a hit.
	    return (p1.y + p1.cy >= p2.y - p2.cy &&
            p2.y + p2.cy >= p1.y - p1.cy &&
            p1.x + p1.cx >= p2.x - p2.cx &&
		        p2.x + p2.cx >= p1.x - p1.cx ); 
  }
  
  public static boolean collisionIce(Process p1,Process p2) {
	int dx, dy, width, height;
	
	dx = p1.x-p2.x;
	dy = p1.y-p2.y;
	
	if (dx < 0) {
		dx = -dx;
	}
	
	if (dy < 0) {
		dy = -dy;
	}
	
	width = 20;
	height = 23;	
	
	// Uses a fixed half-box of 20 by 23 pixels around the centres, ignoring each process's own
	// cx,cy.
	return (dx <= width && dy <= height);
 }

  
  //-----------------------------------------------------------------------------
  // game management
  //-----------------------------------------------------------------------------
  public void game_update()
  {
	  if(gruge2 && (_key &  (1  << 0x12)) != 0){craft.state=2;}
	  
	  // scroll_y is fixed point with 3 fractional bits; scroll_y>>3 is the pixel row. scroll_dy is
	  // the whole-pixel step of this frame, e.g. 0x3F8 to 0x410 moves from row 127 to 130, giving
	  // 3.
	  scroll_yold=scroll_y>>3;
	  
	  if(level_events[cur_event][2]==100)	
		  {scroll_y+=scroll_vy;}
	  else
		  {scroll_y+=scroll_vy;}
    scroll_dy=(scroll_y>>3)-scroll_yold;
        
    // Past pixel row 128 the scroll wraps back by 1024 (128 pixels << 3) and moves to the next
    // bloc, so event positions are measured within a bloc.
    if(scroll_y>>3>128) {
        scroll_y-=1024;
        old_bloc=cur_bloc;
        cur_bloc++;
    }

    // Events fire in table order, at most one per frame. An event fires once its bloc is reached
    // at or past its row, or once the scroll is in a later bloc, so a skipped position still fires
    // late rather than never.
    if(cur_event<nb_events&&((cur_bloc==level_events[cur_event][0]&&(scroll_y>>3)>=level_events[cur_event][1])||(cur_bloc>level_events[cur_event][0]))) {
	     // Column 5 is scaled by 16 when the event fires. Because the multiply happens in place,
	     // an event fired twice is scaled twice.
	     level_events[cur_event][5]*=16+0;
	                 
	    // Modes below 100 spawn a warning from the event row; 100 and above are level commands
	    // that read their arguments from columns 9 to 14.
	    if(level_events[cur_event][2]<100) 
	      add_warning(level_events[cur_event]);
	    else{
	        switch(level_events[cur_event][2])
	    	{
	    	case 100:
	    		scroll_vy=level_events[cur_event][9];
	    		
	    		break;
	    	case 101://change scroll vy
	    		scroll_vy+=level_events[cur_event][9];
	    		
	    		break;	    		
	    	case 110: // level max upgrade
	    		// Each stored shield limit is one more than the level value, e.g. a column value
	    		// of 2 gives a limit of 3.
	    		max_shield[0]=(short)(level_events[cur_event][10]+1);
	    		max_shield[1]=(short)(level_events[cur_event][11]+1);
	    		max_shield[2]=(short)(level_events[cur_event][12]+1);	    		
	    		break;
	    	case 120:
	    		bonus_percent[0]=level_events[cur_event][10];
	    		bonus_percent[1]=level_events[cur_event][11];
	    		bonus_percent[2]=level_events[cur_event][12];
	    		bonus_percent[3]=level_events[cur_event][13];
	    		bonus_percent[4]=level_events[cur_event][14];
	    		break;
	    	case 200: // message
	    		message=!message;
	    		
	    		break;
	    	case 201://ready go
	    		readygo=!readygo;
	    		
	    		break;
	    	// Mode 999 stays on the same event, undoing the increment below, until craft.state is
	    	// 1. It then sets state 2, so the script pauses here until the craft is ready.
	    	case 999:
	    		if(craft.state==1)
	    		{
	    			craft.state=2;
	    		}
	    		else{ cur_event--;}
	    		break;
	    	}
	    }	    
	     cur_event++;
	     
	     if(cur_event > 36 && cur_event <  45)
	     {
	      }	 
	     // In level 3, once event 44 has been reached, ice movement is switched off. Nothing shown
	     // turns it back on.
	     if(cur_level == 3 && cur_event == 44){
	    	 iceCanMove = false;
	     }
    }

    game_update_plane();
    game_update_friend();
    game_update_fire();
    game_update_warning();
    game_update_enemy();
    
    game_update_anime();
    game_update_fire_alien();
    game_update_bonus();
    // The boss held here is kept off-screen and stopped each frame.
    if(tmpBoss1!=null){tmpBoss1.x=-200;tmpBoss1.y=200;tmpBoss1.vx=0;}
  }

}

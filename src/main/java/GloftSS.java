/*
 * MIDlet entry point: startApp builds one Game canvas, shows it full screen and runs it on its own
 * thread, pauseApp flags sound and pause state on that Game, and destroyApp clears the display
 * before Game releases its resources.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GloftSS extends MIDlet
{

	public GloftSS()
	{
		long protection = PROTECTION;
	}
	
	protected void startApp()
	{

		// The null check stops a later startApp call, such as one after a pause, from building a
		// second Game and thread.
		if (_game == null)
		{

			_game = new Game(this);
			_game.setFullScreenMode(true);
			 
			Display.getDisplay(this).setCurrent(_game);

			new Thread(_game).start();
		}
	}
	
	 protected void pauseApp() 
	 {
		if(Game.bIsSoundOn == true && _game.checkSound == false)
   		_game.checkSound = true;
		_game.pause();
		_game.havePause = true;

		// a running game is switched to its pause state
		if(Game._state == Game.STATE_RUN)
		    Game._state = Game.STATE_PAUSE;

	 }
    
	protected void destroyApp(boolean unconditional) {
		
		Display.getDisplay(this).setCurrent(null);
		if (_game != null) {
			_game.gameDestroyed();
		}
		
		notifyDestroyed();
	}

	static Game _game = null;
	static long PROTECTION = 0x1234567AL;
}

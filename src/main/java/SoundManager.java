/*
 * Keeps up to ten MIDI players, one slot per sound id, and lets one sound play at a time. Callers
 * store file names with setSound, then call reloadSounds to build the players; playSound only
 * records a request, and tickSound, called repeatedly, starts it once enough time has passed,
 * after deallocating any other started or prefetched player. stopSound drops playback and any
 * pending request, and cleanup closes every player.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundManager
{
	/* CONSTANTS */
	private final int MAX_SOUNDS = 10;
	private final int MIN_DURATION = 50; // 50 ms
	private final int MAX_DURATION = 60000; // 60 secondes

	private final int SOUND_NONE = -1;

	/* VARIABLES */
	private String[] filenames;
	private Player[] players;

	private int playingSoundId;

	private int playSoundId;

	private long oldTime ;
	private long currentTime ;
	private long deltaTime ;

	private boolean soundEnabled ;

	private int minDuration ;

	/* CONSTRUCTEUR */
	SoundManager()
	{
		filenames = new String[MAX_SOUNDS];

		playingSoundId = SOUND_NONE;
		playSoundId = SOUND_NONE;

		oldTime = 0;
		currentTime = 0;
		deltaTime = 0;

		soundEnabled = true;

		minDuration = MIN_DURATION;

		players = new Player[MAX_SOUNDS];
		for(int i=0; i <MAX_SOUNDS; i++){
			players[i] = null;
		}
	}

	public void setSound(String name, int index)
	{
		try {
			filenames[index] = name;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clamped to the range 50 to 60000 ms: 20 becomes 50, 90000 becomes 60000.
	 */
	public void setMinDuration(int value)
	{
		if(value < MIN_DURATION){
			minDuration = MIN_DURATION;
		} else if(value > MAX_DURATION){
			minDuration = MAX_DURATION;
		} else {
			minDuration = value;
		}
	}

	public void reloadSounds()
	{
		int i=0;

		try {
			/* Close all players 1st */
			for(i=0; i<MAX_SOUNDS; i++) {
				if(players[i] != null) {
					players[i].close();
					players[i] = null;
				}
			}

			/* Load all players */
			for(i=0; i<MAX_SOUNDS; i++) {
				if(filenames[i] != null) {
					InputStream is = this.getClass().getResourceAsStream(filenames[i]);
					try {
						players[i] = Manager.createPlayer(is, "audio/midi");
						players[i].realize();
					} finally {
						is.close();
					}
				}
			}

		} catch (Exception e) {
			System.out.println("Error loading " + filenames[i]);
			e.printStackTrace();
		}
	}

	/**
	 * Only the request is stored; a second call before the next tickSound replaces the first,
	 * which is then never played.
	 */
	public void playSound(int id)
	{
		playSoundId = id;
	}

	public void tickSound()
	{
		try {
			currentTime = System.currentTimeMillis();

			/* If music time < old time: reset old time */
			if(oldTime > currentTime) {
				oldTime = currentTime;
			}

			/* If sound is disabled */
			if(soundEnabled == false) {
				return;
			}

			/* If nothing to play */
			if(playSoundId == SOUND_NONE || players[playSoundId] == null) {
				return;
			}

			/* If music already played */
			if(playingSoundId != SOUND_NONE) {
				// While intro or game-over music is recorded as playing, a new request for the
				// same id returns here without being cleared, so it stays pending until stopSound
				// or another request replaces it.
				if(playingSoundId == playSoundId) {
					if(playingSoundId == Resource.SOUND_INTRO || playingSoundId == Resource.SOUND_GAME_OVER ) {
						return;
					}
				}
			}

			// minDuration is subtracted here and the remainder compared with minDuration again, so
			// at least twice minDuration must pass: with 50 ms, 80 ms after the last start gives
			// 30 and waits, 100 ms gives 50 and plays. Since oldTime starts at 0, the first
			// request plays at once.
			deltaTime = currentTime - oldTime - minDuration;

			if(deltaTime < 0) {
				deltaTime = 0;
			}

			if(deltaTime >= minDuration) {
				/* Stop clean: */
				for(int i=0; i<MAX_SOUNDS; i++) {
					if(players[i] != null) {
						int state = players[i].getState();
						if(state == Player.STARTED || state == Player.PREFETCHED) {
							// deallocate on a started Player stops it first, so this silences
							// whatever was playing before the new sound starts.
							players[i].deallocate();
						}
					}
				}

				/* Play sound */
				players[playSoundId].start();

				playingSoundId = playSoundId;
				playSoundId = SOUND_NONE;

				oldTime = currentTime;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stopSound()
	{
		try {
			/* Stop clean: */
			for(int i=0; i<MAX_SOUNDS; i++) {
				if(players[i] != null) {
					int state = players[i].getState();
					if(state == Player.STARTED || state == Player.PREFETCHED) {
						players[i].deallocate();
					}
				}
			}

			playingSoundId = SOUND_NONE;
			playSoundId = SOUND_NONE;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void cleanup()
	{
		try {
			for(int i=0; i<MAX_SOUNDS; i++) {
				if(players[i] != null) {
					players[i].close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void enableSound()
	{
		soundEnabled = true;
	}

	public void disableSound()
	{
		soundEnabled = false;
	}

	public boolean isSoundEnabled()
	{
		return soundEnabled;
	}

}

/*
 * Plays sound effects through the Mobile Media API. Each load adds one realized Player to a list,
 * and play finds it by the position of that load. Callers must load sounds in the order of the
 * indices they later play. A failed load still takes its slot, so later indices don't shift.
 * setVolume, stop and release walk every slot and skip the empty ones.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.ToneControl;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {

	private Vector players = new Vector(); // one Player per load, in load order; null where the device can't play it

	public SoundPlayer(int type) {
	}

	public final void load(MediaResource resource) throws MediaException {
		// The slot is reserved before the player is created, so a failed creation leaves null
		// here. For example, if the first of two loads fails, the second still plays as index 1.
		players.addElement(null);
		Player player = null;
		try {
			player = Manager.createPlayer(resource.openStream(), resource.getMimeType());
		} catch (IOException e) {
		}
		keep(player);
	}

	public final void load(byte[] sequence) throws MediaException {
		players.addElement(null);
		Player player = null;
		try {
			player = Manager.createPlayer(Manager.TONE_DEVICE_LOCATOR);
		} catch (IOException e) {
		}
		// keep realizes the player before its ToneControl is fetched, because an unrealized player
		// hands out no controls. The sequence is then set while the player is still realized,
		// before any start prefetches it.
		keep(player);
		((ToneControl) player.getControl("ToneControl")).setSequence(sequence);
	}

	// Realizes the player and puts it in the last slot; the slot stays empty if the device can't play it
	private void keep(Player player) throws MediaException {
		if(player == null) {
			throw new MediaException("Not supported by this device!");
		}
		// If realizing throws, the slot is never filled and stays null.
		player.realize();
		players.setElementAt(player, players.size() - 1);
	}

	/**
	 * Players that expose no VolumeControl keep their own level.
	 */
	public final void setVolume(int level) {
		for(int i = 0; i < players.size(); i++) {
			Player player = (Player) players.elementAt(i);
			if(player != null) {
				VolumeControl volume = (VolumeControl) player.getControl("VolumeControl");
				if(volume != null) {
					volume.setLevel(level);
				}
			}
		}
	}

	public final void play(int index, String mode) throws MediaException {
		// elementAt throws for an index that no load made. A null here means that load failed.
		Player player = (Player) players.elementAt(index);
		if(player == null) {
			throw new MediaException("Sound " + index + " is not supported by this device!");
		}
		// Stopping and rewinding first lets a sound that is still playing start over from its
		// beginning.
		player.stop();
		player.setMediaTime(0);
		player.start();
	}

	public final void stop() {
		for(int i = 0; i < players.size(); i++) {
			Player player = (Player) players.elementAt(i);
			// Each failure is swallowed, so the remaining players are still stopped.
			try {
				if(player != null) {
					player.stop();
				}
			} catch (MediaException e) {
			}
		}
	}

	public final void release() {
		for(int i = 0; i < players.size(); i++) {
			Player player = (Player) players.elementAt(i);
			if(player != null) {
				player.close();
			}
		}
	}
}

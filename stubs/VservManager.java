/*
 * Stand-in for the ad SDK: it shows no ad. showAtStart hands the start straight back to the
 * MIDlet's constructorMainApp and startMainApp, and showAtEnd ends the MIDlet.
 */
import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class VservManager {
	private final MIDlet midlet;

	public VservManager(MIDlet midlet, Hashtable config) {
		this.midlet = midlet;
	}

	public final void showAtStart() {
		((CycleBoy) midlet).constructorMainApp();
		((CycleBoy) midlet).startMainApp();
	}

	public final void showAtEnd() {
		midlet.notifyDestroyed();
	}
}

/**
 * Supplies the game's sound sources and a tone sequence: getSounds builds the two bundled MP3
 * entries on its first call and returns the same array after that, and getMelody builds a new byte
 * array on each call.
 */
public final class SoundBank {

	private static MediaResource[] sounds = null;
	private static boolean initialized = false;

	public static MediaResource[] getSounds() {
		
		if(!initialized) {
			MediaResource cycleFalling = new MediaResource("/sound/cycleFalling.mp3", "audio/mp3", 0);
			MediaResource cup = new MediaResource("/sound/cup.mp3", "audio/mp3", 0);
			sounds = new MediaResource[]{cycleFalling, cup};
			initialized = true;
		}
			return sounds;
	}

	public static byte[] getMelody() {

		byte mySequence[] = {
				(byte)0xFE, 0x01, // version 1
				(byte)0xFD, 0x1E, // tempo 30
				60, 16, 
				62, 16, 
				64, 16, 
				65, 16, 
				67, 16, 
				69, 16,
				71, 16,
				69, 8, 
				67, 8, 
				65, 8, 
				64, 8, 
				62, 8, 
				60, 8,
		};
		
		return mySequence;
	}
}

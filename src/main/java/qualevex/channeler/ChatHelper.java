package qualevex.channeler;

public class ChatHelper {
	/**
	 * True for a single colour code 0-9 or a-f, given without its '&', such as "c".
	 */
	public static boolean isColorCode(String s) {
		return s.matches("[0-9a-f]");
	}
}

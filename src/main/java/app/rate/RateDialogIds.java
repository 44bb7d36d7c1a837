/*
 * Constant integer ids for the rate dialog's title, message, later, no_thanks and rate entries.
 */
package app.rate;

public final class RateDialogIds {
	public static final int dialog_title = 0x7f060020;

	public static final int later = 0x7f060024;

	public static final int no_thanks = 0x7f060025;

	public static final int rate = 0x7f060026;

	public static final int rate_message = 0x7f060027;
}

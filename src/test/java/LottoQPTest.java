/*
 * Each test drives a freshly started, headless LottoQP only through its soft-key commands and text
 * fields, then checks the forms and alerts that result. current() syncs with the display thread,
 * and every other helper builds on it: press() fires a command by label and returns the next
 * screen. edit() fills an editor form and confirms it, and pick() parses and checks one quick pick
 * from the main form. The last test calls the static sort directly instead of going through the
 * screens.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Drives the real LottoQP inside MicroEmulator, run headless, as a user does: soft keys pressed
 * on the current screen, numbers typed into its fields.
 */
public class LottoQPTest {

	@Before
	public void startLottoQP() {
		// Runs before every test, so each test begins on the main form of a newly started MIDlet.
		Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "LottoQP"});
	}

	private static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** The screen shown once the emulator has handled every screen change asked for so far. */
	private static Displayable current() throws InterruptedException {
		CountDownLatch handled = new CountDownLatch(1);
		// callSerially queues the countdown behind display events already pending, so the screen
		// read next reflects every earlier change; the 5 second wait fails the test instead of
		// hanging.
		display().getDisplay().callSerially(handled::countDown);
		assertTrue(handled.await(5, TimeUnit.SECONDS));
		return display().getCurrent();
	}

	/** Presses the soft key with this label on the current screen and gives the screen after it. */
	private static Displayable press(String label) throws InterruptedException {
		Displayable screen = current();
		// Commands are found through the current screen's UI peers, because a MIDP Displayable has
		// no method that lists its commands.
		for (Object ui : display().getCurrentUI().getCommandsUI()) {
			Command command = ((CommandUI) ui).getCommand();
			if (command.getLabel().equals(label)) {
				// The screen captured before dispatch is passed as the source, as a real key press
				// would; current() then waits for any screen switch the listener asks for.
				display().commandAction(command, screen);
				return current();
			}
		}
		throw new AssertionError("no " + label + " on " + screen.getTitle());
	}

	/** Opens an editor from the main form, types one value a field and presses Ok. */
	private static Displayable edit(String command, String title, String... values) throws InterruptedException {
		Form editor = (Form) press(command);
		assertEquals(title, editor.getTitle());
		// The editor must have exactly one field per value, so Excludes takes six values and
		// Includes takes five.
		assertEquals(values.length, editor.size());
		for (int x = 0; x < values.length; x++) ((TextField) editor.get(x)).setString(values[x]);
		return press("Ok");
	}

	private static String[] fields(Form editor) {
		String[] values = new String[editor.size()];
		for (int x = 0; x < values.length; x++) values[x] = ((TextField) editor.get(x)).getString();
		return values;
	}

	/** Reads quick pick n off the main form: six distinct ascending numbers from 1 to 46. */
	private static int[] pick(Form main, int n) {
		// Picks are appended in order, so pick n is item n-1.
		String text = ((StringItem) main.get(n - 1)).getText();
		// Every number takes two characters, with single digits padded by a space, e.g. "Q-Pick
		// 1:\n 3,17,22,30,41,46\n".
		assertTrue(text, text.matches("Q-Pick " + n + ":\n(( \\d|\\d\\d),){5}( \\d|\\d\\d)\n"));
		String[] parts = text.substring(text.indexOf('\n') + 1).split(",");
		int[] numbers = new int[parts.length];
		for (int x = 0; x < numbers.length; x++) {
			numbers[x] = Integer.parseInt(parts[x].trim());
			// A strictly increasing check also proves the six numbers are distinct.
			assertTrue(text, numbers[x] >= 1 && numbers[x] <= 46 && (x == 0 || numbers[x] > numbers[x - 1]));
		}
		return numbers;
	}

	@Test
	public void startShowsTheFirstQuickPick() throws InterruptedException {
		Form main = (Form) current();
		assertEquals("Lotto QP", main.getTitle());
		assertEquals(1, main.size());
		pick(main, 1);
	}

	@Test
	public void qPickAppendsNumberedPicks() throws InterruptedException {
		press("Q-Pick");
		Form main = (Form) press("Q-Pick");
		// The start pick plus two presses gives three items.
		assertEquals(3, main.size());
		pick(main, 2);
		pick(main, 3);
	}

	@Test
	public void excludedNumbersAreKeptSortedAndNeverPicked() throws InterruptedException {
		Form main = (Form) edit("Exclude Numbers", "Excludes", "45", "", "7", "12", "30", "1");
		assertEquals("Lotto QP", main.getTitle());
		// The entered values come back sorted with the blank field last, even though they were
		// typed out of order with a blank in second place.
		String[] stored = {"1", "7", "12", "30", "45", ""};
		Form excludes = (Form) press("Exclude Numbers");
		assertArrayEquals(stored, fields(excludes));
		((TextField) excludes.get(5)).setString("20");
		// Cancel discards the typed 20 and returns to the same main form object.
		assertEquals(main, press("Cancel"));
		assertArrayEquals(stored, fields((Form) press("Exclude Numbers")));
		press("Cancel");
		// Thirty-nine picks give an excluded number many chances to show up.
		for (int n = 2; n <= 40; n++) {
			press("Q-Pick");
			for (int number : pick(main, n)) assertTrue(Arrays.binarySearch(new int[] {1, 7, 12, 30, 45}, number) < 0);
		}
	}

	@Test
	public void includedNumbersAreInEveryPick() throws InterruptedException {
		Form main = (Form) edit("Include Numbers", "Includes", "33", "", "5", "", "");
		for (int n = 2; n <= 11; n++) {
			press("Q-Pick");
			int[] numbers = pick(main, n);
			// binarySearch is valid here only because pick() has already checked that the numbers
			// ascend.
			assertTrue(Arrays.binarySearch(numbers, 5) >= 0 && Arrays.binarySearch(numbers, 33) >= 0);
		}
	}

	@Test
	public void aNumberOver46ShowsOops() throws InterruptedException {
		Alert oops = (Alert) edit("Include Numbers", "Includes", "", "50", "", "60", "");
		assertEquals("Oops", oops.getTitle());
		assertEquals("Must be between 1 and 46.\nTry again!", oops.getString());
		press("OK");
		// After the alert, the next pick is still numbered 2, so the rejected entry added no pick.
		pick((Form) press("Q-Pick"), 2);
	}

	@Test
	public void aboutAndConfigureShowTheirAlerts() throws InterruptedException {
		assertTrue(((Alert) press("About...")).getString().startsWith("Lotto Q-Pick V1.4"));
		press("OK");
		assertEquals("Not Working yet!!", ((Alert) press("Configure...")).getString());
	}

	@Test
	public void exitEndsTheMIDlet() throws InterruptedException {
		assertTrue(MIDletBridge.getCurrentMIDlet() instanceof LottoQP);
		press("Exit");
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof LottoQP);
	}

	@Test
	public void sortIntArrayNotZeroPutsZerosLast() {
		// Zeros move to the end and the rest sort ascending, the same order the stored excludes
		// showed.
		int[] withZeros = {0, 5, 0, 2, 0, 0};
		LottoQP.sortIntArrayNotZero(withZeros);
		assertArrayEquals(new int[] {2, 5, 0, 0, 0, 0}, withZeros);
		int[] noZeros = {46, 3, 17};
		LottoQP.sortIntArrayNotZero(noZeros);
		assertArrayEquals(new int[] {3, 17, 46}, noZeros);
	}
}

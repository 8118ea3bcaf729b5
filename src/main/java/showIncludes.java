/*
 * A form with an empty title, no backing array and zero fields, so only Ok and Cancel remain.
 */
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public class showIncludes extends amendGuessesForm implements CommandListener {
	
	public showIncludes(Display theDisplay, Form theMainForm,LottoQP mainLottoQP) {
		super(theDisplay,theMainForm,mainLottoQP,"",null,0) ;
	}
 }

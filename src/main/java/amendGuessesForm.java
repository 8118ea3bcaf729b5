/*
 * Lets the user edit a caller's int array through one text field per slot. The constructor keeps a
 * reference to that array rather than a copy, so edits land directly in the caller's array.
 * setTextFields copies the array into the fields, with zero shown as blank. Ok writes the fields
 * back into the array, returns to the main form and passes the array to checkNewValues; Cancel
 * only returns to the main form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class amendGuessesForm extends Form implements CommandListener {
	Form toMain;
	LottoQP theMainLottoQP;
	Display ourDisplay;
	TextField[] formTFsArray;
	int[] amendableArray;
	int numberOfAmendables;
	public amendGuessesForm(Display theDisplay, Form theMainForm,LottoQP mainLottoQP,String formTitle,int[] arrayToAmend,int numberOfAmendables) {
		  super(formTitle);
		  amendableArray=arrayToAmend;
		  this.numberOfAmendables=numberOfAmendables;
		  toMain=theMainForm;
		  ourDisplay=theDisplay;
		  theMainLottoQP=mainLottoQP;
		  formTFsArray=new TextField[numberOfAmendables];

		  // Each field takes at most two digits, enough for numbers up to 99.
		  for (int x=0;x<=numberOfAmendables-1;x++) {
			  formTFsArray[x]=new TextField("","",2,TextField.NUMERIC);
			  this.append(formTFsArray[x]);
		  }

		  this.setCommandListener(this);
		  this.addCommand(new Command("Ok",Command.OK,1));
		  this.addCommand(new Command("Cancel", Command.CANCEL, 1));
	}

	public void setTextFields(int[] curentValuesForTextFields) {
		// Reads the first numberOfAmendables entries, so the passed array must be at least that
		// long.
		for (int x=0;x<numberOfAmendables;x++) {
			  if (curentValuesForTextFields[x]==0) formTFsArray[x].setString(""); else
			  formTFsArray[x].setString(""+ curentValuesForTextFields[x]);//set the text fields to the current array values
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command.getCommandType()==Command.OK) {
		  //for each numeric entry in the guesses array
			  for (int x=0;x<numberOfAmendables;x++) {
					String tfText=formTFsArray[x].getString();
					// A blank field stores zero, the empty-slot marker that checkNewValues lets
					// through.
					if (tfText.equals("")||tfText=="0"||tfText=="00") amendableArray[x]=0; else
						  amendableArray[x]=Integer.parseInt(tfText);
			  }
			  
		  ourDisplay.setCurrent(toMain);
		  	// Runs after the switch back, so any alert it shows appears over the main form.
		  	theMainLottoQP.checkNewValues(amendableArray); //sanity check the new values
		}
		if (command.getCommandType()==Command.CANCEL) ourDisplay.setCurrent(toMain);
	
	}
}

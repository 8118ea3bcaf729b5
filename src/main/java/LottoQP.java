import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

/**
 * Main MIDlet screen: appends quick picks of HowMany numbers from 1 to HighNum and opens the
 * exclude and include editors.
 */
public class LottoQP extends MIDlet {

    private Display ourDisplay;
    private Form mainForm;
    private amendGuessesForm showExcludesForm;
    private amendGuessesForm showIncludesForm;
    private int QuickPickCounter=1;
    private int HighNum=46;
    private int HowMany=6;
    protected int MaxExcludes=HowMany;
    /**
     * One less than HowMany, so at least one slot is always left for a random draw.
     */
    protected int MaxIncludes=HowMany-1;
    
    private int[] excludes = new int[MaxExcludes];
    /**
     * Sized by MaxExcludes so checkNewValues, which walks MaxExcludes entries, can take either
     * array; only the first MaxIncludes are edited.
     */
    private int[] includes = new int[MaxExcludes];
    
    
    public LottoQP() {
    	
		ourDisplay = Display.getDisplay(this);
		mainForm = new Form("Lotto QP");
	    ourDisplay.setCurrent(mainForm);
	    
		showExcludesForm = new amendGuessesForm(ourDisplay,mainForm, this,"Excludes", excludes, MaxExcludes);
		showIncludesForm = new amendGuessesForm(ourDisplay,mainForm, this,"Includes", includes, MaxIncludes);

		mainForm.append("Q-Pick "+(QuickPickCounter++)+
	    		":\n"+
	    		generateRandoms(HighNum,HowMany)+
	    		"\n");
		mainForm.setCommandListener(new CommandListener(){
	        public void commandAction(Command c, Displayable d) {
	            if (c.getCommandType() == Command.EXIT) {
	                // notifyDestroyed does not call destroyApp, so it is called first.
	                destroyApp(true);
	                notifyDestroyed();
	            }
	            if (c.getCommandType() == Command.SCREEN) {
	            	if (c.getLabel()=="Q-Pick") {
	            		mainForm.append("Q-Pick "+(QuickPickCounter++)+
	                    		":\n"+
	                    		generateRandoms(HighNum,HowMany)+
	                    		"\n");
	            	}
	            	if (c.getLabel()=="About...") {
	            		Alert myAlert=new Alert("About...","Lotto Q-Pick V1.4\nJane Doe, Anytown. \nwww.lottoqp.example/~jdoe",null,AlertType.CONFIRMATION);
	            		myAlert.setTimeout(Alert.FOREVER);
	            		ourDisplay.setCurrent(myAlert);
	            	}
	            	if (c.getLabel()=="Configure...") {
	            		Alert myAlert=new Alert("Configure...","Not Working yet!!",null,AlertType.CONFIRMATION);
	            		myAlert.setTimeout(Alert.FOREVER);
	            		ourDisplay.setCurrent(myAlert);
	            	}
	            	if (c.getLabel()=="Exclude Numbers") {
	            		showExcludesForm.setTextFields(excludes);
	            		ourDisplay.setCurrent(showExcludesForm);	//goto exclude form
	            	}
	            	if (c.getLabel()=="Include Numbers") {
	            		showIncludesForm.setTextFields(includes);
	            		ourDisplay.setCurrent(showIncludesForm);	//goto include form
	            	}
	            }
	        }
	    });
	    
	    mainForm.addCommand(new Command("Exit", Command.EXIT, 5));
	    mainForm.addCommand(new Command("Q-Pick",Command.SCREEN,1));
	    mainForm.addCommand(new Command("Exclude Numbers", Command.SCREEN, 2));
	    mainForm.addCommand(new Command("Include Numbers",Command.SCREEN,3));
	    mainForm.addCommand(new Command("Configure...",Command.SCREEN,4));
	    mainForm.addCommand(new Command("About...",Command.SCREEN,4));

    }
    /**
     * Ensures that the new values entered in the array are within
     * appropriate bounds.
     * @param newValues
     */
    public void checkNewValues(int[] newValues) {
    	for (int x=0;x<MaxExcludes;x++) { 			//check to make sure they're sane
    		// Zero marks an empty slot and passes; the first value out of range shows an alert,
    		// is cleared with any later ones, and ends the check.
    		if (newValues[x]>HighNum||newValues[x]<0){
    			Alert mAlert=new Alert("Oops","Must be between 1 and "+HighNum+".\nTry again!",null,AlertType.ERROR);
    			mAlert.setTimeout(Alert.FOREVER);
    			ourDisplay.setCurrent(mAlert);
    			for (;x<MaxExcludes;x++) if (newValues[x]>HighNum||newValues[x]<0) newValues[x]=0;
    		  break;
    		}
    		}
    		  sortIntArrayNotZero(newValues); //then sort it, non-zero first.

   }
    
    public void startApp() {
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
    }

  
    private String generateRandoms(final int LOTTOMAX,int howMany) {
        String randoms="";
        short precision=6;
        // Slot 0 is unused; numbers live in slots 1 to howMany.
        long[] lottoNumbers=new long[howMany+1];  //no zero pos
        int actualIncludes=0;
        Random myRand=new Random();
        /**
         * Count how many legit numbers in include array,
         * We'll need this later in main loop to set the x var
         * to prevent duplicate includes being set.
         */
        for (int i=0;i<MaxIncludes;i++) if (includes[i]!=0&&(i==0||includes[i]!=includes[i-1])) {lottoNumbers[actualIncludes+1]=includes[i];actualIncludes++;}
       
       long myNum=0;
        // Includes fill slots 1 to actualIncludes; a repeat is skipped, which assumes equal values
        // sit side by side, as sortIntArrayNotZero leaves them.
        for(int x=actualIncludes+1;x<=howMany;x++){//start counter from the includes +1
        	while (myNum < 1000000) myNum = Math.abs(myRand.nextLong());   //get a long that's 6 decimal places
        	String myTempString=""+myNum;// ..and convert to string
        	// The last six digits give 0 to 999999.
        	myTempString=myTempString.substring(myTempString.length()-precision);//..and truncate
        	myNum=Integer.parseInt(myTempString);//..and convert back to num
        	// Scaled before dividing, so 0 to 999999 map to 1 to LOTTOMAX: with 46, 500000 maps to 1+23 = 24.
        	myNum=1+(myNum*LOTTOMAX/1000000);
        	lottoNumbers[x]=myNum;
        	boolean isExluded=false;
	        for (int z=0;z<MaxExcludes;z++) if (myNum==excludes[z]&&!isExluded) {
	        	  isExluded=	true;
	        	  // The loop's x++ then retries the same slot.
	        	  x--;
	        	}
        			
        	// Skipped for an excluded number so the slot is not stepped back twice.
        	for (int y=1;y<x;y++)
        	if (myNum==lottoNumbers[y]&&!isExluded){x--;
        			}
        	
        }
  //sort the numbers
      long scratch=0;
        for (int x=1;x<howMany;x++){
        	if(lottoNumbers[x]>lottoNumbers[x+1]) {
        		scratch=lottoNumbers[x+1];
        		lottoNumbers[x+1]=lottoNumbers[x];
        		lottoNumbers[x]=scratch; 
        		// The loop's x++ restarts at slot 1, so sorting ends only after a pass with no
        		// swap.
        		x=0;
        	}
        }
    //print the numbers
        String delim=",";
        String pad="";
        for (int x=1;x<=howMany;x++){
        	// Only the sixth number gets no trailing comma.
        	if (x==howMany) {delim="";} else {delim=",";}
        	// Single digits get a leading space so the columns line up.
        	pad=lottoNumbers[x]<=9 ? " ":"";
        	randoms+=pad+lottoNumbers[x]+delim;
        }
       return randoms;
    }
/*
 *  Sort the int array from smallest to largest,
 *  ignoring '0's
 */
  public static void sortIntArrayNotZero(final int[] arrayToSort){
  	int scratch=0;
  	int numberOfZeros=0;
  	//sort it
      for (int x=0;x<arrayToSort.length-1;x++){
      	// On a swap x becomes -1, so the next pass restarts at index 0.
      	if(arrayToSort[x]>arrayToSort[x+1]) {
      		scratch=arrayToSort[x+1];
      		arrayToSort[x+1]=arrayToSort[x];
      		arrayToSort[x]=scratch; 
      		x=-1;
      	}
      }
      	//count the zeros
  	for(int x=0;x<arrayToSort.length;x++){
  		if (arrayToSort[x]==0) numberOfZeros++;
  	}
  	// Zeros sort to the front; e.g. [0,5,0,2,0,0] sorts to [0,0,0,0,2,5] and shifts to
  	// [2,5,0,0,0,0].
  	if (numberOfZeros!=0) { //only needed if there are zeros in there...
  	//shift everything over numberOfZeros places
  	for(int x=0;x<arrayToSort.length-numberOfZeros;x++){
  		arrayToSort[x]=arrayToSort[x+numberOfZeros];
  		// Clears the source slot so no value is left twice.
  		arrayToSort[x+numberOfZeros]=0;
  	}
  	//...and zero out the tail end of the array
  	for(int x=arrayToSort.length-numberOfZeros;x<arrayToSort.length;x++){
  		arrayToSort[x]=0;
  	}
  }

  }
}

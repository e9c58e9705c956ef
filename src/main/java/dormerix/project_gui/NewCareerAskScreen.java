/*
 * Yes/no prompt, with a translated message, asking whether to start a new career. Yes clears the
 * career, starts it at race 0, goes to vehicle selection and writes the career to the store. No
 * goes to ContinueOrNewCareerScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

public class NewCareerAskScreen extends YesNoScreen {

	public NewCareerAskScreen() {
		super();

		setMessage(ApplicationData.lp.getTranslatedString(Options.languageID, "ID_NEW_CAREER"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * dormerix.project_gui.YesNoScreen#onNoAction()
	 */
	@Override
	protected void onNoAction() {
		SetNextScreen(new ContinueOrNewCareerScreen());
		GetNextScreen().setParent(this);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * dormerix.project_gui.YesNoScreen#onYesAction()
	 */
	@Override
	protected void onYesAction() {
		// raceID, the begun flag and the next championship race are set after the reset, so they
		// are the values that get stored.
		Career.reset();
		Career.raceID = 0;
		
		Career.isCareerBegined = true;
		ChampionshipScreen.nextEventRace = 0;

		// Vehicle selection gets this prompt as its parent.
		SetNextScreen(new SelectVehicleScreen());
		GetNextScreen().setParent(this);
		readyForClose = true;
		StartTransitionOut();
		StartAnimationOut();
		
		//zapisz do storea
		Career.writeToStore();
	}
}

/*
 * Shown after an event is won: the constructor unlocks career content based on
 * EventScreen.selectedEvent, saves it, and shows a translated congratulations message. Event 0
 * unlocks kart 2 and tracks 0–3, event 1 unlocks kart 3 and tracks 4–7, and event 2 unlocks tracks
 * 8–11. Any other value unlocks nothing but still triggers the save. Both the back and next
 * buttons lead to EventScreen, with this screen as its parent.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.Career;
import dormerix.system.Options;

public class SuccesScreen extends UIScreen
{
	protected final int	MSG_TEXT =		201;
	protected final int BACK_BUTTON =	100;
	protected final int NEXT_BUTTON =	101;
	
	protected UIStaticText msgText;
	
	public SuccesScreen()
	{
		loadFromFile("/succes_view.lrs");
		msgText = (UIStaticText) findByID(MSG_TEXT);
		msgText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "CONGRATS_TXT"));
		msgText.setAlignment(3);
		
		// The championship race counter is reset so the next event starts at its first race.
		ChampionshipScreen.nextEventRace = 0;
		
		// Each event unlocks its own flag in avalaibleEvents plus a block of four tracks; events 0
		// and 1 also unlock kart 2 and kart 3 respectively.
		if (EventScreen.selectedEvent == 0) {
			Career.avalaibleEvents[0] = true;
			Career.isKartAvailable[2] = true;
			Career.isTrackAvailable[0] = true;
			Career.isTrackAvailable[1] = true;
			Career.isTrackAvailable[2] = true;
			Career.isTrackAvailable[3] = true;
		} else if (EventScreen.selectedEvent == 1) {
			Career.avalaibleEvents[1] = true;
			Career.isKartAvailable[3] = true;
			Career.isTrackAvailable[4] = true;
			Career.isTrackAvailable[5] = true;
			Career.isTrackAvailable[6] = true;
			Career.isTrackAvailable[7] = true;
		} else if (EventScreen.selectedEvent == 2) {
			Career.avalaibleEvents[2] = true;
			Career.isTrackAvailable[8] = true;
			Career.isTrackAvailable[9] = true;
			Career.isTrackAvailable[10] = true;
			Career.isTrackAvailable[11] = true;
		}
		// Unlocks are saved straight away, in the constructor, whichever button is pressed
		// afterwards.
		Career.writeToStore();
		
			
		
		m_nModalScreen = 2;
		
		SetTransition(eTransitionType_None, eTransitionType_None, 200);
		
	}

	@Override
	public void onBack()
	{
		UIScreen.SetNextScreen(new EventScreen());
		UIScreen.GetNextScreen().setParent(this);
		
		readyForClose = true;

		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int cmd)
	{
		if (cmd == BACK_BUTTON)
		{
			onBack();
			return true;
		}
		else if (cmd == NEXT_BUTTON)
		{
			onNextButton();
			return true;
		}
		else
			return super.onTouchUpAction(cmd);
	}
	
	protected void onNextButton()
	{	
			// Does the same as onBack: opens EventScreen with this screen as its parent.
			UIScreen.SetNextScreen(new EventScreen());
			UIScreen.GetNextScreen().setParent(this);
			readyForClose = true;
			
			StartTransitionOut();
			StartAnimationOut();
	}

}

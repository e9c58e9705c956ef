/*
 * Shows the achievements layout as a modal screen filled with fixed text for the name and the
 * description and a "1/1" counter. A touch on the back ID closes the screen and sets parentScreen
 * as the next screen. The arrow IDs go to private handlers, and any other ID returns false.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;

public class AchievmentsScreenOld extends UIScreen {

    private final int ACHIV_NAME_TEXT = 12;
    private final int ACHIV_DESC_TEXT = 11;
    private final int ACHIV_ID_TEXT = 13;


   private CGTexture achiveYesIcon;
   private CGTexture achiveNoIcon;
   
    private UIStaticText achivNameText;
    private UIStaticText achivDescText;
    private UIStaticText achivIdText;
    
    private final int BACK_BUTTON_ID= 300;
    private final int RIGHT_ARROW= 50;
    private final int LEFT_ARROW= 40;
    
    
	public AchievmentsScreenOld(){
		
		// Loaded before the findByID lookups below, which resolve against this layout.
		loadFromFile("/achievements_view.lrs");        
        
        ApplicationData.setMainMenuMode();
        
        findByID(BACK_BUTTON_ID).SetChangeSizeOnSelect(1.2f);
        findByID(RIGHT_ARROW).SetChangeSizeOnSelect(1.2f);
        findByID(LEFT_ARROW).SetChangeSizeOnSelect(1.2f);
        
       	achivNameText = (UIStaticText) findByID(ACHIV_NAME_TEXT);
    	achivNameText.setText(ApplicationData.defaultFont.encodeDynamicString("Tu bedzie nazwa achivmenta"));
    	achivDescText = (UIStaticText) findByID(ACHIV_DESC_TEXT);
    	achivDescText.setText(ApplicationData.defaultFont.encodeDynamicString("Tu bedzie opis achievmenta ktory kazdy bedzie mozna opisac"));
    	achivIdText = (UIStaticText) findByID(ACHIV_ID_TEXT);
    	achivIdText.setText(ApplicationData.defaultFont.encodeDynamicString("1/1"));
        m_nModalScreen = 2;
    }
	
	/**
	 * Unlike AchievementsScreen, this hands over to parentScreen as the next screen and starts
	 * both the transition and the animation out, instead of animating a parent in.
	 */
	@Override
	public void onBack() {
		UIScreen.SetNextScreen( parentScreen );
        readyForClose = true;	
		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID) {
		
		boolean ret = true;
		
		switch(nID){
		
		case BACK_BUTTON_ID:
					onBack();
				break;
			case RIGHT_ARROW:
				onRightArrow();
				break;
			case LEFT_ARROW:
				onLeftArrow();
				break;		
				
			default:
				// Returns true for the back ID and both arrow IDs, and false for anything else.
				ret = false;
		}
		
		
		return ret;
	}
	private final void onRightArrow()
	{
		
	}
	private final void onLeftArrow()
	{
		
	}


}

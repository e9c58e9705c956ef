/*
 * Shows one of six achievements at a time on a modal menu screen, with its number, its translated
 * title and description, and an image showing whether it is completed. The constructor loads the
 * layout and styles its widgets. UpdateInfo then fills them for m_nAchievementIndex, which the
 * left and right buttons move with wraparound before calling UpdateInfo again. The back button
 * closes the screen and starts the parent's intro animation, creating a main menu as parent if
 * none is set.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

public class AchievementsScreen extends UIScreen
{
	protected static final int ID_BUTTON_LEFT				= 40;
	protected static final int ID_BUTTON_RIGHT				= 50;
	protected static final int ID_BUTTON_BACK               = 300;
	protected static final int ID_IMAGE_ICON                = 30;
	protected static final int ID_STATIC_DESCRIPTION        = 11;
	protected static final int ID_STATIC_TITLE              = 12;
	protected static final int ID_STATIC_NUMBER             = 13;
	
	/**
	 * Zero-based and kept within 0 to 5 by onTouchUpAction; it is used directly in the string keys
	 * and in the completion query.
	 */
	protected int m_nAchievementIndex                       = 0;

	private final int IMG_ID                = 14;
	
	private CGTexture achivLocked;
	private CGTexture achivUnLocked;
	protected CGTexture[] m_Textures;
	private UIImage im;
		
	public AchievementsScreen()
	{
		achivLocked = TextureManager.CreateTexture("/menu/achi_n.png");
		achivUnLocked = TextureManager.CreateTexture("/menu/achi.png");
		
		
		// Must come before any findByID call, because the widgets looked up below come from this
		// layout.
		loadFromFile("/achievements_view.lrs");

        ApplicationData.setMainMenuMode();

        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_LEFT).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_RIGHT).SetChangeSizeOnSelect(1.2f);
		
		   
        m_Textures = new CGTexture[2];
		m_Textures[0] = TextureManager.CreateFilteredTexture("/menu/ico_achi_on.png");
		m_Textures[1] = TextureManager.CreateFilteredTexture("/menu/ico_achi_off.png");
		
		
		((UIStaticText) findByID(ID_STATIC_NUMBER)).setFontSize(25.0f);
		((UIStaticText) findByID(ID_STATIC_NUMBER)).setAlignment(3);
		
		((UIStaticText) findByID(ID_STATIC_TITLE)).setFontSize(50.0f);
		((UIStaticText) findByID(ID_STATIC_TITLE)).setAlignment(17);
		((UIStaticText) findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_ACHIEVEMENTS"));

		((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setFontSize(40.0f);
		((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setAlignment(3);
		
		
		im = (UIImage) findByID(IMG_ID);
		im.setTexture(achivLocked);	
		
		
		
		
		m_nModalScreen = 2;
		
        // Replaces the title set above with the first achievement's short name and picks the
        // locked or unlocked image.
        UpdateInfo();
	}
	
	/**
	 * For example, index 0 shows "1 / 6" and looks up ID_ACH_SHORT_0 and ID_ACH_LONG_0. Only the
	 * number passes through font 0's encodeDynamicString; the translated strings are set as
	 * returned.
	 */
	protected void UpdateInfo()
	{
	    String str;

		str = ApplicationData.getFontByID(0).encodeDynamicString((m_nAchievementIndex + 1) + " / 6");
		
		
		((UIStaticText) findByID(ID_STATIC_NUMBER)).setText( str );		
		((UIStaticText) findByID(ID_STATIC_TITLE)).setText( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ACH_SHORT_"+ m_nAchievementIndex ) );
		((UIStaticText) findByID(ID_STATIC_DESCRIPTION)).setText( ApplicationData.lp.getTranslatedString(Options.languageID, "ID_ACH_LONG_"+ m_nAchievementIndex ) );
				
		if(CGAchievements.isAchievementCompleted(m_nAchievementIndex))
			im.setTexture(achivUnLocked);
		else
			im.setTexture(achivLocked);
	}
	
	// Semi-transparent dark background
	@Override
	public void drawBackground() 
	{
		Graphic2D.ClearScreen( 0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000 );
	}
	
	/**
	 * The parent is created if missing because the last line starts its intro animation; the next
	 * screen is set to null while this one animates out.
	 */
	public void onBack()
	{
		if ( getParent() == null )
        {
            setParent( new MainMenuScreen() );
        }

        UIScreen.SetNextScreen( null );
		readyForClose = true;	
		StartAnimationOut();
		getParent().StartAnimationIn();
	}
	
	public boolean onTouchUpAction(int nID)
	{
		boolean bResult = true;
		
		if (nID == ID_BUTTON_LEFT)
		{
			CGSoundSystem.Play( CGSoundSystemEnums.SOUND_CLICK, false );
			m_nAchievementIndex--;
			if (m_nAchievementIndex < 0)
			{
				// Stepping left from 0 wraps to 5, the last of the six.
				m_nAchievementIndex = 5;
			}
            UpdateInfo();
		}
		else
        {
            if (nID == ID_BUTTON_RIGHT)
            {
                CGSoundSystem.Play( CGSoundSystemEnums.SOUND_CLICK, false );
            	m_nAchievementIndex++;
    			if (m_nAchievementIndex >= 6)
    			{
    				// Stepping right from 5 wraps back to 0.
    				m_nAchievementIndex = 0;
    			}
                UpdateInfo();
            }
            else
            {
                if (nID == ID_BUTTON_BACK)
                {
                    CGSoundSystem.Play( CGSoundSystemEnums.SOUND_CLICK, false );
                    onBack();
                }
                else
                {
                    // Returns true only for the left, right and back IDs.
                    bResult = false;
                }
            }
		}

		return bResult;
	}
}

/*
 * Runs the kart picker that ends the menu flow before a race. The arrow buttons step currentIcon
 * through four slots, and updateImages redraws the screen for that slot: the kart icon, the lock
 * overlay and the driver name. It also records the kart in Career. The play button goes on only
 * when the shown kart is unlocked, and the next screen depends on the static mode fields in
 * SelectGameMode and SelectGameModeScreen. Back returns to the screen that led here.
 */
package dormerix.project_gui;

import android.util.SparseArray;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.Career;
import dormerix.project_gameplay.SelectGameMode;

public class SelectVehicleScreen extends UIScreen
{
	/**
	 * Sizes the texture and name arrays and sets the wrap bound, so currentIcon always stays
	 * within 0..3.
	 */
	protected static final int MAX_DRIVERS = 4;
	
	public static int []	uprLevel = new int[MAX_DRIVERS];
	
	protected static int	selectedDriver = 0;
	protected static int	selectedVehicle = 0;
	
	/**
	 * Set by updateImages to the inverse of Career.isKartAvailable[currentIcon], and read only by
	 * the play button.
	 */
	protected boolean		isKartLocked = false;
	
	protected int			currentIcon = 0;
	
	public SelectVehicleScreen()
	{
		// The layout has to be loaded before the findByID lookups that follow, or they have
		// nothing to find.
		loadFromFile("/select_vehicle_view.lrs");
		
		m_nModalScreen = 2;
		
		imgVehicle = (UIImage)findByID(IMAGE_VEHICLE);
		imgLocked = (UIImage)findByID(IMAGE_LOCKED);
		
		findByID(BACK_BUTTON).SetChangeSizeOnSelect(1.2f);
		
		// vehicleTex and playersName are already filled here, because Java runs the instance
		// initializer below before this constructor body.
		updateImages();
		
		SetTransition(eTransitionType_None, eTransitionType_None, 200);
	}

	public void onBack()
	{
		UIScreen s = null;
		// Only championship (1) returns to ChampionshipScreen; 2, 4 and any other value go back to
		// SelectGameModeScreen.
		switch(SelectGameMode.selectedGameMode) {
		case 4: s =  new SelectGameModeScreen(); break;
		case 1: s =  new ChampionshipScreen(); break;
		case 2: s =  new SelectGameModeScreen(); break;
		default: s =  new SelectGameModeScreen();
		}
		UIScreen.SetNextScreen(s);
		readyForClose = true;

		StartTransitionOut();
		StartAnimationOut();
	}

	@Override
	public boolean onTouchUpAction(int nID) 
	{
		if(nID == BACK_BUTTON)
		{
			onBack();
			
			return true;
		}
		else if(nID == PLAYER_BUTTON)
		{
			// Only an unlocked kart leads on to the next screen (see updateImages).
			if (!isKartLocked)
			{
				// updateImages already stored currentIcon in Career.currentKart, so this
				// assignment re-states the same index.
				Career.currentKart = selectedVehicle;
				//if enter normal mode enter level select
				
				UIScreen screen;
				if (SelectGameModeScreen.selectedMode == 0)
					screen =  new LevelSelectScreen();
				else
					screen =  new LoadingScreen();
				
				// championship mode goes to the event screen
				if (SelectGameMode.selectedGameMode == 1)
					screen =  new EventScreen();
				
				UIScreen.SetNextScreen(screen);
				readyForClose = true;

				StartTransitionOut();
				StartAnimationOut();
			}
			// The touch is reported as handled even on a locked kart, so a tap there simply does
			// nothing.
			return true;
		}
		else if (nID == RIGHT_ARROW)
		{
			rightAction();
			return true;
		}
		else if (nID == LEFT_ARROW)
		{
			leftAction();
			return true;
		}
		return false;
	}

	/**
	 * Moves forward through the karts and wraps 3 to 0; rightAction mirrors this by moving
	 * backward and wrapping 0 to 3.
	 */
	protected final void leftAction()
	{
		currentIcon++;

		if(currentIcon > MAX_DRIVERS - 1)
			currentIcon = 0;
		
		updateImages();
	}
	
	protected final void rightAction()
	{
		currentIcon--;
		
		if(currentIcon < 0)
			currentIcon = MAX_DRIVERS - 1;
		
		updateImages();
	}

	protected void updateImages()
	{
		// Career is updated on every browse, locked kart or not.
		Career.currentKart = currentIcon;
		selectedVehicle = currentIcon;
		
		imgVehicle.setTexture(vehicleTex[currentIcon]);
		
		// Example: with currentIcon 2 and isKartAvailable[2] false, the overlay shows,
		// isKartLocked becomes true and the play button is ignored.
		findByID(IMAGE_LOCKED).setVisible(!Career.isKartAvailable[currentIcon]);
		
		if (!Career.isKartAvailable[currentIcon]) 
			isKartLocked = true;
		else 
			isKartLocked = false;
		
		// The name text is optional in the layout, and its font, alignment and size are set again
		// on each call.
		if (findByID(NAME_TEXT) != null) {
			((UIStaticText)findByID(NAME_TEXT)).SetFontID(0);
			((UIStaticText)findByID(NAME_TEXT)).setAlignment(3);
			((UIStaticText)findByID(NAME_TEXT)).setFontSize(35);
			((UIStaticText)findByID(NAME_TEXT)).setText(ApplicationData.defaultFont.encodeDynamicString(playersName[currentIcon]));
		}
	}

	protected final int	PLAYER_TEXT = 203;
	protected final int	BACK_BUTTON = 300;
	protected final int	PLAYER_BUTTON = 9;
	protected final int	RIGHT_ARROW = 50;
	protected final int	LEFT_ARROW = 40;
	protected final int	PLUS_BUTTON = 4;
	protected final int	IMAGE_VEHICLE = 10;
	protected final int	IMAGE_DRIVER = 11;
	protected final int	IMAGE_LOCKED = 999;
	
	protected UIImage	paramIm1;
	protected UIImage	paramIm2;
	protected UIImage	paramIm3;
	protected UIImage	paramIm4;
	
	protected UIImage	imgVehicle;
	protected UIImage	imgLocked;
	
	protected CGTexture[]	driverTex = new CGTexture[MAX_DRIVERS];
	protected CGTexture[]	vehicleTex = new CGTexture[MAX_DRIVERS];
	protected String[] playersName;
	
	/**
	 * Filled once when the class loads and shared by every instance, unlike the per-screen
	 * textures below.
	 */
	static private CGTexture[]	imVBar = new CGTexture[4];
	
	static {
		imVBar[0] = TextureManager.CreateTexture("/menu/vech_upgr_25.png");
		imVBar[1] = TextureManager.CreateTexture("/menu/vech_upgr_50.png");
		imVBar[2] = TextureManager.CreateTexture("/menu/vech_upgr_75.png");
		imVBar[3] = TextureManager.CreateTexture("/menu/vech_upgr_full.png");
	}
	{
		for(int i = 0; i < MAX_DRIVERS; i++)	{
			// Texture files are numbered from 1, so index 0 loads driver_1.png and kart_ico_1.png.
			driverTex[i] = TextureManager.CreateTexture("/menu/driver_" + Integer.toString(i + 1) +".png");
			
		}
		for(int i = 0; i < MAX_DRIVERS; i++)	{
			vehicleTex[i] = TextureManager.CreateTexture("/menu/kart_ico_" + (i + 1) +".png");			
		}
		playersName = new String[MAX_DRIVERS];
		playersName[0] = "Ocean Smerf";
		playersName[1] = "Infernus Pope";
		playersName[2] =  "Orange Orangus";
		playersName[3] = "Green Power";
	}
	protected final int PARAM_IM1	=			40;
	protected final int PARAM_IM2	=			41;
	protected final int PARAM_IM3		=		42;
	protected final int PARAM_IM4	=			43;
	protected final int NAME_TEXT	=			11;
	protected SparseArray<Float> lefts = new SparseArray<Float>();
	protected SparseArray<Float> tops = new SparseArray<Float>();
	protected SparseArray<Float> widths = new SparseArray<Float>();
	protected SparseArray<Float> heights = new SparseArray<Float>();
}

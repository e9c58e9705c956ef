/*
 * Draws the in-race HUD: each update rewrites the speed, position and lap texts and, in game mode
 * 1, the seconds left; each frame adds a red speed needle and, on tracks 8 and up, snow. Values
 * come from HumanKart, Engine and the setters, and getInstance returns the newest HUD. Touch input
 * sets the brake flag on press, clears touch key states on any release, and pause opens
 * PauseScreen with no transition.
 */
package dormerix.project_gui;

import android.util.Log;

import dormerix.core.ApplicationData;
import dormerix.core.Utils;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGRainSystem;
import dormerix.project_gameplay.Engine;
import dormerix.project_gameplay.HumanKart;
import dormerix.project_gameplay.SelectTrack;
import dormerix.project_gameplay.UserData;
import dormerix.system.Options;

public class HudScreen extends UIScreen {
	private final int RIGHT_BUTTON = 121;
	private final int LEFT_BUTTON = 120;
	private final int BRAKE_BUTTON_1 = 122;
	private final int BRAKE_BUTTON_2 = 123;
	
	// Text frames
	private final int SPEED_TEXT = 112;
	private final int POS_TEXT = 202;
	private final int LAPS_TEXT = 203;
	private final int TIME_TEXT = 204;	
	private final int MSG_TEXT = 205;	
	public final static int ID_BUTTON_PAUSE = 100;

	private final int TIME_ICON = 16;	

	//Screen size
	private final int BASE_X = 800;
	/**
	 * The HUD layout is authored for 800x480. At 1280x720, scaleX = 1.6 and scaleY = 1.5.
	 */
	private final int BASE_Y = 480;

	
	float scaleX;
	float scaleY;

	/**
	 * Needle centre and length in screen pixels. Compound assignment truncates to int, so at
	 * 1280x720 pX = 724*1.6 = 1158, pY = 414*1.5 = 621 and pRadius = 60*1.6 = 96.
	 */
	private int pX;
	private int pY;
	private int pRadius;
	
	public static int currentLaps = 0;
	
	private static int _currentLap;
	private static int _maxLap;
	
	/**
	 * Set in the constructor, so getInstance returns the most recently built HUD, or null before
	 * the first one.
	 */
	private static HudScreen _instance;
	
	private int speed;
	
	private UIStaticText speedText;
	private UIStaticText posText;
	private UIStaticText lapsText;
	private UIStaticText msgText;
	private UIStaticText leftTimeText;
	private UIImage timeLeftIcon;
	
	public static HudScreen getInstance()
	{
		return _instance;
	}
	
	
	public HudScreen() {

		scaleX = (float) ApplicationData.screenWidth / BASE_X; 
		Log.i("", "WSP = "+scaleX+" scrX = "+ApplicationData.screenWidth);

		scaleY = (float) ApplicationData.screenHeight / BASE_Y; 
		Log.i("", "WSPY = "+scaleY+" scrH = "+ApplicationData.screenHeight);
		
		pX = 724;
		pX *= scaleX;
		pX  = (int)  Math.floor(pX);
		
		pY = 414;
		pY *= scaleY;
		pY  = (int)  Math.floor(pY);
		
		pRadius = 60;
		pRadius *= scaleX;
		
		_instance = this;
		
		
		loadFromFile("/hud_view.lrs");

		if( findByID( 101 ) != null )
			findByID(101).setVisible(false);
		
		
		speedText = (UIStaticText)findByID(SPEED_TEXT);
		posText = (UIStaticText)findByID(POS_TEXT);
		lapsText = (UIStaticText)findByID(LAPS_TEXT);
		msgText = (UIStaticText)findByID(MSG_TEXT);		
		msgText.setAlignment( 3 );
		msgText.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TIME_ATTACK_END_TIME"));
		msgText.setVisible(false);
		
		// time left is only shown in game mode 1
		leftTimeText = (UIStaticText)findByID(TIME_TEXT);
		leftTimeText.setVisible(UserData.currentGameMode == 1);
		timeLeftIcon = (UIImage)findByID(TIME_ICON);
		timeLeftIcon.setVisible(UserData.currentGameMode == 1);
		
		(findByID(RIGHT_BUTTON)).setVisible(Options.inputDevice == Options.TOUCH_DEVICE);
		(findByID(LEFT_BUTTON)).setVisible(Options.inputDevice == Options.TOUCH_DEVICE);
		
		SetTransition(eTransitionType_Black, eTransitionType_None, 300);			
	
		m_nModalScreen = 0;		
	}

	public void onBack()
	{
		// Pauses the engine, then makes PauseScreen current directly, with this HUD as its parent;
		// clearing the next screen skips the transition.
		CGEngine.m_bPause = true;
		
		SetNextScreen( new PauseScreen() );
		GetNextScreen().setParent( this );
		// skip transition
		SetCurrentScreen( GetNextScreen() );
		SetNextScreen( null );
		readyForClose = true;
		StartAnimationOut();
	}
	
	
	
	/**
	 * Both brake buttons set the same flag, and the method always returns false.
	 */
	@Override
	public boolean onTouchDownAction( int nID )
	{
		switch( nID )
		{
			case BRAKE_BUTTON_1 :
			case BRAKE_BUTTON_2 :
				
				CGEngine.IsDownPressed = true;
				break;
		}
		
		return false;
	}

	
	@Override
	public boolean onTouchUpAction(int nID) {

		// This runs on every release, whatever the ID, before the pause check.
		CGEngine.clearTouchKeyStates();
		
		switch (nID) {
	
				case ID_BUTTON_PAUSE:
					onBack();
					break;
	
				default:
					return false;
			}		
		
		return true;
	}
	
	
	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate( deltaTimeInMs );

		{
			drawSpeed();
			drawPos();
			drawLaps();
			
			if(UserData.currentGameMode == 1) { drawTimeLeft(); }
		}

	}	
	
	//Time attack
	
	long time = 0;
	public void setTime(long time)
	{
		this.time = time;
	}
	
	/**
	 * Takes a 0-based lap and stores it 1-based, so 0 shows lap 1; the maximum is read from
	 * Engine.maxNumLaps.
	 */
	public void setNumLaps(int current)
	{
		_currentLap =  (current+1);
		currentLaps = _currentLap;
		_maxLap = Engine.maxNumLaps;
	}
	
	
	
	private float _nitroLevel;
	
	public void setNitroLevel(float level)
	{
		_nitroLevel = level;
	}
	
	@Override
	public void drawBackground() 
	{
		// There is no super call, so below track 8 nothing is drawn here; from track 8 up, snow is
		// stepped by the engine's frame delta and then rendered.
		if (SelectTrack.selectedTrack >= 8){
			Engine.rainSystem.SetMode( CGRainSystem.MODE_SNOW );
			Engine.rainSystem.Step( Engine.deltaTime );
			Engine.rainSystem.Render();
		}
	}
	
	@Override
	public void drawForeground()
	{
		drawPointer();
	}



	private final void drawSpeed()
	{
		speedText.setAlignment( 3 );
		speedText.setText(ApplicationData.defaultFont.encodeDynamicString("MPH"));
		// The kart's speed is negated and scaled by 50, so -2.0 gives 100, and the cast truncates;
		// the stored int also drives the needle.
		float speedF = -(HumanKart.getInstance().speed * 50f);
		speed =  (int) speedF;
		speedText.addText(ApplicationData.defaultFont.encodeDynamicString(Integer.toString(speed)));
	}
	
	private final void drawPointer() {
	Graphic2D.SetColor(0xFF0000);
	// Speed 0 points at 2.2 rad and speed 150 at 2.2 + 1.75π ≈ 7.70 rad, 315 degrees further on;
	// the int is divided by a float, so nothing is truncated.
	double angle = speed / 150f * Math.PI * 1.75 + 2.2;
		int pX1 = (int) ((Math.cos(angle) * pRadius)) + pX;
		int pY1 = (int) ((Math.sin(angle) * pRadius)) + pY;
		Graphic2D.DrawLine(pX, pY, pX1, pY1);
	}
	
	StringBuilder sb = new StringBuilder();

	private final void drawPos() {
		posText.setAlignment( 3 );
		
		sb.setLength(0);
		// The local player's 1-based index in Engine.players over the player count, so third of
		// six reads 3/6.
		sb.append(Engine.players.indexOf(Engine.getLocalPlayer()) + 1);
		sb.append("/");
		sb.append(Engine.players.size());

		posText.setText(ApplicationData.defaultFont.encodeDynamicString(sb.toString()));
	}
	
	private final void drawTime() {
		if( findByID( TIME_TEXT ) != null )
		{
			((UIStaticText)findByID(TIME_TEXT)).setAlignment( 2 );
			((UIStaticText)findByID(TIME_TEXT)).setText( ApplicationData.defaultFont.encodeDynamicString( Utils.formatTimeAsc(time) ));		
		}
	}
	
	private void drawLaps()
	{
		lapsText.setAlignment( 3 );
		
		sb.setLength(0);
		// Clamped to the maximum, so after setNumLaps(3) with 3 laps the label reads 3/3, not 4/3.
		sb.append(_currentLap > _maxLap ? _maxLap : _currentLap);
		sb.append("/");
		sb.append(_maxLap);
		
		
		lapsText.setText(ApplicationData.defaultFont.encodeDynamicString(sb.toString()));
	}
	
	
	private final void drawTimeLeft() {
		
		// Integer division truncates toward zero: 9500 ms gives 9 and -500 ms gives 0. The end
		// message therefore shows once under one second is left, negatives display as 0, and
		// nothing in this class hides the message again.
		int secondsLeft = HumanKart.getInstance().timeLeft/1000;
		
	
		leftTimeText.setAlignment( 3 );
		
		sb.setLength(0);
		sb.append((secondsLeft >= 0 ? secondsLeft : 0) + "");
		
		leftTimeText.setText(ApplicationData.defaultFont.encodeDynamicString(sb.toString()));;		
	
		if(secondsLeft <= 10)
		{
			if(secondsLeft <= 0)
			{
				msgText.setVisible(true);
			}
		}
	}
}

/*
 * Static caches of meshes, textures and per-track tables that gameplay and menu code read
 * directly, with no instances. Level objects are held in string-keyed maps that
 * clearLevelObjectsCache replaces wholesale, and the find methods cast or unbox what those maps
 * return. initializeMenuResources is the entry point for loading: it calls init for kart, wheel
 * and extra scene meshes, then loads HUD, lens flare, shadow and texture resources. loadBackground
 * uses a per-track file table to choose the current background texture. The isInitialized flag is
 * set before loading starts, so only the first call to initializeMenuResources does any work.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.graphic3d.CGObject;

import java.util.Hashtable;
import java.util.Vector;

public class EngineObjectsCache {
	
	///////////////////////////////////////////////////////////////////////////
	// 3D Level Objects Caches
	public static Hashtable levelObjectsLOD = new Hashtable();
	/**
	 * Keyed by string, read back through findObjectByKey, which casts each value to CGObject.
	 */
	public static Hashtable levelObjects = new Hashtable();
	/**
	 * Values must be Integer objects, because findObjectBandByKey unboxes them with intValue.
	 */
	public static Hashtable levelObjectBands = new Hashtable();
	
	///////////////////////////////////////////////////////////////////////////
	// Karts Drawing caches
	public static CGObject[] kartsCache = null; 
	// Karts Drawing caches
	///////////////////////////////////////////////////////////////////////////
	
	///////////////////////////////////////////////////////////////////////////
	// WeakThing //Additional objects in scene
	public static CGObject wiatrak = null;
	// WeakThing //Additional objects in scene
	///////////////////////////////////////////////////////////////////////////
	
	
	///////////////////////////////////////////////////////////////////////////
	// Track sides (E.g. for walls collisions) objects caches
	//
	public static Vector tracksBandsLeft = new Vector();
	public static Vector tracksBandsRight = new Vector();
	//
	// Track sides (E.g. for walls collisions) objects caches
	///////////////////////////////////////////////////////////////////////////
	
	///////////////////////////////////////////////////////////////////////////
	// Kart Objects: Wheels
	static class WheelsObjs
	{
		/**
		 * Each array has four slots, one per tyre set: index 0 holds the AA_TYRE_1 meshes and
		 * index 3 the AA_TYRE_4 meshes, as init loads them.
		 */
		CGObject []	rearWheels;
		CGObject []	leftFrontStrightWheel;
		CGObject []	rightFrontStrightWheel;

		/**
		 * The array size of 4 matches the four tyre sets assigned in init; adding a set means
		 * enlarging these arrays as well.
		 */
		public WheelsObjs(){
			this.rearWheels = new CGObject[4];
			this.leftFrontStrightWheel = new CGObject[4];
			this.rightFrontStrightWheel = new CGObject[4];
		}
		
	}
	
	/**
	 * One shared instance, created when the class loads and filled by init.
	 */
	public static WheelsObjs wheels =  new WheelsObjs();
	// Kart Objects: Wheels
	///////////////////////////////////////////////////////////////////////////
	
	///////////////////////////////////////////////////////////////////////////
	// Bands control point caches
	public static BandsControlPoints bandsControlPoints = new BandsControlPoints();
	// Bands control point caches
	///////////////////////////////////////////////////////////////////////////
	
	///////////////////////////////////////////////////////////////////////////
	// Lights YES LIGHTS
	public static float[] sunPosition = new float[3]; 
	// YES LIGHTS
	///////////////////////////////////////////////////////////////////////////
	
	
	///////////////////////////////////////////////////////////////////////////
	//Textures Cache - beware Memory Hell
	
	//Car skins
	public static CGTexture bolidMain = null;
	
	//Steering Wheels
	public static CGTexture[] steeringWheel = new CGTexture[3];
	
	/**
	 * Loaded from /missing_bitmap.png in initializeMenuResources and stays null until that runs.
	 */
	public static CGTexture defaulTexture = null;
	
	public static CGTexture[] steeringLeft = new CGTexture[3];
	public static CGTexture[] steeringRight = new CGTexture[3];
	public static CGTexture[] steeringStraight = new CGTexture[3];

	public static CGTexture pitStopGameBackGround = null;
	public static CGTexture pitStopGameMarker = null;

	/**
	 * Three slots, filled in initializeMenuResources with the damage bar and two damage icons.
	 */
	public static CGTexture[] damagesBase = new CGTexture[3];
	/**
	 * Slot 2 is not loaded separately but refers to the same texture object as damagesBase[2].
	 */
	public static CGTexture[] damagesBaseWhite = new CGTexture[3];
	
	public static CGTexture greenLights = null;
	public static CGTexture redLights = null;

	public static CGTexture lockIcon = null;
	
	
	public static CGTexture checkerFlag = null;
	//Backgrounds
	public static CGTexture currentTrackBackground = null;
	/**
	 * Has 19 entries, the same count as backgroundNames and levelFlares. Every entry holds the
	 * same RGB value except index 2, which is 0.
	 */
	public static int[] levelBackgroundColors = 
	{
		0x80B05E, 
		0x80B05E, 
		0,
		0x80B05E,
		0x80B05E,
		0x80B05E,
		0x80B05E, 
		0x80B05E, 
		0x80B05E, 
		0x80B05E,
		0x80B05E,
		0x80B05E,
		0x80B05E,
		0x80B05E, 
		0x80B05E, 
		0x80B05E,
		0x80B05E,
		0x80B05E,
		0x80B05E, 
	};
	
	/**
	 * Has 19 entries, matching levelBackgroundColors; indices 2 and 3 are false and all the others
	 * are true.
	 */
	public static boolean[] levelFlares = 
	{
		true, true, false,

		false, true, true, 
		true, true, true, 
		true, true, true,
		true, true, true,
		true, true, true,
		true
	};
	
	public static CGTexture map2Dbackground = null;
	
	/**
	 * Four slots but only three distinct files: slot 3 is set to the same texture object as slot
	 * 1.
	 */
	public static CGTexture[] redDots = new CGTexture[4];
	public static CGTexture   yellowDot=null;
	
	//Background List Per Track (Track ID)
	private static String[] backgroundNames = {
		"/bg1.png",
		"/bg1.png",
		"/bg1.png",
		"/bg1.png",
		"/bg3.png",
		"/bg3.png",
		"/bg3.png",
		"/bg3.png",
		"/bg2.png",
		"/bg2.png",
		"/bg2.png",
		"/bg2.png",
		
		"/bg1.png",
		"/bg1.png",
		"/bg1.png",
		"/bg1.png",
		"/bg1.png",
		"/bg1.png",
		"/bg1.png"
	};

	/**Textures Cache - beware Memory Hell*/
	///////////////////////////////////////////////////////////////////////////
	
	//Indicates is features needed for current mode are initialized
	public static boolean isInitialized = false;
	
	/**
	 * Assigns new empty maps rather than clearing the old ones, so code that still holds a
	 * reference to a previous map keeps seeing its old contents.
	 */
	public static void clearLevelObjectsCache(){
		
		EngineObjectsCache.levelObjectsLOD = new Hashtable();
		EngineObjectsCache.levelObjects = new Hashtable();
		EngineObjectsCache.levelObjectBands = new Hashtable(); 
		
	}
	
	/**
	 * Loads bands control points, four kart meshes, four wheel sets and the extra scene object, in
	 * that order. Any exception stops the remaining loads, is logged, and is not rethrown.
	 */
	public static boolean init()
	{	
		try{
			
			bandsControlPoints.initialize();
			
			//Karts Cache Loading	
			kartsCache = new CGObject[12];
			// Incremented after each assignment, so the four karts fill indices 0 to 3 of the
			// twelve-slot array and indices 4 to 11 stay null.
			int i = 0;
			kartsCache[i] = CGObject.CreateObject("AA_BOLID_REDCROW.G"); i++;
			kartsCache[i] = CGObject.CreateObject("AA_BOLID_GARTEL.G"); i++;
			kartsCache[i] = CGObject.CreateObject("AA_BOLID_TISSERO.G"); i++;
			kartsCache[i] = CGObject.CreateObject("AA_BOLID_SHARPEYE.G"); i++;  

			// loading wheels
			wheels.rearWheels[0] = CGObject.CreateObject("AA_TYRE_1_REAR.G");
			// Each tyre set loads three meshes into the same index of all three arrays, so an
			// index always refers to one matching set.
			wheels.leftFrontStrightWheel[0] = CGObject.CreateObject("AA_TYRE_1_LF_ST.G");
			wheels.rightFrontStrightWheel[0] = CGObject.CreateObject("AA_TYRE_1_RF_ST.G"); 

			wheels.rearWheels[1] = CGObject.CreateObject("AA_TYRE_2_REAR.G");
			wheels.leftFrontStrightWheel[1] = CGObject.CreateObject("AA_TYRE_2_LF_ST.G");
			wheels.rightFrontStrightWheel[1] = CGObject.CreateObject("AA_TYRE_2_RF_ST.G");

			wheels.rearWheels[2] = CGObject.CreateObject("AA_TYRE_3_REAR.G");
			wheels.leftFrontStrightWheel[2] = CGObject.CreateObject("AA_TYRE_3_LF_ST.G");
			wheels.rightFrontStrightWheel[2] = CGObject.CreateObject("AA_TYRE_3_RF_ST.G");
			
			wheels.rearWheels[3] = CGObject.CreateObject("AA_TYRE_4_REAR.G");
			wheels.leftFrontStrightWheel[3] = CGObject.CreateObject("AA_TYRE_4_LF_ST.G");
			wheels.rightFrontStrightWheel[3] = CGObject.CreateObject("AA_TYRE_4_RF_ST.G");
			
		
			wiatrak = CGObject.CreateObject("AA_WIATRAK.G");
			
		}catch (Exception e){
			// Meshes assigned before the failing call keep their values, and every field after it
			// keeps its earlier value, which may be null.
			Log.DEBUG_LOG(16,"Exception when caching level objects!");
			e.printStackTrace();
			System.out.println(e.toString());
			System.out.println(e.getMessage());
		}
		// Returns true whether or not an exception was caught, so callers cannot learn of a load
		// failure from the return value.
		return true;
	}
	
	/**
	 * Hashtable.get returns null for an absent key, so this returns null when no LOD object is
	 * stored under that key.
	 */
	public static CGObject findObjectLODByKey(String key){
		return (CGObject)levelObjectsLOD.get(key);
	}
	
	/**
	 * Returns null when the key is absent; a stored value that is not a CGObject throws
	 * ClassCastException.
	 */
	public static CGObject findObjectByKey(String key){
		return (CGObject)levelObjects.get(key);
	}
	
	/**
	 * An absent key makes get return null, so the intValue call throws NullPointerException
	 * instead of returning a default value.
	 */
	public static int findObjectBandByKey(String key){
		Log.DEBUG_LOG(16,"Searching band by key=:" + key);
		return ((Integer)levelObjectBands.get(key)).intValue();
	}
	 
	private static void createBackground(String file, int nWeather)
	{
	}
		
	public static void loadBackground(int trackID, int nWeather)
	{
		// trackID must lie between 0 and 18. For example, IDs 0 to 3 give /bg1.png, 4 to 7 give
		// /bg3.png, 8 to 11 give /bg2.png and 12 to 18 give /bg1.png, so trackID 5 loads /bg3.png.
		// Any other value throws ArrayIndexOutOfBoundsException.
		String backgroundFileName = backgroundNames[trackID];
		
		// Each call creates a new texture and overwrites the previous reference held in
		// currentTrackBackground.
		EngineObjectsCache.currentTrackBackground = TextureManager.CreateTexture(backgroundFileName);
	}
	
	public static boolean initializeMenuResources(){
		// The flag is set before loading, so every later call returns true at once, even if this
		// first attempt failed partway through.
		if(!isInitialized){
			isInitialized = true;
			
			try
			{	
				Log.DEBUG_LOG(16,"Caching levels");
				// init catches its own exceptions and always returns true, so a mesh loading
				// failure never reaches the catch below and loading goes on.
				init();

				// Later code can fall back to this texture when another one is missing, so it is
				// loaded before the HUD and world resources.
				defaulTexture = TextureManager.CreateTexture("/missing_bitmap.png");
				
				//Hud
				HUD.initializeLargeResources();		

				//World
				LensFlare.init();
		
				//Backgrounds
				Log.DEBUG_LOG(16,"Loading backgrounds");
				Log.DEBUG_LOG(16,"Loading map2d background");
				
				// Like the other textures here, this is loaded once per run, because the
				// isInitialized guard blocks any reload.
				map2Dbackground = TextureManager.CreateTexture("/map2dbackground.png");
						
				//Gui
				Log.DEBUG_LOG(16,"Load: Speedo,finishFlag,lock and start lights");
				checkerFlag = TextureManager.CreateTexture("/last_lap_ico.png");
				
				greenLights = TextureManager.CreateTexture("/green_lights.png");
				redLights = TextureManager.CreateTexture("/red_lights.png");
		
				lockIcon = TextureManager.CreateTexture("/lock.png"); 
				
				pitStopGameBackGround = TextureManager.CreateTexture("/hud_pitstop.png");
				pitStopGameMarker = TextureManager.CreateTexture("/hud_pitstop_arrow.png");
				
				// The three damage textures fill slots 0 to 2 in the same order as
				// damagesBaseWhite, so a given index refers to the same element in both sets.
				damagesBase[0] = TextureManager.CreateTexture("/damage_bar.png",true);
				damagesBase[1] = TextureManager.CreateTexture("/damage_ico_b.png",true);
				damagesBase[2] = TextureManager.CreateTexture("/damage_ico_r.png",true);
				
				damagesBaseWhite[0] = TextureManager.CreateTexture("/damage_barWhite.png",true);
				damagesBaseWhite[1] = TextureManager.CreateTexture("/damage_ico_bWhite.png",true);
				// Shares the texture object with damagesBase[2] instead of loading a white
				// variant.
				damagesBaseWhite[2] = damagesBase[2];
				
				Log.DEBUG_LOG(16,"Loading particle,flare and shadow");
				Kart.initializeShadowMesh();
				
				HUD.initializeSmallResources();
				redDots[0] = TextureManager.CreateTexture("/redDot_1.png",true);
				redDots[1] = TextureManager.CreateTexture("/redDot_2.png",true);
				redDots[2] = TextureManager.CreateTexture("/redDot_3.png",true);
				// Reuses the slot 1 texture object rather than loading a fourth file, so slots 1
				// and 3 are the same texture.
				redDots[3] = redDots[1];
				yellowDot = TextureManager.CreateTexture("/yellowDot.png",true);
				
			}
			catch (Exception e)
			{
				// Any exception thrown while loading textures or HUD, flare or shadow resources
				// ends the method here with false. The fields assigned before the exception keep
				// their values.
				Log.DEBUG_LOG(4,"Caching resources failed!");
				e.printStackTrace();
				return false;
			}
			
			
		}
		// Also reached when the resources were already initialized, in which case nothing is
		// loaded.
		return true;
	}


	
	////////////////////////////////////////////////////////////////////////////////////////////////////////
	//Common track setup Bands Section
	
	private static int[] tracks_common_setBandIDs  = new int[]{
		 0,
		 0,
		 1,
		 2,
		 3,
		 4,
		 5,
		 0,
		 3, 
		 5,
		 5,
		 5,
		 1,
		 2,
		 0,
		 0, 
		 4,
		 1,
		 2,
		 3,
		 4,
		 0,
		 5,
		 1,
		 2,
		 3,
		 5,
		 4,
		 4,
		 4,
		 3,
		 2,
		 1,
		 0,
		 0, 
		 1,
		 2,
		 3,
		 4,
		 5,
		 0,
		 5,
		 4,
	};
	
	/* Common track parts:
	 * 0 Long 
	 * 1 Start 	
	 * 2 CU30 
	 * 3 CU60 
	 * 4 CU90
	 * 5 MEDIUM 
	 * 6 SHORT 
	 * 7 PITSTOP
	 * 8 CU90 SAND
	 * 12 CU30 SAND
	 * 13 CU60 SAND
	 * 14 LONG ASPHALT
	 * 15 START ASPHALT
	 * 16 MEDIUM AFTER
	 * */
	private static String[] tracks_common_setNames = new String[]{
			"COMMON_TRACK\\\\AA_COM_LONG_GRASS.G", //000
			"COMMON_TRACK\\\\AA_COM_START_GRASS.G",//001
			"COMMON_TRACK\\\\AA_COM_CU30_GRASS.G",//002
			"COMMON_TRACK\\\\AA_COM_CU60_GRASS.G",//003
			"COMMON_TRACK\\\\AA_COM_CU90_GRASS.G",//004
			"COMMON_TRACK\\\\AA_COM_MEDIUM_GRASS.G",//005
			"COMMON_TRACK\\\\AA_COM_SHORT_GRASS.G",//006
			"COMMON_TRACK\\\\AA_COM_PITSTOP_GRASS.G",//007
			"COMMON_TRACK\\\\AA_COM_CU90_SAND.G",//008
			"COMMON_TRACK\\\\AA_COM_BEFORE_CU_B.G",//009
			"COMMON_TRACK\\\\AA_COM_BEFORE_CU_W.G",//010
			"COMMON_TRACK\\\\AA_COM_BEFORE_CU_R.G",//011
			"COMMON_TRACK\\\\AA_COM_CU30_SAND.G",//012
			"COMMON_TRACK\\\\AA_COM_CU60_SAND.G",//013
			"COMMON_TRACK\\\\AA_COM_LONG_ASPHALT.G",//014
			"COMMON_TRACK\\\\AA_COM_START_ASPHALT.G",//015
			"COMMON_TRACK\\\\AA_COM_MEDIUM_AFTER.G",//016
			
			"BRAZIL_TRACK\\\\AA_BRA_CU30_GRASS.G",//017
			"BRAZIL_TRACK\\\\AA_BRA_CU60_GRASS.G",//018
			"BRAZIL_TRACK\\\\AA_BRA_CU90_GRASS.G",//019
			"BRAZIL_TRACK\\\\AA_BRA_MEDIUM_AFTER.G",//020
			"BRAZIL_TRACK\\\\AA_BRA_LONG_BLUE.G",//021
			"BRAZIL_TRACK\\\\AA_BRA_BEFORE_CU_W.G",//022
			
			"GERMANY_TRACK\\\\AA_GER_CU30_GRASS.G",//023
			"GERMANY_TRACK\\\\AA_GER_CU60_GRASS.G",//024
			"GERMANY_TRACK\\\\AA_GER_CU90_GRASS.G",//025
			"GERMANY_TRACK\\\\AA_GER_MEDIUM_AFTER.G",//026
			"GERMANY_TRACK\\\\AA_GER_BEFORE_CU_W.G",//027
			
			"EUROPE_TRACK\\\\AA_EUR_BEFORE_CU_W.G",//028
			"EUROPE_TRACK\\\\AA_EUR_MEDIUM_AFTER.G",//029
			"EUROPE_TRACK\\\\AA_EUR_CU90_GRASS.G",//030
			"EUROPE_TRACK\\\\AA_EUR_CU60_GRASS.G",//031
			"EUROPE_TRACK\\\\AA_EUR_CU30_GRASS.G",//032
			
			"ASPHALT_TRACK\\\\AA_ASF_LONG.G",//033
			"ASPHALT_TRACK\\\\AA_ASF_START.G",//034
			"ASPHALT_TRACK\\\\AA_ASF_CU30.G",//035
			"ASPHALT_TRACK\\\\AA_ASF_CU60.G",//036
			"ASPHALT_TRACK\\\\AA_ASF_CU90.G",//037
			"ASPHALT_TRACK\\\\AA_ASF_MEDIUM.G",//038
			"ASPHALT_TRACK\\\\AA_ASF_SHORT.G",//039
			"ASPHALT_TRACK\\\\AA_ASF_PITSTOP.G",//040
			"ASPHALT_TRACK\\\\AA_ASF_BEFORE_CU_W.G",//041
			"ASPHALT_TRACK\\\\AA_ASF_MEDIUM_AFTER.G",//042
			
			"BEACH_TRACK\\\\AA_COM_LONG_GRASS.G"
			//BEACH
	};

	//Track Common Parts Bands section end
	////////////////////////////////////////////////////////////////////////////////////////////////////////
}

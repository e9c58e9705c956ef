/*
 * Runs one race: it picks the weather, loads a level file for a track ID, builds the list of karts
 * for the selected game mode, and then each frame steps physics, the camera and the active game
 * state before drawing. Most race data lives in static fields (kart, tutorialBot, gl, players,
 * maxNumLaps, the weather flags) that other classes share, while the timers and the current game
 * state belong to the instance that the constructor publishes in m_Engine. RandomWeather should
 * run before Load or LoadTutorial, because the background is chosen from weatherState. StartGame
 * then enters the start state, and Init must run before Step does anything. Each create method
 * builds players with a CompareKarts comparator sized from maxNumLaps and the level's track count,
 * so the level has to be read first.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core.Log;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.Graphics3D;
import dormerix.system.FileManager;
import dormerix.system.Options;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

/**
 * CGEngine main class, which handles game states.
 */
public class Engine {

    /** Sort vectors who keeps all objects on the game level */
    public static Kart kart = null;
    /**
     * The only opponent made by createTutorial. The other create methods and CleanTrack leave it
     * unchanged.
     */
    public static Bot tutorialBot;
    /**
     * Level read from the track file by InitTrack or InitTrackTutorial. Its road supplies the
     * track count, start positions and pickups, and CleanTrack cleans it and drops it.
     */
    public static GameLevel gl = null;
    public static LevelMap2D levelMap = null;
    /**
     * All karts of the race, with the human added first. sort() reorders them with the
     * CompareKarts comparator, so after a sort index 0 need not be the local player.
     */
    public static SortVector players = null;
    /**
     * Created once with a CompareChampionshipResults comparator and never replaced or cleared in
     * this class.
     */
    public static SortVector championshipsResults = new SortVector(new CompareChampionshipResults());
    /**
     * Race length in laps. Championship, single race and tutorial take UserData.numLaps, time
     * attack takes 3 and hot seat 1. quickUpdate and quickUpdateCrash mark karts finished at this
     * count.
     */
    public static int maxNumLaps = 0;
    /**
     * Reset to 0 by InitTrack and InitTrackTutorial, but kept by RestartLevel.
     */
    public static int pitStopCounter = 0;
    /**
     * Reset to -1 by each track init and kept across RestartLevel.
     */
    public static int lastPitStopLap = -1;
    /**
     * Set back to true by each track init and by RestartLevel.
     */
    public static boolean noCollisions = true;
    /**
     * Reset by InitTrack and RestartLevel but not by InitTrackTutorial.
     */
    public static int achievementsCounter = 0;

    /** Time multiplier */
    public static float timeMultiplier = 1;
    /**
     * While this is true, update() adds each step's time to every kart's lap time and startPitStop
     * stops the local kart. StartGame clears it.
     */
    public static boolean stopAndGo = false;
    /**
     * Length in seconds of the last step passed to update(), kept statically so other classes can
     * read it. When the step comes through updateLogic it is at most 0.1.
     */
    public static float deltaTime;

    /** Current game state */
    public IGameState currentGameState = null;

    /** Time */
    public int m_nDeltaTime;
    /**
     * Milliseconds added up by Step from m_nDeltaTime. This class only ever sets m_nDeltaTime to
     * zero, so the caller must write the frame length into it before Step. Load, restart and start
     * zero both fields.
     */
    public int m_nCurrentTime;

    /** ID of the current level */
    public static int currentTrackID;

    /**
     * Returns kart instance.
     */
    public static Kart getLocalPlayer() {
        // Returns the static human kart. It is null before any create method runs and after
        // CleanTrack.
        return kart;
    }

    /**
     * Returns tutorial bot instance.
     */
    public static Bot getTutorialOpponent() {
        return tutorialBot;
    }
    /**
     * Handles future game states.
     */
    public void EnterState(IGameState newGameState) {
        // The old state's OnLeave runs before the new state's OnEnter. currentGameState is
        // switched only after OnEnter returns, so code inside OnEnter still sees the previous
        // state as current.
        Log.DEBUG_LOG(1, "AppCanvas::EnterState()");

        if (currentGameState != null) {
            currentGameState.OnLeave();
        }

        newGameState.OnEnter();
        currentGameState = newGameState;
    }

    /**
     * Current game weather state.
     * 0 - sunny with lens flares 1 - no lens flares 2 - rain
     */
    public static int weatherState = 0;

    public static int m_nDivideScale = 1;

    /**
     * The constructor sets this to the instance being built, so it refers to the most recently
     * created Engine.
     */
    public static Engine m_Engine = null;

    /**
     * Rain engine.
     */
    public static CGRainSystem rainSystem = new CGRainSystem();

    /**
     * Engine state flag.
     */
    private boolean m_bInit = false;

    public Engine() {
        // Publishing the instance here lets static callers reach it. Init must still be called
        // before Step does any work.
        m_Engine = this;
    }

    /**
     * Init.
     */
    public void Init() {
        // Setting m_bInit enables Step. The rain system is static, so every Engine's Init prepares
        // the same object.
        m_bInit = true;

        // Set time
        m_nDeltaTime = 0;
        m_nCurrentTime = 0;

        rainSystem.Init(100);
    }

    /**
     * Flags derived from weatherState by RandomWeather and read by isItRaining, isItSummer and
     * draw2D. They stay false until RandomWeather first runs.
     */
    private static boolean hasFlares = false;
    private static boolean hasRain = false;
    private static boolean itsSummer = false;


    /**
     * Calculate weather.
     */
    public static void RandomWeather() {
        // A roll from 0 to 99 picks the weather. Below 10 gives 2 (rain), 10 to 39 gives 1 and 40
        // or more gives 0. For example, 7 gives rain, 25 gives the no-flare state and 73 gives
        // sunny, which works out to about 10, 30 and 60 percent.
        Random rnd = new Random();
        
        weatherState = rnd.nextInt(100);

        if (weatherState < 10) {
            weatherState = 2;
        } else if (weatherState < 40) {
            weatherState = 1;
        }

        else {
            weatherState = 0;
        }

        // championship mode
        if(SelectGameMode.selectedGameMode == 1) {

            // In championship mode the night table is indexed by Career.raceID, clamped to 0 when
            // negative. Otherwise it is indexed by the selected track. Either index must be below
            // 20, the length of itsNight.
            int nRaceID = Career.raceID;

            if(nRaceID < 0) {
                nRaceID = 0;
            }
            
            // A night race forces weatherState to 0, which overrides a rain or no-flare roll.
            if(itsNight[nRaceID] == true) {
                weatherState = 0;
            }
        }

        else {
            if(itsNight[SelectTrack.selectedTrack] == true) {
                weatherState = 0;
            }
        }

        // The flags follow the final weatherState: 0 sets summer and flares, 1 sets summer only,
        // and 2 sets rain only.
        if(weatherState == 0) {
            itsSummer = true;
            hasRain = false;
            hasFlares = true;
        }

        else if(weatherState == 1) {
            itsSummer = true;
            hasRain = false;
            hasFlares = false;
        }

        else if(weatherState == 2) {
            itsSummer = false;
            hasRain = true;
            hasFlares = false;
        }
    }

    /**
     * Load level.
     */
    public void Load(int trackID) {

        m_nDeltaTime = 0;
        m_nCurrentTime = 0;

        // The camera manager is reset and camera 2 made active before the track loads. InitTrack
        // then reads the level and creates the karts for the selected mode.
        CameraManager.initialize();
        CameraManager.setActiveCamera(2);
        InitTrack(trackID);
    }


    /**
     * doesn't do the same thing as Load
     */
    public void LoadTutorial(int trackID) {
        m_nDeltaTime = 0;
        m_nCurrentTime = 0;

        // Same timer and camera setup as Load, but InitTrackTutorial builds only the human kart
        // and one bot.
        CameraManager.initialize();
        CameraManager.setActiveCamera(2);
        InitTrackTutorial(trackID);
    }

    /**
     * Cleanup
     */
    public void CleanTrack()
    {
        kart = null;
        if (players != null) {
            // Clearing the vector before dropping it also empties it for any other code that still
            // holds the same SortVector. tutorialBot and the weather flags are left as they are.
            players.removeAllElements();
        }
        players = null;

        levelMap = null;
        if (gl != null) {
            // The level is cleaned before its reference is dropped.
            gl.clean();
        }
        gl = null;
    }

    /**
     * Init track.
     */
    public void InitTrack(int trackID) {
        // currentTrackID is stored first because StartGame and draw2D read it later. The per-race
        // counters are reset here rather than in the create methods.
        currentTrackID = trackID;
        pitStopCounter = 0;
        noCollisions = true;
        lastPitStopLap = -1;
        achievementsCounter = 0;

        try {
            // The background depends on the current weatherState, so the weather must already be
            // chosen for it to match.
            EngineObjectsCache.loadBackground(trackID, weatherState);

            // Load game level
            System.out.println("TRACK ID = " + trackID + "   "
                    + "LEVEL NAME = " + levelNames[trackID]);

            // levelNames maps track IDs 0 to 11 to level files. A larger ID throws
            // ArrayIndexOutOfBoundsException, which is caught below like any read error and ends
            // the load early.
            InputStream stream = FileManager.OpenFile(levelNames[trackID]);
           
            DataInputStream dis = new DataInputStream(stream);

            gl = GameLevel.createFromStream(dis);
            // Closing the DataInputStream also closes the file stream it wraps.
            dis.close();

            // championship
            if (SelectGameMode.selectedGameMode == 1) {
                // maxNumLaps must be set before the create call, because the CompareKarts
                // comparator is built from it there. The create methods set the same value again.
                maxNumLaps = UserData.numLaps;
                // UserData.currentGameMode uses its own numbering: championship stores 3, time
                // attack 1, hot seat 4 and every other selection 2.
                UserData.currentGameMode = 3;
                createChampionships();
            }
            // time attack
            else if (SelectGameMode.selectedGameMode == 4) {
                // Time attack and hot seat fix the race at 3 and 1 laps instead of using
                // UserData.numLaps.
                maxNumLaps = 3;
                UserData.currentGameMode = 1;
                createTimeAttack();
            }
            // hot seat
            else if (SelectGameMode.selectedGameMode == 3) {
                maxNumLaps = 1;
                UserData.currentGameMode = 4;
                createHotSeat();
            }
            else {
                maxNumLaps = UserData.numLaps;
                UserData.currentGameMode = 2;
                createSingleCompetition();
            }

        } catch (Exception e) {
            // A failure is only logged, so callers cannot tell whether gl and players were built.
            Log.DEBUG_LOG(16, "Error when loading level Init Track");
            e.printStackTrace();
        }
    }



    /**
    * Recreates the players for the current game mode and starts again.
    */
    public void RestartLevel() {
    // The loaded level is kept and not reloaded; the pickups taken are put back. pitStopCounter and
    // lastPitStopLap are not reset here.
    for (Track t : gl.road.tracks)
        for (GameObject o : t.collisionsObjects)
            if (!t.gameObjects.contains(o)) t.gameObjects.addElement(o);
    // Unlike InitTrack, this runs outside a try block, so an exception from a create method
    // reaches the caller. It also needs gl from an earlier load. currentTrackID is unchanged, so
    // StartGame restarts the same track.
    noCollisions = true;
    m_nCurrentTime = 0;
    achievementsCounter = 0;

    // championship
    if (SelectGameMode.selectedGameMode == 1) {
        // Same mode dispatch as InitTrack. A fresh human kart and fresh bots replace the old ones,
        // so their lap and time state starts over.
        maxNumLaps = UserData.numLaps;
        UserData.currentGameMode = 3;
        createChampionships();
    }
    // time attack
    else if (SelectGameMode.selectedGameMode == 4) {
        maxNumLaps = 3;
        UserData.currentGameMode = 1;
        createTimeAttack();
    }
    // hot seat
    else if (SelectGameMode.selectedGameMode == 3) {
        maxNumLaps = 1;
        UserData.currentGameMode = 4;
        createHotSeat();
    }
    else {
        maxNumLaps = UserData.numLaps;
        UserData.currentGameMode = 2;
        createSingleCompetition();
    }
   
    // The road is reset to its start tracks after StartGame has entered the start state.
    StartGame();
    gl.road.initVisibleStartTracks();
    gl.road.currentTrack = 0;
    }

    /**
     * doesn't do the same thing as initTrack
     */
    public void InitTrackTutorial(int trackID) {
        // Unlike InitTrack, this leaves achievementsCounter alone and always uses UserData.numLaps
        // and game mode 2, whatever mode is selected.
        currentTrackID = trackID;
        pitStopCounter = 0;
        noCollisions = true;
        lastPitStopLap = -1;

        try {
            EngineObjectsCache.loadBackground(trackID, weatherState);

            // Load game level
            System.out.println("TRACK ID = " + trackID + "   "
                    + "LEVEL NAME = " + levelNames[trackID]);

            InputStream stream = FileManager.OpenFile(levelNames[trackID]);
            DataInputStream dis = new DataInputStream(stream);
            gl = GameLevel.createFromStream(dis);
            dis.close();

            maxNumLaps = UserData.numLaps;
            UserData.currentGameMode = 2;
            createTutorial();

        } catch (Exception e) {
            Log.DEBUG_LOG(16, "Error when loading level");
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-kart race: the human on start slot 6 and tutorialBot on slot 0. No level map is
     * made and the local player's current track is not set here.
     */
    private void createTutorial() {

        int nStartPos = 0;
        float[] startPosition = new float[3];
        

        /**
         *Create [vector] of players
         */

        players = new SortVector(new CompareKarts(maxNumLaps, gl.road.tracks.size()));

        /**
         * Create the local player.
         */
        kart = new HumanKart();

        /**
         * Set player starting position.
         */
        gl.getStartingPosition(startPosition, 6);
        // The first two values of the start position go into the first and third coordinates with
        // the middle one 0. The third value is used only for bots.
        kart.setPosition(startPosition[0], 0, startPosition[1]);
        kart.startID = 0;

        /**
         * Set player driver id.
         */
        int humanID = (SelectTeam.selectedTeam) * 2 + SelectDriver.driverID;
        // The driver ID is team times two plus driver, so team 3, driver 1 gives 7. In
        // championship mode the career team and driver are used instead, while the nick below
        // still comes from the selection screens.
        if (SelectGameMode.selectedGameMode == 1) {
            humanID = Career.teamID * 2 + Career.driverID;
        }

        kart.setDriverID(humanID);

        /**
         * Set player driver nick.
         */
        kart.setNick(ApplicationData.lp.getTranslatedString(Options.languageID,
                "ID_SHORT_NAME_" + (SelectTeam.selectedTeam + 1) + "_" + (SelectDriver.driverID + 1)));

        /**
         * Add player to the [vector] players
         */
        players.addElement(kart);

        // The tutorial kart uses the career kart index as its skin. The other modes map the team
        // through teamToSkinID instead.
        kart.setSkin(Career.currentKart);


        CareerKart careerKart = Career.getKart(Career.currentKart);

        // The bot's speed and acceleration are derived from the career kart's power and momentum.
        float fHumanPower = careerKart.power;
        float fHumanMomentum = careerKart.momentum;

        /**
         * Create the opponent(s)
         */



        int nSkinID = 0;
        String nick;

        // The bot takes skin 0, or skin 1 when the player's career kart index is 0.
        if (nSkinID == Career.currentKart) {
            nSkinID++;
        }

       
        tutorialBot = new Bot();

        tutorialBot.startID = 1;

        nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_" + 1 + "_" + 2);


        tutorialBot.setNick(nick);
        tutorialBot.setSkin(nSkinID++);
        tutorialBot.setDriverID(1);

        // The bot starts with speed -0.3. Its top speed is computed from power minus 0.23 and its
        // acceleration from momentum minus 0.07, rather than through the scale tables the other
        // creators use. Top speeds are stored negated in every creator.
        tutorialBot.setSpeed(-0.3f);
        tutorialBot.setMaxSpeed(-Career.getTopSpeed(fHumanPower - 0.2f - 0.03f));
        tutorialBot.setAcceleration(Career.getTopAccel(fHumanMomentum - 0.07f));

        gl.getStartingPosition(startPosition, nStartPos++);
        tutorialBot.setPathLRFactor(startPosition[2]);
        tutorialBot.setPosition(startPosition[0], 0, startPosition[1]);

        /**
         * Add opponent(s) to the [vector] players
         */
        players.addElement(tutorialBot);

        // Sets again the UserData.numLaps value that InitTrackTutorial already used for the
        // comparator.
        maxNumLaps = UserData.numLaps;
    }

    /**
     * Creates game players.
     */
    private void createSingleCompetition() {
        // Builds a six-driver grid: the human on start slot 6, plus one bot for each driver ID
        // from 0 to 5 other than the player's. The bots take start slots 0 upward in order.
        int nStartPos = 0;
        float[] startPosition = new float[3];

        /**
         *Create [vector] of players
         */

        players = new SortVector(new CompareKarts(maxNumLaps, gl.road.tracks.size()));

        /**
         * Create the local player.
         */
        kart = new HumanKart();

        /**
         * Set player starting position.
         */
        gl.getStartingPosition(startPosition, 6);
        kart.setPosition(startPosition[0], 0, startPosition[1]);
        kart.startID = 0;

        /**
         * Set player driver id.
         */
        kart.setDriverID((SelectTeam.selectedTeam) * 2 + SelectDriver.driverID);

        /**
         * Set player driver nick.
         */
        kart.setNick(EditChampionshipsUserName.playerNick);

        /**
         * Add player to the [vector] players
         */
        players.addElement(kart);

        // The human's skin comes from its team through teamToSkinID.
        kart.setSkin(getSkinFromTeamID(SelectTeam.selectedTeam));


        CareerKart careerKart = Career.getKart(Career.currentKart);

        float fHumanPower = careerKart.power;
        float fHumanMomentum = careerKart.momentum;

        /**
         * Create the opponent(s)
         */

        int nSkinID = 0;

        int nDrivers = 6;

        String nick;

        // For example, team 1, driver 0 gives player ID 2. Bots are then made for i = 0, 1, 3, 4,
        // 5 with startIDs 1, 2, 4, 5, 6. Their nick keys come from i/2+1 and i%2+1, so i = 3 gives
        // ID_SHORT_NAME_2_2. A player ID of 6 or more skips no one and yields six bots.
        for (int i = 0; i < nDrivers; i++) {
            if (i != (SelectTeam.selectedTeam) * 2 + SelectDriver.driverID) {

                // Assure opponent selects his own kart
                if (nSkinID == Career.currentKart) {
                    nSkinID++;
                }

       
                Bot bot = new Bot();

                bot.startID = i + 1;

                nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_" + ((i / 2) + 1) + "_" + ((i % 2) + 1));


                bot.setNick(nick);
                bot.setSkin(nSkinID++);
                bot.setDriverID(i);

                bot.setSpeed(0.0f);
                // Each bot's top speed and acceleration are the player's kart values scaled by row
                // 0 of the tables at the bot's driver index i.
                bot.setMaxSpeed(-Career.getTopSpeed(fHumanPower) * botQRVelocity[0][i]);
                bot.setAcceleration(Career.getTopAccel(fHumanMomentum) * botQRAcceleration[0][i]);

                gl.getStartingPosition(startPosition, nStartPos++);
                bot.setPathLRFactor(startPosition[2]);
                bot.setPosition(startPosition[0], 0, startPosition[1]);

                /**
                 * Add opponent(s) to the [vector] players
                 */
                players.addElement(bot);
            }
        }

        /**
         * Create MAP
         */

        // create level MAP
        levelMap = new LevelMap2D(6, Road.naviPoints);

        maxNumLaps = UserData.numLaps;

        // The local player starts on the road's last track index, for example 39 on a road of 40
        // tracks.
        getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);
    }

    /**
     * Builds the same grid as createSingleCompetition, except that maxNumLaps ends at 3.
     */
    private void createTimeAttack() {
        int nStartPos = 0;
        float[] startPosition = new float[3];

        /**
         *Create [vector] of players
         */

        players = new SortVector(new CompareKarts(maxNumLaps, gl.road.tracks.size()));

        /**
         * Create the local player.
         */
        kart = new HumanKart();

        /**
         * Set player starting position.
         */
        gl.getStartingPosition(startPosition, 6);
        kart.setPosition(startPosition[0], 0, startPosition[1]);
        kart.startID = 0;

        /**
         * Set player driver id.
         */
        kart.setDriverID((SelectTeam.selectedTeam) * 2 + SelectDriver.driverID);

        /**
         * Set player driver nick.
         */
        kart.setNick(EditChampionshipsUserName.playerNick);

        /**
         * Add player to the [vector] players
         */
        players.addElement(kart);

        kart.setSkin(getSkinFromTeamID(SelectTeam.selectedTeam));


        CareerKart careerKart = Career.getKart(Career.currentKart);

        float fHumanPower = careerKart.power;
        float fHumanMomentum = careerKart.momentum;

        /**
         * Create the opponent(s)
         */

        int nSkinID = 0;

        int nDrivers = 6;

        String nick;

        for (int i = 0; i < nDrivers; i++) {
            if (i != (SelectTeam.selectedTeam) * 2 + SelectDriver.driverID) {

                // Assure opponent selects his own kart
                if (nSkinID == Career.currentKart) {
                    nSkinID++;
                }

       
                Bot bot = new Bot();

                bot.startID = i + 1;

                nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_" + ((i / 2) + 1) + "_" + ((i % 2) + 1));


                bot.setNick(nick);
                bot.setSkin(nSkinID++);
                bot.setDriverID(i);

                bot.setSpeed(0.0f);
                bot.setMaxSpeed(-Career.getTopSpeed(fHumanPower) * botQRVelocity[0][i]);
                bot.setAcceleration(Career.getTopAccel(fHumanMomentum) * botQRAcceleration[0][i]);

                gl.getStartingPosition(startPosition, nStartPos++);
                bot.setPathLRFactor(startPosition[2]);
                bot.setPosition(startPosition[0], 0, startPosition[1]);

                /**
                 * Add opponent(s) to the [vector] players
                 */
                players.addElement(bot);
            }
        }

        /**
         * Create MAP
         */

        // create level MAP
        levelMap = new LevelMap2D(6, Road.naviPoints);

        maxNumLaps = 3;

        getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);
    }


    /**
     * Only the human kart is created, on start slot 6, for a one-lap race. A level map is made for
     * six entries, as in the other modes.
     */
    private void createHotSeat() {
        float[] startPosition = new float[3];

        /**
         *Create [vector] of players
         */

        players = new SortVector(new CompareKarts(maxNumLaps, gl.road.tracks.size()));

        /**
         * Create the local player.
         */
        kart = new HumanKart();

        /**
         * Set player starting position.
         */
        gl.getStartingPosition(startPosition, 6);
        kart.setPosition(startPosition[0], 0, startPosition[1]);
        kart.startID = 0;

        /**
         * Set player driver id.
         */
        kart.setDriverID((SelectTeam.selectedTeam) * 2 + SelectDriver.driverID);

        /**
         * Set player driver nick.
         */
        kart.setNick(EditChampionshipsUserName.playerNick);

        /**
         * Add player to the [vector] players
         */
        players.addElement(kart);

        kart.setSkin(getSkinFromTeamID(SelectTeam.selectedTeam));

        // create level MAP
        levelMap = new LevelMap2D(6, Road.naviPoints);

        maxNumLaps = 1;

        getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);
    }

    /**
     * Indexed by team ID, so it covers IDs 0 to 11. getSkinFromTeamID throws for any other ID.
     */
    private static int[] teamToSkinID = {5, 3, 11,4,6,10,0,7, 8,2,1,9};

    private int getSkinFromTeamID(int teamID) {
        return teamToSkinID[teamID];
    }


    /**
     * Builds a grid with the human on start slot 5 and five bots on slots 0 to 4. The bots take
     * skins 0 to 4 and driver and start IDs 1 to 5 whatever the player's team is. No level map is
     * made.
     */
    private void createChampionshipsRound() {

        float[] startPosition = new float[3];

        /**
         *Create [vector] of players
         */

        players = new SortVector(new CompareKarts(maxNumLaps, gl.road.tracks.size()));

        /**
         * Create the local player.
         */
        kart = new HumanKart();

        /**
         * Set player driver id.
         */
        kart.startID = 0;
        kart.setDriverID(Career.teamID * 2 + Career.driverID);

        /**
         * Set player driver nick.
         */
        kart.setNick(EditChampionshipsUserName.playerNick);

        /**
         * Add player to the [vector] players
         */
        players.addElement(kart);

        kart.setSkin(getSkinFromTeamID(Career.teamID));

        /**
         * Set player starting position.
         */
        gl.getStartingPosition(startPosition, 5);
        kart.setPosition(startPosition[0], 0, startPosition[1]);

        /**
         * Create the opponent(s)
         */

        Bot bot;

        int nStartID = 1;

        for (int i = 0; i < 5; i++) {
            bot = new Bot();

            // Bot names follow the slot i, so i = 3 uses key ID_SHORT_NAME_2_2. The driver ID set
            // below is nStartID, which is one higher than i.
            int nTeamID = i / 2;
            int nDriverID = i % 2;

            bot.setDriverID(nStartID);
            String nick = ApplicationData.lp.getTranslatedString(Options.languageID, "ID_SHORT_NAME_" + (nTeamID + 1) + "_" + (nDriverID + 1));
            bot.setNick(nick);

            bot.startID = nStartID++;

            bot.setSkin(i);


            CareerKart careerKart = Career.getKart(Career.currentKart);

            float fHumanPower = careerKart.power;
            float fHumanMomentum = careerKart.momentum;

            bot.setSpeed(0.0f);

            gl.getStartingPosition(startPosition, i);
            bot.setPathLRFactor(startPosition[2]);

            bot.setPosition(startPosition[0], 0, startPosition[1]);

            bot.setMaxSpeed(-Career.getTopSpeed(fHumanPower) * botQRVelocity[0][i]);
            bot.setAcceleration(Career.getTopAccel(fHumanMomentum) * botQRAcceleration[0][i]);

            /**
             * Add opponent(s) to the [vector] players
             */
            players.addElement(bot);
        }

        maxNumLaps = UserData.numLaps;
 
        getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);
    }

    private void createChampionships() {
        // A championship race uses the single-competition grid. The setCurrentTrack call below
        // repeats the same assignment.
        createSingleCompetition();
        getLocalPlayer().setCurrentTrack(gl.road.getNumTracks() - 1);
    }

    /**
     * Tables indexed by [row][driver]. The creators read only row 0, at driver indexes 0 to 5.
     */
    private float botQRAcceleration[][] = { 
        {1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f,1.0f},         
        {5.8f,5.6f,5.4f,5.2f,5.0f,4.8f,4.6f,4.4f,4.2f,4.0f,3.8f,3.6f,3.4f,3.2f,3.0f,2.8f,2.6f,2.4f,2.2f,2.0f},
        {5.8f,5.6f,5.4f,5.2f,5.0f,4.8f,4.6f,4.4f,4.2f,4.0f,3.8f,3.6f,3.4f,3.2f,3.0f,2.8f,2.6f,2.4f,2.2f,2.0f},        
    };

    /**
     * Top-speed scales with the same [row][driver] layout as botQRAcceleration.
     */
    private float botQRVelocity[][] = {        
        {0.80f,0.79f,0.78f,0.77f,0.76f,0.75f,0.74f,0.43f,0.42f,0.41f,0.40f,0.39f,0.38f,0.37f,0.36f,0.35f,0.34f,0.33f,0.32f,0.31f},         
        {0.70f,0.69f,0.68f,0.67f,0.66f,0.65f,0.64f,0.63f,0.62f,0.61f,0.60f,0.59f,0.58f,0.57f,0.56f,0.55f,0.54f,0.53f,0.52f,0.51f},
        {0.80f,0.79f,0.78f,0.77f,0.76f,0.75f,0.74f,0.73f,0.72f,0.71f,0.70f,0.69f,0.68f,0.67f,0.66f,0.65f,0.64f,0.63f,0.62f,0.61f},
    };

    /**
     * Start game
     */
    public void StartGame() {

        // Clears the timers and stop-and-go, then enters the start-competition state for
        // currentTrackID, which a track init must already have set.
        m_nDeltaTime = 0;
        m_nCurrentTime = 0;
        stopAndGo = false;

        EnterState(new StartCompetitionGameState(currentTrackID));
    }

    /**
     * Destroy.
     */
    public void Destroy() {
        // Clearing the flag makes Step do nothing. The static race data stays until CleanTrack.
        m_bInit = false;

        Log.DEBUG_LOG(16, "Engine.Destroy...");
    }

    /**
     * Level files by track ID, used by both track inits.
     */
    private static String[] levelNames = {
        "/beach_1.be", //0
        "/beach_2.be", //1
        "/beach_3.be", //2
        "/beach_4.be", //3
        "/mars_1.be", //4
        "/mars_2.be", //5
        "/mars_3.be", //6
        "/mars_4.be", //7
        "/ice_1.be", //8
        "/ice_2.be", //9
        "/ice_3.be", //10
        "/ice_4.be", //11
    };

    // night flags per race, all false
    private static boolean[] itsNight = new boolean[20];


    /**
     * Is it raining?
     */
    public static boolean isItRaining(int weatherCondition) {
        // Returns the flag from the last RandomWeather call, or false before the first call.
        return hasRain;
    }

    public static boolean isItNight(int weatherCondition) {
        // Looks up the night table by the given index, which must be from 0 to 19.
        return itsNight[weatherCondition];
    }

    public static boolean isItSummer(int weatherCondition) {
        return itsSummer;
    }

    
    public void startPitStop() {
        // Only acts while stopAndGo is already set: the local kart's speed is zeroed and camera 6
        // made active.
        if (stopAndGo) {
            kart.speed = 0;
            CameraManager.setActiveCamera(6);
        }
    }
    
    public void update(float deltaTime) {
        // Stores the step length statically, sorts so the race order is current, and then updates
        // every kart in that order. An exception from sort is discarded, and the karts then update
        // in the order they already had.
        Engine.deltaTime = deltaTime;
        
        try {
            players.sort();
        } catch (Exception e) {
            
        }


        int size = players.size();
        for (int i=0; i<size; i++) {

            Kart kart = (Kart)players.elementAt(i);
            if (stopAndGo) {
                // During stop-and-go each kart's lap time grows by the step in milliseconds on top
                // of its normal update, so 0.1 s adds 100.
                kart.increaseLapTime((long) (1000*deltaTime));
            }
            kart.update(deltaTime);
        }
    }

    /**
     * Ends the race at once. Every kart short of maxNumLaps gets the local player's total, plus a
     * tenth of the pole time, plus a random 0 to 20000, and is marked finished. For example, a
     * total of 90000, pole 60000 and draw 5000 give 101000. The list is then sorted again on the
     * new times.
     */
    public boolean quickUpdate(float deltaTime) {
        players.sort();

        Random rnd = new Random();

        // Pole times are indexed by the selected track, or by Career.raceID in championship mode.
        int nRaceID = SelectTrack.selectedTrack;

        if(SelectGameMode.selectedGameMode == 1) {
            nRaceID = Career.raceID;
        }

        int size = players.size();
        for (int i=0; i<size; i++) {

            Kart kart = (Kart)players.elementAt(i);
            if(kart.numFinishedLaps < maxNumLaps) {
                kart.totalTime = getLocalPlayer().totalTime + Career.polePositionTime[nRaceID]/10 + (long)(rnd.nextFloat()*20000.0f);

                kart.lapTime = 0;

                kart.numFinishedLaps = maxNumLaps;
            }
        }

        players.sort();

        return true;
    }
    /**
     * Each unfinished kart has its missing laps added to its own total. One random draw is made
     * per kart and used for all of that kart's laps. For example, 1 of 3 laps done, pole 60000 and
     * draw 5000 add 2 × 65000 = 130000.
     */
    public boolean quickUpdateCrash(float deltaTime) {

        players.sort();

        Kart localPlayer = getLocalPlayer();

        // The local lap count is saved because the loop may raise it to maxNumLaps. It is restored
        // after the loop, and the large total sorts the crashed player last.
        int nNumLaps = localPlayer.numFinishedLaps;

        Random rnd = new Random();

        int nRaceID = SelectTrack.selectedTrack;

        if(SelectGameMode.selectedGameMode == 1) {
            nRaceID = Career.raceID;
        }

        int size = players.size();
        for (int i=0; i<size; i++) {

            Kart kart = (Kart)players.elementAt(i);

            if(kart.numFinishedLaps < maxNumLaps) {

                long nAddTime =
                        (maxNumLaps - kart.numFinishedLaps)*(Career.polePositionTime[nRaceID] + (long)(rnd.nextFloat()*20000.0f));

                kart.totalTime += nAddTime;

                kart.lapTime = 0;
                kart.numFinishedLaps = maxNumLaps;
            }
        }

        // Crashed local player gets the worst time
        localPlayer.totalTime = 99999999;
         localPlayer.numFinishedLaps = nNumLaps;

        players.sort();

        return true;
    }

  
    /*****************************************************
     *
     *	FUNKCIJE ZA LOGIKU I 3D CRTANJE
     *
     ****************************************************/
    /**
     * Update logic.
     */
    public boolean updateLogic() {

        // With the debug logic switch off nothing is updated, yet true is still returned, as it is
        // in every case.
        if (DebugConsole.debug_switch_logic) {
            // maximum length of a single physics step
            int MAX_PHYSICS_FRAME_MS = 100;

            // update physcis step by step
            for (int i = 0; i < timeMultiplier; i++) {
                // The frame runs as whole 100 ms steps plus one remainder step, so 250 ms gives
                // two update(0.1) calls and one update(0.05). The remainder step runs even when it
                // is 0. The outer loop repeats the whole frame once for each i below
                // timeMultiplier, so 1 runs it once and 1.5 runs it twice.
                int numRepeats = m_nDeltaTime / MAX_PHYSICS_FRAME_MS;
                int rest = m_nDeltaTime - MAX_PHYSICS_FRAME_MS * numRepeats;
                for (int j = 0; j < numRepeats; j++) {
                    update(MAX_PHYSICS_FRAME_MS / 1000.0f);                    
                }
                update(rest / 1000.0f);
            }

            CameraManager.update(m_nDeltaTime/1000.0f);

            if (currentGameState != null) {
                currentGameState.OnUpdate(m_nDeltaTime / 1000.0f);
            }

            // The untimed camera update runs after the game state's OnUpdate, and the timed one
            // runs before it.
            CameraManager.update();

            return true;
        }

        return true;
    }

    /**
     * Main step.
     */
    public void Step() {
        if (m_bInit) {
            // Time advances before the logic runs, so m_nCurrentTime already includes this frame
            // during updateLogic.
            m_nCurrentTime += m_nDeltaTime;

            updateLogic();

        } // if m_bInit
    }

    private void drawBackground(Graphics3D g3D) {
        // The level background is stretched over the whole screen.
        Graphic2D.DrawImage(EngineObjectsCache.currentTrackBackground, 0, 0,
                ApplicationData.screenWidth, ApplicationData.screenHeight);
    }

    public void draw2D() {
        Kart kart = getLocalPlayer();

        // Lens flares are drawn only while the local kart has no finished lap, its own
        // currentTrackID is below 4, the level has flares enabled and the weather set hasFlares.
        // levelFlares is indexed by Engine.currentTrackID, not by the kart's field.
        if (kart.numFinishedLaps == 0) {
            if ((kart.currentTrackID < 4) &&
                EngineObjectsCache.levelFlares[currentTrackID] &&
                hasFlares) {
                LensFlare.draw();
                }
        }
    }



    public void draw3D(Graphics3D g3D) {

        // The background is drawn even when the 3D debug switch is off. With the switch on, the
        // level renders first and then each kart in the current sorted order.
        drawBackground(g3D);

        if (!DebugConsole.debug_switch_3D) {
            return;
        }

        gl.render(g3D);

        int size = players.size();
        for (int i=0; i<size; i++) {
            Kart kart = (Kart)players.elementAt(i);
            kart.render(g3D);
        }
    }

    /**
     * Draw game.
     */
    public void Draw() {
        Log.DEBUG_LOG(1, "Drawing game play screen!");

        try {
            // draw3D gets null for its Graphics3D, and the state's 2D overlay is drawn after it.
            // Any exception is logged and printed instead of reaching the caller.
            draw3D(null);

            if (currentGameState != null && DebugConsole.debug_switch_2D) {
                currentGameState.OnDraw();
            }

        } catch (Exception e) {
            Log.DEBUG_LOG(4, "AppCanvas::pain failed!");
            e.printStackTrace();
        }

    }

}

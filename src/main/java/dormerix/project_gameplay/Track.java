/*
 * Loads one piece of a race track from a binary stream and keeps its template mesh, its placement
 * matrix and that matrix's inverse, and the game objects placed on it. deSerialize reads the
 * record and creates the template and the objects. It then fills the left and right band point
 * lists from named slots and picks out the timed and speedup objects for collisions. Each frame,
 * render draws the template and the opaque objects and appends the transparent ones to a static
 * list shared by all tracks; processFirstPassObjects does the same for first-pass objects. The
 * static plainObj and helikopter fields hold special objects found while loading.
 */
package dormerix.project_gameplay;

import dormerix.core.Log;
import dormerix.graphic3d.CGMesh;
import dormerix.graphic3d.CGMeshSlot;
import dormerix.graphic3d.CGObject;
import dormerix.graphic3d.Graphics3D;
import dormerix.graphic3d.MatrixF44;
import dormerix.project_gui.HudScreen;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public class Track
{
	/**
	 * Shared by every Track; render only appends to it, so it grows with each call unless it is
	 * emptied between frames.
	 */
	public static SortVector transparentGameObjects = new SortVector(new CompareAlphaObjects());
    /**
     * Also shared across tracks and filled only by processFirstPassObjects.
     */
    public static Vector firstPassGameObjects = new Vector();
    /**
     * Set during loading to the object whose mesh is the AA_PLAIN file; that object joins no track
     * list, and if several are read the last one wins.
     */
    public static GameObject plainObj = null;
    /**
     * The chopper object is stored here and is still added to the track's gameObjects.
     */
    public static GameObject helikopter = null;
	
	/**
	 * Inverse of transform, built in deSerialize; it is null until then because the constructor
	 * does not create it.
	 */
	MatrixF44 inverseTransform;
	
    public CGObject referenceTemplate;
    public CGObject referenceTemplateLOD;
    /**
     * Read first from the stream and used to look up the template name for both reference objects.
     */
    byte 			trackID;    
    byte 			trackReversed;
    /**
     * Objects in stream order, minus the plain object and, outside game mode 4, the timed objects.
     */
    Vector 			gameObjects;
    MatrixF44 		transform;
    public float[] boundaryLineStart;
    public float[] boundaryLineEnd;
    boolean 		isVisible;
    boolean 		isLOD;
    public int firstNPIndex;
    /**
     * Stays -1 until setBandID is called.
     */
    private int bandID = -1;
    
    public void setBandID(int _bandID)
    {
    	bandID = _bandID;
    }
    
    public int getBandID()
    {
    	return bandID;
    }
    
    /**
     * Points of the AA_SLOT_BANDL slots, filled by getSlots in index order; bandsRight holds the
     * AA_SLOT_BANDR points the same way.
     */
    public Vector bandsLeft;
    public Vector bandsRight;
    
    /**
     * Holds only timed and speedup objects, added by addCollisonsObjects.
     */
    public Vector<GameObject> collisionsObjects;

    /**
     * True when the name search in the reference template's main mesh returns any node.
     */
    public boolean isSlotByName(String _name)
    {
    	CGMesh cgMesh = referenceTemplate.GetMesh().GetMainMesh().FindInsideByName(_name, 0);
    	
    	if(cgMesh != null)
    	{
        	return true;    		
    	}
    	else
    	{
    		return false;
    	}    		
    }
    
    /**
     * Returns null when nothing matches; the cast throws ClassCastException if the node found is
     * not a slot.
     */
    public CGMeshSlot getSlotByName(String _name)
    {
    	return (CGMeshSlot) referenceTemplate.GetMesh().GetMainMesh().FindInsideByName(_name, 0);
    }
    
    /**
     * Walks slot indices up from 0 and stops at the first index with neither a left nor a right
     * slot, so a gap ends the scan. With BANDL0, BANDR0 and BANDL1 present, i=0 adds both, i=1
     * adds the left one, i=2 finds none and stops, and a BANDL3 would never be read. The two sides
     * are independent, so the lists may differ in length.
     */
    public void getSlots()
    {
    	String bandLName = "AA_SLOT_BANDL";
    	String bandRName = "AA_SLOT_BANDR";
    	
    	Log.DEBUG_LOG(16, "Track Name " + referenceTemplate.GetMesh().GetName());
    	referenceTemplate.SetPosition();
    	
    	CGMeshSlot tmp;
    	int i = 0;
    	boolean slotL;
    	boolean slotR;
    	
    	do
    	{
    		Log.DEBUG_LOG(16, "Szukanie L = " + bandLName + i + "R = " + bandRName + i);
    		
    		slotL = isSlotByName(bandLName + i);
    		slotR = isSlotByName(bandRName + i);
    		
    		if(slotL == true)
    		{
    			Log.DEBUG_LOG(16, "Znaleziono L: " + bandLName + i);
    			tmp = getSlotByName(bandLName + i);
    			Log.DEBUG_LOG(16, "Pozycja L: X = " + tmp.getXPosition() + " Y " + tmp.getYPosition() + " Z = " + tmp.getZPosition());
	    		// The stored point is elements 12 to 14 of the slot's initial matrix.
	    		bandsLeft.addElement(new Vector3D(tmp.m_InitMatrix[12], tmp.m_InitMatrix[13], tmp.m_InitMatrix[14]));
    		}
    		else
    		{
    			Log.DEBUG_LOG(16, "Nie znaleziono L: " + bandLName + i);
    		}
    		
    		if(slotR == true)
    		{
    			Log.DEBUG_LOG(16, "Znaleziono R: " + bandRName + i);
    			tmp = getSlotByName(bandRName + i);
    			Log.DEBUG_LOG(16, "Pozycja R: X = " + tmp.getXPosition() + " Y " + tmp.getYPosition() + " Z = " + tmp.getZPosition());
	    		bandsRight.addElement(new Vector3D(tmp.m_InitMatrix[12], tmp.m_InitMatrix[13], tmp.m_InitMatrix[14]));
    		}
    		else
    		{
    			Log.DEBUG_LOG(16, "Nie znaleziono R: " + bandRName + i);
    		}
    		
    		i++;
    	}
    	while(slotL == true || slotR == true);
    }
    
    static public Track createFromStream(DataInputStream s) throws IOException
    {
    	Track newTrack = new Track();
		newTrack.deSerialize(s);
		return newTrack;		
    }

    /**
     * Returns the field itself, so a caller that changes the matrix also changes the track's
     * transform.
     */
    public MatrixF44 getTransform()
    {
    	return transform;
    }
    
    public MatrixF44 getInvTransform()
    {
    	return inverseTransform;
    }
    
    public void setVisible(boolean _visible)
    {
    	isVisible = _visible;    	
    }
    
    public boolean isVisible()
    {
    	return isVisible;
    }
    

    /**
     * Reads a record in this order: a byte ID, a byte reversed flag, 16 floats for the placement
     * matrix, and an int count followed by that many game objects.
     */
    public void deSerialize(DataInputStream s) throws IOException
    {
        trackID = s.readByte();
        
        Log.DEBUG_LOG(16, "Track ID = " + trackID);
        
        referenceTemplate = CGObject.CreateObject(GameLevel.getTemplateTrackReferenceName(trackID));
        
        if(referenceTemplate == null)
        {
        	Log.DEBUG_LOG(16, "Referencing track ID: " + trackID + " - FAILED");        
        }
               
        // A second object built from the same template name; it is separate from referenceTemplate
        // and is not given the matrix here.
        referenceTemplateLOD = CGObject.CreateObject(GameLevel.getTemplateTrackReferenceName(trackID));
        
        trackReversed = s.readByte();
        
        Log.DEBUG_LOG(16, "Track reversed = " + trackReversed);
        
        float matrix[] = new float[16];
        
        for ( int i = 0; i < 16; i++ )
        {
            matrix[i] = s.readFloat();        	
        }
        
        referenceTemplate.SetMatrix(matrix);
        
        transform = new MatrixF44();
		transform.set(matrix);
        
        // Built after transform because it is set from it and then inverted.
        inverseTransform = new MatrixF44();
		inverseTransform.set(transform);
		inverseTransform.invert();
		
        int numTrackObjects = s.readInt();
        
        Log.DEBUG_LOG(16, "Num track objects: " + numTrackObjects);
        
        for ( int i = 0; i < numTrackObjects; i++ )
        {
        	GameObject go = GameObject.createFromStream(s);
            // A null object is skipped, and the loop still runs numTrackObjects times.
            if ( go != null )
            {
            	// The plain object is kept aside and not added to the track objects
            	if(go.referenceTemplate.GetMesh().GetName().equals("G/COMMON_TRANSP/AA_PLAIN.G"))
            	{
            		plainObj = go;
            	}
            	else
            	{
                    // The chopper is kept in helikopter and also falls through to the check below,
                    // which adds it to gameObjects.
                    if (go.referenceTemplate.GetMesh().GetName().equals("G/SMALL/AA_CHOPPER.G"))
                    {
                    	helikopter = go;
                    	android.util.Log.i("", "HELIKOPTER");
                    }
                    // Timed objects are only used in game mode 4
                    if(SelectGameMode.selectedGameMode != 4 && go.referenceTemplate.GetMesh().GetName().equals("G/BEACH/AA_TIMED.G"))
                		;
                	else
                		gameObjects.addElement(go);
            	}
            }
        }
        
        Log.DEBUG_LOG(16, "Num track objects: " + numTrackObjects);
        

        Log.DEBUG_LOG(16, "-------------------------------------- get slots");
        getSlots();
        
        // Scans the gameObjects filled by the loop above, so it has to run after it.
        addCollisonsObjects();
    }
    
    /**
     * Appends each timed or speedup object in gameObjects to collisionsObjects, calling
     * SetPosition on it first. It never clears the list, so a second call adds the same objects
     * again. Outside game mode 4 no timed objects reach gameObjects, so only speedups are found.
     */
    public void addCollisonsObjects()
    {
        int s = gameObjects.size();

        for(int i=0; i<s; i++)
        {
        	GameObject go = (GameObject) gameObjects.elementAt(i);
        	
        	if(go.referenceTemplate.GetMesh().GetName().equals("G/BEACH/AA_TIMED.G"))
        	{
        		go.referenceTemplate.SetPosition();
        		
        		collisionsObjects.add(go);
        	}        		
        	else if(go.referenceTemplate.GetMesh().GetName().equals("G/BEACH/AA_SPEEDUP.G"))
        	{        		
        		go.referenceTemplate.SetPosition();
        		
        		collisionsObjects.add(go);        		
        	}        		
        }        
    }
    
    public byte getTrackID()
    {
    	return trackID;
    }
    
    public void setLOD( boolean _isLOD )
    {
    	isLOD = _isLOD;   	
    }
    
    /**
     * Creates the lists and boundary arrays up front so that loading can append to them directly;
     * deSerialize replaces transform.
     */
    public Track()
    {
    	bandsLeft = new Vector();
        bandsRight = new Vector();
        
        collisionsObjects = new Vector();
        
        gameObjects = new Vector();
        
        transform = new MatrixF44();
        
        boundaryLineStart = new float[3];
        boundaryLineEnd = new float[3];
        
        isVisible = true;
        isLOD = false;
        
        firstNPIndex = -1;
    }
    
    /**
     * Never clears the shared list, so calling this twice adds the same objects twice.
     */
    public void processFirstPassObjects()
    {
    	for ( int i = 0; i < gameObjects.size(); i++ )
        {
    		GameObject go = (GameObject)(gameObjects.elementAt(i));
    		
    		if(go.isFirstPass() == true )
    		{
    			firstPassGameObjects.addElement(go);
    		}    		
        }    	
    }
    
    /**
     * Draws the template, then each opaque object that is not first-pass. Transparent objects,
     * first-pass or not, are only queued in transparentGameObjects and are not drawn here.
     */
    public void render(Graphics3D g3D)
    {
        referenceTemplate.Render();
        
        for ( int i = 0; i < gameObjects.size(); i++ )
        {
        	GameObject go = (GameObject)(gameObjects.elementAt(i));
        	
        	// With HudScreen.currentLaps at 3 the META meshes are drawn and the START meshes are
        	// skipped, and the reverse holds at any other value; opaque first-pass objects reach
        	// no branch that draws them.
        	if ( !go.isTransparent() )
        	{
        		// Finish line objects are shown only on the last lap, start line objects on the other laps
        		if ( !go.isFirstPass() && (go.referenceTemplate.GetMesh().GetName().equals( "G/BEACH/AA_152_0_0_0_META_1.G" ) || 
   						   go.referenceTemplate.GetMesh().GetName().equals( "G/MARS/AA_162_0_0_0_META_MARS.G" ) || 
   						   go.referenceTemplate.GetMesh().GetName().equals( "G/ICE/AA_188_0_0_0_META_ICE.G" ) ) && HudScreen.currentLaps != 3 )
   					;
   				else if ( !go.isFirstPass() && (go.referenceTemplate.GetMesh().GetName().equals( "G/BEACH/AA_153_0_0_0_START_1.G" ) || 
   						   go.referenceTemplate.GetMesh().GetName().equals( "G/MARS/AA_171_0_0_0_START_MARS.G" ) ||
   						   go.referenceTemplate.GetMesh().GetName().equals( "G/ICE/AA_193_0_0_0_START_ICE.G" ) ) && HudScreen.currentLaps == 3 )
   					;
   				else if(go.isFirstPass() == false)
   					go.render(g3D);
        	}
	    	else
	    	{
	    		transparentGameObjects.addElement(go);
	    	}
        }
    }
    
    public boolean isPointAboveTrack(float[] position)
    {
    	return true;    	
    }
}

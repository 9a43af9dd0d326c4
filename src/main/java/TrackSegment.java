// This class describes 1 segment of the track
public final class TrackSegment {
    // Type of the top part painted for this segment (0 to 4)
    public int topType = 0;
    
    // Type of the object standing at the bottom of this segment (0 = none, 1 to 7)
    public int bottomType = 0;
    
    // Pattern of collectable items in this segment (0 = none, 1 to 4)
    public int extraType = 0;
    
    /**
     * The Track argument is not kept, and a segment holds only its three type values, all 0 until
     * setTypes is called.
     */
    public TrackSegment(Track world) {
    }
    
    /**
     * This function sets the top, bottom and extra type of the segment.
     */
    public final void setTypes(int topType, int bottomType, int extraType){
        // No range check is made here; paintScene draws nothing for a type value it has no case
        // for.
        this.topType = topType;
        this.bottomType = bottomType;
        this.extraType = extraType;
    }
}

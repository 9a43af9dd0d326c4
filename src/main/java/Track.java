/*
 * Runs a side-scrolling stage of 73 segments of 640 pixels each, laid out by a fixed table of top,
 * bottom and item types. createSegments must run before reset, and reset also needs the sprite
 * arrays filled in by other code. Each update moves scrollX left, either by the caller's distance
 * or by 12 pixels on top types 1 and 2, and calls enterSegment when scrollX crosses into another
 * segment. enterSegment sets the flags and targets that later updates use to raise or lower
 * verticalOffset. paintScene draws one segment and places the same item sprites that update
 * animates, hides and scores.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// Scrolling stage built from 73 segments: keeps the scroll position and the vertical offset over slopes and gaps,
// animates the collected items and paints each segment
public final class Track {
    Image platformImage;
    Image groundImage;
    Image backgroundImage;
    Image scoreImage;
    Image bottomImage2;
    Image bottomImage3;
    Image bottomImage4;
    Image bottomImage5;
    Image bottomImage1;
    Image coinImage;
    Image bottomImage7;
    Image flagImage;
    Image titleImage;

    Sprite bodySprite;
    Sprite engineSprite;
    Sprite cargoSprite;
    Sprite highSprite;
    Sprite wheelSprite;
    Sprite leftLampSprite;
    Sprite rightLampSprite;
    Sprite hornSprite;
    /**
     * Starts null, so it must be assigned before paintScene draws a segment with bottom type 6, as
     * segments 30 and 42 have.
     */
    Sprite gearSprite = null;
    Sprite flagSprite;

    // The 23 collectable items and their shadows
    Sprite[] passengerSprites;
    Sprite[] passengerShadowSprites;

    // The 2 bigger collectable items and their shadows
    Sprite[] doorSprites;
    Sprite[] doorShadowSprites;

    // Horizontal scroll position of the stage
    int scrollX;

    // Current vertical offset, moved by verticalStep while rising or sinking
    int verticalOffset;

    int platformWidth;
    int platformHeight;
    int groundHeight;
    /**
     * Each height is subtracted from the segment's y in paintScene, so the image stands with its
     * lower edge 5 pixels below that y.
     */
    int bottomImage2Width;
    int bottomImage2Height;
    int bottomImage3Width;
    int bottomImage3Height;
    int bottomImage4Width;
    int bottomImage4Height;
    int bottomImage5Width;
    int bottomImage5Height;
    int bottomImage7Width;
    int bottomImage7Height;
    /**
     * Passenger size sets the spacing of pattern 1 and the half-size shadow offset used for every
     * item, doors included.
     */
    int passengerWidth;
    int passengerHeight;
    int doorWidth;
    int doorHeight;
    int gearWidth;
    int gearHeight;

    // Vertical offset at rest
    int baseVerticalOffset;

    // Limit the vertical offset sinks to
    int targetVerticalOffset = 0;

    // Slope offset used on segments whose top type is 2
    int rampHeight = 0;

    /**
     * The caller's distance at the previous update, truncated to int. On plain segments the scroll
     * step is the difference to the new distance; on top types 1 and 2 this is set to scrollX
     * instead.
     */
    private int lastDistance = 0;
    /**
     * Indexed like passengerSprites; counts the updates since that item's pick-up animation began
     * and goes back to 0 when the animation ends.
     */
    private int[] passengerFrameTicks;
    private int[] doorFrameTicks;
    /**
     * Set when leaving a type 3 top, so update lowers verticalOffset even while decelerating is
     * false.
     */
    private boolean stopping = false;
    boolean accelerating = false;
    /**
     * Set on top types 1 and 2 and one segment before a type 1 top; while true it blocks the rise
     * from accelerating.
     */
    private boolean holdingSpeed = false;
    boolean decelerating = false;

    // Whether each collectable item is playing its pick-up animation
    boolean[] passengerActive;
    boolean[] doorActive;

    /**
     * Set on entering a type 2 or type 1 top, and cleared on every segment change.
     */
    boolean reversing = false;
    boolean advancing = false;
    private int scrollTicks;

    // 72 segments of 640 pixels
    int trackLength = 46080;

    // Scrolling stops once scrollX reaches this value
    int minScrollX;

    /**
     * Pixels moved per update by the accelerating and decelerating steps; slope tops use a fixed 5
     * instead.
     */
    private int verticalStep = 4;
    /**
     * Read only when the new segment index is at least 1, so on segment 0 it keeps its earlier
     * value.
     */
    private int previousTopType;
    /**
     * Copied from segments[segmentIndex] on each segment change. The next values stay as they were
     * once the last segment, 72, is reached.
     */
    int currentTopType;
    int nextTopType;
    int currentBottomType;
    int nextBottomType;
    int currentExtraType;
    int nextExtraType;
    /**
     * Segment index that scrollX falls in; update computes it before enterSegment reads it.
     */
    private int targetSegment = 0;
    private int segmentIndex = 0;
    int offsetTarget = 0;
    /**
     * Receives the slopeOffset of the segment just left, before enterSegment may change it.
     */
    int savedOffset = 0;
    private int pendingOffset = 0;
    /**
     * Set to -50 on the segment before a type 3 top, to rampHeight on a type 2 top, and 0
     * otherwise. On type 2, update stops sinking once verticalOffset drops below
     * targetVerticalOffset minus this value.
     */
    int slopeOffset = 0;
    /**
     * Changing it changes the segment lookup in update and breaks the match with trackLength,
     * which is 72 times this width.
     */
    int segmentWidth = 640;
    /**
     * Horizontal shift of the bottom object from the segment's x, applied to every bottom type
     * except 1.
     */
    int bottomOffsetX;
    int sceneWidth;
    int sceneHeight;
    /**
     * Sprite offsets relative to the bottom image's spot. The Y values are subtracted, so larger
     * values draw the sprite higher.
     */
    int wheelOffsetX = 0;
    int wheelOffsetY = 0;
    int lampOffsetX = 0;
    int lampOffsetY = 0;
    int rightLampOffsetX = 0;
    int rightLampOffsetY = 0;
    int hornOffsetX = 0;
    int hornOffsetY = 0;
    int gearOffsetX = 0;
    int bottomImage7OffsetX = 0;
    int bottomImage7OffsetY = 0;
    /**
     * Raised by 10 when a passenger's animation ends and by 20 when a door's ends; reset sets it
     * back to 0.
     */
    int score = 0;

    // All segments of the stage in order
    private TrackSegment[] segments;

    // Distance value last passed to update
    float distance;

    /**
     * This function creates all segments of the stage (in the right order) and clears the item animations.
     */
    public final void createSegments(){
        // Segment i covers scrollX from -640*i down to -640*i - 639. Each setTypes call gives top,
        // bottom and item pattern in that order. For example, segments[9] has top 0, bottom 5
        // (image 5 with the horn sprite) and pattern 4 (passengers 17 to 22 and door 1).
        segments = new TrackSegment[73];
        for (int i = 0; i < 73; i++){
            segments[i] = new TrackSegment(this);
        }

        segments[0].setTypes(0, 1, 0);
        segments[1].setTypes(0, 0, 1);
        segments[2].setTypes(0, 2, 0);
        segments[3].setTypes(0, 0, 0);
        segments[4].setTypes(0, 0, 0);
        segments[5].setTypes(3, 0, 0);
        segments[6].setTypes(0, 0, 0);
        segments[7].setTypes(0, 4, 0);
        segments[8].setTypes(0, 0, 1);
        segments[9].setTypes(0, 5, 4);
        segments[10].setTypes(0, 0, 0);
        segments[11].setTypes(0, 0, 0);
        segments[12].setTypes(3, 0, 1);
        segments[13].setTypes(0, 0, 0);
        segments[14].setTypes(0, 3, 4);
        segments[15].setTypes(0, 0, 0);
        segments[16].setTypes(0, 0, 3);
        segments[17].setTypes(0, 0, 0);
        segments[18].setTypes(0, 4, 4);
        segments[19].setTypes(0, 0, 0);
        segments[20].setTypes(3, 0, 1);
        segments[21].setTypes(0, 0, 0);
        segments[22].setTypes(0, 2, 4);
        segments[23].setTypes(0, 0, 0);
        segments[24].setTypes(0, 0, 3);
        segments[25].setTypes(0, 0, 0);
        segments[26].setTypes(0, 3, 0);
        segments[27].setTypes(0, 0, 0);
        segments[28].setTypes(0, 0, 2);
        segments[29].setTypes(0, 0, 0);
        segments[30].setTypes(4, 6, 0);
        segments[31].setTypes(0, 0, 0);
        segments[32].setTypes(0, 0, 3);
        segments[33].setTypes(0, 0, 0);
        segments[34].setTypes(0, 4, 4);
        segments[35].setTypes(0, 0, 0);
        segments[36].setTypes(0, 0, 3);
        segments[37].setTypes(0, 0, 0);
        segments[38].setTypes(0, 3, 4);
        segments[39].setTypes(0, 0, 0);
        segments[40].setTypes(0, 0, 1);
        segments[41].setTypes(0, 0, 0);
        segments[42].setTypes(4, 6, 0);
        segments[43].setTypes(0, 0, 0);
        segments[44].setTypes(0, 3, 4);
        segments[45].setTypes(0, 0, 0);
        segments[46].setTypes(0, 5, 0);
        segments[47].setTypes(0, 0, 0);
        segments[48].setTypes(0, 0, 2);
        segments[49].setTypes(0, 0, 0);
        segments[50].setTypes(3, 0, 1);
        segments[51].setTypes(0, 0, 0);
        segments[52].setTypes(0, 2, 0);
        segments[53].setTypes(0, 0, 0);
        segments[54].setTypes(0, 0, 3);
        segments[55].setTypes(0, 0, 0);
        segments[56].setTypes(0, 0, 1);
        segments[57].setTypes(0, 3, 0);
        segments[58].setTypes(0, 0, 0);
        segments[59].setTypes(0, 0, 3);
        segments[60].setTypes(0, 0, 0);
        segments[61].setTypes(0, 3, 4);
        segments[62].setTypes(0, 0, 0);
        segments[63].setTypes(0, 0, 3);
        segments[64].setTypes(0, 0, 0);
        segments[65].setTypes(0, 4, 0);
        segments[66].setTypes(0, 0, 0);
        segments[67].setTypes(0, 5, 4);
        segments[68].setTypes(0, 0, 0);
        segments[69].setTypes(0, 0, 2);
        segments[70].setTypes(0, 0, 4);
        segments[71].setTypes(0, 7, 0);
        segments[72].setTypes(0, 0, 0);

        // Flags and tick counters are indexed like passengerSprites (23) and doorSprites (2).
        // update reads all four arrays on every call, so they must exist before the first update.
        passengerActive = new boolean[23];
        for (int i = 0; i < 23; i++){
            passengerActive[i] = false;
        }

        passengerFrameTicks = new int[23];
        for (int i = 0; i < 23; i++){
            passengerFrameTicks[i] = 0;
        }

        doorActive = new boolean[2];
        for (int i = 0; i < 2; i++){
            doorActive[i] = false;
        }

        doorFrameTicks = new int[2];
        for (int i = 0; i < 2; i++){
            doorFrameTicks[i] = 0;
        }
    }

    /**
     * This function puts the stage back to its start.
     */
    public final void reset(){
        // Needs createSegments first for segments[0] and segments[1], and sprite arrays of at
        // least 23 and 2 entries.
        scrollX = 0;
        segmentIndex = 0;
        currentTopType = segments[0].topType;
        nextTopType = segments[1].topType;
        currentBottomType = segments[0].bottomType;
        nextBottomType = segments[1].bottomType;
        currentExtraType = segments[0].extraType;
        nextExtraType = segments[1].extraType;
        offsetTarget = 0;
        savedOffset = 0;
        pendingOffset = 0;
        slopeOffset = 0;
        // Starts at baseVerticalOffset, so that field must be set before reset is called.
        verticalOffset = baseVerticalOffset;
        distance = 0.0F;
        lastDistance = 0;
        // Makes every item visible again, undoing earlier pick-ups.
        for (int i = 0; i < 23; i++){
            passengerSprites[i].setVisible(true);
            passengerShadowSprites[i].setVisible(true);
        }
        doorShadowSprites[0].setVisible(true);
        doorShadowSprites[1].setVisible(true);
        doorSprites[0].setVisible(true);
        doorSprites[1].setVisible(true);
        // Parks the items at (-200, -200) until paintScene places them at a segment's position.
        for (int i = 0; i < 23; i++){
            passengerSprites[i].setPosition(-200, -200);
        }
        for (int i = 0; i < 2; i++){
            doorSprites[i].setPosition(-200, -200);
        }
        for (int i = 0; i < 2; i++){
            doorShadowSprites[i].setPosition(-200, -200);
        }
        for (int i = 0; i < 23; i++){
            passengerShadowSprites[i].setPosition(-200, -200);
        }
        score = 0;
    }

    /**
     * This function moves the stage by the given distance and steps the pick-up animations.
     */
    public final void update(float distance, float delta){
        // Stored before any branch runs; on top types 1 and 2 it is overwritten with scrollX
        // below.
        this.distance = distance;

        // The vertical step comes before scrolling. The sink test uses the value before
        // subtracting, so with a target of 100 an offset of 102 becomes 98 and then stays, ending
        // up to 4 below the target.
        if (accelerating && !holdingSpeed){
            verticalOffset += verticalStep;
        }else if ((decelerating || stopping) && verticalOffset >= targetVerticalOffset){
            verticalOffset -= verticalStep;
        }

        // scrollX counts down from 0. Once it is at or below minScrollX, scrolling and segment
        // changes stop, but item animations still run.
        if (scrollX > minScrollX){
            if (currentTopType == 2){
                // Slope segments scroll at a fixed speed
                if (verticalOffset >= targetVerticalOffset - slopeOffset){
                    // Sinks 5 per update while at or above targetVerticalOffset - slopeOffset.
                    // With a target of 100 and rampHeight 30 it stops below 70, between 65 and 69
                    // if nothing else moves it.
                    verticalOffset = verticalOffset - 4 - 1;
                }
                scrollX -= 12;
                this.distance = scrollX;
                lastDistance = scrollX;
            }else if (currentTopType == 1){
                // Rises 5 per update while at or below targetVerticalOffset, so it ends up to 5
                // above the target.
                if (verticalOffset <= targetVerticalOffset){
                    verticalOffset = verticalOffset + 4 + 1;
                }
                scrollX -= 12;
                this.distance = scrollX;
                lastDistance = scrollX;
            }else{
                // Scrolls by how far the caller's distance grew. With scrollX -100, lastDistance
                // 100 and distance 112.5, scrollX becomes (int) -112.5 = -112 and lastDistance
                // becomes 112, so fractions are dropped.
                scrollX = (int) (scrollX - (this.distance - lastDistance));
                lastDistance = (int) this.distance;
            }
            // Integer division maps scrollX to a segment: 1300 / 640 gives segment 2. enterSegment
            // runs only when this differs from the current index, and a jump of several segments
            // in one update skips the segments in between.
            targetSegment = -scrollX / segmentWidth;
            if (segmentIndex != targetSegment){
                enterSegment();
            }
            scrollTicks = 0;
        }

        // A pick-up runs for 10 updates: the first nine advance the sprite frame, and the tenth
        // hides the item and its shadow, rewinds the frame and adds 10 to score. Nothing in this
        // class sets passengerActive to true.
        for (int i = 0; i < 23; i++){
            if (passengerActive[i]){
                passengerFrameTicks[i] = passengerFrameTicks[i] + 1;
                if (passengerFrameTicks[i] >= 10){
                    passengerFrameTicks[i] = 0;
                    passengerActive[i] = false;
                    passengerSprites[i].setVisible(false);
                    passengerShadowSprites[i].setVisible(false);
                    passengerSprites[i].setFrame(0);
                    score += 10;
                } else {
                    passengerSprites[i].nextFrame();
                }
            }
        }
        // Doors follow the same steps over 5 updates: four frame advances, then hide and add 20.
        for (int i = 0; i < 2; i++){
            if (doorActive[i]){
                doorFrameTicks[i] = doorFrameTicks[i] + 1;
                if (doorFrameTicks[i] >= 5){
                    doorFrameTicks[i] = 0;
                    doorActive[i] = false;
                    doorSprites[i].setVisible(false);
                    doorShadowSprites[i].setVisible(false);
                    doorSprites[i].setFrame(0);
                    score += 20;
                } else {
                    doorSprites[i].nextFrame();
                }
            }
        }
    }

    /**
     * This function reads the types of the newly reached segment and sets the vertical movement for it.
     */
    public final void enterSegment(){
        // Relies on update having set targetSegment. savedOffset takes slopeOffset before the
        // branches below may replace it.
        segmentIndex = targetSegment;
        offsetTarget = 0;
        savedOffset = slopeOffset;
        // On segment 0, previousTopType is left unchanged.
        if (segmentIndex >= 1){
            previousTopType = segments[segmentIndex - 1].topType;
        }
        // Indices past 72 would read outside the table, so current types change only for indices 0
        // to 72 and next types only below 72.
        if (segmentIndex <= 72){
            currentTopType = segments[segmentIndex].topType;
            currentBottomType = segments[segmentIndex].bottomType;
            currentExtraType = segments[segmentIndex].extraType;
        }
        if (segmentIndex < 72){
            nextTopType = segments[segmentIndex + 1].topType;
            nextBottomType = segments[segmentIndex + 1].bottomType;
            nextExtraType = segments[segmentIndex + 1].extraType;
        }
        // Cleared on every change, so only the matching branch below can set them again.
        reversing = false;
        advancing = false;
        holdingSpeed = false;
        // Only the first matching case runs. With this table, segment 4 (next top 3) gets
        // slopeOffset -50. Segment 5 (top 3 after 0) raises the target to base + 50, so a
        // decelerating sink stops higher. Segment 6 (top 0 after 3) sets stopping, so update
        // lowers the offset back to base.
        if (currentTopType == 2){
            pendingOffset = 0;
            slopeOffset = rampHeight;
            targetVerticalOffset = baseVerticalOffset;
            reversing = true;
            stopping = false;
            holdingSpeed = true;
        }else if (currentTopType == 1){
            advancing = true;
            holdingSpeed = true;
        }else if (nextTopType == 3){
            pendingOffset = 0;
            slopeOffset = -50;
        }else if (currentTopType == 0 && previousTopType == 3){
            targetVerticalOffset = baseVerticalOffset;
            stopping = true;
        }else if (previousTopType == 0 && currentTopType == 3){
            targetVerticalOffset = baseVerticalOffset + 50;
            stopping = false;
        }else{
            pendingOffset = 0;
            slopeOffset = 0;
            targetVerticalOffset = baseVerticalOffset;
            stopping = false;
        }
        // Runs after the chain, so a type 3 top followed by a 0, as at segment 5, clears the -50
        // set on the segment before.
        if (nextTopType == 0 && currentTopType == 3){
            pendingOffset = 0;
            slopeOffset = 0;
        }
        // A type 1 top ahead stops the rise from accelerating one segment early.
        if (nextTopType == 1){
            holdingSpeed = true;
        }
    }

    /**
     * This function paints one segment: its top part, its bottom object and its collectable items.
     */
    public final void paintScene(Graphics g, int type, int bottomType, int extraType, int currentPositionX, int offsetY) {
        // Draws in three layers: the top part at (currentPositionX, offsetY), then the bottom
        // object, then the item pattern over both.
        int x = currentPositionX;
        int y = offsetY;

        // setTransform stays on the shared sprite, so case 0 resets bodySprite to TRANS_NONE after
        // cases 1 and 2 have left it mirrored and rotated.
        switch (type) {
            case 0:
                bodySprite.setTransform(Sprite.TRANS_NONE);
                paintSprite(g, bodySprite, x, y);
                break;
            case 1:
                engineSprite.setTransform(Sprite.TRANS_MIRROR);
                paintSprite(g, engineSprite, x, y);
                bodySprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
                // The body goes directly under the engine, at y plus the engine sprite's height.
                paintSprite(g, bodySprite, x, y + engineSprite.getHeight());
                break;
            case 2:
                engineSprite.setTransform(Sprite.TRANS_NONE);
                paintSprite(g, engineSprite, x, y);
                bodySprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
                paintSprite(g, bodySprite, x, y + engineSprite.getHeight());
                break;
            case 3:
                paintSprite(g, cargoSprite, x, y);
                paintSprite(g, flagSprite, x + 50, y + 15);
                break;
            case 4:
                paintSprite(g, highSprite, x, y);
                break;
            default:
                break;
        }

        int bottomX = currentPositionX + bottomOffsetX;
        int bottomY = offsetY;
        // Images are drawn with their top at offsetY minus their height plus 5. With offsetY 200
        // and bottomImage2Height 60, the top is at 145 and the lower edge at 205.
        switch (bottomType) {
            case 1:
                // Type 1 drops bottomOffsetX and sits 10 pixels right of the segment's x.
                g.drawImage(bottomImage1, bottomX - bottomOffsetX + 10, bottomY - bottomImage5Height + 5, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawImage(bottomImage2, bottomX, bottomY - bottomImage2Height + 5, Graphics.TOP | Graphics.LEFT);
                paintSprite(g, wheelSprite, bottomX + wheelOffsetX, bottomY - wheelOffsetY);
                break;
            case 3:
                g.drawImage(bottomImage3, bottomX, bottomY - bottomImage3Height + 5, Graphics.TOP | Graphics.LEFT);
                paintSprite(g, leftLampSprite, bottomX + lampOffsetX, bottomY - lampOffsetY);
                break;
            case 4:
                g.drawImage(bottomImage4, bottomX, bottomY - bottomImage4Height + 5, Graphics.TOP | Graphics.LEFT);
                paintSprite(g, rightLampSprite, bottomX + rightLampOffsetX, bottomY - rightLampOffsetY);
                break;
            case 5:
                g.drawImage(bottomImage5, bottomX, bottomY - bottomImage5Height + 5, Graphics.TOP | Graphics.LEFT);
                paintSprite(g, hornSprite, bottomX + hornOffsetX, bottomY - hornOffsetY);
                break;
            case 6:
                // The gear is shifted left by gearOffsetX and 20 pixels up.
                paintSprite(g, gearSprite, bottomX - gearOffsetX, bottomY - 20);
                break;
            case 7:
                // Type 7 is shifted 260 pixels left of the bottom position plus its own offset.
                g.drawImage(bottomImage7, bottomX + bottomImage7OffsetX - 260, bottomY - bottomImage7OffsetY, Graphics.TOP | Graphics.LEFT);
                break;
            default:
                break;
        }

        // Items start 30 pixels right of the segment. Every segment with the same pattern uses the
        // same sprite objects, so each sprite keeps the position where it was last drawn.
        int itemX = currentPositionX + 30;
        int itemY = offsetY;
        // Shadows are drawn half an item further right and down
        int shadowX = passengerWidth / 2;
        int shadowY = passengerHeight / 2;
        // Each pattern except 0 also makes all items outside its own set visible again, so an
        // item hidden after pick-up shows again the next time another pattern's segment is
        // painted.
        switch (extraType) {
            case 0:
                return;
            case 1: {
                // Three in a row spaced passengerWidth + 20 apart; with width 30 they sit at x +
                // 30, x + 80 and x + 130.
                int px = itemX;
                int py = itemY - passengerHeight;
                paintSprite(g, passengerSprites[0], px, py);
                paintSprite(g, passengerShadowSprites[0], px + shadowX, py + shadowY);
                px += passengerWidth + 20;
                paintSprite(g, passengerSprites[1], px, py);
                paintSprite(g, passengerShadowSprites[1], px + shadowX, py + shadowY);
                px += passengerWidth + 20;
                paintSprite(g, passengerSprites[2], px, py);
                paintSprite(g, passengerShadowSprites[2], px + shadowX, py + shadowY);
                for (int i = 3; i < 23; i++) {
                    passengerSprites[i].setVisible(true);
                    passengerShadowSprites[i].setVisible(true);
                }
                doorShadowSprites[0].setVisible(true);
                doorShadowSprites[1].setVisible(true);
                doorSprites[0].setVisible(true);
                doorSprites[1].setVisible(true);
                return;
            }
            case 2: {
                // Four items in a diamond, relative to the first: (0, 0), (40, -20), (80, 0) and
                // (40, 20).
                int px = itemX;
                int py = itemY - passengerHeight;
                paintSprite(g, passengerSprites[3], px, py);
                paintSprite(g, passengerShadowSprites[3], px + shadowX, py + shadowY);
                px += 40;
                py -= 20;
                paintSprite(g, passengerSprites[4], px, py);
                paintSprite(g, passengerShadowSprites[4], px + shadowX, py + shadowY);
                px += 40;
                py += 20;
                paintSprite(g, passengerSprites[5], px, py);
                paintSprite(g, passengerShadowSprites[5], px + shadowX, py + shadowY);
                px -= 40;
                py += 20;
                paintSprite(g, passengerSprites[6], px, py);
                paintSprite(g, passengerShadowSprites[6], px + shadowX, py + shadowY);
                for (int i = 0; i < 3; i++) {
                    passengerSprites[i].setVisible(true);
                    passengerShadowSprites[i].setVisible(true);
                }
                for (int i = 7; i < 23; i++) {
                    passengerSprites[i].setVisible(true);
                    passengerShadowSprites[i].setVisible(true);
                }
                doorShadowSprites[0].setVisible(true);
                doorShadowSprites[1].setVisible(true);
                doorSprites[0].setVisible(true);
                doorSprites[1].setVisible(true);
                return;
            }
            case 3: {
                // Ten passengers and door 0 on an arch with 55 pixels between items. The first two
                // are level, then each step rises 20 up to door 0 at (275, -80), then each step
                // falls 20 to (495, 0), and the last item is level at (550, 0).
                int px = itemX;
                int py = itemY - passengerHeight / 2 - 20;
                paintSprite(g, passengerSprites[7], px, py);
                paintSprite(g, passengerShadowSprites[7], px + shadowX, py + shadowY);
                px += 55;
                paintSprite(g, passengerSprites[8], px, py);
                paintSprite(g, passengerShadowSprites[8], px + shadowX, py + shadowY);
                px += 55;
                py -= 20;
                paintSprite(g, passengerSprites[9], px, py);
                paintSprite(g, passengerShadowSprites[9], px + shadowX, py + shadowY);
                px += 55;
                py -= 20;
                paintSprite(g, passengerSprites[10], px, py);
                paintSprite(g, passengerShadowSprites[10], px + shadowX, py + shadowY);
                px += 55;
                py -= 20;
                paintSprite(g, passengerSprites[11], px, py);
                paintSprite(g, passengerShadowSprites[11], px + shadowX, py + shadowY);
                px += 55;
                py -= 20;
                paintSprite(g, doorSprites[0], px, py);
                // The door's shadow uses the passenger half-size offset, not the door's own size.
                paintSprite(g, doorShadowSprites[0], px + shadowX, py + shadowY);
                px += 55;
                py += 20;
                paintSprite(g, passengerSprites[12], px, py);
                paintSprite(g, passengerShadowSprites[12], px + shadowX, py + shadowY);
                px += 55;
                py += 20;
                paintSprite(g, passengerSprites[13], px, py);
                paintSprite(g, passengerShadowSprites[13], px + shadowX, py + shadowY);
                px += 55;
                py += 20;
                paintSprite(g, passengerSprites[14], px, py);
                paintSprite(g, passengerShadowSprites[14], px + shadowX, py + shadowY);
                px += 55;
                py += 20;
                paintSprite(g, passengerSprites[15], px, py);
                paintSprite(g, passengerShadowSprites[15], px + shadowX, py + shadowY);
                px += 55;
                paintSprite(g, passengerSprites[16], px, py);
                paintSprite(g, passengerShadowSprites[16], px + shadowX, py + shadowY);
                for (int i = 0; i < 7; i++) {
                    passengerSprites[i].setVisible(true);
                    passengerShadowSprites[i].setVisible(true);
                }
                for (int i = 17; i < 23; i++) {
                    passengerSprites[i].setVisible(true);
                    passengerShadowSprites[i].setVisible(true);
                }
                doorShadowSprites[1].setVisible(true);
                doorSprites[1].setVisible(true);
                return;
            }
            case 4: {
                // Begins 20 pixels left of the usual item start. Door 1 lands 255 pixels right of
                // that start and 80 up, and passenger 22 sits 55 pixels further right and 20
                // lower.
                int px = itemX - 20;
                int py = itemY - passengerHeight / 2 - 20;
                paintSprite(g, passengerSprites[17], px, py);
                paintSprite(g, passengerShadowSprites[17], px + shadowX, py + shadowY);
                px += 55;
                paintSprite(g, passengerSprites[18], px, py);
                paintSprite(g, passengerShadowSprites[18], px + shadowX, py + shadowY);
                px += 55;
                py -= 20;
                paintSprite(g, passengerSprites[19], px, py);
                paintSprite(g, passengerShadowSprites[19], px + shadowX, py + shadowY);
                px += 55;
                py -= 20;
                paintSprite(g, passengerSprites[20], px, py);
                paintSprite(g, passengerShadowSprites[20], px + shadowX, py + shadowY);
                px += 55;
                py -= 20;
                paintSprite(g, passengerSprites[21], px, py);
                paintSprite(g, passengerShadowSprites[21], px + shadowX, py + shadowY);
                px += 55;
                py -= 20;
                paintSprite(g, doorSprites[1], px, py);
                paintSprite(g, doorShadowSprites[1], px + shadowX, py + shadowY);
                px += 55;
                py += 20;
                paintSprite(g, passengerSprites[22], px, py);
                paintSprite(g, passengerShadowSprites[22], px + shadowX, py + shadowY);
                for (int i = 0; i < 17; i++) {
                    passengerSprites[i].setVisible(true);
                    passengerShadowSprites[i].setVisible(true);
                }
                doorShadowSprites[0].setVisible(true);
                doorSprites[0].setVisible(true);
                break;
            }
            default:
                break;
        }
    }


    /**
     * The position set here stays on the sprite after painting, so any later read of it gives
     * where the sprite was last drawn.
     */
    private static void paintSprite(Graphics g, Sprite sprite, int x, int y) {
        // Moves the sprite to the given spot and paints it there
        sprite.setPosition(x, y);
        sprite.paint(g);
    }
}

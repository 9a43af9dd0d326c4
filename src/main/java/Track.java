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
    Image strip1Image;
    Image strip2Image;
    Image strip4Image;
    Image strip5Image;
    Image cowImage;
    Image carImage;
    Image stoneImage;
    Image plantImage;
    Image plant1Image;
    Image windmillImage;
    Image endpointImage;
    Image starImage;
    Image trophyImage;

    Sprite strip1Sprite;
    Sprite strip2Sprite;
    Sprite strip4Sprite;
    Sprite strip5Sprite;
    Sprite cowHitbox;
    Sprite carHitbox;
    Sprite stoneHitbox;
    Sprite plantHitbox;
    /**
     * Starts null, so it must be assigned before paintScene draws a segment with bottom type 6, as
     * segments 30 and 42 have.
     */
    Sprite windmillSprite = null;
    Sprite stepHitbox;

    // The 23 stars and their hit boxes
    Sprite[] starSprites;
    Sprite[] starHitboxes;

    // The 2 trophies and their hit boxes
    Sprite[] trophySprites;
    Sprite[] trophyHitboxes;

    // Horizontal scroll position of the stage
    int scrollX;

    // Current vertical offset, moved by verticalStep while rising or sinking
    int verticalOffset;

    int stripWidth;
    int stripHeight;
    int strip4Height;
    /**
     * Each height is subtracted from the segment's y in paintScene, so the image stands with its
     * lower edge 5 pixels below that y.
     */
    int cowWidth;
    int cowHeight;
    int carWidth;
    int carHeight;
    int stoneWidth;
    int stoneHeight;
    int plantWidth;
    int plantHeight;
    int endpointWidth;
    int endpointHeight;
    /**
     * Star size sets the spacing of pattern 1 and the half-size hit box offset used for every
     * item, trophies included.
     */
    int starWidth;
    int starHeight;
    int trophyWidth;
    int trophyHeight;
    int windmillWidth;
    int windmillHeight;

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
     * Indexed like starSprites; counts the updates since that item's pick-up animation began
     * and goes back to 0 when the animation ends.
     */
    private int[] starFrameTicks;
    private int[] trophyFrameTicks;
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
    boolean[] starCollected;
    boolean[] trophyCollected;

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
    int cowHitX = 0;
    int cowHitY = 0;
    int carHitX = 0;
    int carHitY = 0;
    int stoneHitX = 0;
    int stoneHitY = 0;
    int plantHitX = 0;
    int plantHitY = 0;
    int windmillCenterX = 0;
    int endpointImageWidth = 0;
    int endpointOffsetY = 0;
    /**
     * Raised by 10 when a star's animation ends and by 20 when a trophy's ends; reset sets it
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
        // (the plant with its hit box) and pattern 4 (stars 17 to 22 and trophy 1).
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

        // Flags and tick counters are indexed like starSprites (23) and trophySprites (2).
        // update reads all four arrays on every call, so they must exist before the first update.
        starCollected = new boolean[23];
        for (int i = 0; i < 23; i++){
            starCollected[i] = false;
        }

        starFrameTicks = new int[23];
        for (int i = 0; i < 23; i++){
            starFrameTicks[i] = 0;
        }

        trophyCollected = new boolean[2];
        for (int i = 0; i < 2; i++){
            trophyCollected[i] = false;
        }

        trophyFrameTicks = new int[2];
        for (int i = 0; i < 2; i++){
            trophyFrameTicks[i] = 0;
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
            starSprites[i].setVisible(true);
            starHitboxes[i].setVisible(true);
        }
        trophyHitboxes[0].setVisible(true);
        trophyHitboxes[1].setVisible(true);
        trophySprites[0].setVisible(true);
        trophySprites[1].setVisible(true);
        // Parks the items at (-200, -200) until paintScene places them at a segment's position.
        for (int i = 0; i < 23; i++){
            starSprites[i].setPosition(-200, -200);
        }
        for (int i = 0; i < 2; i++){
            trophySprites[i].setPosition(-200, -200);
        }
        for (int i = 0; i < 2; i++){
            trophyHitboxes[i].setPosition(-200, -200);
        }
        for (int i = 0; i < 23; i++){
            starHitboxes[i].setPosition(-200, -200);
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
        // hides the item and its hit box, rewinds the frame and adds 10 to score. Nothing in this
        // class sets starCollected to true.
        for (int i = 0; i < 23; i++){
            if (starCollected[i]){
                starFrameTicks[i] = starFrameTicks[i] + 1;
                if (starFrameTicks[i] >= 10){
                    starFrameTicks[i] = 0;
                    starCollected[i] = false;
                    starSprites[i].setVisible(false);
                    starHitboxes[i].setVisible(false);
                    starSprites[i].setFrame(0);
                    score += 10;
                } else {
                    starSprites[i].nextFrame();
                }
            }
        }
        // Trophies follow the same steps over 5 updates: four frame advances, then hide and add 20.
        for (int i = 0; i < 2; i++){
            if (trophyCollected[i]){
                trophyFrameTicks[i] = trophyFrameTicks[i] + 1;
                if (trophyFrameTicks[i] >= 5){
                    trophyFrameTicks[i] = 0;
                    trophyCollected[i] = false;
                    trophySprites[i].setVisible(false);
                    trophyHitboxes[i].setVisible(false);
                    trophySprites[i].setFrame(0);
                    score += 20;
                } else {
                    trophySprites[i].nextFrame();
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

        // setTransform stays on the shared sprite, so case 0 resets strip1Sprite to TRANS_NONE after
        // cases 1 and 2 have left it mirrored and rotated.
        switch (type) {
            case 0:
                strip1Sprite.setTransform(Sprite.TRANS_NONE);
                paintSprite(g, strip1Sprite, x, y);
                break;
            case 1:
                strip2Sprite.setTransform(Sprite.TRANS_MIRROR);
                paintSprite(g, strip2Sprite, x, y);
                strip1Sprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
                // strip1 goes directly under strip2, at y plus the strip2 sprite's height.
                paintSprite(g, strip1Sprite, x, y + strip2Sprite.getHeight());
                break;
            case 2:
                strip2Sprite.setTransform(Sprite.TRANS_NONE);
                paintSprite(g, strip2Sprite, x, y);
                strip1Sprite.setTransform(Sprite.TRANS_MIRROR_ROT180);
                paintSprite(g, strip1Sprite, x, y + strip2Sprite.getHeight());
                break;
            case 3:
                paintSprite(g, strip4Sprite, x, y);
                paintSprite(g, stepHitbox, x + 50, y + 15);
                break;
            case 4:
                paintSprite(g, strip5Sprite, x, y);
                break;
            default:
                break;
        }

        int bottomX = currentPositionX + bottomOffsetX;
        int bottomY = offsetY;
        // Images are drawn with their top at offsetY minus their height plus 5. With offsetY 200
        // and cowHeight 60, the top is at 145 and the lower edge at 205.
        switch (bottomType) {
            case 1:
                // Type 1 drops bottomOffsetX and sits 10 pixels right of the segment's x.
                g.drawImage(plant1Image, bottomX - bottomOffsetX + 10, bottomY - plantHeight + 5, Graphics.TOP | Graphics.LEFT);
                break;
            case 2:
                g.drawImage(cowImage, bottomX, bottomY - cowHeight + 5, Graphics.TOP | Graphics.LEFT);
                paintSprite(g, cowHitbox, bottomX + cowHitX, bottomY - cowHitY);
                break;
            case 3:
                g.drawImage(carImage, bottomX, bottomY - carHeight + 5, Graphics.TOP | Graphics.LEFT);
                paintSprite(g, carHitbox, bottomX + carHitX, bottomY - carHitY);
                break;
            case 4:
                g.drawImage(stoneImage, bottomX, bottomY - stoneHeight + 5, Graphics.TOP | Graphics.LEFT);
                paintSprite(g, stoneHitbox, bottomX + stoneHitX, bottomY - stoneHitY);
                break;
            case 5:
                g.drawImage(plantImage, bottomX, bottomY - plantHeight + 5, Graphics.TOP | Graphics.LEFT);
                paintSprite(g, plantHitbox, bottomX + plantHitX, bottomY - plantHitY);
                break;
            case 6:
                // The windmill is shifted left by windmillCenterX and 20 pixels up.
                paintSprite(g, windmillSprite, bottomX - windmillCenterX, bottomY - 20);
                break;
            case 7:
                // Type 7 is shifted 260 pixels left of the bottom position plus its own offset.
                g.drawImage(endpointImage, bottomX + endpointImageWidth - 260, bottomY - endpointOffsetY, Graphics.TOP | Graphics.LEFT);
                break;
            default:
                break;
        }

        // Items start 30 pixels right of the segment. Every segment with the same pattern uses the
        // same sprite objects, so each sprite keeps the position where it was last drawn.
        int itemX = currentPositionX + 30;
        int itemY = offsetY;
        // Hit boxes are drawn half an item further right and down
        int hitboxX = starWidth / 2;
        int hitboxY = starHeight / 2;
        // Each pattern except 0 also makes all items outside its own set visible again, so an
        // item hidden after pick-up shows again the next time another pattern's segment is
        // painted.
        switch (extraType) {
            case 0:
                return;
            case 1: {
                // Three in a row spaced starWidth + 20 apart; with width 30 they sit at x +
                // 30, x + 80 and x + 130.
                int px = itemX;
                int py = itemY - starHeight;
                paintSprite(g, starSprites[0], px, py);
                paintSprite(g, starHitboxes[0], px + hitboxX, py + hitboxY);
                px += starWidth + 20;
                paintSprite(g, starSprites[1], px, py);
                paintSprite(g, starHitboxes[1], px + hitboxX, py + hitboxY);
                px += starWidth + 20;
                paintSprite(g, starSprites[2], px, py);
                paintSprite(g, starHitboxes[2], px + hitboxX, py + hitboxY);
                for (int i = 3; i < 23; i++) {
                    starSprites[i].setVisible(true);
                    starHitboxes[i].setVisible(true);
                }
                trophyHitboxes[0].setVisible(true);
                trophyHitboxes[1].setVisible(true);
                trophySprites[0].setVisible(true);
                trophySprites[1].setVisible(true);
                return;
            }
            case 2: {
                // Four items in a diamond, relative to the first: (0, 0), (40, -20), (80, 0) and
                // (40, 20).
                int px = itemX;
                int py = itemY - starHeight;
                paintSprite(g, starSprites[3], px, py);
                paintSprite(g, starHitboxes[3], px + hitboxX, py + hitboxY);
                px += 40;
                py -= 20;
                paintSprite(g, starSprites[4], px, py);
                paintSprite(g, starHitboxes[4], px + hitboxX, py + hitboxY);
                px += 40;
                py += 20;
                paintSprite(g, starSprites[5], px, py);
                paintSprite(g, starHitboxes[5], px + hitboxX, py + hitboxY);
                px -= 40;
                py += 20;
                paintSprite(g, starSprites[6], px, py);
                paintSprite(g, starHitboxes[6], px + hitboxX, py + hitboxY);
                for (int i = 0; i < 3; i++) {
                    starSprites[i].setVisible(true);
                    starHitboxes[i].setVisible(true);
                }
                for (int i = 7; i < 23; i++) {
                    starSprites[i].setVisible(true);
                    starHitboxes[i].setVisible(true);
                }
                trophyHitboxes[0].setVisible(true);
                trophyHitboxes[1].setVisible(true);
                trophySprites[0].setVisible(true);
                trophySprites[1].setVisible(true);
                return;
            }
            case 3: {
                // Ten stars and trophy 0 on an arch with 55 pixels between items. The first two
                // are level, then each step rises 20 up to trophy 0 at (275, -80), then each step
                // falls 20 to (495, 0), and the last item is level at (550, 0).
                int px = itemX;
                int py = itemY - starHeight / 2 - 20;
                paintSprite(g, starSprites[7], px, py);
                paintSprite(g, starHitboxes[7], px + hitboxX, py + hitboxY);
                px += 55;
                paintSprite(g, starSprites[8], px, py);
                paintSprite(g, starHitboxes[8], px + hitboxX, py + hitboxY);
                px += 55;
                py -= 20;
                paintSprite(g, starSprites[9], px, py);
                paintSprite(g, starHitboxes[9], px + hitboxX, py + hitboxY);
                px += 55;
                py -= 20;
                paintSprite(g, starSprites[10], px, py);
                paintSprite(g, starHitboxes[10], px + hitboxX, py + hitboxY);
                px += 55;
                py -= 20;
                paintSprite(g, starSprites[11], px, py);
                paintSprite(g, starHitboxes[11], px + hitboxX, py + hitboxY);
                px += 55;
                py -= 20;
                paintSprite(g, trophySprites[0], px, py);
                // The trophy's hit box uses the star half-size offset, not the trophy's own size.
                paintSprite(g, trophyHitboxes[0], px + hitboxX, py + hitboxY);
                px += 55;
                py += 20;
                paintSprite(g, starSprites[12], px, py);
                paintSprite(g, starHitboxes[12], px + hitboxX, py + hitboxY);
                px += 55;
                py += 20;
                paintSprite(g, starSprites[13], px, py);
                paintSprite(g, starHitboxes[13], px + hitboxX, py + hitboxY);
                px += 55;
                py += 20;
                paintSprite(g, starSprites[14], px, py);
                paintSprite(g, starHitboxes[14], px + hitboxX, py + hitboxY);
                px += 55;
                py += 20;
                paintSprite(g, starSprites[15], px, py);
                paintSprite(g, starHitboxes[15], px + hitboxX, py + hitboxY);
                px += 55;
                paintSprite(g, starSprites[16], px, py);
                paintSprite(g, starHitboxes[16], px + hitboxX, py + hitboxY);
                for (int i = 0; i < 7; i++) {
                    starSprites[i].setVisible(true);
                    starHitboxes[i].setVisible(true);
                }
                for (int i = 17; i < 23; i++) {
                    starSprites[i].setVisible(true);
                    starHitboxes[i].setVisible(true);
                }
                trophyHitboxes[1].setVisible(true);
                trophySprites[1].setVisible(true);
                return;
            }
            case 4: {
                // Begins 20 pixels left of the usual item start. Trophy 1 lands 255 pixels right of
                // that start and 80 up, and star 22 sits 55 pixels further right and 20
                // lower.
                int px = itemX - 20;
                int py = itemY - starHeight / 2 - 20;
                paintSprite(g, starSprites[17], px, py);
                paintSprite(g, starHitboxes[17], px + hitboxX, py + hitboxY);
                px += 55;
                paintSprite(g, starSprites[18], px, py);
                paintSprite(g, starHitboxes[18], px + hitboxX, py + hitboxY);
                px += 55;
                py -= 20;
                paintSprite(g, starSprites[19], px, py);
                paintSprite(g, starHitboxes[19], px + hitboxX, py + hitboxY);
                px += 55;
                py -= 20;
                paintSprite(g, starSprites[20], px, py);
                paintSprite(g, starHitboxes[20], px + hitboxX, py + hitboxY);
                px += 55;
                py -= 20;
                paintSprite(g, starSprites[21], px, py);
                paintSprite(g, starHitboxes[21], px + hitboxX, py + hitboxY);
                px += 55;
                py -= 20;
                paintSprite(g, trophySprites[1], px, py);
                paintSprite(g, trophyHitboxes[1], px + hitboxX, py + hitboxY);
                px += 55;
                py += 20;
                paintSprite(g, starSprites[22], px, py);
                paintSprite(g, starHitboxes[22], px + hitboxX, py + hitboxY);
                for (int i = 0; i < 17; i++) {
                    starSprites[i].setVisible(true);
                    starHitboxes[i].setVisible(true);
                }
                trophyHitboxes[0].setVisible(true);
                trophySprites[0].setVisible(true);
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

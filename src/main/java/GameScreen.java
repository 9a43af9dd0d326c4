/*
 * Runs one touch-screen ride: it sizes and loads every picture, draws the track, rider and score
 * bar, and turns finger presses into flags for a timed game loop. The constructor works out all
 * pixel sizes through the layout object, loads and scales the images, then builds the frame-strip
 * sprites, and it must do these in that order. The input methods only set flags such as pedalHeld
 * and accelerating. Once per pass, runGameLoop copies those flags into the player and track
 * objects, updates both, checks collisions and lives, and asks for a repaint. The running and
 * waiting flags are shared between the event-thread methods and the loop: they start, pause and
 * end it.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

/**
 * Full-screen canvas that holds the game state, draws it and routes touches to it; it is also
 * registered as a media PlayerListener.
 */
public final class GameScreen
   extends Canvas implements PlayerListener {
          private Image backgroundImage;

          private Image cycleImage;

          private Image cycleDownImage;

          private Image cycleUpImage;

          private Image flyingCycleImage;

          private Image takeoverCycleImage;

          private Image cycleFallingImage;

          private Image cycleTurnImage;

          private Image cycleHandleTurnImage;

          private Image gameHeaderImage;

          private Image livesImage;

          private Image numberImage = null;

          private Image pauseImage;

          private Image dollarImage;

          private Image upArrowImage;

          private Image rightArrowImage;

          private Image transImage;

          private Image gameOverImage;

          private Image congratsImage;

          private Image winnerCupImage;

          private Image okImage;

          private Sprite digitSprite;

          private Sprite pauseSprite;

          private Sprite leftButtonSprite;

          private Sprite rightButtonSprite;

          private Sprite continueSprite;

          private Sprite gameOverSprite;

          /**
           * True while the loop should keep cycling. It is volatile because the UI event thread
           * writes it and the loop thread reads it.
           */
          private volatile boolean running = false;

          /**
           * When true, the loop blocks in wait() at the top of its next pass. paint sets it once a
           * game-over or win overlay is shown, and wakeOrStartLoop clears it.
           */
          private volatile boolean waiting = false;

          /**
           * True while the right button is held. Each loop pass copies it into
           * player.startRequested, and any hazard hit clears it.
           */
          private boolean pedalHeld = false;

          private boolean pedalLatched = false;

          /**
           * Jump phase flags. accelerating runs for accelLimit passes and then hands over to
           * decelerating. decelerating ends once the track's target vertical offset is below its
           * current one (a larger number).
           */
          private boolean accelerating = false;

          private boolean decelerating = false;

          /**
           * Number of loop passes since the current acceleration began; it is reset to 0 when it
           * reaches accelLimit.
           */
          private int accelFrames = 0;

          private boolean gameOver = false;

          /**
           * Screen size taken from the midlet. Comparing width with height picks the landscape or
           * portrait sizing rules in the constructor.
           */
          private int screenWidth = CycleBoy.screenWidth;

          private int screenHeight = CycleBoy.screenHeight;

          private int backgroundX;

          private int backgroundY;

          private int backgroundWidth;

          private int backgroundHeight;

          /**
           * Length of one acceleration phase in loop passes. At the 33 ms frame budget, 20 passes
           * last about 660 ms.
           */
          private int accelLimit = 20;

          private int leftButtonX;

          private int leftButtonY;

          private int rightButtonX;

          private int rightButtonY;

          private int buttonWidth;

          private int buttonHeight;

          private int pauseX;

          private int pauseY;

          private int pauseWidth;

          private int pauseHeight;

          private int continueWidth;

          private int continueHeight;

          private int gameOverWidth;

          private int gameOverHeight;

          private int trophyWidth;

          private int trophyHeight;

          private int headerX;

          private int headerY;

          private int headerWidth;

          private int headerHeight;

          private int livesStartX;

          private int livesY;

          private int livesWidth;

          private int livesHeight;

          private int scoreStartX;

          private int scoreY;

          private int digitWidth;

          private int digitHeight;

          private int dollarX;

          private int dollarY;

          private int dollarWidth;

          private int dollarHeight;

          /**
           * Lives left. paint draws one icon per life, and the game ends when the count reaches 0.
           */
          private int livesRemaining = 3;

          /**
           * Mode strings handed to the layout object with each value. The constructor uses "PER"
           * for almost every size and "ABS" only for the 640-wide strip.
           */
          private String percentMode = "PER";

          private String absoluteMode = "ABS";

          private PlayerController player;

          private Track track;

          private ImageLayout layout;

          private SoundPlayer soundPlayer;

          /**
           * Computes every on-screen position and size, then loads and scales the images, builds
           * sprites, prepares the track and optionally loads sound. Each layout getter is read
           * right after its matching setter, so the layout object converts one value at a time.
           * Sizes must exist before scaling, and scaled images must exist before createSprites.
           */
          public GameScreen() {
                     System.out.println("GameCanvas Constructor - Start");
                     this.layout = new ImageLayout(this.screenWidth, this.screenHeight);
                     this.track = new Track();
                     this.player = new PlayerController();

                     // The background gets the layout values for 0, 0, 100 and 100 in percent
                     // mode. paint draws it first, so everything else goes on top of it.
                     this.layout.setX(0.0F, this.percentMode);
                     this.backgroundX = this.layout.getX();
                     this.layout.setY(0.0F, this.percentMode);
                     this.backgroundY = this.layout.getY();
                     this.layout.setWidth(100.0F, this.percentMode);
                     this.backgroundWidth = this.layout.getWidth();
                     this.layout.setHeight(100.0F, this.percentMode);
                     this.backgroundHeight = this.layout.getHeight();
                             
                     // Track placement: it starts at scroll 0, and its resting vertical offset is
                     // kept in baseVerticalOffset so it can be restored as targetVerticalOffset
                     // further down.
                     this.layout.setX(0.0F, this.percentMode);
                     this.track.scrollX = this.layout.getX();
                     this.layout.setY(55.0F, this.percentMode);
                     this.track.verticalOffset = this.layout.getY();
                     this.track.baseVerticalOffset = this.track.verticalOffset;

                     // The strip width is the one size given in absolute mode. It matches the
                     // segmentWidth of 640 set after createSegments, so each strip fills exactly
                     // one scroll segment.
                     this.layout.setWidth(640.0F, this.absoluteMode);
                     this.track.stripWidth = this.layout.getWidth();
                     
                     this.layout.setHeight(55.0F, this.percentMode);
                     this.track.stripHeight = this.layout.getHeight();
                     this.layout.setHeight(47.0F, this.percentMode);
                     this.track.rampHeight = this.layout.getHeight();
                     this.layout.setHeight(60.0F, this.percentMode);
                     this.track.strip4Height = this.layout.getHeight();

                     this.layout.setWidth(25.0F, this.percentMode);
                     this.track.cowWidth = this.layout.getWidth();
                     this.layout.setHeight(12.0F, this.percentMode);
                     this.track.cowHeight = this.layout.getHeight();

                     this.layout.setWidth(25.0F, this.percentMode);
                     this.track.carWidth = this.layout.getWidth();
                     this.layout.setHeight(12.0F, this.percentMode);
                     this.track.carHeight = this.layout.getHeight();

                     this.layout.setWidth(20.0F, this.percentMode);
                     this.track.stoneWidth = this.layout.getWidth();
                     this.layout.setHeight(12.0F, this.percentMode);
                     this.track.stoneHeight = this.layout.getHeight();

                     // In landscape the plant is sized from height first, in portrait from width,
                     // with different percentages so it keeps a usable shape on both orientations.
                     if (this.screenWidth > this.screenHeight) {
                             this.layout.setWidth(15.0F, this.percentMode);
                             this.track.plantWidth = this.layout.getWidth();
                             this.layout.setHeight(12.0F, this.percentMode);
                             this.track.plantHeight = this.layout.getHeight();
                     } else {
                             this.layout.setHeight(20.0F, this.percentMode);
                             this.track.plantHeight = this.layout.getHeight();
                             this.layout.setWidth(30.0F, this.percentMode);
                             this.track.plantWidth = this.layout.getWidth();
                     }
                     
                     this.layout.setWidth(10.0F, this.percentMode);
                     this.track.endpointWidth = this.layout.getWidth();
                     this.layout.setHeight(12.0F, this.percentMode);
                     this.track.endpointHeight = this.layout.getHeight();
                     // Stars and trophies are square. They take one side from the shorter screen
                     // dimension (height in landscape, width in portrait) and copy it to the other
                     // side.
                     if (this.screenWidth > this.screenHeight) {
                             this.layout.setHeight(40.0F, this.percentMode);
                             this.track.starHeight = this.layout.getHeight();
                             this.track.starWidth = this.track.starHeight;
                     } else {
                             this.layout.setWidth(40.0F, this.percentMode);
                             this.track.starWidth = this.layout.getWidth();
                             this.track.starHeight = this.track.starWidth;
                     }

                     if (this.screenWidth > this.screenHeight) {
                             this.layout.setHeight(40.0F, this.percentMode);
                             this.track.trophyHeight = this.layout.getHeight();
                             this.track.trophyWidth = this.track.trophyHeight;
                     } else {
                             this.layout.setWidth(40.0F, this.percentMode);
                             this.track.trophyWidth = this.layout.getWidth();
                             this.track.trophyHeight = this.track.trophyWidth;
                     }                   

                     // The rider's start spot is kept in both spriteX/spriteY and
                     // positionX/positionY. After a lost life the loop restores positionX from
                     // spriteX.
                     this.layout.setX(10.0F, this.percentMode);
                     this.player.spriteX = this.layout.getX();
                     this.player.positionX = this.player.spriteX;
                     this.layout.setY(40.0F, this.percentMode);
                     this.player.spriteY = this.layout.getY();
                     this.player.positionY = this.player.spriteY;                    
                    
                     // spareX and spareY are the frame size of one rider animation frame. All
                     // cycle image strips below are scaled to multiples of them.
                     if (this.screenWidth > this.screenHeight) {
                             this.layout.setWidth(17.0F, this.percentMode);
                             this.player.spareX = this.layout.getWidth();
                             this.layout.setHeight(16.0F, this.percentMode);
                             this.player.spareY = this.layout.getHeight();
                     } else {
                             this.layout.setWidth(25.0F, this.percentMode);
                             this.player.spareX = this.layout.getWidth();
                             this.layout.setHeight(15.0F, this.percentMode);
                             this.player.spareY = this.layout.getHeight();
                     }

                     // The two control buttons sit at 80 percent down the screen, one at 8 percent
                     // across and one at 70 percent across.
                     this.layout.setX(8.0F, this.percentMode);
                     this.leftButtonX = this.layout.getX();
                     this.layout.setY(80.0F, this.percentMode);
                     this.leftButtonY = this.layout.getY();
                     this.layout.setX(70.0F, this.percentMode);
                     this.rightButtonX = this.layout.getX();
                     this.layout.setY(80.0F, this.percentMode);
                     this.rightButtonY = this.layout.getY();
                     

                     // Buttons and pause icon are square and sized from the shorter side. On a
                     // 320x240 landscape screen, for example, buttonHeight is 20 percent of 240,
                     // giving 48 pixels for both sides if the layout object returns plain
                     // percentages.
                     if (this.screenWidth > this.screenHeight) {
                             this.layout.setHeight(20.0F, this.percentMode);
                             this.buttonHeight = this.layout.getHeight();
                             this.buttonWidth = this.buttonHeight;
                             
                             this.layout.setHeight(15.0F, this.percentMode);
                             this.pauseHeight = this.layout.getHeight();
                             this.pauseWidth = this.pauseHeight;
                     } else {
                             this.layout.setWidth(20.0F, this.percentMode);
                             this.buttonWidth = this.layout.getWidth();
                             this.buttonHeight = this.buttonWidth;
                             
                             this.layout.setWidth(15.0F, this.percentMode);
                             this.pauseWidth = this.layout.getWidth();
                             this.pauseHeight = this.pauseWidth;
                     }

                     // The OK button is twice as wide as it is tall; a width of 48 gives a height
                     // of 24.
                     this.layout.setWidth(20.0F, this.percentMode);
                     this.continueWidth = this.layout.getWidth();
                     this.continueHeight = (this.continueWidth / 2);

                     // The game-over banner is seven times as wide as it is tall, using integer
                     // division; a width of 168 gives a height of 24. The congrats image uses the
                     // same size.
                     this.layout.setWidth(70.0F, this.percentMode);
                     this.gameOverWidth = this.layout.getWidth();
                     this.gameOverHeight = (this.gameOverWidth / 7);

                     this.layout.setWidth(20.0F, this.percentMode);
                     this.trophyWidth = this.layout.getWidth();
                     this.trophyHeight = this.trophyWidth;

                     // pauseX is the x value for 100 in percent mode minus the icon width, so the
                     // icon's right edge sits at that x. It is drawn at y 0.
                     this.layout.setX(100.0F, this.percentMode);
                     this.pauseX = (this.layout.getX() - this.pauseWidth);
                     this.pauseY = 0;

                     this.layout.setWidth(20.0F, this.percentMode);
                     this.track.windmillWidth = this.layout.getWidth();
                     this.layout.setHeight(55.0F, this.percentMode);
                     this.track.windmillHeight = this.layout.getHeight();                    

                     this.layout.setX(0.0F, this.percentMode);
                     this.headerX = this.layout.getX();
                     this.layout.setY(0.0F, this.percentMode);
                     this.headerY = this.layout.getY();
                     this.layout.setWidth(100.0F, this.percentMode);
                     this.headerWidth = this.layout.getWidth();
                     this.layout.setHeight(10.0F, this.percentMode);
                     this.headerHeight = this.layout.getHeight();
                             
                     this.layout.setX(1.0F, this.percentMode);
                     this.livesStartX = this.layout.getX();                          
                     this.layout.setY(1.0F, this.percentMode);
                     this.livesY = this.layout.getY();                        
                     this.layout.setWidth(6.0F, this.percentMode);
                     this.livesWidth = this.layout.getWidth();
                     this.layout.setHeight(7.0F, this.percentMode);
                     this.livesHeight = this.layout.getHeight();                   
                     
                     // The dollar sign goes past room for three life icons plus a 20-pixel gap;
                     // with 14-pixel icons it lands at x 62. It does not move as lives are lost.
                     this.dollarX = (this.livesWidth * 3 + 20);
                     this.layout.setY(1.0F, this.percentMode);
                     this.dollarY = this.layout.getY();

                     this.layout.setWidth(7.0F, this.percentMode);
                     this.dollarHeight = this.layout.getHeight();
                     this.dollarWidth = this.dollarHeight;   

                     // Score digits start 5 pixels right of the dollar sign, and each digit moves
                     // on by digitWidth.
                     this.scoreStartX = (this.dollarX + this.dollarWidth + 5);
                     this.layout.setY(1.0F, "PER");
                     this.scoreY = this.layout.getY();
                     this.layout.setWidth(5.0F, "PER");
                     this.digitWidth = this.layout.getWidth();                    

                     this.layout.setHeight(8.0F, "PER");
                     this.digitHeight = this.layout.getHeight();                                        

                      // All images are loaded from the jar's /images folder inside one try block
                      // before any scaling. The track object receives its own strip, obstacle,
                      // star and trophy images directly.
                      try {
                             this.backgroundImage = Image.createImage("/images/bkgnd.png");
                             this.cycleImage = Image.createImage("/images/cycle.png");
                             this.cycleDownImage = Image.createImage("/images/cycledown.png");
                             this.cycleUpImage = Image.createImage("/images/cycleup.png");
                             this.flyingCycleImage = Image.createImage("/images/flyingcycle.png");
                             this.takeoverCycleImage = Image.createImage("/images/takeovercycle.png");
                             this.cycleFallingImage = Image.createImage("/images/cyclefalling.png");
                             this.cycleTurnImage = Image.createImage("/images/cycleturn.png");
                             this.cycleHandleTurnImage = Image.createImage("/images/cyclehandleturn.png");                             
                             this.track.strip1Image = Image.createImage("/images/strip1.png");
                             this.track.strip2Image = Image.createImage("/images/strip2.png");
                             this.track.strip4Image = Image.createImage("/images/strip4.png");
                             this.track.strip5Image = Image.createImage("/images/strip5.png");                        
                             this.track.cowImage = Image.createImage("/images/cow.png");
                             this.track.carImage = Image.createImage("/images/car.png");                                                     
                             this.track.stoneImage = Image.createImage("/images/stone.png");
                             this.track.plantImage = Image.createImage("/images/plant.png");
                             this.track.plant1Image = Image.createImage("/images/plant1.png");
                             this.track.windmillImage = Image.createImage("/images/windmill.png");
                             this.track.endpointImage = Image.createImage("/images/endpoint.png");                                                     
                             this.transImage = Image.createImage("/images/transImage.png");
                             this.track.starImage = Image.createImage("/images/star.png");
                             this.track.trophyImage = Image.createImage("/images/trophy.png");
                             this.rightArrowImage = Image.createImage("/images/rightarrow.png");                             
                             this.upArrowImage = Image.createImage("/images/uparrow.png");
                             this.pauseImage = Image.createImage("/images/pause.png");
                             this.dollarImage = Image.createImage("/images/dollar.png");
                             this.gameHeaderImage = Image.createImage("/images/gameheader.png");
                             this.livesImage = Image.createImage("/images/lives.png");
                             this.numberImage = Image.createImage("/images/number.png");                                                     
                             this.gameOverImage = Image.createImage("/images/gameover.png");
                             this.congratsImage = Image.createImage("/images/congrats.png");
                             this.winnerCupImage = Image.createImage("/images/winnercup.png");
                             this.okImage = Image.createImage("/images/ok.png");
                     } catch (IOException ioe) {
                     }

                     // Each image is scaled to the exact pixel size that its sprite slices into
                     // frames. javax.microedition.lcdui.game.Sprite requires the image width and
                     // height to be whole multiples of the frame size.
                     this.backgroundImage = ImageLayout.scaleImage(this.backgroundImage, this.backgroundWidth, this.backgroundHeight, true, false);
                     // Rider strips are ten frames of spareX wide, so a 40-pixel frame gives a
                     // 400-pixel strip. The flying strip holds 11 frames and the turn strip 9.
                     this.cycleImage = ImageLayout.scaleImage(this.cycleImage, this.player.spareX * 10, this.player.spareY, true, false);
                     this.cycleDownImage = ImageLayout.scaleImage(this.cycleDownImage, this.player.spareX * 10, this.player.spareY, true, false);
                     this.cycleUpImage = ImageLayout.scaleImage(this.cycleUpImage, this.player.spareX * 10, this.player.spareY, true, false); 
                     this.flyingCycleImage = ImageLayout.scaleImage(this.flyingCycleImage, this.player.spareX * 11, this.player.spareY, true, false);
                     this.cycleTurnImage = ImageLayout.scaleImage(this.cycleTurnImage, this.player.spareX * 9, this.player.spareY, true, false);
                     this.cycleHandleTurnImage = ImageLayout.scaleImage(this.cycleHandleTurnImage, this.player.spareX * 10, this.player.spareY, true, false);
                     this.takeoverCycleImage = ImageLayout.scaleImage(this.takeoverCycleImage, this.player.spareX * 10, this.player.spareY, true, false);
                     // The crash strip is 18 frame-widths by three frame-heights. createSprites
                     // cuts it into frames two widths wide and three heights tall, which gives
                     // nine larger crash frames.
                     this.cycleFallingImage = ImageLayout.scaleImage(this.cycleFallingImage, this.player.spareX * 18, this.player.spareY * 3, true, false);
                     this.track.strip1Image = ImageLayout.scaleImage(this.track.strip1Image, this.track.stripWidth, this.track.stripHeight, true, false);
                     this.track.strip2Image = ImageLayout.scaleImage(this.track.strip2Image, this.track.stripWidth, this.track.stripHeight, true, false);
                     this.track.strip4Image = ImageLayout.scaleImage(this.track.strip4Image, this.track.stripWidth, this.track.strip4Height, true, false);
                     this.track.strip5Image = ImageLayout.scaleImage(this.track.strip5Image, this.track.stripWidth, this.track.stripHeight, true, false);                                          
                     this.track.cowImage = ImageLayout.scaleImage(this.track.cowImage, this.track.cowWidth, this.track.cowHeight, true, false);
                     this.track.carImage = ImageLayout.scaleImage(this.track.carImage, this.track.carWidth, this.track.carHeight, true, false);                                                    
                     this.track.stoneImage = ImageLayout.scaleImage(this.track.stoneImage, this.track.stoneWidth, this.track.stoneHeight, true, false);
                     this.track.plantImage = ImageLayout.scaleImage(this.track.plantImage, this.track.plantWidth, this.track.plantHeight, true, false);
                     this.track.plant1Image = ImageLayout.scaleImage(this.track.plant1Image, this.track.plantWidth, this.track.plantHeight, true, false);
                     // Arrow, pause and OK images are scaled to two frames wide: frame 0 is drawn
                     // normally and frame 1 while the control is pressed.
                     this.rightArrowImage = ImageLayout.scaleImage(this.rightArrowImage, this.buttonWidth << 1, this.buttonHeight, true, false);                     
                     this.upArrowImage = ImageLayout.scaleImage(this.upArrowImage, this.buttonWidth << 1, this.buttonHeight, true, false);
                     this.pauseImage = ImageLayout.scaleImage(this.pauseImage, this.pauseWidth << 1, this.pauseHeight, true, false);
                     this.track.windmillImage = ImageLayout.scaleImage(this.track.windmillImage, this.track.windmillWidth, this.track.windmillHeight, true, false);
                     this.track.endpointImage = ImageLayout.scaleImage(this.track.endpointImage, this.track.endpointWidth, this.track.endpointHeight, true, false);                                       
                     // The see-through image used for every hitbox is fixed at 20x20 pixels,
                     // whatever the screen size, so collision boxes do not scale.
                     this.transImage = ImageLayout.scaleImage(this.transImage, 20, 20, true, false);
                     // Star and trophy strips each hold ten frames of one item's size.
                     this.track.starImage = ImageLayout.scaleImage(this.track.starImage, this.track.starWidth * 10, this.track.starHeight, true, false);
                     this.track.trophyImage = ImageLayout.scaleImage(this.track.trophyImage, this.track.trophyWidth * 10, this.track.trophyHeight, true, false);
                     this.gameHeaderImage = ImageLayout.scaleImage(this.gameHeaderImage, this.headerWidth, this.headerHeight, true, false);
                     this.livesImage = ImageLayout.scaleImage(this.livesImage, this.livesWidth, this.livesHeight, true, false);
                     // The digit strip holds ten frames, so a digit's value can be used directly
                     // as its frame index in paint.
                     this.numberImage = ImageLayout.scaleImage(this.numberImage, this.digitWidth * 10, this.digitHeight, true, false);
                     this.dollarImage = ImageLayout.scaleImage(this.dollarImage, this.dollarWidth, this.dollarHeight, true, false);                                          
                     this.gameOverImage = ImageLayout.scaleImage(this.gameOverImage, this.gameOverWidth, this.gameOverHeight, true, false);
                     this.congratsImage = ImageLayout.scaleImage(this.congratsImage, this.gameOverWidth, this.gameOverHeight, true, false);
                     this.winnerCupImage = ImageLayout.scaleImage(this.winnerCupImage, this.trophyWidth, this.trophyHeight, true, false);
                     this.okImage = ImageLayout.scaleImage(this.okImage, this.continueWidth << 1, this.continueHeight, true, false);                                        
                     // Sprites must be built before the hit offsets below, which read the hitbox
                     // sprites' sizes.
                     createSprites();

                     this.track.createSegments();
                     // segmentWidth is fixed at 640 after the segments are created. It drives the
                     // scroll wrap in paint and the end-of-track bound below.
                     this.track.segmentWidth = 640;                  
                     // The scroll bound where the win is triggered. With a trackLength of 6400,
                     // minScrollX is 640 - 6400 = -5760, and the loop requests a win once scrollX
                     // is at or below that.
                     this.track.minScrollX = (this.track.segmentWidth - this.track.trackLength);
                     this.track.bottomOffsetX = (this.track.segmentWidth / 2);
                     this.track.sceneWidth = 0;
                     this.track.sceneHeight = 0;
                     this.track.targetVerticalOffset = this.track.baseVerticalOffset;

                     // Each hitbox is centred across its obstacle. Its y offset is half of the
                     // obstacle height plus the hitbox height; with a 36-pixel cow and 20-pixel
                     // box this gives 28.
                     this.track.cowHitX = ((this.track.cowWidth - this.track.cowHitbox.getWidth()) / 2);
                     this.track.cowHitY = ((this.track.cowHeight + this.track.cowHitbox.getHeight()) / 2);

                     this.track.carHitX = ((this.track.carWidth - this.track.carHitbox.getWidth()) / 2);
                     this.track.carHitY = ((this.track.carHeight + this.track.carHitbox.getHeight()) / 2);
                   
                     this.track.stoneHitX = ((this.track.stoneWidth - this.track.stoneHitbox.getWidth()) / 2);
                     this.track.stoneHitY = ((this.track.stoneHeight + this.track.stoneHitbox.getHeight()) / 2);                    

                     this.track.plantHitX = ((this.track.plantWidth - this.track.plantHitbox.getWidth()) / 2);
                     this.track.plantHitY = ((this.track.plantHeight + this.track.plantHitbox.getHeight()) / 2);
                                       
                     // Half the windmill frame width, read from the built sprite.
                     this.track.windmillCenterX = (this.track.windmillSprite.getWidth() / 2);

                     this.track.endpointImageWidth = this.track.endpointImage.getWidth();
                     this.track.endpointOffsetY = this.track.endpointHeight;

                     // The track is reset once the sizes and sprites are set; the loop resets it
                     // again after each lost life. The rider starts on the idle sprite.
                     this.track.reset();
                     this.player.currentSprite = this.player.idleSprite;                     
                   
                     // The sound player is only created and filled when sound is switched on at
                     // construction. playSound and exitToMenu check the same flag before using it.
                     if (CycleBoy.gameCanvas.soundOn) {
                             this.soundPlayer = new SoundPlayer(0);
                             loadSounds();
                             this.soundPlayer.setVolume(100);
                     }
             }

             /**
              * Loads every sound from the sound bank. Each load has its own try, so a
              * MediaException skips only that sound. The melody is loaded last.
              */
             private void loadSounds() {
                     MediaResource[] sounds = SoundBank.getSounds();
                     for (int i = 0; i < sounds.length; i++) {
                             MediaResource resource = sounds[i];
                             try {
                                     this.soundPlayer.load(resource);
                             } catch (MediaException e) {
                             }
                     }      
                  
                     try {                            
                             this.soundPlayer.load(SoundBank.getMelody());                             
                     } catch (MediaException e) {
                     }
             }

             /**
              * Builds every sprite from the scaled strips: rider frames into the player object,
              * strips, obstacles, hitboxes, stars and trophies into the track object, and the HUD
              * sprites here. Items that are not yet placed start at (-200, 0), left of the visible
              * area for 20-pixel boxes.
              */
             private void createSprites() {
                     this.player.idleSprite = new Sprite(this.cycleImage, this.player.spareX, this.player.spareY);
                     this.player.pullSprite = new Sprite(this.cycleDownImage, this.player.spareX, this.player.spareY);
                     this.player.pushSprite = new Sprite(this.cycleUpImage, this.player.spareX, this.player.spareY);
                     this.player.jumpSprite1 = new Sprite(this.cycleTurnImage, this.player.spareX, this.player.spareY);
                     this.player.jumpSprite2 = new Sprite(this.cycleHandleTurnImage, this.player.spareX, this.player.spareY);
                     this.player.jumpSprite3 = new Sprite(this.flyingCycleImage, this.player.spareX, this.player.spareY);
                     this.player.winSprite = new Sprite(this.takeoverCycleImage, this.player.spareX, this.player.spareY);
                     // The crash sprite uses double-width, triple-height frames to match the crash
                     // strip scaled in the constructor.
                     this.player.crashSprite = new Sprite(this.cycleFallingImage, this.player.spareX << 1, this.player.spareY * 3);
                     this.track.strip1Sprite = new Sprite(this.track.strip1Image, this.track.stripWidth, this.track.stripHeight);
                     this.track.strip2Sprite = new Sprite(this.track.strip2Image, this.track.stripWidth, this.track.stripHeight);
                     this.track.strip4Sprite = new Sprite(this.track.strip4Image, this.track.stripWidth, this.track.strip4Height);
                     this.track.strip5Sprite = new Sprite(this.track.strip5Image, this.track.stripWidth, this.track.stripHeight);                                         
                     // Each obstacle gets an invisible 20x20 hitbox apart from its picture. The
                     // loop tests these boxes against the rider, so the collision area stays
                     // smaller than the drawn obstacle.
                     this.track.cowHitbox = new Sprite(this.transImage, 20, 20);
                     this.track.cowHitbox.setPosition(-200, 0);
                     this.track.carHitbox = new Sprite(this.transImage, 20, 20);
                     this.track.carHitbox.setPosition(-200, 0);
                     this.track.stoneHitbox = new Sprite(this.transImage, 20, 20);
                     this.track.stoneHitbox.setPosition(-200, 0);
                     this.track.plantHitbox = new Sprite(this.transImage, 20, 20);
                     this.track.plantHitbox.setPosition(-200, 0);
                     this.track.windmillSprite = new Sprite(this.track.windmillImage, this.track.windmillWidth, this.track.windmillHeight);
                     this.track.windmillSprite.setPosition(-200, 0);
                     this.track.stepHitbox = new Sprite(this.transImage, 20, 20);
                     this.track.stepHitbox.setPosition(-200, 0);
                   
                     // Exactly 23 star sprites and 23 star hitboxes are made. The loop walks the
                     // same count, so these arrays and the loop bound must change together.
                     this.track.starSprites = new Sprite[23];                              
                     for (int i = 0; i < 23; i++) {
                             this.track.starSprites[i] = new Sprite(this.track.starImage, this.track.starWidth, this.track.starHeight);
                             this.track.starSprites[i].setPosition(-200, 0);
                     }                                                            
                     
                     this.track.starHitboxes = new Sprite[23];                   
                     for (int i = 0; i < 23; i++) {
                             this.track.starHitboxes[i] = new Sprite(this.transImage, 20, 20);
                             this.track.starHitboxes[i].setPosition(-200, 0);
                     }                                           
                    
                     // Two trophies with matching hitboxes; the loop's trophy check is also
                     // bounded at 2.
                     this.track.trophySprites = new Sprite[2];                 
                     for (int i = 0; i < 2; i++) {
                             this.track.trophySprites[i] = new Sprite(this.track.trophyImage, this.track.trophyWidth, this.track.trophyHeight);
                             this.track.trophySprites[i].setPosition(-200, 0);
                     }

                     this.track.trophyHitboxes = new Sprite[2];                   
                     for (int i = 0; i < 2; i++) {
                             this.track.trophyHitboxes[i] = new Sprite(this.transImage, 20, 20);
                             this.track.trophyHitboxes[i].setPosition(-200, 0);
                     }                                                                                
                  
                     // HUD sprites; digit, arrow, pause and OK sprites are switched between frames
                     // by paint and the touch handlers.
                     this.pauseSprite = new Sprite(this.pauseImage, this.pauseWidth, this.pauseHeight);                  
                     this.digitSprite = new Sprite(this.numberImage, this.digitWidth, this.digitHeight);
                     this.leftButtonSprite = new Sprite(this.upArrowImage, this.buttonWidth, this.buttonHeight);
                     this.rightButtonSprite = new Sprite(this.rightArrowImage, this.buttonWidth, this.buttonHeight);                  
                     this.gameOverSprite = new Sprite(this.gameOverImage, this.gameOverWidth, this.gameOverHeight);
                     this.continueSprite = new Sprite(this.okImage, this.continueWidth, this.continueHeight);
             }

             /**
              * Clears both flags and then always starts a new loader thread, because
              * wakeOrStartLoop sees running as false.
              */
             public final void startGame() {
                     this.running = false;
                     this.waiting = false;
                     wakeOrStartLoop();
             }

             /**
              * When the loop is already running, this clears waiting and calls notifyAll under the
              * screen's lock, which releases a loop blocked in wait(). Otherwise it marks the game
              * running and starts a LoaderThread2 built on this screen.
              */
             private void wakeOrStartLoop() {
                     if (this.running) {
                             synchronized (this) {
                                     this.waiting = false;
                                     notifyAll();
                             }
                     } else {
                             // running is set before the thread starts, so a loop that checks it
                             // on entry does not exit at once.
                             this.running = true;
                             LoaderThread2 loaderThread = new LoaderThread2(this);
                             loaderThread.start();
                     } 
             }

             /**
              * Plays a sound by index with the given mode name when sound is on. A media failure
              * is printed and the frame carries on.
              */
             private void playSound(int soundIndex, String melodyName) {
                     if (CycleBoy.gameCanvas.soundOn) {
                             try {
                                     this.soundPlayer.play(soundIndex, melodyName);
                             } catch (MediaException ex) {
                                     ex.printStackTrace();
                             } 
                     }
             }

             /**
              * Draws one frame from back to front: background, two track segments, rider, control
              * buttons, then the header bar, lives, dollar sign, score and pause icon over the
              * top. Any game-over or win overlay comes last. Besides drawing, it sets waiting when
              * an overlay appears, which pauses the loop.
              */
             protected final void paint(Graphics g) {                                          
                     g.drawImage(this.backgroundImage, this.backgroundX, this.backgroundY, 20);
                                           
                     // The current segment's x wraps by segmentWidth. Java's remainder keeps the
                     // sign of the left operand, so scrollX -700 with offsetTarget 0 gives -60,
                     // which puts the segment partly off the left edge.
                     int nextSegmentX = (this.track.scrollX + this.track.offsetTarget) % this.track.segmentWidth;
                     int nextSegmentY = this.track.verticalOffset + this.track.savedOffset;
                     this.track.paintScene(g, this.track.currentTopType, this.track.currentBottomType, this.track.currentExtraType, nextSegmentX, nextSegmentY);
                                        
                     // The next segment is drawn one segment width to the right; in the example
                     // above it starts at 580. Its y uses slopeOffset instead of savedOffset, so
                     // the two pieces can sit at different heights.
                     nextSegmentX += this.track.segmentWidth;
                     nextSegmentY = this.track.verticalOffset + this.track.slopeOffset;
                     this.track.paintScene(g, this.track.nextTopType, this.track.nextBottomType, this.track.nextExtraType, nextSegmentX, nextSegmentY);
                                           
                     this.player.paintSprite(g);
                                      
                     drawSprite(g, this.leftButtonSprite, this.leftButtonX, this.leftButtonY);
                     drawSprite(g, this.rightButtonSprite, this.rightButtonX, this.rightButtonY);
                                         
                     // The header bar goes on after the scene and rider, so it covers them along
                     // the top edge.
                     g.drawImage(this.gameHeaderImage, this.headerX, this.headerY, 20);
                                       
                     // Life icons are laid side by side from livesStartX, each one livesWidth
                     // further right.
                     int lifeX = this.livesStartX;                  
                     for (int i = 0; i < this.livesRemaining; i++) {
                             g.drawImage(this.livesImage, lifeX, this.livesY, 20);
                             lifeX += this.livesWidth;
                     }                                                          
                                      
                     g.drawImage(this.dollarImage, this.dollarX, this.dollarY, 20);
                                       
                     // The score is drawn one character at a time from the digit strip. For 305,
                     // frames 3, 0 and 5 are drawn at scoreStartX, then digitWidth and twice
                     // digitWidth further right.
                     int scoreValue = this.track.score;
                     String scoreText = scoreValue + "";
                     // Zero or negative scores show as a single 0, so no minus sign ever reaches
                     // Integer.parseInt, which would throw on "-".
                     if (scoreValue <= 0) {
                             scoreText = "0";
                     }
                  
                     int digitValue = 0;
                     int digitX = this.scoreStartX;                  
                     for (int index = 0; index < scoreText.length(); index++) {
                             digitValue = Integer.parseInt(scoreText.substring(index, index + 1));
                             this.digitSprite.setFrame(digitValue);
                             drawSprite(g, this.digitSprite, digitX, this.scoreY);
                             digitX += this.digitWidth;
                     }
                  
                     drawSprite(g, this.pauseSprite, this.pauseX, 0);                  
                     // Game over: the banner's bottom edge sits on the screen centre and the OK
                     // button 10 pixels below it. Drawing them also stores the OK sprite's
                     // position, which the touch handlers test against.
                     if (this.gameOver) {
                             // Setting waiting here makes the loop block at its next pass until
                             // exitToMenu wakes it.
                             this.waiting = true;                                                         
                             int gameOverX = this.screenWidth / 2;
                             int gameOverY = this.screenHeight / 2;                                                         
                             drawSprite(g, this.gameOverSprite, gameOverX - this.gameOverWidth / 2, gameOverY - this.gameOverHeight);
                             drawSprite(g, this.continueSprite, gameOverX - this.continueWidth / 2, gameOverY + 10);                                                         
                     }
                  
                     // Win screen: cup and congrats text centred across the screen above the
                     // middle, then the banner sprite 5 pixels below centre and OK under that.
                     // This branch also sets waiting, which stops the loop.
                     if (this.player.winDone) {
                             this.waiting = true;
                             int screenCenterX = this.screenWidth / 2;
                             int screenCenterY = this.screenHeight / 2;
                             // Anchor 17 is Graphics.TOP | Graphics.HCENTER, so x is the image's
                             // horizontal centre. Elsewhere 20 is TOP | LEFT.
                             g.drawImage(this.winnerCupImage, screenCenterX, screenCenterY - this.trophyHeight, 17);
                             g.drawImage(this.congratsImage, screenCenterX, screenCenterY - this.gameOverHeight, 17);
                             drawSprite(g, this.gameOverSprite, screenCenterX - this.gameOverWidth / 2, screenCenterY + 5);
                             drawSprite(g, this.continueSprite, screenCenterX - this.continueWidth / 2, screenCenterY + this.gameOverHeight + 10);
                     }
             }

             /**
              * Checks the touch against the controls in order (up, right, pause, OK) and acts on
              * the first match. The bounds are strict, so a touch exactly on an edge misses. Only
              * pause and OK repaint at once; button frame changes show on the loop's next repaint.
              */
             protected final void pointerPressed(int touchX, int touchY) {
                     boolean repaintNeeded = false;
                  
                     // A new jump is accepted only when no acceleration or deceleration phase is
                     // running and the game is neither lost nor won, so one jump plays out fully
                     // before the next.
                     if (touchX > this.leftButtonX && touchX < this.leftButtonX + this.buttonWidth && touchY > this.leftButtonY && touchY < this.leftButtonY + this.buttonHeight && !this.decelerating && !this.accelerating && !this.gameOver && !this.player.winDone) {
                             this.leftButtonSprite.setFrame(1);
                             this.accelerating = true;
                     } else if (touchX > this.rightButtonX && touchX < this.rightButtonX + this.buttonWidth && touchY > this.rightButtonY && touchY < this.rightButtonY + this.buttonHeight && !this.gameOver && !this.player.winDone) {
                             // Holding the right button sets the pedal flag that the loop passes
                             // to the player as a start request.
                             this.rightButtonSprite.setFrame(1);
                             this.pedalHeld = true;
                             this.pedalLatched = false;                        
                     } else if (touchX > this.pauseX && touchX < this.pauseX + this.pauseWidth && touchY > 0 && touchY < 0 + this.pauseHeight) {
                             // Pause only shows its pressed frame here; leaving the game happens
                             // on release.
                             this.pauseSprite.setFrame(1);
                             repaintNeeded = true;                        
                     } else if (touchX > this.continueSprite.getX() && touchX < this.continueSprite.getX() + this.continueWidth && touchY > this.continueSprite.getY() && touchY < this.continueSprite.getY() + this.continueHeight && (this.gameOver || this.player.winDone)) {
                             this.continueSprite.setFrame(1);
                             repaintNeeded = true;
                     }
                   
                     if (repaintNeeded) {
                             repaint();
                     }
             }

             protected final void pointerDragged(int touchX, int touchY) {
             }

             /**
              * Returns every pressed control to frame 0 wherever the finger lifts, then acts on
              * the control under the release point. Lifting on pause, or on OK while an overlay is
              * up, leaves to the menu.
              */
             protected final void pointerReleased(int touchX, int touchY) {
                     boolean repaintNeeded = false;                  
                     if (this.leftButtonSprite.getFrame() == 1) {
                             this.leftButtonSprite.setFrame(0);
                     }
                  
                     if (this.rightButtonSprite.getFrame() == 1) {
                             this.rightButtonSprite.setFrame(0);
                     }
                  
                     if (this.pauseSprite.getFrame() == 1) {
                             this.pauseSprite.setFrame(0);
                             repaintNeeded = true;
                     }
                  
                     if (this.continueSprite.getFrame() == 1) {
                             this.continueSprite.setFrame(0);
                             repaintNeeded = true;
                     }                  
                     // Releasing on the up button does nothing, because the jump already runs for
                     // its fixed number of passes.
                     if (touchX > this.leftButtonX && touchX < this.leftButtonX + this.buttonWidth && touchY > this.leftButtonY && touchY < this.leftButtonY + this.buttonHeight) {
                        /* no action on release */
                     } else if (touchX > this.rightButtonX && touchX < this.rightButtonX + this.buttonWidth && touchY > this.rightButtonY && touchY < this.rightButtonY + this.buttonHeight) {
                             // The pedal is released only when the finger lifts over the right
                             // button. A release elsewhere leaves pedalHeld set until a hazard hit
                             // clears it.
                             this.pedalHeld = false;
                             this.pedalLatched = false;                                  
                     } else if (touchX > this.pauseX && touchX < this.pauseX + this.pauseWidth && touchY > 0 && touchY < 0 + this.pauseHeight) {
                             exitToMenu();                                                                        
                     } else if (touchX > this.continueSprite.getX() && touchX < this.continueSprite.getX() + this.continueWidth && touchY > this.continueSprite.getY() && touchY < this.continueSprite.getY() + this.continueHeight && (this.gameOver || this.player.winDone)) {
                             exitToMenu();
                     }
                  
                     if (repaintNeeded) {
                             repaint();
                     }
             }

             protected final void keyPressed(int keyCode) {
                     int gameAction = getGameAction(keyCode);
                     String keyName = getKeyName(keyCode);
             }

             protected final void keyReleased(int keyCode) {
                     int gameAction = getGameAction(keyCode);
                     String keyName = getKeyName(keyCode);
             }

             /**
              * Moves the sprite to (x, y) and paints its current frame. The stored position is
              * what later touch tests read.
              */
             private static void drawSprite(Graphics g, Sprite sprite, int x, int y) {
                     sprite.setPosition(x, y);
                     sprite.paint(g);
             }

             /**
              * Stops and releases sound when it is on, wakes a paused loop, stops it, and shows
              * the menu canvas again.
              */
             private void exitToMenu() {
                  if (CycleBoy.gameCanvas.soundOn) {
                                 this.soundPlayer.stop();
                                 this.soundPlayer.release();
                  }                                
                  // This has to run while running is still true. wakeOrStartLoop then takes its
                  // notify branch; with running already false it would start a new loader thread
                  // instead.
                  if (this.waiting) {
                          wakeOrStartLoop();
                  }
                  // After waking, the loop finishes its current pass and then returns at its
                  // end-of-pass check of running.
                  this.running = false;
                  CycleBoy.display.setCurrent(CycleBoy.gameCanvas);              
             }

             public final void playerUpdate(Player player, String event, Object eventData) {
             }

     /**
      * Runs one pass about every 33 ms while running is set. Each pass may block while waiting,
      * then copies input flags into the player and track, advances the jump timer, updates the
      * player and then the track, and feeds the track's results back to the player. After that it
      * handles win, life loss, hazards, stars and trophies, then repaints and sleeps out the rest
      * of the frame.
      */
     static void runGameLoop(GameScreen screen) {
        while (screen.running) {
            // The wait runs under the screen's lock because notifyAll in wakeOrStartLoop takes the
            // same lock. An interrupt simply lets the pass go on.
            synchronized (screen) {
                if (screen.waiting) {
                    try {
                        screen.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
            // Both time readings are cut to int. Their difference still gives the right elapsed
            // time, because the subtraction wraps the same way for both.
            int loopStartTime = (int) System.currentTimeMillis();
           
            // Input flags are copied at the start of the pass, so a touch that arrives mid-pass
            // takes effect on the next one.
            screen.player.startRequested = screen.pedalHeld;
            screen.player.jumpRequested = screen.accelerating;
            screen.track.accelerating = screen.accelerating;
            screen.track.decelerating = screen.decelerating;
                                                        
            // Counts acceleration passes. On the 20th pass the counter resets, and the phase flips
            // from accelerating to decelerating.
            if (screen.accelerating) {
                screen.accelFrames++;                
                if (screen.accelFrames == screen.accelLimit) {
                    screen.accelFrames = 0;
                    screen.accelerating = false;
                    screen.decelerating = true;                    
                }
            } else if (screen.decelerating && screen.track.targetVerticalOffset > screen.track.verticalOffset) {                
                // Deceleration ends once the track's target offset has gone past its current
                // offset.
                screen.decelerating = false;                
            }                                                                                     

            // The player updates before the track, and the track takes the player's position. Then
            // the track's distance becomes the player's x, and its advancing and reversing flags
            // become push and pull requests for the next pass.
            screen.player.updateState();            
            screen.track.update(screen.player.positionX, screen.player.positionY);            
                       
            screen.player.positionX = (int) screen.track.distance;
            screen.player.pushRequested = screen.track.advancing;
            screen.player.pullRequested = screen.track.reversing;                      
           
            // Reaching the end-of-track scroll bound asks the player for the win sequence. The
            // flag is not cleared here.
            if (screen.track.scrollX <= screen.track.minScrollX) {
                screen.player.winRequested = true;                
            }              
         
            // A finished player sequence costs one life. With lives left, the track is reset and
            // the rider goes back to its start x. On the last life the game-over flag is set, and
            // paint shows the overlay.
            if (screen.player.finished) {
                screen.livesRemaining--;                
                if (screen.livesRemaining != 0) {
                    screen.track.reset();                    
                    screen.player.positionX = screen.player.spriteX;
                    screen.player.finished = false;                               
                } else {
                    screen.gameOver = true;                
                }
            }
           
            // Hazards are checked in a fixed order (cow, car, stone, plant, windmill, step), and
            // else-if means at most one counts per pass. A hit drops the pedal, marks the player's
            // game over, and moves that hitbox away to (-200, 0) so the same object is not hit
            // again next pass.
            if (screen.player.isHitBy(screen.track.cowHitbox)) {
                screen.pedalHeld = false;
                screen.player.gameOver = true;                 
                screen.track.cowHitbox.setPosition(-200, 0);
                // The player's ready flag limits the crash sound to one play, since the flag is
                // cleared here.
                if (screen.player.ready) {
                    screen.player.ready = false;
                    screen.playSound(0, "NORMAL");                   
                }             
            } else if (screen.player.isHitBy(screen.track.carHitbox)) {
                screen.pedalHeld = false;
                screen.player.gameOver = true;                  
                screen.track.carHitbox.setPosition(-200, 0);
                if (screen.player.ready) {
                    screen.player.ready = false;
                    screen.playSound(0, "NORMAL");                   
                }                 
            } else if (screen.player.isHitBy(screen.track.stoneHitbox)) {
                screen.pedalHeld = false;
                screen.player.gameOver = true;                  
                screen.track.stoneHitbox.setPosition(-200, 0);
                if (screen.player.ready) {
                    screen.player.ready = false;
                    screen.playSound(0, "NORMAL");                   
                }                 
            } else if (screen.player.isHitBy(screen.track.plantHitbox)) {
                screen.pedalHeld = false;
                screen.player.gameOver = true;                 
                screen.track.plantHitbox.setPosition(-200, 0);
                if (screen.player.ready) {
                    screen.player.ready = false;
                    screen.playSound(0, "NORMAL");                   
                }                  
            } else if (screen.player.isHitBy(screen.track.windmillSprite)) {
                screen.pedalHeld = false;
                screen.player.gameOver = true;                  
                screen.track.windmillSprite.setPosition(-200, 0);
                if (screen.player.ready) {
                    screen.player.ready = false;
                    screen.playSound(0, "NORMAL");                   
                }                  
            } else if (screen.player.isHitBy(screen.track.stepHitbox)) {
                screen.pedalHeld = false;
                screen.player.gameOver = true;               
                screen.track.stepHitbox.setPosition(-200, 0);
                if (screen.player.ready) {
                    screen.player.ready = false;
                    screen.playSound(0, "NORMAL");                   
                }                 
            }
                
            // A star counts only while its hitbox is visible and overlaps the rider. This pass
            // records the pickup in starCollected.
            for (int i = 0; i < 23; i++) {
                if (screen.player.isHitBy(screen.track.starHitboxes[i]) && screen.track.starHitboxes[i].isVisible()) {                                        
                    screen.track.starCollected[i] = true;                    
                }              
            }

            // A trophy is marked collected and sound 1 plays on each pass where its visible hitbox
            // overlaps the rider.
            for (int i = 0; i < 2; i++) {
                if (screen.player.isHitBy(screen.track.trophyHitboxes[i]) && screen.track.trophyHitboxes[i].isVisible()) {                                        
                    screen.track.trophyCollected[i] = true;
                    screen.playSound(1, "NORMAL");                    
                }                
            }      
                    
            // Asks for a repaint, then sleeps whatever remains of the 33 ms budget. If the pass
            // took 10 ms it sleeps 23; at 33 ms or more it does not sleep.
            screen.repaint();            
            int sleepTime = 33 - ((int) System.currentTimeMillis() - loopStartTime);           
            if (sleepTime > 0) {
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException ex2) {
                   /* sleep interrupted */ 
                }
            }            
            // Checked again after the sleep so a stop requested during this pass ends the loop
            // without another update.
            if (!screen.running) {
                return;
            }                       
        }
     }

     /**
      * Clears waiting without notifyAll, so a loop already blocked in wait() stays blocked. Always
      * returns false.
      */
     static boolean clearWaiting(GameScreen game, boolean flag) {
             game.waiting = false;
             return false;
     }

     /**
      * Clears running, and the loop then ends at its next check of the flag. Always returns false.
      */
     static boolean clearRunning(GameScreen sys, boolean flag) {
             sys.running = false;
             return false;
     }
}

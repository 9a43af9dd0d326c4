/*
 * Shows a loading screen: an animated logo sprite above a "Please Wait" line whose trailing marks
 * cycle. The constructor loads the logo strip and starts two threads, each given this canvas. The
 * static loops runAnimation and runWaitText set a pending flag and call repaint, and paint clears
 * each flag and draws one logo frame or one text state. The flags and step counters are plain
 * fields shared between those loop threads and the paint callback. runAnimation also stops both
 * loops and hands control to the menu screen once CycleBoy.adUnavailable turns true.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class LoadingCanvas extends Canvas{
	
	/**
	 * Folder prefix for the logo image; the constructor appends the file name to it.
	 */
	private static String imagePath = "/progressBarImages/";

	private int spriteY;

	private int originX;

	private ImageLayout progressBar;

	private Sprite logoSprite;

	/** Logo animation strip */
	private Image logoImage;
	
	/** Canvas width, updated on every paint */
	int screenWidth = 0;

	/** Canvas height, updated on every paint */
	private int screenHeight = 0;

	/** Keeps the logo animation stepping */
	private boolean animContinue = true;

	/**
	 * Outer loop condition of runAnimation; it is set true when the loop starts and cleared only
	 * in its ad-unavailable branch.
	 */
	private boolean animRunning = true;
	
	/**
	 * Logo step 0 to 3, set by runAnimation before each repaint and read by animCycle; each of the
	 * four values paints the sprite and advances it one frame.
	 */
	private int animStep = 0;
	
	/**
	 * Count of trailing marks for the wait text; runWaitText wraps it from 4 back to 0, and for
	 * any value outside 0 to 3 waitText only clears the box.
	 */
	private int dotIndex = 0;

	/** Y position of the wait text */
	private int textY;

	/** Number of logo frames drawn so far */
	private int frameCount = 0;

	/**
	 * Set by runWaitText before each repaint and cleared by paint, so the text is redrawn once per
	 * request.
	 */
	private boolean waitTextPending = false;

	/** Set when a logo frame should be drawn on the next paint */
	private boolean animPending = false;

	/**
	 * Loop condition of runWaitText; runAnimation clears it when the ad is unavailable, which ends
	 * the loop after its current sleep.
	 */
	private boolean dotsRunning = true;

	/**
	 * Loads the logo and starts the logo and wait-text threads.
	 */
	public LoadingCanvas(){
		Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
		try {
			this.logoImage = Image.createImage(imagePath+"eoxyslogo.png");
		} catch (Exception e) {
		}
		
		// The strip is cut into frames 100 pixels wide and 50 high, so the image's width and
		// height must be multiples of those sizes for the Sprite constructor to accept it.
		this.logoSprite = new Sprite(logoImage, 100, 50);
		Thread runLogoAnimationThread = new PrepareAssetsThread(this);
		runLogoAnimationThread.start();
		
		Thread threadWaitingMsgRun = new WorkerThread(this);
		threadWaitingMsgRun.start();
	}
	
	/**
	 * @return the canvas width recorded in the last paint
	 */
	public final int getScreenWidth() {
		return this.screenWidth;
	}

	/**
	 * @return the canvas height recorded in the last paint
	 */
	public final int getScreenHeight() {
		return this.screenHeight;
	}

	protected final void paint(Graphics g){
		
		// The size is read on every paint, so getScreenWidth and getScreenHeight report the size
		// seen by the latest paint.
		this.screenWidth = this.getWidth();
		this.screenHeight = this.getHeight();
		
		// before the first logo frame: lay out positions and clear the background
		if(this.frameCount == 0) {
		   // frameCount rises only in animCycle, so this layout and the black fill repeat on every
		   // paint until the first logo frame has been drawn. The one ImageLayout is reused, and
		   // each getX or getY reads the value from the set call just before it, so the set/get
		   // pairs must keep this order: the logo goes at 35 across and 40 down, the text at 60
		   // down.
		   this.progressBar = new ImageLayout(this.screenWidth, this.screenHeight);
		   this.progressBar.setX(35, "PER");
		   this.originX = this.progressBar.getX();
		   this.progressBar.setY(40, "PER");
		   this.spriteY = this.progressBar.getY();
		   this.progressBar.setY(60, "PER");
		   this.textY = this.progressBar.getY();
		   this.progressBar.setX(45, "PER");
		   this.progressBar.setY(90, "PER");
		   this.progressBar.setWidth(5, "PER");
		   this.progressBar.setHeight(8, "PER");
		   this.logoSprite.setPosition(this.originX, this.spriteY);
   
		   g.setColor(0, 0, 0);
           g.fillRect(0,0, this.screenWidth, this.screenHeight);
		}
		
		// logo animation frame
		if(this.animPending) {
			// The flag is cleared before drawing, so a request that runAnimation makes while this
			// frame is being drawn is kept for the next paint.
			this.animPending = false;
	        Graphics g1 = g;
	        animCycle(g1);
		}
		
		// wait text
		if(this.waitTextPending){
			this.waitTextPending = false;
			Graphics g1 = g;
			this.waitText(g1);
			
		}
		
	}
	
	static void runAnimation(LoadingCanvas canvas) {
        
		LoadingCanvas canvas1 = canvas;
		canvas1.animRunning = true;
		canvas1.animContinue = true;		
		
		while(canvas1.animRunning) {
			// When the ad is unavailable, both loops are stopped and the flag is reset so this
			// branch runs once. Control then passes to the menu screen, and the four steps below
			// are skipped, so the loop ends at the next while check.
			if(CycleBoy.adUnavailable) {
				canvas1.animContinue = false;
				canvas1.animRunning = false;
				canvas1.dotsRunning = false;
				CycleBoy.adUnavailable = false;
				canvas1.animPending = false;
				CycleBoy.callMenuScreen();
				if(CycleBoy.loadingCanvas != null) {
					CycleBoy.loadingCanvas = null;
				}
			}
			
			// Each of the four steps asks for one logo frame and then waits a second, so a full
			// pass takes about four seconds. animContinue is checked before every step, so a stop
			// takes effect partway through a pass.
			if(canvas1.animContinue) {
				canvas1.animStep = 0;
				canvas1.animPending = true;
				canvas1.repaint();
		    	try {
		    		Thread.sleep(1000);
		    	} catch(InterruptedException ie) {
		    	}
			}
	    	
	    	if(canvas1.animContinue) {
	    		canvas1.animStep = 1;
	    		canvas1.animPending = true;
	    		canvas1.repaint();
		    	try {
		    		Thread.sleep(1000);
		    	} catch(InterruptedException ie) {
		    	}
	    	}
	    	
	    	if(canvas1.animContinue) {
	    		canvas1.animStep = 2;
	    		canvas1.animPending = true;
	    		canvas1.repaint();
		    	try {
		    		Thread.sleep(1000);
		    	} catch(InterruptedException ie) {
		    	}
	    	}
	    	
	    	if(canvas1.animContinue) {
	    		canvas1.animStep = 3;
	    		canvas1.animPending = true;
	    		canvas1.repaint();
		    	try {
		    		Thread.sleep(1000);
		    	} catch(InterruptedException ie) {
		    	}
	    	}
		}
    }
	
	
	static void runWaitText(LoadingCanvas canvas) {
		LoadingCanvas canvas1= canvas;
		while( canvas1.dotsRunning ) {
			// Wrapping before the repaint keeps dotIndex in 0 to 3 when the request is made; it
			// holds 4 only between the increment and the next check.
			if(canvas1.dotIndex==4) {
				canvas1.dotIndex =0;
			}		
			canvas1.waitTextPending = true;
			canvas1.repaint(); //GUI 갱신
			
			try {
	    		Thread.sleep(200);
	    	} catch(InterruptedException ie) {
	    	}
			canvas1.dotIndex++;
		}
		
	}

	/**
	 * Draws the current logo frame and advances the sprite.
	 * @param g Graphics
	 */
	private void animCycle(Graphics g){

		// Raising this count ends the first-paint layout in paint.
		this.frameCount++;
		
		g.setColor(0x000000);
		switch(this.animStep) {
		case 0:
			this.logoSprite.paint(g);
			this.logoSprite.nextFrame();
			break;
		case 1:
			this.logoSprite.paint(g);
			this.logoSprite.nextFrame();
			break;
		case 2:
			this.logoSprite.paint(g);
			this.logoSprite.nextFrame();
			break;
		case 3:
			this.logoSprite.paint(g);
			this.logoSprite.nextFrame();
			break;
		}
	}
	
	/**
	 * Blacks out a 100 by 20 box at the text position, then draws the text in white with its top
	 * 10 pixels below textY; dotIndex 0 to 3 adds from none to three trailing marks.
	 */
	private void waitText(Graphics g){
		g.setColor(0x00000000);
		g.fillRect(this.originX, this.textY, 100, 20);
		g.setColor(0x00FFFFFF);
		switch(this.dotIndex) {
		case 0:
			g.drawString("Please Wait", this.originX, this.textY + 10, Graphics.TOP | Graphics.LEFT);
			break;
		case 1:
			g.drawString("Please Wait,", this.originX, this.textY + 10, Graphics.TOP | Graphics.LEFT);
			break;
		case 2:
			g.drawString("Please Wait,.", this.originX, this.textY + 10, Graphics.TOP | Graphics.LEFT);
			break;
		case 3:
			g.drawString("Please Wait,..", this.originX, this.textY + 10, Graphics.TOP | Graphics.LEFT);
			break;
		}		
	}	
}

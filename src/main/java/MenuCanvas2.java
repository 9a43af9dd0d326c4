import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public final class MenuCanvas2 extends Canvas {

	// Owning MIDlet
	private MIDlet midlet;

	// Background image
	private Image backgroundImage;

	// Go button
	private Sprite goSprite;
	
	// Exit button
	private Sprite exitSprite;	
	
	private Sprite promoSprite;


	private int canvasWidth;
	private int canvasHeight;
	
	private int exitMode = 0;
	

	// Hit area of the go button
	private int goHitX;
	private int goHitY;

	// Position of the exit button
	private int exitX;
	private int buttonRowY;
	
	private int buttonWidth;
	private int buttonHeight;
	
	private boolean storeOpenFailed;

	/**
	 * Lays out the ad screen: the ad image over the whole canvas, and at its foot a row of three
	 * buttons from the options strip, Go, an empty one and Skip.
	 * @param midlet MIDlet
	 */
	MenuCanvas2(MIDlet midlet) {
		this.midlet = midlet;
		this.canvasWidth = CycleBoy.screenWidth;
		this.canvasHeight = CycleBoy.screenHeight;
		ImageLayout layout = new ImageLayout(this.canvasWidth, this.canvasHeight);
		layout.setWidth(33.3F, "PER");
		this.buttonWidth = layout.getWidth();
		layout.setHeight(9.0F, "PER");
		this.buttonHeight = layout.getHeight();
		layout.setY(91.0F, "PER");
		this.buttonRowY = layout.getY();
		this.goY = this.goHitY = this.buttonRowY;
		layout.setX(33.5F, "PER");
		this.promoX = layout.getX();
		layout.setX(66.7F, "PER");
		this.exitX = layout.getX();
		Image buttonImage = null;
		try {
			buttonImage = Image.createImage("/images/options.png");
		} catch (IOException e) {
		}
		buttonImage = ImageLayout.scaleImage(buttonImage, this.buttonWidth * 2, this.buttonHeight, true, false);
		this.backgroundImage = ImageLayout.scaleImage(CycleBoy.adImage, this.canvasWidth, this.canvasHeight, true, false);
		this.goSprite = new Sprite(buttonImage, this.buttonWidth, this.buttonHeight);
		this.promoSprite = new Sprite(buttonImage, this.buttonWidth, this.buttonHeight);
		this.exitSprite = new Sprite(buttonImage, this.buttonWidth, this.buttonHeight);
	}

	/**
	 * Draws a sprite at the given position
	 * @param g Graphics
	 * @param sprite Sprite
	 * @param originX int
	 * @param originY int
	 */
	private static void drawSprite(Graphics g, Sprite sprite, int originX, int originY) {
		sprite.setPosition(originX, originY);
		sprite.paint(g);
	}

	/**
	 * paint
	 * @param g Graphics
	 */
	protected final void paint(Graphics g) {
		
		// black background
		g.setColor(0, 0, 0);
        g.fillRect(0,0, canvasWidth, canvasHeight);
		
		// Draw the background image
		g.drawImage(backgroundImage, 0, 0, Graphics.TOP | Graphics.LEFT);
		
		// Paint the goSprite
		drawSprite(g, this.goSprite, this.goX, this.goY);

		Font defaultFont = Font.getDefaultFont();
		int goTextY = defaultFont.getHeight();

		//Draw the Go text
		if(this.goPressed){
			 g.setColor(0x00000000);
		} else {
			 g.setColor(0x00ffffff);
		}
		g.drawString("Go", this.goX + this.buttonWidth / 2, this.goY + (this.buttonHeight - goTextY) / 2,  Graphics.HCENTER | Graphics.TOP);
		
		drawSprite(g, this.promoSprite, this.promoX, this.buttonRowY);
		
		// Paint the exitSprite
		drawSprite(g, this.exitSprite, this.exitX, this.buttonRowY);
		
		//Draw the Skip/Exit text
		if(this.exitPressed){
			 g.setColor(0x00000000);
		} else {
			 g.setColor(0x00ffffff);
		}
		if(exitMode == 0)
		{
			g.drawString("Skip", this.exitX + this.buttonWidth / 2, this.buttonRowY + (this.buttonHeight - goTextY) / 2, 
					 Graphics.HCENTER | Graphics.TOP);
		}
		else
		{
			g.drawString("Exit", this.exitX + this.buttonWidth / 2, this.buttonRowY + (this.buttonHeight - goTextY) / 2, 
					 Graphics.HCENTER | Graphics.TOP);
		}
		
	}

	/**
	 * Pointer press
	 * @param x int
	 * @param y int
	 */
	protected final void pointerPressed(int x, int y) {
		boolean paint = false;
		// Go button hit
		if ((x > this.goHitX) && (x < (this.goHitX + this.buttonWidth)) && (y > this.goHitY) && (y < (this.goHitY + this.buttonHeight))) {
			
			this.goPressed = true;
			this.goSprite.setFrame(1);
			paint = true;
		} else if ((x > this.exitX) && (x < (this.exitX + this.buttonWidth)) && (y > this.buttonRowY) && (y < (this.buttonRowY + this.buttonHeight))) {
			this.exitPressed = true;
			this.exitSprite.setFrame(1);
			paint = true;
		}

		if(paint) {
			this.repaint();
		}
	}

	/**
	 * Pointer release
	 * @param x int
	 * @param y int
	 */
	protected final void pointerReleased(int x, int y) {
		
		boolean paint = false;

		// release a pressed button
		if(this.goSprite.getFrame() == 1) {
			this.goSprite.setFrame(0);
			paint = true;
			this.goPressed = false;
		}
		else if(this.exitSprite.getFrame() == 1) {
			this.exitPressed = false;
			this.exitSprite.setFrame(0);
			paint = true;
		}
		
		// Go button released
		if((x > this.goHitX) && (x < (this.goHitX + this.buttonWidth)) && (y > this.goHitY) && (y < (this.goHitY + this.buttonHeight))) {
			goAbout();
			
			// the wait runs on a thread of its own, so that the event thread is not held up
			if(!this.storeOpenFailed)
				new Thread() {
					public void run() {
						try {
							Thread.sleep(10000);
						} catch (InterruptedException ex1) {
							ex1.printStackTrace();
						}
					}
				}.start();
		}
		// Skip/Exit button released
		else if ((x > this.exitX) && (x < (this.exitX + this.buttonWidth)) && (y > this.buttonRowY) && (y < (this.buttonRowY + this.buttonHeight))) {
			if(exitMode == 0)
			{
				// goMain, after three seconds on a thread of its own
				new Thread() {
					public void run() {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException ex2) {
							ex2.printStackTrace();
						}
						CycleBoy.display.setCurrent(CycleBoy.gameCanvas);
					}
				}.start();
				if(paint) {
					this.repaint();
				}
			}
			else
			{
				try {
					Thread.sleep(3000);
				} catch (InterruptedException ex3) {
					ex3.printStackTrace();
				}
				configHashTable = new Hashtable();
				configHashTable.put("appId", "YOUR_APP_ID");
				VservManager vservManager = new VservManager(midlet, configHashTable);
				vservManager.showAtEnd();
			}
		}
		
	}
	
	static Hashtable configHashTable = null;

	/**
	 * Asks the platform to open the link of the go button.
	 */
	private void goAbout() {
		try {
			this.storeOpenFailed = false;
			// true: the platform opens the link only once the MIDlet has exited
			if(midlet.platformRequest(CycleBoy.adLink)) {
				midlet.notifyDestroyed();
			}
		} catch (ConnectionNotFoundException cnfe) {
			cnfe.printStackTrace();
			this.storeOpenFailed = true;
		}
	}

	private boolean goPressed;

	private boolean exitPressed;
	
	private int goY;
	private int goX;
	private int promoX;
	
}

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.midlet.MIDlet;

public final class GameCanvas extends Canvas
{
  private MIDlet midlet;
  /**
   * Layout helper for positioning and scaling UI elements.
   */
  private ImageLayout layout = null;
  /**
   * Menu canvas instance.
   */
  MenuCanvas optionCanvas;
  /**
   * Game screen instance.
   */
  GameScreen gameScreen;
  /**
   * Background image for the main screen.
   */
  private Image backgroundImage = null;
  /**
   * Close button image.
   */
  private Image closeImage = null;
  /**
   * Play button image.
   */
  private Image playImage = null;
  /**
   * Sound enabled icon.
   */
  private Image soundImage = null;
  /**
   * Sound disabled icon.
   */
  private Image soundOffImage = null;
  /**
   * Alert header image.
   */
  private Image alertHeaderImage = null;
  /**
   * Options image.
   */
  private Image optionsImage = null;
  /**
   * Info button image.
   */
  private Image infoImage = null;
  /**
   * Progress/loading image (not included in menu drawing).
   */
  Image progressImage = null;
  /**
   * X-coordinate of the close button.
   */
  private int closeX;
  /**
   * Y-coordinate of the close button.
   */
  private int closeY;
  /**
   * Width of the close button.
   */
  private int closeWidth;
  /**
   * Height of the close button.
   */
  private int closeHeight;
  /**
   * Shared width for the sound/info buttons.
   */
  private int buttonWidth;
  /**
   * Shared height for the sound/info buttons.
   */
  private int buttonHeight;
  /**
   * Y-coordinate of the sound/info button row.
   */
  private int rowY;
  /**
   * Bottom Y bound for row buttons.
   */
  private int rowBottom;
  /**
   * X-coordinate of the play button.
   */
  private int playX;
  /**
   * Y-coordinate of the play button.
   */
  private int playY;
  /**
   * Width of the play button.
   */
  private int playWidth;
  /**
   * Height of the play button.
   */
  private int playHeight;
  /**
   * X-coordinate of the sound button.
   */
  private int soundX;
  /**
   * X-coordinate of the info button.
   */
  private int infoX;
  /**
   * Width used for the alert header image.
   */
  private int alertX;
  /**
   * 40% of the screen height; a quarter of it is the alert header height.
   */
  private int alertHeight;
  /**
   * Height used for the alert header image.
   */
  private int alertY;
  /**
   * Width used for the options image.
   */
  private int optionsWidth;
  /**
   * Height used for the options image.
   */
  private int optionsHeight;
  /**
   * Sprite for the play button.
   */
  private Sprite playSprite;
  /**
   * Sprite for the sound button.
   */
  private Sprite soundSprite;
  /**
   * Sprite for the info button.
   */
  private Sprite infoSprite;
  /**
   * Sprite for the close button.
   */
  private Sprite closeSprite;
  /**
   * Sprite for the loading indicator.
   */
  private Sprite loadingSprite;
  /**
   * Whether sound is currently enabled.
   */
  boolean soundOn = true;
  /**
   * Menu state machine state.
   */
  private int menuState = 0;
  /**
   * Set when a key is pressed.
   */
  boolean keyHeld = false;
  /**
   * Stops the loading loop when set; also blocks key input.
   */
  boolean screenChanged = false;
  /**
   * Blocks input while transitioning between states.
   */
  private boolean inputLocked = false;
  /**
   * Indicates whether the loading screen is active.
   */
  private boolean loading = false;
  /**
   * Cleared when the menu is resumed.
   */
  boolean resumed = false;
  /**
   * Cached screen width.
   */
  private int screenWidth = 0;
  /**
   * Cached screen height.
   */
  private int screenHeight = 0;
  /**
   * One-time flag for clearing the loading background.
   */
  private int loadingCleared = 0;
  /**
   * Config map passed to the ad manager.
   */
  static Hashtable configHashTable;

  /**
   * Initializes the main menu canvas, loads assets, and prepares layout/sprites.
   */
  public GameCanvas(MIDlet midlet1)
  {
    this.midlet = midlet1;
    this.screenWidth = CycleBoy.screenWidth;
    this.screenHeight = CycleBoy.screenHeight;
    this.layout = new ImageLayout(this.screenWidth, this.screenHeight);
    this.layout.setWidth(1.0F, "PER");
    this.closeX = this.layout.getWidth();
    this.layout.setHeight(1.0F, "PER");
    this.closeY = this.layout.getHeight();
    this.layout.setSecondWidth(20.0F, "PER");
    this.closeWidth = this.layout.getSecondWidth() / 2;
    this.layout.setSecondHeight(this.closeWidth, "ABS");
    this.closeHeight = this.layout.getSecondHeight();
    this.layout.setWidth(80.0F, "PER");
    this.playX = this.layout.getWidth();
    this.layout.setHeight(30.0F, "PER");
    this.playY = this.layout.getHeight();
    this.layout.setHeight(80.0F, "PER");
    this.rowY = this.layout.getHeight();
    if(this.screenHeight > this.screenWidth)
    {
      this.layout.setSecondWidth(40.0F, "PER");
      this.buttonWidth = this.layout.getSecondWidth() / 2;
      this.layout.setSecondHeight(this.buttonWidth, "ABS");
      this.buttonHeight = this.layout.getSecondHeight();
      this.layout.setSecondWidth(20.0F, "PER");
      this.playWidth = this.layout.getSecondWidth();
      this.layout.setSecondHeight(8.0F, "PER");
      this.playHeight = this.layout.getSecondHeight();

    } else
    {
      this.layout.setSecondHeight(40.0F, "PER");
      this.buttonHeight = this.layout.getSecondHeight() / 2;
      this.layout.setSecondWidth(this.buttonHeight, "ABS");
      this.buttonWidth = this.layout.getSecondWidth();
      this.layout.setSecondWidth(10.0F, "PER");
      this.playWidth = this.layout.getSecondWidth();
      this.layout.setSecondHeight(16.0F, "PER");
      this.playHeight = this.layout.getSecondHeight();

    }
    this.rowBottom = this.rowY + this.buttonHeight;
    this.layout.setWidth(3.0F, "PER");
    this.soundX = this.layout.getWidth();
    this.layout.setWidth(75.0F, "PER");
    this.infoX = this.layout.getWidth();

    this.layout.setWidth(0.0F, "PER");

    this.layout.setHeight(60.0F, "PER");
    this.layout.setSecondWidth(100.0F, "PER");
    this.alertX = this.layout.getSecondWidth();
    this.layout.setSecondHeight(40.0F, "PER");
    this.alertHeight = this.layout.getSecondHeight();
    this.alertY = this.alertHeight / 4;
    this.layout.setSecondWidth(50.0F, "PER");
    this.optionsWidth = this.layout.getSecondWidth();
    this.layout.setSecondHeight(8.0F, "PER");
    this.optionsHeight = this.layout.getSecondHeight();
    try
    {
      this.backgroundImage = Image.createImage("/images/mainScreen.png");
      this.closeImage = Image.createImage("/images/close.png");
      this.playImage = Image.createImage("/images/play.png");
      this.soundImage = Image.createImage("/images/sound.png");
      this.soundOffImage = Image.createImage("/images/soundoff.png");
      this.alertHeaderImage = Image.createImage("/images/alertHeader.png");
      this.optionsImage = Image.createImage("/images/options.png");
      this.infoImage = Image.createImage("/images/info.png");
      this.progressImage = Image.createImage("/progressBarImages/progress.png");
    } catch(IOException ex)
    {
    }
    try
    {
      this.backgroundImage = ImageLayout.scaleImage(this.backgroundImage, this.screenWidth, this.screenHeight, true, false);
      this.closeImage = ImageLayout.scaleImage(this.closeImage, this.closeWidth << 1, this.closeHeight, true, false);
      this.playImage = ImageLayout.scaleImage(this.playImage, this.playWidth << 1, this.playHeight, true, false);
      this.soundImage = ImageLayout.scaleImage(this.soundImage, this.buttonWidth << 1, this.buttonHeight, true, false);
      this.soundOffImage = ImageLayout.scaleImage(this.soundOffImage, this.buttonWidth, this.buttonHeight, true, false);
      this.alertHeaderImage = ImageLayout.scaleImage(this.alertHeaderImage, this.alertX, this.alertY, false, true);
      this.optionsImage = ImageLayout.scaleImage(this.optionsImage, this.optionsWidth << 1, this.optionsHeight, true, false);
      this.infoImage = ImageLayout.scaleImage(this.infoImage, this.buttonWidth<<1, this.buttonHeight, true, false);

    } catch(Exception ex)
    {
    }
    playSprite = new Sprite(playImage, this.playWidth, this.playHeight);
    soundSprite = new Sprite(soundImage, this.buttonWidth, this.buttonHeight);
    infoSprite = new Sprite(infoImage, this.buttonWidth, this.buttonHeight);
    closeSprite = new Sprite(closeImage, this.closeWidth, this.closeHeight);
    loadingSprite = new Sprite(progressImage, 50, 50);
    loadingSprite.setPosition(this.screenWidth/2 - 25, this.screenHeight/2 - 25);
    CycleBoy.adUnavailable = true;
  }

  /**
   * Paints either the loading overlay or the main menu UI.
   */
  protected final void paint(Graphics graphics)
  {
    if(loading)
    {
      Graphics g = graphics;
      int i1 = 0;
      GameCanvas cv=this;
      if(cv.loadingCleared == i1)
      {
        g.setColor(i1);
        g.fillRect(i1, i1, cv.screenWidth, cv.screenHeight);
        cv.loadingCleared = 1;
      }
      cv.loadingSprite.paint(g);
      cv.loadingSprite.nextFrame();
      int i5 = 16777215;
      g.setColor(i5);
      String s2 = "Please Wait,...";
      int j3 = cv.screenWidth / 2;
      int k4 = cv.loadingSprite.getY() + 55;
      int j5 = 17;
      g.drawString(s2, j3, k4, j5);
    }else
    {
      graphics.drawImage(backgroundImage, 0, 0, 20);

      int i = playX;
      int j = playY;
      drawSprite(graphics, playSprite, i, j);
      int k = soundX;
      int l = rowY;
      drawSprite(graphics, soundSprite, k, l);
      int i1 = infoX;
      int j1 = rowY;
      drawSprite(graphics, infoSprite, i1, j1);
      int k1 = closeX;
      int l1 = closeY;
      drawSprite(graphics, closeSprite, k1, l1);
      if(!soundOn)
      {
        Image image1 = soundOffImage;
        int i2 = soundX;
        int j2 = rowY;
        int k2 = 20;
        graphics.drawImage(image1, i2, j2, k2);
      }
    }
  }

  /**
   * Handles pointer press events by mapping touches to menu selections.
   */
  protected final void pointerPressed(int x, int y)
  {
    if(inputLocked)
    {
      return;
    }
    boolean flag = false;
    if(x > playX - 20 && x < playX + playWidth + 20 && y > playY - 20 && y < playY + playHeight + 20)
    {
      flag = true;
      playSprite.setFrame(1);
    }else
    if(x > soundX && x < soundX + buttonWidth && y > rowY && y < rowBottom)
    {
      flag = true;
      soundSprite.setFrame(1);
    }else
    if(x > infoX && x < infoX + buttonWidth && y > rowY && y < rowBottom)
    {
      flag = true;
      infoSprite.setFrame(1);
    }else
    if(x > closeX && x < closeX + closeWidth + 25 && y > closeY && y < closeY + closeWidth + 25)
    {
      flag = true;
      closeSprite.setFrame(1);
    }
    if(flag)
    {
      repaint();
    }
  }

  /**
   * Handles pointer release events and triggers menu actions.
   */
  protected final void pointerReleased(int x, int y)
  {
    boolean flag = false;

    if(playSprite.getFrame() == 1)
    {
      playSprite.setFrame(0);
      flag = true;
    }else
    if(soundSprite.getFrame() == 1)
    {
      soundSprite.setFrame(0);
      flag = true;
    }else
    if(infoSprite.getFrame() == 1)
    {
      infoSprite.setFrame(0);
      flag = true;
    }else
    if(closeSprite.getFrame() == 1)
    {
      closeSprite.setFrame(0);
      flag = true;
    }
    if(inputLocked)
    {
      return;
    }
    if(x > playX - 20 && x < playX + playWidth + 20 && y > playY - 20 && y < playY + playHeight + 20)
    {
      inputLocked = true;
      restartGame();
    }else
    if(x > soundX && x < soundX + buttonWidth && y > rowY && y < rowBottom)
    {
      toggleSound();
    }else
    if(x > infoX && x < infoX + buttonWidth && y > rowY && y < rowBottom)
    {
      inputLocked = true;
      startUpdateThread();
      startSaveThread();
    }else
    if(x > closeX && x < closeX + closeWidth + 25 && y > closeY && y < closeY + closeWidth + 25)
    {
      showAd();
    }
    if(flag)
    {
      repaint();
    }
  }

  /**
   * Tracks key press state for input handling.
   */
  protected final void keyPressed(int keyCode)
  {
    if(screenChanged)
    {
      return;
    }
    keyHeld = true;
  }

  /**
   * Handles key release events and updates the menu state machine.
   */
  protected final void keyReleased(int i)
  {
    if(screenChanged)
    {
      return;
    }
    boolean redraw = false;
    int j = getGameAction(i);
    String s = getKeyName(i);
    if(s.equals("SOFT1") || s.equals("Left selection key"))
    {
      redraw = advanceMenuState();
    }
    else if(s.equals("SOFT2") || s.equals("Right selection key"))
    {
      redraw = true;
    }
    else
    {
      int k = j;

      closeSprite.setFrame(0);
      playSprite.setFrame(0);
      soundSprite.setFrame(0);
      infoSprite.setFrame(0);
      boolean flag1 = false;

      if(k == 2)
        switch(menuState)
        {
        case 0:
          menuState = 2;
          playSprite.setFrame(1);
          flag1 = true;
          break;

        case 3:
          menuState = 2;
          playSprite.setFrame(1);
          flag1 = true;
          break;

        case 4:
          menuState = 3;
          soundSprite.setFrame(1);
          flag1 = true;
          break;
        }
      else if(k == 5)
      {
        flag1 = false;
        switch(menuState)
        {
        case 0:
          menuState = 2;
          playSprite.setFrame(1);
          flag1 = true;
          break;

        case 2:
          menuState = 3;
          soundSprite.setFrame(1);
          flag1 = true;
          break;

        case 3:
          menuState = 4;
          infoSprite.setFrame(1);
          flag1 = true;
          break;
        }
      } else if(k == 1)
      {
        flag1 = false;
        switch(menuState)
        {
        case 0:
          menuState = 2;
          playSprite.setFrame(1);
          flag1 = true;
          break;

        case 2:
        case 3:
        case 4:
          menuState = 1;
          closeSprite.setFrame(1);
          flag1 = true;
          break;
        }
      } else if(k == 6)
      {
        flag1 = false;
        switch(menuState)
        {
        case 0:
          menuState = 2;
          playSprite.setFrame(1);
          flag1 = true;
          break;

        case 1:
          menuState = 2;
          playSprite.setFrame(1);
          flag1 = true;
          break;
        }
      } else if(k == 8)
        flag1 = advanceMenuState();
      redraw = flag1;
    }
    if(redraw)
      repaint();
  }

  private static void drawSprite(Graphics graphics, Sprite sprite, int x, int y)
  {
    sprite.setPosition(x, y);
    sprite.paint(graphics);
  }

  /**
   * Advances the menu state machine based on the current selection.
   */
  private boolean advanceMenuState()
  {
    boolean handled = false;
    switch (this.menuState)
    {
        case 0: //nothing selected yet
        {
          this.menuState = 2;
          this.playSprite.setFrame(1);
          handled = true;
          break;
        }
        case 6: //for resume
        {
          this.menuState = 2;
          this.resumed = false;
          this.startUpdateThread();
          this.startLoadingThread();
          break;
        }
        case 1: //for close
        {
          this.showAd();
          break;
        }
        case 2: //for start
        {

          handled = this.restartGame();
          this.playSprite.setFrame(1);
          break;
        }
       case 3: //for sound
        {
          this.toggleSound();
          this.soundSprite.setFrame(1);
          handled = true;
          break;
        }
        case 4: //for info
        {
          this.startUpdateThread();
          this.startSaveThread();
          this.infoSprite.setFrame(1);
          break;
        }
    }
    return handled;
  }

  /**
   * Creates and starts the load worker thread.
   */
  private void startLoadingThread()
  {
    LoadTask loadTask=null;
    loadTask = new LoadTask(this);
    loadTask.start();
  }

  /**
   * Starts a fresh game and shows the loading indicator.
   */
  private boolean restartGame()
  {
    this.startUpdateThread();
    this.startLoadingThread();
    return false;

  }

  /**
   * Toggles sound on/off.
   */
  private void toggleSound()
  {
    if(soundOn)
    {
      soundOn = false;
    } else
    {
      soundOn=true;
    }
  }

  /**
   * Creates and starts the save worker thread.
   */
  private void startSaveThread()
  {
    SaveTask saveTask=null;
    saveTask = new SaveTask(this);
    saveTask.start();
  }

  /**
   * Creates and starts the update worker thread.
   */
  private void startUpdateThread()
  {
    UpdateTask updateTask=null;
    updateTask = new UpdateTask(this);
    updateTask.start();
  }

  /**
   * Shows an advertisement at the end.
   */
  private void showAd()
  {
    configHashTable = new Hashtable();
    configHashTable.put("appId", "YOUR_APP_ID");
    VservManager advertiseMgr = new VservManager(midlet, configHashTable);
    advertiseMgr.showAtEnd();
  }

  /**
   * Keeps repainting the loading screen until screenChanged is set, then resets the loading state.
   */
  static void runLoadingLoop(GameCanvas canvas)
  {
    boolean flag = true;
    boolean flag1 = true;
    GameCanvas cv = canvas;
    while(flag1)
    {
      if(cv.screenChanged)
      {
        flag1 = false;
        flag = false;
        cv.screenChanged = false;
        cv.loading = false;
        cv.inputLocked = false;
        cv.loadingCleared = 0;
      }

      if(flag)
      {
        cv.loading = true;
        cv.repaint();
        try
        {
          Thread.sleep(100L);
        }catch(InterruptedException ex)
        {
        }
      }
    }
  }
}

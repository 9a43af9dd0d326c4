/*
 * Shows a full-screen info page with a bottom bar of three sprite buttons. The first button
 * switches the body between help text and developer details, the second steps a page counter, and
 * the third returns to the game canvas. The constructor fixes every position from
 * CycleBoy.screenWidth and screenHeight through one ImageLayout and reads CycleBoy.gameCanvas, so
 * both must be set first. Touch and key handlers update the sprite frames, the focus stage and
 * buttonLabels, and paint draws from that state. Leaving for the game calls releaseResources,
 * after which this canvas must not be painted or handle input again.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MenuCanvas extends Canvas
{
  private Font font;
  private ImageLayout layout;
  private Image helpImage;
  private Image aboutUsImage;
  private Image optionsImage;
  private Image alertHeaderImage;
  private int panelX;
  private int panelY;
  private int panelWidth;
  private int panelHeight;
  private int listTop;
  private int listBottom;
  private int firstColumnX;
  private int secondColumnX;
  private int thirdColumnX;
  private int spriteWidth;
  private int rowHeight;
  private int alertHeaderX;
  private int alertHeaderY;
  /**
   * currentPage moves between 1 and pageCount; isFirstOption says whether the next step goes
   * forward (true) or back.
   */
  private int currentPage;
  private int pageCount;
    private int infoX;
  private int infoY;
  private int imageWidth;
  private int imageHeight;
  private Sprite optionsSprite;
  private Sprite aboutSprite;
  private Sprite helpSprite;
  /**
   * Slot 0 is both the first button's caption and the switch paint reads: "AboutUs" means the help
   * view is showing.
   */
  private String[] buttonLabels;
  /**
   * Focused button: 0 none, 1 first, 2 second, 3 third; the focused sprite shows frame 1.
   */
  private int stage;
  private boolean isFirstOption;

  public MenuCanvas()
  {
    font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    layout = null;
    currentPage = 1;
    pageCount = 1;
    buttonLabels = new String[3];
    stage = 0;
    isFirstOption = true;

    // Each set call is followed by its get, so each field takes the value set just before it;
    // reordering the pairs changes the layout.
    layout = new ImageLayout(CycleBoy.screenWidth, CycleBoy.screenHeight);

    layout.setX(0.0F, "PER");
    panelX = layout.getX();

    layout.setY(0.0F, "PER");
    panelY = layout.getY();

    layout.setWidth(100.0F, "PER");
    panelWidth = layout.getWidth();

    layout.setHeight(100.0F, "PER");
    panelHeight = layout.getHeight();

    layout.setX(0.0F, "PER");
    alertHeaderX = layout.getX();

    layout.setY(0.0F, "PER");
    alertHeaderY = layout.getY();

    layout.setWidth(100.0F, "PER");
    imageWidth = layout.getWidth();

    layout.setHeight(10.0F, "PER");
    imageHeight = layout.getHeight();

    layout.setX(-10.0F, "PER");
    layout.setX(1.0F, "PER");
    infoX = layout.getX();

    layout.setY(11.0F, "PER");
    infoY = layout.getY();

    // Half of this width is one frame; the options image is scaled to twice spriteWidth, so each
    // Sprite cuts exactly two frames, 0 normal and 1 highlighted.
    layout.setWidth(66.6F, "PER");
    spriteWidth = layout.getWidth() / 2;

    layout.setHeight(9.0F, "PER");
    rowHeight = layout.getHeight();

    layout.setY(91.0F, "PER");
    listTop = layout.getY();

    layout.setY(100.0F, "PER");
    listBottom = layout.getY();

    layout.setX(0.0F, "PER");
    firstColumnX = layout.getX();

    layout.setX(33.5F, "PER");
    secondColumnX = layout.getX();

    layout.setX(66.7F, "PER");
    thirdColumnX = layout.getX();
    
    
    System.out.println("Step-1");

    
    // A failing load skips the remaining assignments in the block, and the exception is ignored.
    try
    {
      optionsImage = Image.createImage("/images/options.png");
      alertHeaderImage = Image.createImage("/images/alertHeader.png");
      aboutUsImage = Image.createImage("/images/aboutus.png");
      helpImage = Image.createImage("/images/help.png");
    }
    catch (IOException ioexception) {   }
   
    System.out.println("Step-2");
    
    optionsImage = ImageLayout.scaleImage(optionsImage, spriteWidth * 2, rowHeight, true, false);
    alertHeaderImage = ImageLayout.scaleImage(alertHeaderImage, imageWidth, imageHeight, true, false);
    aboutUsImage = ImageLayout.scaleImage(aboutUsImage, imageWidth, imageHeight, true, false);
    helpImage = ImageLayout.scaleImage(helpImage, imageWidth, imageHeight, true, false);
    
    System.out.println("Step-3");
    
    // All three buttons take frames from the same options image and differ only in position and
    // current frame.
    optionsSprite = new Sprite(optionsImage, spriteWidth, rowHeight);
    aboutSprite = new Sprite(optionsImage, spriteWidth, rowHeight);
    helpSprite = new Sprite(optionsImage, spriteWidth, rowHeight);
    
    System.out.println("Step-4");
    buttonLabels[0] = "AboutUs";
    buttonLabels[1] = "";
    buttonLabels[2] = "Back";
    
    System.out.println("Step-5");
    // After a resume the first button starts focused.
    if (CycleBoy.gameCanvas.resumed)
    {
      stage = 1;
      optionsSprite.setFrame(1);
    }
    System.out.println("Step-6");
  }

  /**
   * Draws the background, the header image and the bottom bar, then the help or about body, then
   * the three captions over the columns.
   */
  protected final void paint(Graphics g)
  {
    g.setColor(16574672);
    g.fillRect(panelX, panelY, panelWidth, panelHeight);
    // Anchor 20 is Graphics.TOP | Graphics.LEFT.
    g.drawImage(alertHeaderImage, alertHeaderX, alertHeaderY, 20);
    g.setColor(9604237);
    g.fillRect(firstColumnX, listTop, panelWidth, rowHeight + 2);
    paintSprite(g, optionsSprite, firstColumnX, listTop);
    paintSprite(g, aboutSprite, secondColumnX, listTop);
    paintSprite(g, helpSprite, thirdColumnX, listTop);
    // While the caption reads "AboutUs" the help header and help text are drawn; otherwise the
    // about header and the developer lines.
    if (buttonLabels[0].equals("AboutUs"))
      g.drawImage(helpImage, alertHeaderX, alertHeaderY, 20);            
    else
      g.drawImage(aboutUsImage, alertHeaderX, alertHeaderY, 20);
    if (buttonLabels[0].equals("AboutUs"))
    {
      g.setColor(0);
      String letter = null;
      String helpText = "1)Tap right arrow to increase cycle speed. #n  2)Tap up arrow for jumping. #n  3)Three lives are available. #n  4)Stars and Trophy increase your score points. #n  5)Barrier Lists : Bull, Jeep, Plant, and Wind Mill. #n ";
      int x = infoX;
      int y = infoY;
      int wordWidth = 0;
      int prevLineWidth = 0;
      int lineWidth = 0;
      String word = "";
      // Words are drawn when a space is reached; "#n " forces a line break
      for (int index = 0; index < helpText.length(); index++)
      {
        // Each char adds to the word and to the line width, measured with the default font. A word
        // is drawn only when its trailing space arrives, so a word that pushes the line past
        // panelWidth - 20 is drawn whole at the start of the next line.
        word += helpText.substring(index, index + 1);
        letter = helpText.substring(index, index + 1);
        char c = letter.charAt(0);
        wordWidth += Font.getDefaultFont().charWidth(c);
        lineWidth += Font.getDefaultFont().charWidth(c);
        if ((lineWidth > panelWidth - 20) || (word.equals("#n ")))
        {
          lineWidth = 0;
          x = 0;
          // y advances only when the previous character did not also cause a break, so two breaks
          // in a row add a single line step.
          if (prevLineWidth != 0)
            y += Font.getDefaultFont().getHeight() + 5;
        }
        prevLineWidth = lineWidth;
        if (letter.equals(" "))
        {
          if (word.equals("heading "));
          // The break marker and "heading " are never drawn; any other word is drawn at x, and x
          // moves by its measured width, trailing space included.
          if ((!word.equals("#n ")) && (!word.equals("heading ")))
          {
            g.drawString(word, x, y, 20);
            x += wordWidth;
          }
          word = "";
          wordWidth = 0;
        }
      }
      g.setFont(font);
    }
    else
    {
        paintDeveloperInfo(g);        
    }
    
    // Centres captions vertically in the last row: with panelHeight 320, rowHeight 28 and a
    // 14-pixel font, labelY = 292 + 7 = 299.
    int labelY = (panelHeight - rowHeight) + ((rowHeight - Font.getDefaultFont().getHeight()) / 2);
    // Starts at half of secondColumnX, then steps by spriteWidth; anchor TOP | HCENTER centres
    // each caption on that x.
    int labelX = secondColumnX / 2;
    g.setColor(0);
    drawLabel(g, buttonLabels[0], labelX, labelY, 16, 1);
    labelX += spriteWidth;
    drawLabel(g, buttonLabels[1], labelX, labelY, 16, 1);
    labelX += spriteWidth;
    drawLabel(g, buttonLabels[2], labelX, labelY, 16, 1);
  }

  /**
   * Strict comparisons split the band between listTop and listBottom into three columns; a touch
   * on a boundary pixel or outside the band highlights nothing.
   */
  protected final void pointerPressed(int pointerX, int pointerY)
  {
    boolean repaintNeeded = false;
    if ((pointerX > firstColumnX) && (pointerX < secondColumnX) && (pointerY > listTop) && (pointerY < listBottom))
    {
      optionsSprite.setFrame(1);
      repaintNeeded = true;
    }
    else if ((pointerX > secondColumnX) && (pointerX < thirdColumnX) && (pointerY > listTop) && (pointerY < listBottom))
    {
      aboutSprite.setFrame(1);
      repaintNeeded = true;
    }
    else if ((pointerX > thirdColumnX) && (pointerX < thirdColumnX + spriteWidth) && (pointerY > listTop) && (pointerY < listBottom))
    {
      helpSprite.setFrame(1);
      repaintNeeded = true;
    }
    if (repaintNeeded)
      repaint();
  }

  /**
   * All frames are reset first, then the action follows where the finger was lifted, which need
   * not be the button that was pressed.
   */
  protected final void pointerReleased(int pointerX, int pointerY)
  {
    boolean repaintNeeded = false;
    if (optionsSprite.getFrame() == 1)
    {
      optionsSprite.setFrame(0);
      repaintNeeded = true;
    }
    if (aboutSprite.getFrame() == 1)
    {
      aboutSprite.setFrame(0);
      repaintNeeded = true;
    }
    if (helpSprite.getFrame() == 1)
    {
      helpSprite.setFrame(0);
      repaintNeeded = true;
    }
    if ((pointerX > firstColumnX) && (pointerX < secondColumnX) && (pointerY > listTop) && (pointerY < listBottom))
    {
      toggleAboutHelp();
    }
    else if ((pointerX > secondColumnX) && (pointerX < thirdColumnX) && (pointerY > listTop) && (pointerY < listBottom))
    {
      // With pageCount 3, repeated taps go 1, 2, 3, flip isFirstOption to false, then 2, 1 and
      // flip it back; with pageCount 1 the page stays at 1.
      if ((isFirstOption) && (currentPage < pageCount))
        currentPage += 1;
      else if ((!isFirstOption) && (currentPage > 1))
        currentPage -= 1;
      if (currentPage == pageCount)
        isFirstOption = false;
      else if (currentPage == 1)
        isFirstOption = true;
    }
    else if ((pointerX > thirdColumnX) && (pointerX < thirdColumnX + spriteWidth) && (pointerY > listTop) && (pointerY < listBottom))
    {
      showGameScreen();
      releaseResources();
      // releaseResources has nulled the sprites that paint uses, so no repaint may follow.
      repaintNeeded = false;
    }
    if (repaintNeeded)
      repaint();
  }

  protected final void keyPressed(int keyCode)
  {
    boolean repaintNeeded = false;
    String keyName = getKeyName(keyCode);
    // Key names are device strings, so two spellings of the right soft key are checked.
    if ((keyName.equals("SOFT2")) || (keyName.equals("Right selection key")))
    {
      optionsSprite.setFrame(0);
      aboutSprite.setFrame(0);
      helpSprite.setFrame(1);
      repaintNeeded = true;
    }
    if (repaintNeeded)
      repaint();
  }

  protected final void keyReleased(int keyCode)
  {
    boolean repaintNeeded = false;
    int gameAction = getGameAction(keyCode);
    String keyName = getKeyName(keyCode);
    if ((keyName.equals("SOFT1")) || (keyName.equals("Left selection key")))
    {
      repaintNeeded = handleFireAction();
    }
    else if ((keyName.equals("SOFT2")) || (keyName.equals("Right selection key")))
    {
      showGameScreen();// show game screen
      releaseResources();
    }
    else
    {
      // Clearing every frame first leaves only the newly focused sprite highlighted.
      boolean changed = false;
      int action = gameAction;
      optionsSprite.setFrame(0);
      aboutSprite.setFrame(0);
      helpSprite.setFrame(0);
      // Game action 2 is Canvas.LEFT: focus moves back one button but never below the first, and
      // with no focus it goes to the first.
      if (action == 2)
      {
        switch (stage)
        {
        case 0:
          stage = 1;
          optionsSprite.setFrame(1);
          changed = true;
          break;
        case 1:
          stage = 1;
          optionsSprite.setFrame(1);
          changed = true;
          break;
        case 2:
          stage = 1;
          optionsSprite.setFrame(1);
          changed = true;
          break;
        case 3:
          stage = 2;
          aboutSprite.setFrame(1);
          changed = true;
          break;
        default:
          break;
        }
      }
      else if (action == 5)
      {
        // Canvas.RIGHT moves focus forward; from the third button nothing changes and no repaint
        // is requested.
        switch (stage)
        {
        case 0:
          stage = 1;
          optionsSprite.setFrame(1);
          changed = true;
          break;
        case 1:
          stage = 2;
          aboutSprite.setFrame(1);
          changed = true;
          break;
        case 2:
          stage = 3;
          helpSprite.setFrame(1);
          changed = true;
          break;
        default:
          break;
        }
      }
      else if (action == 1)
      {
        // Canvas.UP, and Canvas.DOWN (6) below, only take focus from none to the first button.
        switch (stage)
        {
        case 0:
          stage = 1;
          optionsSprite.setFrame(1);
          changed = true;
          break;
        default:
          break;
        }
      }
      else if (action == 6)
      {
        switch (stage)
        {
        case 0:
          stage = 1;
          optionsSprite.setFrame(1);
          changed = true;
          break;
        default:
          break;
        }
      }
      else if (action == 8)
      {
        // Canvas.FIRE (8) activates the focused button, the same as the left soft key.
        changed = handleFireAction();
      }
      repaintNeeded = changed;
    }
    if (repaintNeeded)
      repaint();
  }

  /**
   * Returns whether a repaint is needed. Stage 0 focuses the first button, 1 toggles help and
   * about, 2 steps the page only while the help view shows, and 3 returns to the game and returns
   * false because the sprites are gone.
   */
  private boolean handleFireAction()
  {
    boolean repaintNeeded = false;
    switch (stage)
    {
    case 0:
      stage = 1;
      optionsSprite.setFrame(1);
      repaintNeeded = true;
      break;
    case 1:
    	toggleAboutHelp();
	    	optionsSprite.setFrame(1);
	    	repaintNeeded = true;
	    	break;
    case 2:
      if (buttonLabels[0].equals("AboutUs"))
      {
        if ((isFirstOption) && (currentPage < pageCount))
          currentPage += 1;
        else if ((!isFirstOption) && (currentPage > 1))
          currentPage -= 1;
        if (currentPage == pageCount)
          isFirstOption = false;
        else if (currentPage == 1)
          isFirstOption = true;
        aboutSprite.setFrame(1);
        repaintNeeded = true;
      }
      break;
    case 3:
    	showGameScreen();// show game screen
        releaseResources();
      break;
    }
    return repaintNeeded;
  }

  /**
   * Draws the three fixed lines left-aligned from infoX, infoY, each placed the default font
   * height plus 5 pixels below the last.
   */
  private void paintDeveloperInfo(Graphics g)
  {
    g.setColor(0);
    String lines[] = new String[3];
    lines[0] = "Developer Name  : Sample Studio";
    lines[1] = "Application Name: Cycle Boy";
    lines[2] = "Version Number  : V1.3";
    int offsetY = 0;
    for (int j = 0; j < 3; j++)
    {
      drawLabel(g, lines[j], infoX, infoY + offsetY, 16, 4);
      offsetY += Font.getDefaultFont().getHeight() + 5;
    }
  }

  /**
   * Switching to "Help" also blanks the middle caption; switching back leaves it as it is.
   */
  private void toggleAboutHelp()
  {
    if (buttonLabels[0].equals("AboutUs"))
    {
      buttonLabels[0] = "Help";
      buttonLabels[1] = "";
    }
    else
    {
      buttonLabels[0] = "AboutUs";
    }
  }

  /**
   * Drops this canvas's references to its sprites and layout and the game canvas's progressImage,
   * so they can be collected. Paint and the input handlers dereference the sprites, so none of
   * them may run on this canvas afterwards.
   */
  private void releaseResources()
  {
    if (optionsSprite != null)
    {
      optionsSprite = null;
    }
    if (aboutSprite != null)
    {
      aboutSprite = null;
    }
    if (helpSprite != null)
    {
      helpSprite = null;
    }
    if (layout != null)
    {
      layout = null;
    }
    if (CycleBoy.gameCanvas.progressImage != null)
    {
      CycleBoy.gameCanvas.progressImage = null;
    }
  }

  private static void showGameScreen()
  {
    CycleBoy.display.setCurrent(CycleBoy.gameCanvas);
  }

  /**
   * The sprites are repositioned on every paint, so their position is only what is set here.
   */
  private static void paintSprite(Graphics g, Sprite sprite, int x, int y)
  {
    sprite.setPosition(x, y);
    sprite.paint(g);
  }

  /**
   * The anchor passed to drawString is 16 (TOP) combined with align; for example, 1 gives TOP |
   * HCENTER and 4 gives TOP | LEFT.
   */
  private static void drawLabel(Graphics g, String text, int x, int y, int anchor, int align)
  {
    g.drawString(text, x, y, 16 | align);
  }
}

/*
 * Converts sizes given as a percentage of a fixed screen size, or as absolute pixels, into
 * integers held in six separate slots, and resamples images. Callers set a slot with a value and a
 * unit string, then read it back with the matching getter. Each set overwrites the slot, so a
 * getter returns whatever the most recent setter stored. scaleImage can first shrink an image by
 * repeated 2x2 averaging and then resamples it to the exact target size, either bilinearly or by
 * nearest neighbour, into a new RGB image with alpha.
 */
import javax.microedition.lcdui.Image;

public final class ImageLayout
{
  private int x;
  private int y;
  private int width;
  private int height;
  private int secondWidth;
  private int secondHeight;
  private int screenWidth;
  private int screenHeight;

  public ImageLayout(int screenW, int screenH)
  {
    ImageLayout layout = this;
    layout.screenWidth = screenW;
    layout.screenHeight = screenH;
  }

  public final void setX(float value, String unit)
  {
    // "PER" takes value percent of the screen width, truncated toward zero: a 240-pixel screen at
    // 20 gives 48. Any unit other than "PER" or "ABS" leaves the slot unchanged.
    if(unit.equals("PER"))
      this.x = (int)(this.screenWidth * value/100.0F);
    else
    if(unit.equals("ABS"))
      this.x = (int)value;
  }

  public final void setY(float value, String unit)
  {
    if(unit.equals("PER"))
      this.y = (int)(this.screenHeight * value/100.0F);
    else
    if(unit.equals("ABS"))
      this.y = (int)value;
  }

  public final void setWidth(float value, String unit)
  {
    if(unit.equals("PER"))
      this.width = (int)(this.screenWidth * value/100.0F);
    else
    if(unit.equals("ABS"))
      this.width = (int)value;
  }

  public final void setHeight(float value, String unit)
  {
    if(unit.equals("PER"))
      this.height = (int)(this.screenHeight * value/100.0F);
    else
    if(unit.equals("ABS"))
      this.height = (int)value;
  }

  public final void setSecondWidth(float value, String unit)
  {
    if(unit.equals("PER"))
      this.secondWidth = (int)(this.screenWidth * value/100.0F);
    else
    if(unit.equals("ABS"))
      this.secondWidth = (int)value;
  }

  public final void setSecondHeight(float value, String unit)
  {
    if(unit.equals("PER"))
      this.secondHeight = (int)(this.screenHeight * value/100.0F);
    else
    if(unit.equals("ABS"))
      this.secondHeight = (int)value;
  }

  public final int getX()
  {
    return this.x;
  }

  public final int getY()
  {
    return this.y;
  }

  public final int getWidth()
  {
    return this.width;
  }

  public final int getHeight()
  {
    return this.height;
  }

  public final int getSecondWidth()
  {
    return this.secondWidth;
  }

  public final int getSecondHeight()
  {
    return this.secondHeight;
  }

  public static Image scaleImage(Image src, int targetW, int targetH, boolean quality, boolean halveFirst)
  {
    int originalW = src.getWidth();
    int originalH = src.getHeight();
    // When the size already matches, the same Image object is returned rather than a copy.
    if(targetW == originalW && targetH == originalH)
    {
      return src;
    }
    Image halved = src;
    int currentW = originalW;
    int currentH = originalH;
    // Halving repeats only while both current dimensions exceed twice the target. For example,
    // 400x300 toward 90x60 halves to 200x150, then to 100x75, and stops because 100 is not above
    // 180.
    if(halveFirst)
    {
      // Halve the image by 2x2 box averaging while it is more than twice the target size.
      for(; currentW > targetW << 1 && currentH > targetH << 1; currentH /= 2)
      {
        Image imgToScale = halved;
        int srcWidth = halved.getWidth();
        int srcHeight = halved.getHeight();
        int halvedWidth = srcWidth / 2;
        int halvedHeight = srcHeight / 2;
        // Integer halving drops the last column or row of an odd-sized source.
        int[] resultPixel = new int[halvedWidth * halvedHeight];
        // The buffer holds two consecutive source rows. j and k index the top pixel pair, and l
        // and i1 index the pair directly below it.
        int[] srcRow1 = new int[srcWidth << 1];
        int i = 0;
        for(int row = 0; row < halvedHeight; row++)
        {
          imgToScale.getRGB(srcRow1, 0, srcWidth, 0, row << 1, srcWidth, 2);
          int j = 0;
          int k = 1;
          int l = srcWidth;
          int i1 = srcWidth + 1;
          for(int nextPix = 0; nextPix < halvedWidth; nextPix++)
	  {
            int position = i++;
            int TopLeftPixel = srcRow1[j];
	    int TopRightPixel = srcRow1[k];
            int BottomLeftPixel = srcRow1[l];
            int BottomRightPixel = srcRow1[i1];
            // Red and blue are masked into separate 16-bit lanes, so the sum of four 8-bit values
            // cannot carry into the neighbouring channel before the shift by 2 averages them.
            int TLR = (TopLeftPixel & 0x00ff00ff) + (TopRightPixel & 0x00ff00ff) + (BottomLeftPixel & 0x00ff00ff) + (BottomRightPixel & 0x00ff00ff) >> 2 & 0x00ff00ff;
            // Alpha and green are shifted right by 2 before summing, so the top byte's total
            // cannot overflow 32 bits. The mask then clears bits that spilled into the red and
            // blue positions.
            int BGA = ((TopLeftPixel & 0xff00ff00) >>> 2) + ((TopRightPixel & 0xff00ff00) >>> 2) + ((BottomLeftPixel & 0xff00ff00) >>> 2) + ((BottomRightPixel & 0xff00ff00) >>> 2) & 0xff00ff00;
            resultPixel[position] = TLR | BGA;
            j+=2;
            k+=2;
            l+=2;
            i1+=2;
          }

        }
        halved = Image.createRGBImage(resultPixel, halvedWidth, halvedHeight, true);
        currentW = halvedWidth;
      }
    }
    int[] scaledArr = new int[targetW * targetH];
    if(quality)
    {
      // Bilinear interpolation scaling.
      // Process each target row, interpolating between source rows and pixels.
      Image scaleSrc = halved;
      int dstW = targetW;
      int dstH = targetH;
      int srcW = currentW;
      int srcH = currentH;
      int[] dstArr = scaledArr;
      Image imgToScale = scaleSrc;
      int[] srcRow1 = new int[srcW];
      int[] srcRow2 = new int[srcW];
      int index = 0;
      for(int row = 0; row < dstH; row++)
      {
        // The position uses 8.8 fixed point. With srcH 75, dstH 60 and row 10, the value is
        // 192000/60 = 3200, giving y1 12 and yBlend 128, halfway to row 13.
        int srcY = (row * srcH << 8) / dstH;
        int y1 = srcY >> 8;
        int yBlend = srcY & 0xff;
        int y2;
        // On the last source row the neighbour is clamped to itself and the blend is zeroed, so no
        // row past the image is read.
        if((y2 = y1 + 1) >= srcH)
        {
          y2 = srcH - 1;
          yBlend = 0;
        }
        imgToScale.getRGB(srcRow1, 0, srcW, 0, y1, srcW, 1);
        // The second source row is fetched only when a vertical blend will use it.
        if(yBlend != 0)
          imgToScale.getRGB(srcRow2, 0, srcW, 0, y2, srcW, 1);
        for(int col = 0; col < dstW; col++)
        {
          int srcX = (col * srcW << 8) / dstW;
          int x1 = srcX >> 8;
          int xBlend = srcX & 0xff;
          int x2;
          if((x2 = x1 + 1) >= srcW)
          {
            x2 = srcW - 1;
            xBlend = 0;
          }
          int x1y1 = srcRow1[x1];
          int x2y1 = srcRow1[x2];
          int colA;
          int colB;
          if(yBlend == 0)
          {
            colA = x1y1;
            colB = x2y1;
          } else
          {
            int x1y2 = srcRow2[x1];
            int x2y2 = srcRow2[x2];
            // Each column is blended vertically first, and the two results are then blended
            // horizontally below.
            colA = ColorUtil.blendColor(x1y2, x1y1, yBlend);
            colB = ColorUtil.blendColor(x2y2, x2y1, yBlend);
          }
          dstArr[index++] = ColorUtil.blendColor(colB, colA, xBlend);
        }
      }

    } else
    {
      // Nearest-neighbor scaling using fixed-point row/column mapping.
      Image scaleSrc = halved;
      int dstW = targetW;
      int dstH = targetH;
      int srcW = currentW;
      int srcH = currentH;
      int[] dstArr = scaledArr;
      Image imgToScale = scaleSrc;
      int[] srcRow1 = new int[srcW];
      int index = 0;
      // yAccum grows by srcH each row, so yAccum/dstH equals row*srcH/dstH. With srcH 100 and dstH
      // 40, row 3 reads source row 7.
      int yAccum = 0;
      for(int row = 0; row < dstH; row++)
      {
        int srcY = yAccum / dstH;
        int xAccum = 0;
        imgToScale.getRGB(srcRow1, 0, srcW, 0, srcY, srcW, 1);
        for(int col = 0; col < dstW; col++)
        {
          int srcX = xAccum / dstW;
          dstArr[index++] = srcRow1[srcX];
          xAccum += srcW;
        }
        yAccum += srcH;
      }

    }
    // processAlpha is true, so the alpha carried through the pixel arithmetic is kept in the
    // result.
    return Image.createRGBImage(scaledArr, targetW, targetH, true);
  }
}

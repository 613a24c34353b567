/*
 * Shows an animated splash screen for about two seconds, then switches to the navigator's main
 * screen. The constructor loads four images and starts a thread that repaints roughly every 50 ms.
 * paint draws a drifting tiled logo background, a centred image and two text images. Releasing any
 * key clears animThread, which ends the loop early.
 */
package com.dalbelio.Metro;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class SplashCanvas extends Canvas implements Runnable
{
    private Image centerImage;
    private Image topTextImage;
    private Image bottomTextImage;
    private Image jbLogo;
    private int scrollOffset;
    private int frameCount;
    /**
     * The running thread; the loop runs only while this is still the current thread, so setting it
     * to null stops it.
     */
    Thread animThread;

    public SplashCanvas()
    {
        try
        {
            // Collecting garbage before the loads frees memory for the images.
            Runtime.getRuntime().gc();
            centerImage = Image.createImage("/center.png");
            topTextImage = Image.createImage("/toptext.png");
            bottomTextImage = Image.createImage("/botttext.png");
            jbLogo = Image.createImage("/jb.png");
        }
        catch(IOException e)
        {
            // A failed load only prints the error; paint then returns early while centerImage is
            // null.
            System.out.println(getClass().getName() + ": " + e);
        }

        animThread = new Thread(this);
        animThread.start();
    }

    public final void run()
    {
        Thread thread = Thread.currentThread();
        while(thread == animThread)
        {
            long startTime = System.currentTimeMillis();
            repaint();
            long elapsed = System.currentTimeMillis() - startTime;
            // Waits out the rest of the 50 ms frame, and wait needs the monitor, hence the
            // synchronized block; slow frames only yield.
            if(System.currentTimeMillis() - startTime < 50L)
            {
                synchronized(this)
                {
                    try
                    {
                        wait(50L - elapsed);
                    }
                    catch(InterruptedException e) { }
                }
            }
            else
            {
                Thread.yield();
            }
            // frameCount is checked before it is incremented, so the loop ends after 42 frames,
            // about 2.1 s at 50 ms each.
            if(frameCount++ > 40)
                break;
        }
        // Reached both on timeout and after a key release.
        Display.getDisplay(MetroNavigator.getInstance()).setCurrent(MetroNavigator.getInstance().mainList);
    }

    protected final void keyReleased(int keyCode)
    {
        animThread = null;
    }

    protected final void paint(Graphics g)
    {
        if(null == centerImage)
            return;
        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());
        // The logo grid starts three cells up and to the left, with five extra rows and columns,
        // so shifting it diagonally by scrollOffset still covers the screen.
        for(int row = 0; row < getHeight() / jbLogo.getHeight() + 5; row++)
        {
            for(int col = 0; col < getWidth() / jbLogo.getWidth() + 5; col++)
            {
                g.drawImage(jbLogo, (col - 3) * (jbLogo.getWidth() + 5) + scrollOffset, (row - 3) * (jbLogo.getHeight() + 5) + scrollOffset, Graphics.TOP | Graphics.LEFT);
            }

        }

        // Each paint moves the tiles one pixel down and to the right.
        scrollOffset++;
        g.drawImage(centerImage, (getWidth() - centerImage.getWidth()) / 2, (getHeight() - centerImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        int topY = 0;
        int bottomY = getHeight() - bottomTextImage.getHeight();
        // Screens at least 128 wide centre each text in the band above or below the centre image;
        // for height 160, a centre image 80 high and texts 20 high, the top y is 10 and the bottom
        // y is 130. Narrower screens put the texts at the very top and bottom.
        if(getWidth() >= 128)
        {
            topY = ((getHeight() - centerImage.getHeight()) / 2 - topTextImage.getHeight()) / 2;
            bottomY = (getHeight() + centerImage.getHeight()) / 2 + (getHeight() / 2 - centerImage.getHeight() / 2 - bottomTextImage.getHeight()) / 2;
        }
        g.drawImage(topTextImage, (getWidth() - topTextImage.getWidth()) / 2, topY, Graphics.TOP | Graphics.LEFT);
        g.drawImage(bottomTextImage, (getWidth() - bottomTextImage.getWidth()) / 2, bottomY, Graphics.TOP | Graphics.LEFT);
    }
}

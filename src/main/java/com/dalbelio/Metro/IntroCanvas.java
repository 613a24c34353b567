/*
 * Shows a city picker over a scrolling tiled background. The constructor loads the images, takes
 * the navigator's current city as the starting selection and starts a thread that repaints about
 * every 10 ms. Left/right or 4/6 cycle the selection through 0 to 2. Fire or 5 stores it as the
 * current city, reloads saved routes and clears animator, which ends the loop and hands the
 * display to the main list.
 */
package com.dalbelio.Metro;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class IntroCanvas extends Canvas implements Runnable {
    private Image centerImage;
    private Image titleImage;
    private Image cityImage;
    private Image tileImage;
    private Image arrowImage;
    private Image city1Image;
    private Image city2Image;
    private Image city3Image;
    /**
     * Vertical shift of the background tiles, advanced by one per paint and wrapped from 15 back
     * to 0.
     */
    private int scrollOffset;
    private int selection;
    /**
     * The run loop continues only while this field refers to the running thread, so setting it to
     * null stops the animation.
     */
    Thread animator;

    public IntroCanvas() {
        try {
            Runtime.getRuntime().gc();
            this.centerImage = Image.createImage("/center.png");
            this.titleImage = Image.createImage("/toptext.png");
            this.city1Image = Image.createImage("/city1.png");
            this.city2Image = Image.createImage("/city2.png");
            this.city3Image = Image.createImage("/city3.png");
            this.tileImage = Image.createImage("/jb.png");
            this.arrowImage = Image.createImage("/arrows.png");
            this.cityImage = this.city1Image;
        } catch (IOException ex) {
            // On a load failure the images stay null, and paint draws nothing while centerImage is
            // null.
            System.out.println(getClass().getName() + ": " + ex);
        }
        // A current city outside 0 to 2 matches no branch in paint, so city1's image stays shown.
        this.selection = MetroNavigator.getInstance().currentCity;
        this.animator = new Thread(this);
        this.animator.start();
    }

    public final void run() {
        Thread thread = Thread.currentThread();
        while (thread == this.animator) {
            long startTime = System.currentTimeMillis();
            repaint();
            long elapsed = System.currentTimeMillis() - startTime;
            // The repaint request returns before drawing, so the wait tops each pass up to roughly
            // 10 ms; longer passes only yield.
            if (System.currentTimeMillis() - startTime < 10) {
                synchronized (this) {
                    try {
                        wait(10 - elapsed);
                    } catch (InterruptedException e) {
                    }
                }
            } else {
                Thread.yield();
            }
        }
        // Reached once animator no longer matches this thread, after a city was confirmed.
        Display.getDisplay(MetroNavigator.getInstance()).setCurrent(MetroNavigator.getInstance().mainList);
    }

    protected final void keyReleased(int keyCode) {
        // Number keys are handled first and return at once; any other code falls through to its
        // game action.
        switch (keyCode) {
            case KEY_NUM4:
                this.selection--;
                if (this.selection < 0) {
                    this.selection = 2;
                }
                repaint();
                return;
            case KEY_NUM5:
                MetroNavigator.getInstance().currentCity = this.selection;
                MetroNavigator.getInstance().reloadSavedRoutes();
                this.animator = null;
                return;
            case KEY_NUM6:
                this.selection++;
                if (this.selection > 2) {
                    this.selection = 0;
                }
                repaint();
                return;
        }
        switch (getGameAction(keyCode)) {
            case LEFT:
                this.selection--;
                if (this.selection < 0) {
                    this.selection = 2;
                }
                break;
            case RIGHT:
                this.selection++;
                if (this.selection > 2) {
                    this.selection = 0;
                }
                break;
            case FIRE:
                MetroNavigator.getInstance().currentCity = this.selection;
                MetroNavigator.getInstance().reloadSavedRoutes();
                this.animator = null;
                break;
        }
        repaint();
    }

    protected final void paint(Graphics graphics) {
        if (null == this.centerImage) {
            return;
        }
        if (this.selection == 0) {
            this.cityImage = this.city1Image;
        } else if (this.selection == 1) {
            this.cityImage = this.city2Image;
        } else if (this.selection == 2) {
            this.cityImage = this.city3Image;
        }
        graphics.setColor(0xffffff);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        // The grid starts three tiles up and left and spans five extra tiles each way, so the
        // scrolled grid overlaps the screen edges. Columns are spaced tile width plus 5 pixels
        // apart.
        for (int row = 0; row < (getHeight() / this.tileImage.getHeight()) + 5; row++) {
            for (int col = 0; col < (getWidth() / this.tileImage.getWidth()) + 5; col++) {
                graphics.drawImage(this.tileImage, (col - 3) * (this.tileImage.getWidth() + 5), ((row - 3) * this.tileImage.getHeight()) + this.scrollOffset, Graphics.TOP | Graphics.LEFT);
            }
        }
        this.scrollOffset++;
        if (this.scrollOffset > 14) {
            this.scrollOffset = 0;
        }
        graphics.drawImage(this.centerImage, (getWidth() - this.centerImage.getWidth()) / 2, (getHeight() - this.centerImage.getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
        int titleY = 0;
        int cityY = getHeight() - this.cityImage.getHeight();
        // On screens at least 128 wide, the title is centred in the band above the centre image
        // and the city image in the band below. For example, height 160, centre 80, and title and
        // city 20 give titleY ((160-80)/2-20)/2 = 10 and cityY 120 + (40-20)/2 = 130. Narrower
        // screens keep the title at the top and the city at the bottom.
        if (getWidth() >= 128) {
            titleY = (((getHeight() - this.centerImage.getHeight()) / 2) - this.titleImage.getHeight()) / 2;
            cityY = ((getHeight() + this.centerImage.getHeight()) / 2) + ((((getHeight() / 2) - (this.centerImage.getHeight() / 2)) - this.cityImage.getHeight()) / 2);
        }
        graphics.drawImage(this.titleImage, (getWidth() - this.titleImage.getWidth()) / 2, titleY, Graphics.TOP | Graphics.LEFT);
        graphics.drawImage(this.cityImage, (getWidth() - this.cityImage.getWidth()) / 2, cityY + 5, Graphics.TOP | Graphics.LEFT);
        // Each clip window exposes one part of the arrow strip, and the image offset (-10 here,
        // -69 on the right) slides that part into the window. The windows are a 59 by 9 strip
        // above the city image and 10 by 9 arrows to its left and right.
        graphics.setClip((getWidth() - 59) / 2, cityY - 4, 59, 9);
        graphics.drawImage(this.arrowImage, (-10) + ((getWidth() - 59) / 2), cityY - 4, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(((getWidth() - this.cityImage.getWidth()) / 2) - 12, cityY + 5, 10, 9);
        graphics.drawImage(this.arrowImage, ((getWidth() - this.cityImage.getWidth()) / 2) - 12, cityY + 5, Graphics.TOP | Graphics.LEFT);
        graphics.setClip(((getWidth() - this.cityImage.getWidth()) / 2) + 2 + this.cityImage.getWidth(), cityY + 5, 10, 9);
        graphics.drawImage(this.arrowImage, (-69) + ((getWidth() - this.cityImage.getWidth()) / 2) + 2 + this.cityImage.getWidth(), cityY + 5, Graphics.TOP | Graphics.LEFT);
    }
}

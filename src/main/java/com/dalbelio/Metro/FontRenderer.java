/*
 * Draws text with a bitmap font image split into a 10 by 5 grid of glyph cells, reached through
 * one lazily created instance. drawString maps each character to a glyph index, clips to that
 * cell, and draws the whole image shifted so only the cell shows, then restores the caller's clip.
 * drawSplitText splits a name at its first hyphen into two such lines.
 */
package com.dalbelio.Metro;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FontRenderer
{
    private int charWidth;
    private int charHeight;
    private Image fontImage;
    /**
     * Per-glyph advance widths indexed by glyph number; one pixel of spacing is added when
     * drawing.
     */
    private int advances[] = {
        4, 4, 4, 3, 5, 3, 5, 4, 4, 4, 4, 4, 5, 4, 4, 4, 4, 4, 3, 
        4, 5, 5, 4, 4, 5, 6, 6, 5, 4, 4, 6, 4, 4, 3,  0,  0, 3, 0, 0, 0, 0, 4
    }; 
    final static FontRenderer getInstance()
    {
        if(instance == null)
            instance = new FontRenderer();
        return instance;
    }
    FontRenderer()
    {
        try
        {
            fontImage = Image.createImage("/font.png");
            // Cell size follows from the image size; if loading fails, the error is printed and
            // both sizes stay 0.
            charWidth = fontImage.getWidth() / 10;
            charHeight = fontImage.getHeight() / 5;
        }
        catch(Exception e)
        {
            System.out.println(e);
        }
    }
    /**
     * Переменная instance для обеспечения создания только 
     * одного экземпляра класса, по нему можно получить 
     * доступ к полям и методам класса  
     */
    private static FontRenderer instance = null;
    /*
     * Методы
     */
    public final void drawSplitText(Graphics g, int x, int y, String text, int align)
    {
        int k = text.indexOf("-");
        // The hyphen itself is not drawn; the second part goes one cell height plus one pixel
        // lower.
        if(k == -1)
        {
            drawString(g, x, y, text, align);
        }
        else
        {
            drawString(g, x, y, text.substring(0, k), align);
            drawString(g, x, y + charHeight + 1, text.substring(k + 1, text.length()), align);
        }
    }
    
    public final void drawString(Graphics g, int x, int y, String text, int align)
    {
        int x2 = g.getClipX();
        int y2 = g.getClipY();
        int width = g.getClipWidth();
        int height = g.getClipHeight();
        int i = 0;
        // Returns without drawing when one cell starting at x would pass the clip width.
        if(x + charWidth > width)
            return;
        int j = text.length();
        // Align -1 draws right to left from the last character before any '[' and ends at x; align
        // 1 draws left to right from x.
        if(align == -1)
        {
            j = 0;
            i = (text.indexOf('[') < 0 ? text.length() : text.indexOf('[')) - 1;
        }
        // Drawing stops at a '[' so bracket suffixes never show.
        for(int k = i; text.charAt(k) != '['; k += align == 1 ? 1 : -1)
        {
            // Индекс глифа: кириллица 0-31, цифры 32-41
            int l;
            // Lowercase letters from U+0430 and uppercase letters from U+0410 both map to 0
            // upward, and digits map to 32 through 41; any other character gets -1 and a 3 pixel
            // gap.
            if(text.charAt(k) >= '\u0430')
                l = text.charAt(k) - '\u0430';
            else if(text.charAt(k) >= 'A')
                l = text.charAt(k) - '\u0410';
            else if(text.charAt(k) >= '0')
                l = 32 + (text.charAt(k) - '0');
            else
                l = -1;
            if(l < 0 || l >= advances.length)
            {
                x += align == 1 ? 3 : -3;
            } else
            {
                if(align == -1)
                    x -= advances[l] + 1;
                g.setClip(x, y, charWidth, charHeight);
                // The image is offset by the cell's column l%10 and row l/10; for '7', l is 39, so
                // the image is drawn at x - 9*charWidth, y - 3*charHeight.
                g.drawImage(fontImage, x - (l % 10) * charWidth, y - (l / 10) * charHeight, Graphics.TOP | Graphics.LEFT);
                if(align == 1)
                    x += advances[l] + 1;
            }
            // Ends after the last character in the drawing direction.
            if(align == 1 && k >= j - 1 || align == -1 && k <= j)
                break;
        }

        g.setClip(x2, y2, width, height);
    }
}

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
        int hyphen = text.indexOf("-");
        // The hyphen itself is not drawn; the second part goes one cell height plus one pixel
        // lower.
        if(hyphen == -1)
        {
            drawString(g, x, y, text, align);
        }
        else
        {
            drawString(g, x, y, text.substring(0, hyphen), align);
            drawString(g, x, y + charHeight + 1, text.substring(hyphen + 1, text.length()), align);
        }
    }
    
    public final void drawString(Graphics g, int x, int y, String text, int align)
    {
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        int first = 0;
        // Returns without drawing when one cell starting at x would pass the clip width.
        if(x + charWidth > clipWidth)
            return;
        int last = text.length();
        // Align -1 draws right to left from the last character before any '[' and ends at x; align
        // 1 draws left to right from x.
        if(align == -1)
        {
            last = 0;
            first = (text.indexOf('[') < 0 ? text.length() : text.indexOf('[')) - 1;
        }
        // Drawing stops at a '[' so bracket suffixes never show.
        for(int index = first; text.charAt(index) != '['; index += align == 1 ? 1 : -1)
        {
            // Индекс глифа: кириллица 0-31, цифры 32-41
            int glyph;
            // Lowercase letters from U+0430 and uppercase letters from U+0410 both map to 0
            // upward, and digits map to 32 through 41; any other character gets -1 and a 3 pixel
            // gap.
            if(text.charAt(index) >= '\u0430')
                glyph = text.charAt(index) - '\u0430';
            else if(text.charAt(index) >= 'A')
                glyph = text.charAt(index) - '\u0410';
            else if(text.charAt(index) >= '0')
                glyph = 32 + (text.charAt(index) - '0');
            else
                glyph = -1;
            if(glyph < 0 || glyph >= advances.length)
            {
                x += align == 1 ? 3 : -3;
            } else
            {
                if(align == -1)
                    x -= advances[glyph] + 1;
                g.setClip(x, y, charWidth, charHeight);
                // The image is offset by the cell's column glyph%10 and row glyph/10; for '7', glyph
                // is 39, so the image is drawn at x - 9*charWidth, y - 3*charHeight.
                g.drawImage(fontImage, x - (glyph % 10) * charWidth, y - (glyph / 10) * charHeight, Graphics.TOP | Graphics.LEFT);
                if(align == 1)
                    x += advances[glyph] + 1;
            }
            // Ends after the last character in the drawing direction.
            if(align == 1 && index >= last - 1 || align == -1 && index <= last)
                break;
        }

        g.setClip(clipX, clipY, clipWidth, clipHeight);
    }
}
